/*
 * Downloads a file with HTTP GET into the public Downloads directory on a background AsyncTask.
 * Along the way it can show a progress notification, tell the media store about the file and build
 * an open or install intent. Callers configure an instance through chained setters, then call
 * enqueue, which fills in a random file name if none was set and starts the inner DownloadTask.
 * The task calls back into its owning DownloadUtil: beforeDownload before the transfer,
 * duringDownload with a 0–100 percentage, and finish with the saved File or null. Those methods
 * update the notification under taskId, then forward to the DownloadListener. Synchronous
 * write2Disk overloads copy streams, byte arrays or OkHttp bodies to disk.
 */
package com.quasavan.voluntaryassociation.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.DrawableRes;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.quasavan.yxcy.util.MediaCan;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.util.UUID;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

/**
 * 进行下载的工具类
 */

public class DownloadUtil {

    /**
     * The chosen type decides two things: in enqueue, whether a random name gets an ".apk" suffix,
     * and in finish, whether the media store is told and which intent the completion notification
     * opens.
     */
    public enum FileType{
        IMAGE,//img
        AUDIO, //audio
        VIDEO,
        APK
    }

    private final String TAG = "DownloadUtil";

    private DownloadTask downloadTask;
    private Context mContext;
    private DownloadListener mDownloadListener; //下载的进度结果回调
    /**
     * Stays null unless withNotification ran with a Context, and every notification update checks
     * it, so downloads without a notification skip all notify calls.
     */
    private NotificationCompat.Builder nofBuilder;

    private NotificationManagerCompat notificationManager;
    /**
     * Only acted on in finish when no notification builder exists and the type is APK; with a
     * notification, the install intent is attached to the notification instead.
     */
    private boolean installOnComplete;
    private String filePath;

    /**
     * Empty means finish substitutes its English default text, "Download fail!" or "Download
     * complete!".
     */
    private String failText = "";
    private String sucText = "";

    private FileType mFileType;

    /**
     * Used as the notification id for every notify call and returned from enqueue. It stays 0
     * unless setTaskId is called, and it must be set before withNotification so the first post and
     * later updates share one id.
     */
    private int taskId;

    private boolean completed;

    public DownloadUtil setDownloadListener(DownloadListener downloadListener) {
        this.mDownloadListener = downloadListener;
        return this;
    }

    /**
     * Uses the given path verbatim, unlike fileName, which prefixes downDir(). Requires
     * downloadTask, which only the Context and URL constructors create.
     */
    public DownloadUtil setApkPath(String filePath) {
        this.filePath = filePath;
        downloadTask.setFilePath(filePath);
        return this;
    }

    /**
     * Example: with the Downloads directory at /storage/emulated/0/Download, fileName("a.mp4")
     * gives /storage/emulated/0/Download/a.mp4. If downDir() returns "", the bare name is used as
     * a relative path.
     */
    public DownloadUtil fileName(String filename) {
        filePath = downDir() + filename;
        downloadTask.setFilePath(filePath);
        return this;
    }

    public DownloadUtil setTaskId(int taskId){
        this.taskId = taskId;
        return this;
    }

    /**
     * Only this constructor stores a Context, so only it allows notifications, media-store scans
     * and APK intents in finish.
     */
    public DownloadUtil(Context context) {
        this.mContext = context;
        downloadTask = new DownloadTask(this);

    }

    /**
     * Leaves mContext null, so withNotification returns without effect and finish skips every
     * Context-dependent step.
     */
    public DownloadUtil(String url, DownloadListener downloadListener) {
        downloadTask = new DownloadTask(url, this);
        this.mDownloadListener = downloadListener;
    }

    public DownloadUtil() {
    }

    public DownloadUtil setUrl(String url) {
        downloadTask.setUrl(url);
        return this;
    }

    public void requestNotification() {
    }

    public DownloadUtil failText(String text) {
        this.failText = text;
        return this;
    }

    public DownloadUtil sucText(String text) {
        this.sucText = text;
        return this;
    }

