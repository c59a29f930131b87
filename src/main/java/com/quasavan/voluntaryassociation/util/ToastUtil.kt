/*
 * Keeps the application context rather than the one passed in, so init does not hold an activity;
 * toasts and toastl throw if init has not run.
 */
package com.quasavan.voluntaryassociation.util

import android.content.Context
import android.widget.Toast

/**
 * 吐司；init 保存应用上下文
 */
object ToastUtil {
    private lateinit var context: Context

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun toasts(msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    fun toastl(msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
    }
}
