/*
 * Wraps android.util.Log behind the isDebug switch, either with the fixed TAG or with a tag the
 * caller gives. It also appends timestamped lines to one text file per day in the app's external
 * "log" directory. saveLog(Throwable) turns a stack trace and its cause chain into one string and
 * passes it to saveLog(String). That method logs the string at debug level and then writes it to
 * the file on a new thread.
 */
package com.quasavan.voluntaryassociation.util

import android.content.Context
import android.os.Environment
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat

object LogUtil {
     val TAG = "LogUtil"
     /**
      * This is a var, so setting it to false silences every Log wrapper here, including the debug
      * call in saveLog. Writing to the file does not check it.
      */
     var isDebug = true

    fun debug(msg: String) {
        if (isDebug ) {
            Log.d(TAG, msg)
        }
    }

    fun error(msg: String) {
        if (isDebug ) {
            Log.e(TAG, msg)
        }
    }

    fun error(msg: String,tr: Throwable) {
        if (isDebug ) {
            Log.e(TAG, msg,tr)
        }
    }

    fun info(msg: String) {
        if (isDebug ) {
            Log.i(TAG, msg)
        }
    }


    fun debug(tag: String,msg: String) {
        if (isDebug ) {
            Log.d(tag, msg)
        }
    }

    fun error(tag: String,msg: String) {
        if (isDebug ) {
            Log.e(tag, msg)
        }
    }

    fun error(tag: String,msg: String,tr: Throwable) {
        if (isDebug ) {
            Log.e(tag, msg,tr)
        }
    }

    fun info(tag: String,msg: String) {
        if (isDebug ) {
            Log.i(tag, msg)
        }
    }
    fun saveLog(context: Context?, msg: String) {
        // The time is taken on the calling thread, so the entry shows when saveLog was called, not
        // when the writer thread runs.
        val s = "[${SimpleDateFormat("HH:mm:ss").format(System.currentTimeMillis())}]$msg\n"
        debug(msg)
        // With a null context the message still reaches Logcat, but nothing is written to the
        // file.
        if (context == null) return
        val thread = object : Thread() {
            override fun run() {
                val externalFilesDir = context.getExternalFilesDir("log")
                externalFilesDir?.let{
                    if (!it.exists()) it.mkdir()
                    val sdf = SimpleDateFormat("yyyyMMdd")
                    // The file name is "log", then the day as yyyyMMdd, then ".txt", so all
                    // entries from one day go to the same file.
                    writeFileToSDCard(File(externalFilesDir, "log"+sdf.format(System.currentTimeMillis())+".txt"), s)
                }
            }
        }
        thread.start()
    }

    fun saveLog(context: Context, ex: Throwable) {
        val sb = StringBuilder("[${SimpleDateFormat("HH:mm:ss").format(System.currentTimeMillis())}]\n")
        val stringWriter = StringWriter()
        val printWriter = PrintWriter(stringWriter)
        ex.printStackTrace(printWriter)
        var cause = ex.cause

        // 循环着把所有的异常信息写入writer中
        while (cause != null) {
            cause.printStackTrace(printWriter)
            cause = cause.cause
        }
        printWriter.close()// 记得关闭
        sb.append(stringWriter.toString()).append("\n")
        val ret = sb.toString()
        saveLog(context, ret)

    }

    /**
     * 功能：将字符串写入到文本文件中 *
     */
    fun writeFileToSDCard(file: File, string: String) {
        // If external storage is not mounted, the text is dropped without any error.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            if (!file.exists()) {
                try {
                    file.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
            try {
                // Append mode adds each entry to the end of the day's file, and any failure while
                // writing is swallowed.
                FileOutputStream(file, true).use { it.write(string.toByteArray()) }
            } catch (e: Exception) {
            }

        }
    }

}
