/*
 * Reads and writes strings and booleans in the private preferences file "volunteer". sp is unset
 * until init runs, so any earlier call throws UninitializedPropertyAccessException.
 */
package com.quasavan.voluntaryassociation.util

import android.content.Context
import android.content.SharedPreferences

/**
 * 保存账号、密码与登录状态；init 须先于读写调用
 */
object SharedPreferenceUtil {
    private lateinit var sp: SharedPreferences

    fun init(context: Context) {
        sp = context.getSharedPreferences("volunteer", Context.MODE_PRIVATE)
    }

    fun read(key: String, default: String): String? = sp.getString(key, default)

    fun read(key: String, default: Boolean): Boolean = sp.getBoolean(key, default)

    fun put(key: String, value: String) {
        // apply saves in the background: a read straight after sees the value, but it may not be
        // on disk yet.
        sp.edit().putString(key, value).apply()
    }

    fun put(key: String, value: Boolean) {
        sp.edit().putBoolean(key, value).apply()
    }
}
