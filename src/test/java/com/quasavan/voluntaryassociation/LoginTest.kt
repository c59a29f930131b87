/*
 * Drives LoginActivity against TestServer: a test builds the activity, types an account and
 * password and clicks login through the enter helper, then reads the started intent, the token and
 * grade kept in Constant, SharedPreferenceUtil and the latest toast. Constant holds static state
 * shared across tests, so setUp empties TOKEN_VALUE after TestServer.use() and tearDown calls
 * TestServer.cleanUp(). Server answers arrive asynchronously, so any assertion that depends on one
 * first passes its condition to TestServer.waitFor. Other tests cover saved credentials, the eye
 * toggle, the register and forgot-password pages, the title double tap and logout through the web
 * bridge.
 */
package com.quasavan.voluntaryassociation

import android.app.Activity
import android.content.Intent
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import com.quasavan.voluntaryassociation.ui.activity.LoginActivity
import com.quasavan.voluntaryassociation.ui.activity.MainActivity
import com.quasavan.voluntaryassociation.ui.activity.WebActivity
import com.quasavan.voluntaryassociation.util.Constant
import com.quasavan.voluntaryassociation.util.SharedPreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * A getter rather than a stored value, so each access reads the application of the test that
     * is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestServer.use()
        // Emptied so a token left by an earlier test cannot stand in for a login; the empty-fields
        // test relies on it staying "".
        Constant.TOKEN_VALUE = ""
    }

    @After
    fun tearDown() = TestServer.cleanUp()

    private fun login(): LoginActivity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    /**
     * Field validation runs inside the click, so a toast for an empty field can be read as soon as
     * this returns.
     */
    private fun LoginActivity.enter(account: String, password: String) {
        findViewById<EditText>(R.id.et_num).setText(account)
        findViewById<EditText>(R.id.et_psw).setText(password)
        findViewById<android.view.View>(R.id.btn_go).performClick()
    }

    /**
     * peekNextStartedActivity leaves the intent in place while the condition is polled;
     * nextStartedActivity then consumes it, so a later call sees only screens started afterwards.
     */
    private fun waitForMain(): Intent {
        TestServer.waitFor("MainActivity") { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun rightPasswordKeepsTokenAndGradeAndOpensMain() {
        login().enter("13800000002", "vol654321")
        assertEquals(MainActivity::class.java.name, waitForMain().component!!.className)
        // The token kept after a good login is 32 characters long, and this account's grade is 3,
        // while the saved-login account below has grade 1.
        assertEquals(32, Constant.TOKEN_VALUE.length)
        assertEquals(3, Constant.UserGrade)
        assertEquals("13800000002", SharedPreferenceUtil.read(Constant.PHONE, ""))
        assertTrue(SharedPreferenceUtil.read("isLogin", false))
    }

    @Test
    fun savedLoginFillsTheFormAndLogsInByItself() {
        // init comes before the puts; the activity reads these keys when it is created, fills both
        // fields and logs in without any click.
        SharedPreferenceUtil.init(app)
        SharedPreferenceUtil.put(Constant.PHONE, "13800000001")
        SharedPreferenceUtil.put(Constant.PSW, "vol123456")
        SharedPreferenceUtil.put("isLogin", true)
        val activity = login()
        assertEquals("13800000001", activity.findViewById<EditText>(R.id.et_num).text.toString())
        assertEquals("vol123456", activity.findViewById<EditText>(R.id.et_psw).text.toString())
        assertEquals(MainActivity::class.java.name, waitForMain().component!!.className)
        assertEquals(1, Constant.UserGrade)
    }

    @Test
    fun emptyFieldsToastTheirHintAndSendNothing() {
        val activity = login()
        activity.enter("", "vol123456")
        // Each empty field toasts the same string its EditText shows as a hint.
        assertEquals(activity.getString(R.string.login_pls_enter_account), ShadowToast.getTextOfLatestToast())
        activity.enter("13800000001", "")
        assertEquals(activity.getString(R.string.login_pls_enter_psw), ShadowToast.getTextOfLatestToast())
        // The pause and looper idle give a request that was wrongly sent time to post its result,
        // so the null start and the empty token show that nothing went out.
        Thread.sleep(300)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals("", Constant.TOKEN_VALUE)
    }

    @Test
    fun refusedLoginToastsTheServersMessage() {
        val activity = login()
        activity.enter("13800000001", "wrong")
        TestServer.waitFor("a toast") { ShadowToast.getTextOfLatestToast() != null }
        // A refused login toasts the server's own message text, starts no screen and leaves the
        // activity open.
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun unreachableServerToastsLoginFailUntilTheTitleDoubleTapRebuildsTheService() {
        // HTTP_URL points at a local address where nothing answers, so the request fails and the
        // generic login_fail text is toasted.
        Constant.HTTP_URL = "http://127.0.0.1:9"
        val activity = login()
        activity.enter("13800000001", "vol123456")
        TestServer.waitFor("a toast") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.login_fail), ShadowToast.getTextOfLatestToast())

        // TestServer.use() is called again before the double tap, so the rebuilt service takes
        // TestServer.url; the tap toasts that URL and the same login then reaches MainActivity.
        TestServer.use()
        val title = activity.findViewById<android.view.View>(R.id.tv_title)
        title.performClick()
        title.performClick()
        assertEquals(TestServer.url, ShadowToast.getTextOfLatestToast())
        activity.enter("13800000001", "vol123456")
        assertEquals(MainActivity::class.java.name, waitForMain().component!!.className)
    }

    @Test
    fun eyeToggleShowsAndHidesThePassword() {
        val activity = login()
        val eye = activity.findViewById<android.widget.CheckBox>(R.id.iv_icon)
        val password = activity.findViewById<EditText>(R.id.et_psw)
        // The eye is a CheckBox: the first click checks it and shows the password in plain text,
        // the second unchecks it and masks it again.
        eye.performClick()
        assertTrue(password.transformationMethod is HideReturnsTransformationMethod)
        eye.performClick()
        assertTrue(password.transformationMethod is PasswordTransformationMethod)
    }

    @Test
    fun registerPageHandsAccountBackAndLoginLogsIn() {
        val activity = login()
        activity.findViewById<android.view.View>(R.id.tv_hint).performClick()
        // The register page is started for a result with the activity's REQ_CODE, and its URL
        // carries the token as the _code query value.
        val forResult = shadowOf(activity).nextStartedActivityForResult
        assertEquals(activity.REQ_CODE, forResult.requestCode)
        assertTrue(forResult.intent.getStringExtra(Constant.CON_URL)!!.startsWith(TestServer.url + "/User/Register?_code="))

        // The register WebActivity is built from that same intent; its "login" bridge call
        // finishes it with a result carrying the account and password.
        val register = Robolectric.buildActivity(WebActivity::class.java, forResult.intent).setup().get()
        register.bridge("login", """{"mobile":"13800000001","password":"vol123456"}""")
        assertTrue(register.isFinishing)
        val result = shadowOf(register).resultIntent
        // Handing the result back makes LoginActivity fill the account field and log in by itself.
        shadowOf(activity).receiveResult(forResult.intent, shadowOf(register).resultCode, result)
        assertEquals("13800000001", activity.findViewById<EditText>(R.id.et_num).text.toString())
        assertEquals(MainActivity::class.java.name, waitForMain().component!!.className)

        // Forgot password is a plain start, not one for a result, and it passes the page title as
        // an extra.
        activity.findViewById<android.view.View>(R.id.tv_psw).performClick()
        val forgot = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, forgot.component!!.className)
        assertTrue(forgot.getStringExtra(Constant.CON_URL)!!.startsWith(TestServer.url + "/User/ForgetPw?_code="))
        assertEquals("忘记密码", forgot.getStringExtra(Constant.CON_TITLE))
    }

    @Test
    fun logoutClearsTheTokenClosesEveryScreenAndShowsLogin() {
        // Token and isLogin are set first so that their clearing by logout can be observed.
        Constant.TOKEN_VALUE = "abc"
        SharedPreferenceUtil.init(app)
        SharedPreferenceUtil.put("isLogin", true)
        // A bare Activity registered with AppManager stands for another open screen that logout
        // has to finish.
        val main = Robolectric.buildActivity(Activity::class.java).get()
        com.quasavan.voluntaryassociation.util.AppManager.getAppManager().addActivity(main)
        val web = openWeb(TestServer.url + "/User/Index").get()
        // "loginout" with empty data empties the token, sets isLogin to false, finishes every
        // registered screen and starts LoginActivity.
        web.bridge("loginout", "")
        assertEquals("", Constant.TOKEN_VALUE)
        assertFalse(SharedPreferenceUtil.read("isLogin", true))
        assertTrue(main.isFinishing)
        assertTrue(web.isFinishing)
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
