/*
 * Robolectric tests for the scan screen and its helpers. They cover how a decoded QR result is
 * routed from ScanFragment to a WebActivity page, and how the scanner's camera opens and closes
 * with the screen and with the "0" and "1" messages posted on EventBus. They also check what
 * ScanView draws and how DownloadManagerUtil enqueues a download and reports its completion. The
 * first two tests log in to TestServer first, so Constant holds the server address and token
 * before a screen starts. tearDown runs TestServer.cleanUp after every test.
 */
package com.quasavan.voluntaryassociation

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.hardware.Camera
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Environment
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeWriter
import com.quasavan.voluntaryassociation.ui.activity.ScanActivity
import com.quasavan.voluntaryassociation.ui.activity.WebActivity
import com.quasavan.voluntaryassociation.ui.fragment.ScanFragment
import com.quasavan.voluntaryassociation.util.Constant
import com.quasavan.voluntaryassociation.ui.view.ScanView
import com.quasavan.voluntaryassociation.ui.zxing.QrCodeView
import com.quasavan.voluntaryassociation.util.DownloadManagerUtil
import me.dm7.barcodescanner.core.BarcodeScannerView
import me.dm7.barcodescanner.core.CameraWrapper
import io.reactivex.plugins.RxJavaPlugins
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowLegacyCanvas
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class ScanTest {
    /**
     * Read through a getter on each use, so every test gets the application Robolectric built for
     * that test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = TestServer.cleanUp()

    /** What the scanner's decoder hands over for a QR code with this text. */
    private fun decoded(text: String): Result {
        // Encodes the text into a 200 by 200 module matrix, one cell per pixel of the bitmap built
        // below.
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200)
        // Index it maps to column it % 200 and row it / 200, so index 201 is cell (1, 1); set
        // cells become opaque black and the rest -1, which is opaque white.
        val pixels = IntArray(200 * 200) { if (matrix[it % 200, it / 200]) 0xFF000000.toInt() else -1 }
        // Decoding the rendered pixels yields a Result with the same text and format that a camera
        // frame of this code would produce.
        return MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(200, 200, pixels))))
    }

    @Test
    fun decodedCodeOpensItsPageAndUnknownCodesKeepTheScanner() {
        TestServer.login()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val controller = Robolectric.buildActivity(ScanActivity::class.java).setup()
        val activity = controller.get()
        val scan = activity.supportFragmentManager.findFragmentById(R.id.container) as ScanFragment
        // As the camera test below shows, "0" closes the scanner's camera and "1" reopens it, so
        // the fragment is back in its running state before any result arrives.
        EventBus.getDefault().post("0")
        EventBus.getDefault().post("1")

        // an exception escaping the app's callbacks would end the app on a phone
        val crashes = mutableListOf<Throwable>()
        // Rx errors that reach the global handler are collected here instead of being rethrown;
        // the reset below restores the default handler so later tests are unaffected.
        RxJavaPlugins.setErrorHandler { crashes.add(it) }
        scan.handleResult(decoded("NOT-A-CODE"))
        // Gives the request for the unknown code time to reach the server on its own thread before
        // the main looper is run.
        Thread.sleep(500)
        // With a condition that is already true, the loop is skipped and the main looper is idled
        // once, which delivers the answer's main-thread callback.
        TestServer.waitFor("the unknown code's answer") { true }
        RxJavaPlugins.reset()
        assertEquals(emptyList<Throwable>(), crashes)
        assertFalse(activity.isFinishing)
        // An unknown code leaves no error, keeps the scan screen open and starts no other screen.
        assertNull(TestServer.nextScreen())

        scan.handleResult(decoded("SIGNIN-E01"))
        TestServer.waitFor("the code's page") { shadowOf(app).peekNextStartedActivity() != null }
        val page = TestServer.nextScreen()!!
        assertEquals(WebActivity::class.java.name, page.component!!.className)
        // The code text SIGNIN-E01 becomes the server's sign-in page for Id E01, with the sign-in
        // title passed beside it.
        assertEquals(TestServer.url + "/SignIn/SignInReturn?Id=E01", page.getStringExtra(Constant.CON_URL))
        assertEquals("活动签到", page.getStringExtra(Constant.CON_TITLE))
        assertTrue(activity.isFinishing)
        // Destroying the screen must unregister the fragment from EventBus, or later posts would
        // reach a dead fragment.
        controller.pause().stop().destroy()
        assertFalse(EventBus.getDefault().isRegistered(scan))
        // the web screen loads that address, and the server serves its page
        val web = Robolectric.buildActivity(WebActivity::class.java, page).setup().get()
        val loaded = shadowOf(web.webFragment.binding.webView).lastLoadedUrl
        // The web screen appends the login token as _code to the address it was given.
        assertTrue(loaded, loaded.startsWith(TestServer.url + "/SignIn/SignInReturn?Id=E01&_code="))
        val connection = URL(loaded).openConnection() as HttpURLConnection
        assertEquals(200, connection.responseCode)
        assertTrue(connection.inputStream.bufferedReader().readText().contains("<h1>活动签到</h1>"))
    }

    @Test
    fun scannerRunsWithTheScreenAndTheTabMessages() {
        TestServer.login()
        val asking = Robolectric.buildActivity(ScanActivity::class.java).setup().get()
        // Before the camera permission is granted, opening the screen asks for it.
        assertTrue(shadowOf(asking).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.CAMERA))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Registers a back-facing camera 0 so the scanner has a camera to open.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        val controller = Robolectric.buildActivity(ScanActivity::class.java).setup()
        val scanner = controller.get().findViewById<QrCodeView>(R.id.scanner)
        // The scanner keeps its open camera in this private field, which is null while no camera
        // is held.
        val wrapper = BarcodeScannerView::class.java.getDeclaredField("mCameraWrapper").apply { isAccessible = true }
        fun camera() = wrapper.get(scanner) as CameraWrapper?
        TestServer.waitFor("the camera") { camera() != null }
        val first = camera()!!.mCamera
        controller.pause()
        assertNull(camera())
        // Pausing both clears the wrapper and releases the underlying Camera.
        assertTrue(shadowOf(first).isReleased)
        controller.resume()
        TestServer.waitFor("the camera again") { camera() != null }
        EventBus.getDefault().post("0")
        // The "0" message drops the camera at once, with no looper run needed.
        assertNull(camera())
        EventBus.getDefault().post("1")
        TestServer.waitFor("the camera on the tab message") { camera() != null }
    }

    @Test
    fun overlayDimsAroundACentredFrameWithRedCornersAndEdges() {
        val overlay = ScanView(app)
        // Lays the overlay out as a 1080 by 1920 view, so its frame is placed against those
        // bounds.
        overlay.layout(0, 0, 1080, 1920)
        val canvas = Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888))
        overlay.draw(canvas)
        val drawn = shadowOf(canvas) as ShadowLegacyCanvas
        // Four dimming rectangles in the scanner background colour surround the frame.
        assertEquals(4, drawn.rectPaintHistoryCount)
        assertTrue((0 until 4).all { drawn.getDrawnRect(it).paint.color == app.getColor(R.color.scanner_bg) })
        assertEquals(12, drawn.linePaintHistoryCount)
        assertTrue((0 until 12).all { drawn.getDrawnLine(it).paint.color == app.getColor(R.color.red_bg) })
        // the top edge stops a corner mark short of the right side, as the other edges do
        val side = app.resources.displayMetrics.widthPixels / 2
        assertEquals(((1080 + side) / 2 - side / 6).toFloat(), drawn.getDrawnLine(9).stopX)
    }

    @Test
    fun downloadManagerUtilEnqueuesAWifiApkAndReportsTheFileOnce() {
        val util = DownloadManagerUtil(app)
        val reported = mutableListOf<Uri?>()
        util.setOnCompleteListener { reported.add(it) }
        // a second download's receiver takes the first one's place
        val old = util.download("http://127.0.0.1/files/volunteer.apk", "old.apk", "旧版本")
        // The two downloads share a URL but use different file names and descriptions.
        val id = util.download("http://127.0.0.1/files/volunteer.apk", "volunteer.apk", "新版本")
        // Only one completion receiver stays registered after two downloads.
        assertEquals(1, shadowOf(app).registeredReceivers.count { it.intentFilter.hasAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE) })
        val manager = app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val request = shadowOf(manager).getRequest(id)
        val shadowRequest = shadowOf(request)
        // The request is limited to Wi-Fi and typed as an Android package.
        assertEquals(DownloadManager.Request.NETWORK_WIFI, shadowRequest.allowedNetworkTypes)
        assertEquals("application/vnd.android.package-archive", shadowRequest.mimeType)
        assertEquals("新版本", shadowRequest.description)
        val destination = shadowRequest.destination
        // The file lands in the app's own external Downloads folder, under the name passed to
        // download.
        assertEquals(Uri.fromFile(java.io.File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "volunteer.apk")), destination)

        // Marking the request successful lets the completion handler report it rather than treat
        // it as failed.
        shadowRequest.status = DownloadManager.STATUS_SUCCESSFUL
        val done = Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id)
        app.sendBroadcast(done)
        // Idling the main looper delivers the broadcast to the receiver.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // the receiver is gone after the first completion
        app.sendBroadcast(done)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The listener gets the destination URI exactly once, although the completion was
        // broadcast twice.
        assertEquals(listOf<Uri?>(destination), reported)
        util.unregisterReceiver()

        // Clearing the stale first id as well as the current one leaves the manager with no
        // requests.
        util.clearCurrentTask(old)
        util.clearCurrentTask(id)
        assertEquals(0, shadowOf(manager).requestCount)
    }
}
