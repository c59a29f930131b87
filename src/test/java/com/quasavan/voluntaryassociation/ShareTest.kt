/*
 * Robolectric tests for sharing from the web screen to WeChat. A page's shareBack bridge call
 * either toasts that WeChat is missing or opens WxShareDialog, whose buttons send a webpage
 * message to the chosen scene. WeChat's answers arrive through WXEntryActivity, which turns each
 * error code into a toast.
 */
package com.quasavan.voluntaryassociation

import android.content.Intent
import android.view.View
import android.view.WindowManager
import com.quasavan.voluntaryassociation.ui.activity.WebActivity
import com.quasavan.voluntaryassociation.ui.dialog.WxShareDialog
import com.quasavan.voluntaryassociation.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class ShareTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Logs in before each test so the web screens load with a token.
        TestServer.login()
    }

    @After
    fun tearDown() = TestServer.cleanUp()

    /**
     * Sends shareBack with the JSON a page passes: a title, an article URL on the test server, a
     * description and an image path.
     */
    private fun share(activity: WebActivity) = activity.bridge("shareBack",
        """{"Title":"社区清洁日","Url":"${TestServer.url}/Article/Activity/GetActivityDetail?Id=E01","Describe":"一起来","ImgPath":"${TestServer.url}/files/banner.png"}""")

    /**
     * Opens the user page, as the app's jumps do.
     */
    private fun open(): WebActivity = openWeb(TestServer.url + "/User/Index").get()

    @Test
    fun shareBackAsksToInstallWechatWhenItIsMissing() {
        share(open())
        // With the app's own WeChat handle, sharing stops at a toast asking to install WeChat.
        assertEquals(app.getString(R.string.wx_not_installed), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun shareBackDownloadsTheImageAndSendsTheChosenScene() {
        // WeChat, the host app, is not here: the app's WeChat handle records what is sent to it
        val sent = mutableListOf<SendMessageToWX.Req>()
        (app as VolApp).mWcApi = Proxy.newProxyInstance(IWXAPI::class.java.classLoader, arrayOf(IWXAPI::class.java)) { _, method, args ->
            when (method.name) {
                "isWXAppInstalled" -> true
                "sendReq" -> sent.add(args[0] as SendMessageToWX.Req)
                else -> false
            }
        } as IWXAPI
        val activity = open()
        // Maps each dialog button to the scene it should send; cancel maps to null, meaning
        // nothing is sent.
        val scenes = mapOf(R.id.tv_cancel to null, R.id.tv_wx_session to SendMessageToWX.Req.WXSceneSession,
            R.id.tv_wx_timeline to SendMessageToWX.Req.WXSceneTimeline, R.id.tv_wx_favorite to SendMessageToWX.Req.WXSceneFavorite)
        for ((button, scene) in scenes) {
            sent.clear()
            share(activity)
            fun dialog() = activity.supportFragmentManager.findFragmentByTag("WxShareDialog") as WxShareDialog?
            TestServer.waitFor("the share dialog") { dialog()?.isShowing == true }
            // The share dialog's window does not dim the screen behind it.
            assertEquals(0, dialog()!!.dialog.window!!.attributes.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            dialog()!!.dialog.findViewById<View>(button).performClick()
            // Idles the main looper so the dialog's dismissal finishes before the tag lookup.
            shadowOf(android.os.Looper.getMainLooper()).idle()
            assertEquals(null, dialog())
            if (scene == null) {
                assertEquals(0, sent.size)
                continue
            }
            val req = sent.single()
            assertEquals(scene, req.scene)
            assertEquals("社区清洁日", req.message.title)
            assertEquals("一起来", req.message.description)
            assertEquals("${TestServer.url}/Article/Activity/GetActivityDetail?Id=E01", (req.message.mediaObject as WXWebpageObject).webpageUrl)
            // The thumbnail bytes come from the banner image the share call named.
            assertTrue(req.message.thumbData.isNotEmpty())
        }
    }

    @Test
    fun wechatsAnswerIsToasted() {
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, Intent(app, WXEntryActivity::class.java)).setup().get()
        // The entry screen finishes as soon as it is created.
        assertTrue(entry.isFinishing)
        // Each WeChat error code is paired with the text its toast must show.
        val answers = mapOf(BaseResp.ErrCode.ERR_OK to R.string.wx_shared_in, BaseResp.ErrCode.ERR_USER_CANCEL to R.string.canceled,
            BaseResp.ErrCode.ERR_AUTH_DENIED to R.string.wx_auth_denied, BaseResp.ErrCode.ERR_SENT_FAILED to R.string.wx_send_failed,
            BaseResp.ErrCode.ERR_BAN to R.string.wx_banned)
        for ((code, text) in answers) {
            entry.onResp(SendMessageToWX.Resp().apply { errCode = code })
            assertEquals(app.getString(text), ShadowToast.getTextOfLatestToast())
        }
        // A null response is toasted the same way as a failed send.
        entry.onResp(null)
        assertEquals(app.getString(R.string.wx_send_failed), ShadowToast.getTextOfLatestToast())
    }
}
