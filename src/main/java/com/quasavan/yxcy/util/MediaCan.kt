/*
 * notifyMediaStore asks the media scanner to index one uri, so a saved file shows up in the
 * gallery. mediaIntent sets only a type and no data, and adds FLAG_ACTIVITY_NEW_TASK so a context
 * that is not an activity can start it.
 */
package com.quasavan.yxcy.util

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * 媒体库：下载完成后通知相册，并生成打开对应媒体的 Intent
 */
class MediaCan {
    companion object {
        val MIMETYPE_IMG = "image/*"
        val MIMETYPE_AUDIO = "audio/*"
        val MIMETYPE_VIDEO = "video/*"
        val MIMETYPE_FILE = "*/*"

        fun notifyMediaStore(context: Context, uri: Uri) {
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
        }

        fun mediaIntent(mimeType: String): Intent {
            return Intent(Intent.ACTION_VIEW).setType(mimeType).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }
}
