package com.quasavan.voluntaryassociation

import android.os.Looper
import com.quasavan.voluntaryassociation.util.Constant
import org.robolectric.Shadows.shadowOf
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

/**
 * The association's server stand-in (stubs/server), started once for the test run on a free port,
 * and the main-looper waiting that the app's Rx callbacks need.
 */
object TestServer {
    val url: String by lazy {
        val process = ProcessBuilder("python3", File("stubs/server/server.py").absolutePath, "0")
            .redirectError(ProcessBuilder.Redirect.INHERIT).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val line = BufferedReader(InputStreamReader(process.inputStream)).readLine()
        line.substringAfter("serving on ").trim()
    }

    /** Points the app at the stand-in; call before the screen under test starts. */
    fun use() {
        Constant.HTTP_URL = url
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    fun waitFor(what: String = "condition", condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
