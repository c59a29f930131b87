/*
 * Drives MainActivity after TestServer.login(): pager tabs and the URL of each web tab, the error
 * view and retry, the JavaScript interface named "demo", polling by the home page, back-to-exit,
 * and the version check, download and install path. The tab helper clicks a radio button, idles
 * the main looper so the fragment transaction commits, and returns the one fragment of the class
 * tabTypes lists for that button; webView and bridge then reach that fragment's WebView and call
 * its registered interface by reflection. Robolectric shadows record started activities, dialogs,
 * toasts and notifications, and the tests read those instead of real screens.
 * TestServer.nextScreen returns the next started screen, or null once none is left.
 */
package com.quasavan.voluntaryassociation

import android.Manifest
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Environment
import android.provider.Settings
import java.io.File
import android.os.SystemClock
import android.support.v4.app.Fragment
import android.view.MotionEvent
import android.view.View
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.TextView
import com.quasavan.voluntaryassociation.bean.VersionBean
import com.quasavan.voluntaryassociation.ui.activity.MainActivity
import com.quasavan.voluntaryassociation.ui.activity.ScanActivity
import com.quasavan.voluntaryassociation.ui.activity.WebActivity
import com.quasavan.voluntaryassociation.ui.fragment.HomeFragment
import com.quasavan.voluntaryassociation.ui.fragment.MineFragment
import com.quasavan.voluntaryassociation.ui.fragment.RankingFragment
import com.quasavan.voluntaryassociation.ui.fragment.SignFragment
import com.quasavan.voluntaryassociation.ui.fragment.ValFragment
import com.quasavan.voluntaryassociation.ui.view.ScrollableViewPager
import com.quasavan.voluntaryassociation.util.Constant
import com.quasavan.voluntaryassociation.util.DownloadUtil
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.plugins.RxJavaPlugins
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.net.URLEncoder

