/*
 * Names the file after the text that follows the url's last slash and hands the url and the target
 * path under the public Pictures directory to DownloadUtil as an IMAGE download. The listener
 * ignores the start and progress callbacks. When the download finishes, it shows a success toast
 * if the saved file is non-null and a failure toast otherwise, through ToastUtil, so
 * ToastUtil.init must already have run.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import com.quasavan.voluntaryassociation.R;
import com.quasavan.voluntaryassociation.util.DownloadUtil;
import com.quasavan.voluntaryassociation.util.ToastUtil;

import java.io.File;

/**
 * Saves an image that a page links to into the public Pictures folder, where the gallery finds it.
 */
public class DonwloadSaveImg {

    public static void donwloadImg(final Context context, String url) {
        // For ".../a/b.png" the name is "b.png"; a url with no slash gives -1 + 1 = 0, so the
        // whole url becomes the name.
        String name = url.substring(url.lastIndexOf('/') + 1);
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        new DownloadUtil(context)
                .setUrl(url)
                .setApkPath(file.getAbsolutePath())
                .setDownloadListener(new DownloadUtil.DownloadListener() {
                    @Override
                    public void beforeDownload() {
                    }

                    @Override
                    public void downloadProgress(int progress) {
                    }

                    @Override
                    public void downloadFinished(File saved) {
                        ToastUtil.INSTANCE.toasts(context.getString(saved != null ? R.string.img_saved : R.string.img_save_fail));
                    }
                })
                .enqueue(DownloadUtil.FileType.IMAGE);
    }
}
