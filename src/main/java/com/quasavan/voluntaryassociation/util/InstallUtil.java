package com.quasavan.voluntaryassociation.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Installing a downloaded APK through the package installer.
 */
public class InstallUtil {

    private static final String APK_TYPE = "application/vnd.android.package-archive";

    /**
     * The installer reads the file through the FileProvider of the given authority from Android N
     * on, and through a file Uri before.
     */
    public static Intent apkIntent(File file, Context context, String authority) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(FileProvider.getUriForFile(context, authority, file), APK_TYPE);
        } else {
            intent.setDataAndType(Uri.fromFile(file), APK_TYPE);
        }
        return intent;
    }

    public static void installApk(Context context, File file, String authority) {
        installApk(context, apkIntent(file, context, authority));
    }

    public static void installApk(Context context, Intent intent) {
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * From Android O the user must allow this app to install packages.
     */
    public static boolean checkInstallPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                || context.getPackageManager().canRequestPackageInstalls();
    }

    public static void startInstallPermissionSettingActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The local Uri of a finished DownloadManager task, or null while it has not succeeded.
     */
    public static Uri getDownloadUri(Context context, DownloadManager downloadManager, long taskId) {
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(taskId));
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                    == DownloadManager.STATUS_SUCCESSFUL) {
                String local = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                return local == null ? null : Uri.parse(local);
            }
            return null;
        } finally {
            cursor.close();
        }
    }
}