@RunWith(RobolectricTestRunner::class)
class MainTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestServer.login()
    }

    @After
    fun tearDown() = TestServer.cleanUp()

    /**
     * Idling the main looper after setup runs the work MainActivity posted, such as attaching
     * fragments, before a test looks at them.
     */
    private fun main(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Keys are the tab radio ids and values the fragment class each one shows; rbtn_one (home) has
     * no entry, so the home tab is clicked directly rather than through tab().
     */
    private val tabTypes = mapOf(R.id.rbtn_two to SignFragment::class.java, R.id.rbtn_three to ValFragment::class.java,
        R.id.rbtn_four to RankingFragment::class.java, R.id.rbtn_mine to MineFragment::class.java)

    @Suppress("UNCHECKED_CAST")
    private fun <T : Fragment> MainActivity.tab(radio: Int): T {
        findViewById<View>(radio).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // single() throws when there is no fragment of that class or more than one, so a tab built
        // twice fails the test.
        return supportFragmentManager.fragments.single { tabTypes[radio]!!.isInstance(it) } as T
    }

    private fun Fragment.webView(): WebView = view!!.findViewById(R.id.web_view)

    /**
     * clickDemo expects URL-encoded data, so encoded defaults to the encoding of data; passing
     * encoded directly sends a malformed escape such as "%zz".
     */
    private fun Fragment.bridge(tag: String, data: String, encoded: String = URLEncoder.encode(data, "utf-8")) {
        // The interface's class is not referenced here, so clickDemo is found by name with two
        // String parameters and invoked by reflection.
        val demo = shadowOf(webView()).getJavascriptInterface("demo")
        demo.javaClass.getMethod("clickDemo", String::class.java, String::class.java).invoke(demo, tag, encoded)
    }

    @Test
    fun tabsSwitchThePagerWithoutSwipingAndEachWebTabLoadsItsPage() {
        val activity = main()
        val pager = activity.findViewById<ScrollableViewPager>(R.id.vp_container)
        // A single ACTION_DOWN at (10, 10): both handlers return false, so the pager takes no
        // swipe and only the tab buttons change pages.
        val down = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10f, 10f, 0)
        assertFalse(pager.onInterceptTouchEvent(down))
        assertFalse(pager.onTouchEvent(down))
        assertTrue(activity.supportFragmentManager.fragments.any { it is HomeFragment })

        val base = Constant.HTTP_URL
        // tab() runs as the list is built, so each fragment and its first load come from that
        // click; the third value is the page that tab should show.
        val tabs = listOf(
            Triple(R.id.rbtn_two, activity.tab<SignFragment>(R.id.rbtn_two), base + Constant.signAddr()),
            Triple(R.id.rbtn_three, activity.tab<ValFragment>(R.id.rbtn_three), base + Constant.courseAddr()),
            Triple(R.id.rbtn_four, activity.tab<RankingFragment>(R.id.rbtn_four), base + Constant.rankingPart(1)),
            Triple(R.id.rbtn_mine, activity.tab<MineFragment>(R.id.rbtn_mine), base + Constant.mineAddr()))
        for ((index, tab) in tabs.withIndex()) {
            activity.findViewById<View>(tab.first).performClick()
            // Home sits at index 0, so the n-th web tab in the list is pager page n + 1.
            assertEquals(index + 1, pager.currentItem)
            assertEquals(tab.third + "&_v=1", shadowOf(tab.second.webView()).lastLoadedUrl)
        }
    }

    @Test
    fun homeShownAgainStopsTheMessageAndNoticePollingItStartedBefore() {
        val polls = mutableListOf<Disposable>()
        // For observers whose class name contains MainPresenter$reqMsg the hook returns a delegate
        // that records each Disposable before passing onSubscribe on; other observers are returned
        // unchanged.
        RxJavaPlugins.setOnObservableSubscribe { _, observer ->
            @Suppress("UNCHECKED_CAST") val next = observer as Observer<Any>
            if (!observer.javaClass.name.contains("MainPresenter\$reqMsg")) next else object : Observer<Any> by next {
                override fun onSubscribe(d: Disposable) { polls.add(d); next.onSubscribe(d) }
            }
        }
        val activity = main()
        // The first showing of home subscribes two polls.
        assertEquals(2, polls.size)
        // the pager lets the home page's view go two tabs away, and builds it again on return
        activity.tab<RankingFragment>(R.id.rbtn_four)
        activity.findViewById<View>(R.id.rbtn_one).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The hook is removed before asserting, so no later subscription is recorded and the hook
        // does not leak into other tests.
        RxJavaPlugins.reset()
        // Returning to home adds two more subscriptions, and the first two have been disposed by
        // then.
        assertEquals(4, polls.size)
        assertTrue(polls.take(2).all { it.isDisposed })
    }

    @Test
    fun backTwiceWithinTwoSecondsExits() {
        val activity = main()
        // The first back press only toasts click_2_exit; the second, made straight after, finishes
        // the activity.
        activity.onBackPressed()
        assertEquals(activity.getString(R.string.click_2_exit), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun higherServerVersionPromptsAndTheUpdateIsDownloadedAndChecked() {
        // The download writes to public external storage, which needs this permission.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // the device's storage: Downloads inside the external storage, as on a phone
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        downloads.mkdirs()
        // External storage is set to the parent of Downloads, so the app's Downloads path resolves
        // to the folder just created.
        ShadowEnvironment.setExternalStorageDirectory(downloads.parentFile!!.toPath())
        main()
        // main() runs the version check; the server's higher version brings up a dialog whose
        // message is the server's change notes.
        TestServer.waitFor("the update prompt") { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("1. 新增活动签到\n2. 修复已知问题", shadowOf(dialog).message.toString())

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestServer.waitFor("the downloaded APK to be checked") { ShadowToast.getTextOfLatestToast() != null }
        // the served APK is not signed as this app is: it is refused
        assertEquals(app.getString(R.string.app_down_fail), ShadowToast.getTextOfLatestToast())
        // Exactly one notification exists and its text is app_down_suc, so the download completes
        // before the signature check refuses the file; the file is saved in Downloads under the
        // app name and version.
        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals(app.getString(R.string.app_down_suc), notification.extras.getString("android.text"))
        assertTrue(java.io.File(downloads, "志愿者协会1.1.apk").length() > 0)

        // without a notification the finished APK goes to the installer, and the listener follows the download
        val percents = mutableListOf<Int>()
        // A separate DownloadUtil chain with installOnComplete and no notification; its listener
        // collects each progress value.
        DownloadUtil(app).setUrl(TestServer.url + "/files/volunteer.apk").fileName("direct.apk").installOnComplete()
            .setDownloadListener(object : DownloadUtil.DownloadListener {
                override fun beforeDownload() {}
                override fun downloadProgress(progress: Int) { percents.add(progress) }
                override fun downloadFinished(file: File?) {}
            }).enqueue(DownloadUtil.FileType.APK)
        TestServer.waitFor("the installer") { shadowOf(app).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        // The last progress reported is 100.
        assertEquals(100, percents.last())
    }

    @Test
    fun matchingApkInstallsThroughTheFileProviderAfterTheInstallPermission() {
        val activity = main()
        TestServer.nextScreen()
        // the device's part: this app's signature, and what the package parser reads from the download
        val signature = Signature("3082016c30820115a003020102")
        val packages = shadowOf(app.packageManager)
        // The app's installed signature and the one the package parser reports for the download
        // are the same value, with the same package name, so the APK is accepted.
        packages.getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(signature)
        // The copied file comes from the stub server's files folder and is written into the app's
        // external files directory.
        val apk = File(app.getExternalFilesDir(null), "志愿者协会1.1.apk").apply { writeBytes(File("stubs/server/files/volunteer.apk").readBytes()) }
        packages.setPackageArchiveInfo(apk.absolutePath, PackageInfo().apply { packageName = app.packageName; signatures = arrayOf(signature) })

        // While installs from unknown sources are not allowed, downloadFinished shows a prompt
        // titled perm_install_tittle instead of the installer.
        packages.setCanRequestPackageInstalls(false)
        activity.downloadFinished(apk)
        val prompt = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.perm_install_tittle), shadowOf(prompt).title.toString())
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Its positive button opens the unknown-sources settings for a result with installCode.
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.action)
        assertEquals(activity.installCode, settings.requestCode)
        packages.setCanRequestPackageInstalls(true)
        // The permission is granted before the result is delivered, so that result starts the
        // installer.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null)
        // Two installers are checked: the one started by the settings result, and one from calling
        // downloadFinished again now that installs are allowed; each is ACTION_VIEW with the APK
        // MIME type and a URI from the app's FileProvider authority.
        for (installer in listOf(TestServer.nextScreen()!!, run { activity.downloadFinished(apk); TestServer.nextScreen()!! })) {
            assertEquals(Intent.ACTION_VIEW, installer.action)
            assertEquals("application/vnd.android.package-archive", installer.type)
            assertEquals("com.quasavan.voluntaryassociation.FileProvider", installer.data!!.authority)
        }

        // another app's package is refused
        while (TestServer.nextScreen() != null) continue
        // Same signature but a different package name: the file is refused with app_down_fail and
        // no installer starts.
        packages.setPackageArchiveInfo(apk.absolutePath, PackageInfo().apply { packageName = "other.app"; signatures = arrayOf(signature) })
        activity.downloadFinished(apk)
        assertEquals(app.getString(R.string.app_down_fail), ShadowToast.getTextOfLatestToast())
        assertNull(TestServer.nextScreen())
    }

    @Test
    fun versionCheckAnswers() {
        val activity = main()
        // Feeds suc a VersionBean with only versionCode set and returns the toast it shows.
        fun check(code: String?): String {
            activity.suc(VersionBean().apply { versionCode = code })
            return ShadowToast.getTextOfLatestToast()
        }
        // "1" and "0" give app_latest; "1.2", null and a null bean all give app_check_fail.
        assertEquals(activity.getString(R.string.app_latest), check("1"))
        assertEquals(activity.getString(R.string.app_latest), check("0"))
        assertEquals(activity.getString(R.string.app_check_fail), check("1.2"))
        assertEquals(activity.getString(R.string.app_check_fail), check(null))
        activity.suc(null)
        assertEquals(activity.getString(R.string.app_check_fail), ShadowToast.getTextOfLatestToast())
        // fail() toasts the same text as the case before, so the toasts are reset first to prove
        // the text comes from fail().
        ShadowToast.reset()
        activity.fail()
        assertEquals(activity.getString(R.string.app_check_fail), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun webTabsShowTheErrorViewAndRetryAndOpenPagesThroughTheBridge() {
        val activity = main()
        val sign = activity.tab<SignFragment>(R.id.rbtn_two)
        for (radio in listOf(R.id.rbtn_two, R.id.rbtn_three, R.id.rbtn_four, R.id.rbtn_mine)) {
            val tab = activity.tab<Fragment>(radio)
            val web = tab.webView()
            val start = shadowOf(web).lastLoadedUrl
            val error = tab.view!!.findViewById<View>(R.id.container)
            // A 500 on the main frame shows the error container and loads about:blank; btn_go
            // reloads the start URL and hides the container again.
            shadowOf(web).webViewClient.onReceivedHttpError(web, mainFrame(Constant.HTTP_URL),
                WebResourceResponse("text/html", "utf-8", 500, "Server Error", emptyMap(), null))
            assertEquals(View.VISIBLE, error.visibility)
            assertEquals("about:blank", shadowOf(web).lastLoadedUrl)
            tab.view!!.findViewById<View>(R.id.btn_go).performClick()
            assertEquals(start, shadowOf(web).lastLoadedUrl)
            assertEquals(View.GONE, error.visibility)

            // The start page is loaded again so the bridge checks below run while the tab shows
            // its own site.
            web.loadUrl(start)
            // links to other schemes stay blocked; a malformed page call is ignored
            assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, mainFrame("weixin://dl/business")))
            // A link on the app's own server is not overridden.
            assertFalse(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, mainFrame(Constant.HTTP_URL + "/Home/Msg")))
            // The bad escape and the incomplete JSON start nothing, so the next screen taken is
            // the one for the well-formed call.
            tab.bridge("open", "", encoded = "%zz")
            tab.bridge("open", "{")
            tab.bridge("open", """{"url":"${Constant.HTTP_URL}/Home/Msg","title":"消息"}""")
            val opened = TestServer.nextScreen()!!
            assertEquals(WebActivity::class.java.name, opened.component!!.className)
            assertEquals("${Constant.HTTP_URL}/Home/Msg", opened.getStringExtra(Constant.CON_URL))
            assertEquals("消息", opened.getStringExtra(Constant.CON_TITLE))
        }
        // the sign-up list opens pages only while it shows its own site
        activity.tab<SignFragment>(R.id.rbtn_two)
        // The sign-up tab is moved to a foreign page, after which its "open" call starts no
        // screen.
        sign.webView().loadUrl("https://elsewhere.example/page")
        sign.bridge("open", """{"url":"https://elsewhere.example/next","title":"x"}""")
        assertNull(TestServer.nextScreen())
    }

    @Test
    fun rankingSubTabsLoadTheirTypeAndMineScansCodes() {
        val activity = main()
        val ranking = activity.tab<RankingFragment>(R.id.rbtn_four)
        val titles = listOf(R.id.title_left, R.id.title_middle, R.id.title_right).map { ranking.view!!.findViewById<TextView>(it) }
        for ((index, title) in titles.withIndex()) {
            title.performClick()
            // Clicking the n-th title loads rankingPart(n) plus verPart(); the clicked title turns
            // green_text and the other two black_text.
            assertEquals(Constant.HTTP_URL + Constant.rankingPart(index + 1) + Constant.verPart(), shadowOf(ranking.webView()).lastLoadedUrl)
            for (other in titles) {
                val color = app.resources.getColor(if (other == title) R.color.green_text else R.color.black_text)
                assertEquals(color, other.currentTextColor)
            }
        }
        // rankingAddr1() asks for type 2 and appends the current token as _code.
        assertEquals("/Ranking/Index?type=2&_code=" + Constant.TOKEN_VALUE, Constant.rankingAddr1())
        // The "scanCode" call from the mine tab opens ScanActivity.
        activity.tab<MineFragment>(R.id.rbtn_mine).bridge("scanCode", "")
        assertEquals(ScanActivity::class.java.name, TestServer.nextScreen()!!.component!!.className)
    }
}
