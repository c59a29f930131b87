package com.quasavan.voluntaryassociation

import android.content.Intent
import android.net.Uri
import android.support.v4.content.FileProvider
import android.webkit.WebResourceRequest
import com.quasavan.voluntaryassociation.ui.activity.WebActivity
import com.quasavan.voluntaryassociation.ui.fragment.WebFragment
import android.os.Looper
import com.google.gson.JsonParser
import com.quasavan.voluntaryassociation.util.Constant
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * The association's server stand-in (stubs/server), started once for the test run on a free port,
 * and the main-looper waiting that the app's Rx callbacks need.
 */
object TestServer {
    val url: String by lazy {
        val process = ProcessBuilder("python3", File("stubs/server/server.py").absolutePath, "0")
            .redirectError(File("target/server.log")).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val line = BufferedReader(InputStreamReader(process.inputStream)).readLine()
        line.substringAfter("serving on ").trim()
    }

    /** Points the app at the stand-in; call before the screen under test starts. */
    fun use() {
        Constant.HTTP_URL = url
    }

    /** Logs in on the stand-in as the app does and keeps the token where the app keeps it. */
    fun login(account: String = "13800000001", password: String = "vol123456"): String {
        use()
        val connection = URL("$url/basic/User/Login").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write("""{"Account":"$account","Password":"$password"}""".toByteArray()) }
        val body = connection.inputStream.bufferedReader().readText()
        Constant.TOKEN_VALUE = JsonParser().parse(body).asJsonObject["data"].asJsonObject["Token"].asString
        return Constant.TOKEN_VALUE
    }

    /** The next screen the app started, passing over the system's permission prompts. */
    fun nextScreen(): Intent? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var next = app.nextStartedActivity
        while (next != null && next.action == "android.content.pm.action.REQUEST_PERMISSIONS") next = app.nextStartedActivity
        return next
    }

    /**
     * Ends what a test's screens leave running, which would otherwise reach into the next test:
     * the home screen's message polling, the screens' event-bus subscriptions, and the roots that
     * FileProvider keeps of this test's own storage folders.
     */
    fun cleanUp() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        Schedulers.shutdown()
        Schedulers.start()
        val bus = EventBus.getDefault()
        val subscribers = EventBus::class.java.getDeclaredField("typesBySubscriber").apply { isAccessible = true }
        (subscribers.get(bus) as Map<*, *>).keys.toList().forEach { bus.unregister(it) }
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

/** A main-frame request for url, as the WebView hands it to its client. */
fun mainFrame(url: String): WebResourceRequest = object : WebResourceRequest {
    override fun getUrl(): Uri = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = false
    override fun getMethod() = "GET"
    override fun getRequestHeaders(): Map<String, String> = emptyMap()
}

/** Opens the web screen at url as the app's jumps do. */
fun openWeb(url: String, title: String? = "我的"): ActivityController<WebActivity> {
    val intent = Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java)
        .putExtra(Constant.CON_URL, url).putExtra(Constant.CON_TITLE, title)
    return Robolectric.buildActivity(WebActivity::class.java, intent).setup()
}

val WebActivity.webFragment get() = supportFragmentManager.findFragmentById(R.id.container) as WebFragment

/** The page's call window.demo.clickDemo(tag, encodeURIComponent(data)). */
fun WebActivity.bridge(tag: String, data: String) {
    val demo = shadowOf(webFragment.binding.webView).getJavascriptInterface("demo") as WebFragment.DemoJavaScriptInterface
    demo.clickDemo(tag, URLEncoder.encode(data, "utf-8"))
}