    /**
     * On Android 8.0+ creates a channel whose id is the package name plus ".DownloadUtil" and
     * whose visible name is the title. It then posts the initial notification at once under
     * taskId.
     */
    public DownloadUtil withNotification(@DrawableRes int smallIcon, String title,
                                         String text) {
        if (mContext == null) {
            return this;
        }
        String channelId = mContext.getPackageName() + ".DownloadUtil";
        notificationManager = NotificationManagerCompat.from(mContext);
        //Android 8.0 开始需要 notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel mChannel = new NotificationChannel(channelId, title,
                    NotificationManager.IMPORTANCE_DEFAULT);
            // Vibration is off on both the channel and the builder, and setOnlyAlertOnce keeps the
            // frequent progress updates from alerting the user again.
            mChannel.enableVibration(false);
            mChannel.setVibrationPattern(new long[]{0l});
            notificationManager.createNotificationChannel(mChannel);
        }
        nofBuilder = new NotificationCompat.Builder(mContext, channelId).setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(text).setOnlyAlertOnce(true).setVibrate(new long[]{0l});
        notificationManager.notify(taskId, nofBuilder.build());
        return this;
    }

    public DownloadUtil installOnComplete() {
        this.installOnComplete = true;
        return this;
    }

    public int enqueue(FileType fileType) {
        mFileType = fileType;
        return enqueue();
    }

    /**
     * 启动下载，并返回任务 id
     */
    public int enqueue() {
        //如果没有指定文件路径 使用随机文件名在下载路径生成
        if (TextUtils.isEmpty(filePath)) {
            // A random UUID without hyphens yields a 32-character hex name. Only APK downloads get
            // an extension, which the install intent in finish works with.
            String fileName = UUID.randomUUID().toString().replace("-","");
            if(mFileType == FileType.APK){
                filePath = downDir() + fileName + ".apk";
            }else{
                filePath = downDir() + fileName;
            }

            downloadTask.setFilePath(filePath);
        }
        // AsyncTask runs onPreExecute on the calling thread before this returns, doInBackground on
        // a new cached thread pool, and the progress and result callbacks on the main thread. An
        // AsyncTask instance can execute only once, so each DownloadUtil supports a single
        // enqueue.
        downloadTask.executeOnExecutor(Executors.newCachedThreadPool());
        // Returns the id set by setTaskId, not one generated here.
        return taskId;
    }

    /**
     * Called from DownloadTask.onPreExecute. Shows an empty 0-of-100 bar and logs how long that
     * notify call took before telling the listener.
     */
    public void beforeDownload() {
        android.util.Log.e("DownloadUtil", "beforeDownload");
        long start = System.currentTimeMillis();
        if (nofBuilder != null) {
            nofBuilder.setProgress(100, 0, false);
            notificationManager.notify(taskId, nofBuilder.build());
        }
        long end = System.currentTimeMillis();
        LogUtil.INSTANCE.error("DownloadUtil", "开启通知栏耗时 " + (end - start));

        if (mDownloadListener != null) {
            mDownloadListener.beforeDownload();
        }
    }

    /**
     * Despite its name, total is a percentage from 0 to 100 from the task's write2Disk, used
     * directly as progress against a maximum of 100.
     */
    public void duringDownload(int total) {
        if (nofBuilder != null) {
            nofBuilder.setProgress(100, total, false);
            notificationManager.notify(taskId, nofBuilder.build());
        }

        if (mDownloadListener != null) {
            mDownloadListener.downloadProgress(total);
        }
    }

    /**
     * Reached from onPostExecute on the main thread. A non-null file means the body was fully
     * read; null covers an empty or malformed URL, a non-200 response or any I/O error. The
     * listener is told last in both cases.
     */
    public void finish(File file) {
        Intent installIntent = null;
        if (file != null) {//下载成功
            android.util.Log.e("DownloadUtil", "download finish");
            // Non-APK files are announced to the media store so galleries and players can see
            // them.
            if(mContext != null && mFileType != FileType.APK){ //通知相册
                MediaCan.Companion.notifyMediaStore(mContext, Uri.fromFile(file));
            }
            // A null mFileType, as after enqueue() without a type, falls through to the generic
            // file MIME type.
            if(mFileType == FileType.IMAGE){ //图片类型
                installIntent = MediaCan.Companion.mediaIntent(MediaCan.Companion.getMIMETYPE_IMG());
            }else if(mFileType == FileType.AUDIO){
                installIntent = MediaCan.Companion.mediaIntent(MediaCan.Companion.getMIMETYPE_AUDIO());
            }else if(mFileType == FileType.VIDEO){
                installIntent = MediaCan.Companion.mediaIntent(MediaCan.Companion.getMIMETYPE_VIDEO());
            }else if(mFileType == FileType.APK){
                if(mContext != null) {
                    String authority = mContext.getPackageName() + ".FileProvider";
                    installIntent = InstallUtil.apkIntent(file,mContext,authority);
                }
            }else{ //其他未知的文件
                installIntent = MediaCan.Companion.mediaIntent(MediaCan.Companion.getMIMETYPE_FILE());
            }
            if (nofBuilder != null) {
                android.util.Log.e("DownloadUtil", "notify");
                if (TextUtils.isEmpty(sucText)) {
                    sucText = "Download complete!";
                }
                // nofBuilder is non-null only when mContext was set, so here the Context is
                // available and installIntent has been built for every type.
                PendingIntent pendingIntent = PendingIntent.getActivity(mContext,0,installIntent,PendingIntent.FLAG_UPDATE_CURRENT);
                nofBuilder.setContentText(sucText).setContentIntent(pendingIntent).setAutoCancel(
                        true).setProgress(100, 100, false);
                notificationManager.notify(taskId, nofBuilder.build());

            } else if (installOnComplete) {
                // Automatic install happens only when no notification was requested; with a
                // notification, the user installs by tapping it.
                if (mContext != null && mFileType == FileType.APK) {
                    InstallUtil.installApk(mContext, installIntent);
                }
            }
        } else {//下载失败
            android.util.Log.e("DownloadUtil", "download fail");
            if (nofBuilder != null) {
                // On failure the progress bar is left where it was and only the text changes.
                if (TextUtils.isEmpty(failText)) {
                    nofBuilder.setContentText("Download fail!");
                } else {
                    nofBuilder.setContentText(failText);
                }
                notificationManager.notify(taskId, nofBuilder.build());
            }
        }

        if (mDownloadListener != null) {
            mDownloadListener.downloadFinished(file);
        }
    }


    /*
     * 文件保存目录
     * */
    public static String downDir() {
        // Returns the public Downloads path with a trailing separator so callers can append a bare
        // file name. If the directory is missing it returns "", and names then become relative
        // paths.
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (file != null && file.exists()) {
            return file.getAbsolutePath() +File.separator;
        }
        return "";
    }


    //异步执行下载任务
    private static class DownloadTask extends AsyncTask<Void, Integer, File> {

        private String url;
        /**
         * Back-reference that receives every lifecycle callback; each callback checks it for null.
         */
        private DownloadUtil downloadUtil;
        private String filePath;

        public void setUrl(String url) {
            this.url = url;
        }

        public DownloadTask(String url, DownloadUtil downloadUtil) {
            this.url = url;
            this.downloadUtil = downloadUtil;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public DownloadTask(DownloadUtil downloadUtil) {
            this.downloadUtil = downloadUtil;
        }

        @Override
        protected void onPreExecute() {
            if (downloadUtil != null) {
                downloadUtil.beforeDownload();
            }
        }

        @Override
        protected File doInBackground(Void... voids) {
            LogUtil.INSTANCE.error("DownloadUtil", "doInBackground thread " +Thread.currentThread().getName());
            // An empty URL, a malformed URL and a failed connection all fall through to return
            // null, which finish treats as a failed download.
            if (!TextUtils.isEmpty(url)) {
                java.net.URL httpUrl = null;
                try {
                    httpUrl = new java.net.URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                if (httpUrl != null) {
                    HttpURLConnection connection = null;
                    try {
                        connection = (HttpURLConnection) httpUrl.openConnection();
                        // 5 seconds to connect, and at most 20 seconds waiting for each read.
                        connection.setConnectTimeout(5000); //设置连接超时
                        connection.setReadTimeout(20000); //设置读取超时
                        connection.setRequestMethod("GET"); //设置请求方法
                        connection.addRequestProperty("Connection","Keep-Alive");
                        connection.connect();
                        // Any other status returns null without reading the body.
                        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {

                            // getContentLength gives -1 when the length is unknown or exceeds
                            // Integer.MAX_VALUE. Parsing the header as a long covers files above 2
                            // GB, and a missing header (null) throws NumberFormatException,
                            // keeping the first value.
                            long fileLength = connection.getContentLength();
                            try{
                                fileLength = Long.parseLong(connection.getHeaderField("content-length")) ;
                            }catch (NumberFormatException e){
                                e.printStackTrace();
                            }

                            InputStream input = connection.getInputStream(); //获取输入流
                            // The stream is closed inside write2Disk; the finally below then
                            // disconnects.
                            File file = write2Disk(input, filePath, fileLength); //写入到disk 中；
                            return file;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (connection != null) {
                            connection.disconnect(); //关闭连接
                        }
                    }


                }
            }
            return null;
        }

        /**
         * Throttled variant used only by the task: progress goes through publishProgress so the
         * notification is updated on the main thread.
         */
        private File write2Disk(InputStream input, final String filePath, long fileLength) {
            File file = new File(filePath);
            //判断父级目录是否存在
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            InputStream in = input;
            OutputStream out = null;
            try {
                out = new FileOutputStream(file);
                byte[] buffer = new byte[4 * 1024];
                long total = 0;
                int length;
                long currentProgressBytes = 0;
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                    out.flush();
                    total += length;
                    //节省一点效率，每次只更新 progress
                    if(fileLength > 0 && total - currentProgressBytes > fileLength/20){
                        currentProgressBytes = total;
                        int progress = (int) (total * 100 / fileLength);
                        publishProgress(progress);
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // A partly written file stays on disk, but returning null reports the download as
                // failed.
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }


            return file;
        }


        @Override
        protected void onProgressUpdate(Integer... values) {
            if (downloadUtil != null) {
                // values[0] is the percentage published by write2Disk.
                downloadUtil.duringDownload(values[0]);
            }
        }

        @Override
        protected void onPostExecute(File file) {
            if (downloadUtil != null) {
                // file is null on failure, which selects the failure branch of finish.
                downloadUtil.finish(file);
            }
        }
    }

    /**
     * Synchronous copy on the caller's thread with no progress. It closes the given stream and
     * returns null on failure instead of the file.
     */
    public File write2Disk(InputStream input, final String filePath) {
        File file = new File(filePath);
        //判断父级目录是否存在
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        InputStream in = input;
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
                out.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        return file;
    }



    /**
     * Writes the whole array in one call, replacing any existing file. Returns true only if
     * opening and writing both succeed.
     */
    public boolean write2Disk(byte[] bytes,String dest) {
        File file= new File(dest);
        //判断父级目录是否存在
        if(!file.getParentFile().exists()){
            file.getParentFile().mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(bytes,0,bytes.length);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return true;
    }


    /**
     * Runs on the caller's thread and reports progress after every read of up to 1024 bytes,
     * without throttling. The listener is called only when fileLength > 0, but must then be
     * non-null. Example: fileLength 3000 read in chunks of 1024, 1024 and 952 reports 34, 68, then
     * 100.
     */
    public boolean write2Disk(InputStream input, long fileLength, String dest, DownloadListener listener) {
        File file= new File(dest);
        //判断父级目录是否存在
        if(!file.getParentFile().exists()){
            file.getParentFile().mkdirs();
        }
        InputStream in = input;
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            long total = 0;
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
                out.flush();
                total += length;
                if (fileLength > 0) { // an unknown length (-1) gives no progress
                    int progress = (int) (total * 100 / fileLength);
                    listener.downloadProgress(progress);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }
    /**
     * Takes the stream and length from an OkHttp ResponseBody, whose contentLength is -1 when
     * unknown, and closes that stream when done. Otherwise it behaves like the InputStream
     * overload.
     */
    public boolean write2Disk(ResponseBody responseBody, String dest, DownloadListener listener) {
        InputStream in  = responseBody.byteStream();
        long fileLength = responseBody.contentLength();
        File file= new File(dest);
        //判断父级目录是否存在
        if(!file.getParentFile().exists()){
            file.getParentFile().mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            long total = 0;
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
                out.flush();
                total += length;
                if (fileLength > 0) { // an unknown length (-1) gives no progress
                    int progress = (int) (total * 100 / fileLength);
                    listener.downloadProgress(progress);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Callbacks from enqueue arrive on the main thread through AsyncTask; the write2Disk overloads
     * call downloadProgress on whatever thread runs them.
     */
    public interface DownloadListener {
        void beforeDownload();

        void downloadProgress(int progress);

        void downloadFinished(File file);
    }

}
