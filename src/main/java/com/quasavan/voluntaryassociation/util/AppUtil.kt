package com.quasavan.voluntaryassociation.util

import android.content.Context

/**
 * 应用版本信息
 */
object AppUtil {

    /**
     * True only for a non-empty run of digits that fits in an Int, so toInt() cannot throw.
     */
    fun isNumericSafe(text: String?): Boolean {
        return !text.isNullOrEmpty() && text.all { it in '0'..'9' } && text.toIntOrNull() != null
    }

    fun getAppVersionCode(context: Context?): Int {
        val ctx = context ?: return 0
        return ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionCode
    }

    fun getAppVersionName(context: Context?): String {
        val ctx = context ?: return ""
        return ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName ?: ""
    }
}
