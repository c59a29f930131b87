/*
 * Fetches an APK over Wi-Fi with the system DownloadManager into the app's external Downloads
 * directory and reports the finished file to a listener. download() builds the request, drops the
 * receiver from any earlier call, registers a fresh completion receiver and enqueues the request,
 * storing the returned id. When the completion broadcast arrives, the receiver resolves the file
 * URI through InstallUtil using the stored id, calls the listener and unregisters itself. Only one
 * receiver and one task id are held at a time, so a second download() replaces the first one's
 * tracking.
 */
package com.quasavan.voluntaryassociation.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;

/**
 * 系统DownloadManager
 */
public class DownloadManagerUtil {

    /**
     * This is read when the broadcast arrives, so a listener set after download() still receives
     * the result.
     */
    private OnDownloadCompleted mCompleteListener;
    private DownloadManager downloadManager;
    private BroadcastReceiver mDownloadReceiver;
    /**
     * Holds the id from the latest enqueue; the receiver reads it at broadcast time, so it always
     * refers to the most recent download.
     */
    private long taskId;
    private Context mContext;

    public DownloadManagerUtil(Context context) {
        mContext = context;
    }

    public void setOnCompleteListener(OnDownloadCompleted listener) {
        mCompleteListener = listener;
    }

    public long download(String url, final String fileName, String description) {
        Uri downloadUri = Uri.parse(url);

        // This only logs the problem; the request is still built and enqueued.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Log.e("DownloadManager", "download dir no available");
        }
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        // Limited to Wi-Fi, so on mobile data the download waits rather than starting.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and later, the process VM policy is replaced by one built from an empty
            // builder, which enables no checks.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // The file lands in the app-specific external files directory, under its Downloads
        // subfolder, named fileName.
        request.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, fileName);

        request.setTitle(fileName);
        request.setDescription(description);
        request.setMimeType("application/vnd.android.package-archive");
        downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        // The previous receiver is unregistered before the field is overwritten, so it is not left
        // registered and unreachable.
        unregisterReceiver(); // a previous download's receiver
        /**
         * 监听下载完成的receiver
         */
        mDownloadReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {//下載完成
                    // The file is looked up by the stored taskId rather than by an id read from
                    // the intent.
                    Uri uri = InstallUtil.getDownloadUri(context, downloadManager, taskId);
                    if (mCompleteListener != null) {
                        mCompleteListener.onCompleted(uri);
                    }
                    // Unregistering after the callback makes each receiver handle a single
                    // completion.
                    unregisterReceiver();
                } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {

                }
            }
        };

        // Registering before enqueue ensures the receiver exists before any completion broadcast
        // can be sent.
        registerReceiver();
        taskId = downloadManager.enqueue(request);
        return taskId;
    }

    private void queryStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(taskId);//筛选下载任务，传入任务ID，可变参数
        Cursor c = downloadManager.query(query);
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                case DownloadManager.STATUS_PENDING:
                case DownloadManager.STATUS_RUNNING:
                case DownloadManager.STATUS_SUCCESSFUL:
                case DownloadManager.STATUS_FAILED:
                    break;
            }
        }
    }

    public interface OnDownloadCompleted {
        void onCompleted(Uri fileUri);
    }

    public interface OnDownloadClick {
        void onClickTask(Uri fileUri);
    }

    public void registerReceiver() {
        // Nothing happens when no receiver exists, for example after a completion has already
        // unregistered it.
        if (mDownloadReceiver != null && mContext != null) {
            mContext.registerReceiver(mDownloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    /**
     * The receiver is dropped once unregistered, so a second call does nothing.
     */
    public void unregisterReceiver() {
        if (mDownloadReceiver != null && mContext != null) {
            mContext.unregisterReceiver(mDownloadReceiver);
            mDownloadReceiver = null;
        }
    }

    /**
     * Removes the download with the given id, which need not be taskId; DownloadManager.remove
     * also cancels it if it is still running, and an IllegalArgumentException is only printed.
     */
    public void clearCurrentTask(long currentTaskId) {
        DownloadManager dm =
                (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        try {
            dm.remove(currentTaskId);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
