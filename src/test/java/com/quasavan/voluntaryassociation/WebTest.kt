/*
 * Robolectric tests for WebActivity and its WebFragment. Every test logs in first, so opened pages
 * carry the token as _code. A screen is opened through openWeb, then exercised through its shadow
 * WebView client and chrome client, the page's demo bridge and the system's permission and result
 * hand-backs. Asserts read back what the screen loaded, evaluated, started, broadcast or toasted.
 * The opened controllers are kept so a later intent can be delivered to the first screen.
 */
package com.quasavan.voluntaryassociation

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import com.amap.api.location.AMapLocation
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.quasavan.voluntaryassociation.ui.activity.WebActivity
import com.quasavan.voluntaryassociation.ui.fragment.WebFragment
import com.quasavan.voluntaryassociation.util.Constant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WebTest {
    /**
     * Fetched on each use, so each test sees its own application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Sets the server address and token before any screen starts.
        TestServer.login()
    }

    /**
     * Holds every controller this test opened, in opening order.
     */
    private val opened = mutableListOf<ActivityController<WebActivity>>()

    @After
    fun tearDown() = TestServer.cleanUp()

    /**
     * Opens a web screen and records its controller for newIntent.
     */
    private fun open(url: String, title: String? = "我的"): WebActivity = openWeb(url, title).also { opened.add(it) }.get()

    private val WebActivity.fragment get() = webFragment
    private val WebActivity.web: WebView get() = fragment.binding.webView

    /** The WebView's report that the page has begun to load. */
    private fun WebActivity.started() = apply { shadowOf(web).webViewClient.onPageStarted(web, web.url, null) }

    @Test
    fun pageLoadsWithTheTokenTitleBarBackErrorRetryAndNewIntent() {
        val activity = open(TestServer.url + "/User/Index?tab=1")
        // The loaded address is the given one with &_code= and the current token appended.
        val start = TestServer.url + "/User/Index?tab=1&_code=" + Constant.TOKEN_VALUE
        assertEquals(start, shadowOf(activity.web).lastLoadedUrl)
        assertEquals("我的", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.title_bar).visibility)

        // While the WebView can go back, Back steps back in history instead of closing the screen.
        shadowOf(activity.web).setCanGoBack(true)
        activity.onBackPressed()
        assertEquals(1, shadowOf(activity.web).goBackInvocations)
        assertFalse(activity.isFinishing)

        val request = mainFrame(start)
        // A main-frame connection error shows the error container and replaces the page with
        // about:blank.
        shadowOf(activity.web).webViewClient.onReceivedError(activity.web, request, object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_CONNECT
            override fun getDescription() = "net::ERR_CONNECTION_REFUSED"
        })
        assertEquals(View.VISIBLE, activity.fragment.binding.container.visibility)
        assertEquals("about:blank", shadowOf(activity.web).lastLoadedUrl)
        // The retry button reloads the address that failed and hides the error container again.
        activity.fragment.binding.btnGo.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(start, shadowOf(activity.web).lastLoadedUrl)
        assertEquals(View.GONE, activity.fragment.binding.container.visibility)

        val next = TestServer.url + "/Home/Msg?_code=" + Constant.TOKEN_VALUE
        // A new intent reloads the same screen with the new address and does not start another
        // one.
        opened.first().newIntent(Intent().putExtra(Constant.CON_URL, next).putExtra(Constant.CON_TITLE, "消息"))
        assertEquals(next, shadowOf(activity.web).lastLoadedUrl)

        shadowOf(activity.web).setCanGoBack(false)
        activity.onBackPressed()
        // With no history left, Back finishes the screen.
        assertTrue(activity.isFinishing)

        val untitled = open(TestServer.url + "/Home/Msg", null)
        // A null title hides the title bar.
        assertEquals(View.GONE, untitled.findViewById<View>(R.id.title_bar).visibility)
    }

    @Test
    fun bridgeOpensClosesCallsBackAndAnswersVersionQueries() {
        // Each screen is reported started before the page's bridge calls are made.
        val stays = open(TestServer.url + "/User/Index").started()
        val closes = open(TestServer.url + "/Home/Msg").started()
        // The open call starts a new web screen with the address and title from its JSON.
        closes.bridge("open", """{"url":"${TestServer.url}/Product/Index","title":"奖励商城"}""")
        val opened = TestServer.nextScreen()!!
        assertEquals("${TestServer.url}/Product/Index", opened.getStringExtra(Constant.CON_URL))
        assertEquals("奖励商城", opened.getStringExtra(Constant.CON_TITLE))

        // close finishes the calling screen and runs its script in the screen that stays open.
        closes.bridge("close", "refresh()")
        assertEquals("javascript:refresh()", shadowOf(stays.web).lastEvaluatedJavascript)
        assertTrue(closes.isFinishing)
        assertFalse(stays.isFinishing)

        val other = open(TestServer.url + "/Home/Msg").started()
        // callback, like close, finishes its screen and runs the script in the other page.
        other.bridge("callback", "reload('ok')")
        assertEquals("javascript:reload('ok')", shadowOf(stays.web).lastEvaluatedJavascript)
        assertTrue(other.isFinishing)

        // a page of another host runs no script in these pages, and malformed data is ignored
        val foreign = open(TestServer.url.replace("127.0.0.1", "localhost") + "/Home/Msg").started()
        (shadowOf(foreign.web).getJavascriptInterface("demo") as WebFragment.DemoJavaScriptInterface).clickDemo("open", "%zz")
        foreign.bridge("open", "{")
        assertNull(TestServer.nextScreen())
        foreign.bridge("callback", "steal()")
        // The foreign page's callback leaves the other page's last script unchanged.
        assertEquals("javascript:reload('ok')", shadowOf(stays.web).lastEvaluatedJavascript)

        stays.bridge("getVersion", "showVersion")
        // getVersion calls the named page function with the version string as its argument.
        assertEquals("javascript:showVersion('1.0')", shadowOf(stays.web).lastEvaluatedJavascript)

        // UpVersion runs after the storage permission is granted, and the main looper is idled
        // until the update dialog appears.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ShadowAlertDialog.reset()
        stays.bridge("UpVersion", "")
        TestServer.waitFor("the update prompt") { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals(app.getString(R.string.app_new_version), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString())
    }

    @Test
    fun linksToOtherSchemesAreBlockedAndImageLinksSavedForTheGallery() {
        val activity = open(TestServer.url + "/User/Index")
        val client = shadowOf(activity.web).webViewClient
        // A link with another scheme is overridden, and so kept from loading, through both the
        // request and the string overloads.
        assertTrue(client.shouldOverrideUrlLoading(activity.web, mainFrame("weixin://dl/business")))
        @Suppress("DEPRECATION") assertTrue(client.shouldOverrideUrlLoading(activity.web, "weixin://dl/business"))
        // A page on the test server's own host loads normally.
        assertFalse(client.shouldOverrideUrlLoading(activity.web, mainFrame(TestServer.url + "/Home/Msg")))
        val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        val image = mainFrame(TestServer.url + "/files/banner.png")
        // An image link is overridden too and is saved under its own file name in the public
        // Pictures folder.
        assertTrue(shadowOf(activity.web).webViewClient.shouldOverrideUrlLoading(activity.web, image))
        TestServer.waitFor("the saved image") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.img_saved), ShadowToast.getTextOfLatestToast())
        val saved = File(pictures, "banner.png")
        // The saved file matches the served file's size, and a media-scan broadcast names it.
        assertEquals(File("stubs/server/files/banner.png").length(), saved.length())
        assertTrue(shadowOf(app).broadcastIntents.any {
            it.action == Intent.ACTION_MEDIA_SCANNER_SCAN_FILE && it.data == Uri.fromFile(saved)
        })
    }

    /**
     * The last value handed to the file chooser callback; null when the page got no file.
     */
    private var chosen: Array<Uri>? = null
    /**
     * Tells a null answer apart from no answer at all.
     */
    private var answered = false
    private val callback = ValueCallback<Array<Uri>> { chosen = it; answered = true }

    /**
     * Returns the next activity started for a result, passing over permission requests.
     */
    private fun WebActivity.nextForResult(): org.robolectric.shadows.ShadowActivity.IntentForResult {
        var next = shadowOf(this).nextStartedActivityForResult
        while (next.intent.action == "android.content.pm.action.REQUEST_PERMISSIONS") next = shadowOf(this).nextStartedActivityForResult
        return next
    }

    /** The user's answer to the screen's permission prompt, as the system hands it back. */
    private fun WebActivity.answerPrompt(result: Int): Array<String> {
        var prompt = shadowOf(this).nextStartedActivityForResult
        while (prompt.intent.action != "android.content.pm.action.REQUEST_PERMISSIONS") prompt = shadowOf(this).nextStartedActivityForResult
        val names = prompt.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
        shadowOf(this).receiveResult(prompt.intent, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { result }))
        // Idles the main looper so the screen handles the permission result before the caller
        // checks it.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return names
    }

    /**
     * Opens the chooser for images and clicks one of its dialog buttons: positive for the camera,
     * negative for the gallery.
     */
    private fun WebActivity.chooseFile(button: Int) {
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
        }
        shadowOf(web).webChromeClient.onShowFileChooser(web, callback, params)
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun uploadsOfferCameraThroughTheFileProviderOrTheGallery() {
        val activity = open(TestServer.url + "/User/Index")
        // Refuses the prompt the screen raises when it opens, so later prompts are the camera's
        // own.
        activity.answerPrompt(PackageManager.PERMISSION_DENIED)
        // the camera asks for its permission first: refused, the page gets no file; allowed, the photo is taken
        for (granted in listOf(false, true)) {
            answered = false
            activity.chooseFile(AlertDialog.BUTTON_POSITIVE)
            // The grant is also recorded on the application, beside the prompt's answer.
            if (granted) shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
            val asked = activity.answerPrompt(if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED)
            assertEquals(listOf(Manifest.permission.CAMERA), asked.toList())
            assertEquals(!granted, answered)
        }
        val camera = activity.nextForResult()
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        val output = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The photo's output URI comes from the app's FileProvider authority.
        assertEquals("com.quasavan.xqzy.FileProvider", output.authority)
        // RESULT_OK with no data makes the page receive the output file's URI, matched here by its
        // last path segment.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null)
        assertTrue(chosen!!.single().path!!.endsWith(output.lastPathSegment!!))

        activity.chooseFile(AlertDialog.BUTTON_NEGATIVE)
        val gallery = activity.nextForResult()
        // The gallery button starts a chooser, and the picked content URI is passed on unchanged.
        assertEquals(Intent.ACTION_CHOOSER, gallery.intent.action)
        val picked = Uri.parse("content://media/external/images/media/7")
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(picked))
        assertEquals(picked, chosen!!.single())

        answered = false
        activity.chooseFile(AlertDialog.BUTTON_NEGATIVE)
        // Cancelling the gallery still answers the page, with null.
        shadowOf(activity).receiveResult(activity.nextForResult().intent, Activity.RESULT_CANCELED, null)
        assertTrue(answered)
        assertNull(chosen)
    }

    /**
     * The last script run in this screen's WebView, or null if none has run.
     */
    private fun WebActivity.lastJs(): String? = shadowOf(web).lastEvaluatedJavascript

    @Test
    fun gpsBackStartsAMapAndHandsThePageItsFixOrMinusOne() {
        val activity = open(TestServer.url + "/User/Index")
        // gpsBack creates the AMap location client.
        activity.bridge("gpsBack", "")
        assertTrue(activity.fragment.mLocationClient != null)
        // AMap's answer, as its service reports it
        activity.fragment.onLocationChanged(AMapLocation(LocationManager.GPS_PROVIDER).apply {
            latitude = 30.27; longitude = 120.15; errorCode = 0; address = "杭州"
        })
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(activity.lastJs(), activity.lastJs()!!.startsWith("javascript:gpsBack('{\"enumcode\":0,"))
        assertTrue(activity.lastJs()!!.contains("\"lat\":30.27,\"lng\":120.15,\"address\":\"杭州\""))
        // An error code of 12 gives enumcode -1.
        activity.fragment.onLocationChanged(AMapLocation(LocationManager.GPS_PROVIDER).apply { errorCode = 12 })
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(activity.lastJs()!!.startsWith("javascript:gpsBack('{\"enumcode\":-1,"))
    }

    @Test
    fun grantedLocationHandsThePageTheDevicesFixAtStart() {
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // With the location permissions granted, the screen calls gpsBack by itself once it is
        // open.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA)
        val unknown = open(TestServer.url + "/User/Index")
        TestServer.waitFor("gpsBack without a fix") { unknown.lastJs()?.startsWith("javascript:gpsBack(") == true }
        // With no fix known, the page gets enumcode -1.
        assertTrue(unknown.lastJs(), unknown.lastJs()!!.contains("\"enumcode\":-1"))

        // Enables GPS and sets its location, which the next screen reports as enumcode 0 with its
        // coordinates.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 30.27; longitude = 120.15; accuracy = 5f; time = System.currentTimeMillis()
        })
        val located = open(TestServer.url + "/User/Index")
        TestServer.waitFor("gpsBack with the fix") { located.lastJs()?.contains("\"lat\":30.27") == true }
        assertTrue(located.lastJs()!!.contains("\"enumcode\":0") && located.lastJs()!!.contains("\"lng\":120.15"))
    }
}
