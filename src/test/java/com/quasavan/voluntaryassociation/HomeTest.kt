/*
 * Builds MainActivity under Robolectric against TestServer after a login with UserGrade 2, finds
 * its one HomeFragment and, before each test, waits until both rv_item and rv_event have rows;
 * TestServer.cleanUp runs after each test. Most checks tap a view and then, through assertOpens,
 * read the next started intent and require WebActivity with a url under Constant.HTTP_URL that
 * carries the token, plus the expected title extra. Other checks advance the banner's timer on the
 * main looper, start load-more by scrolling and dispatching scroll callbacks by reflection, and
 * record adapter notifications with a registered observer.
 */
package com.quasavan.voluntaryassociation

import android.content.Intent
import android.os.Looper
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.quasavan.voluntaryassociation.bean.EventListBean
import com.quasavan.voluntaryassociation.ui.activity.MainActivity
import com.quasavan.voluntaryassociation.ui.activity.WebActivity
import com.quasavan.voluntaryassociation.ui.adapter.BtnAdapter
import com.quasavan.voluntaryassociation.ui.adapter.EvenCategoryAdapter
import com.quasavan.voluntaryassociation.ui.fragment.EventTypeFragment
import com.quasavan.voluntaryassociation.ui.fragment.HomeFragment
import com.quasavan.voluntaryassociation.ui.fragment.HomeStickyFragment
import com.quasavan.voluntaryassociation.util.Constant
import com.quasavan.voluntaryassociation.util.MyAdvertisementDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    private lateinit var home: HomeFragment

    @Before
    fun setUp() {
        TestServer.login()
        Constant.UserGrade = 2
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        // single() fails the setup unless exactly one HomeFragment is attached.
        home = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        // Both lists must have laid-out rows, so each test starts with the home data on screen.
        TestServer.waitFor("the home data") { list(R.id.rv_item).childCount > 0 && list(R.id.rv_event).childCount > 0 }
        TestServer.nextScreen()
    }

    /**
     * JUnit runs this after every test, whether it passes or fails.
     */
    @After
    fun tearDown() = TestServer.cleanUp()

    /**
     * Searches only the HomeFragment's view tree.
     */
    private fun <T : View> view(id: Int): T = home.view!!.findViewById(id)
    private fun list(id: Int): RecyclerView = view(id)
    /**
     * Collects the text of every TextView under group, depth first in child order; views that are
     * neither TextViews nor groups add nothing, so a banner indicator reading 1/3 yields "1/3".
     */
    private fun texts(group: ViewGroup): List<String> = (0 until group.childCount).flatMap {
        val child = group.getChildAt(it)
        when (child) {
            is TextView -> listOf(child.text.toString())
            is ViewGroup -> texts(child)
            else -> emptyList()
        }
    }

    /**
     * Fails unless a next started intent exists and targets WebActivity; returns that intent for
     * further checks.
     */
    private fun opened(): Intent {
        val next = TestServer.nextScreen()!!
        assertEquals(WebActivity::class.java.name, next.component!!.className)
        return next
    }

    private fun assertOpens(path: String, title: String?) {
        val next = opened()
        val url = next.getStringExtra(Constant.CON_URL)!!
        // The url is the failure message, so a failed check prints it. For path "/User/Index" the
        // url must start with Constant.HTTP_URL + "/User/Index" and contain "_code=" followed by
        // Constant.TOKEN_VALUE.
        assertTrue(url, url.startsWith(Constant.HTTP_URL + path) && url.contains("_code=" + Constant.TOKEN_VALUE))
        // null and "" differ here, so a page opened without a title extra fails an expected "".
        assertEquals(title, next.getStringExtra(Constant.CON_TITLE))
    }

    @Test
    fun bannerShowsTheServersImagesAndOpensTheTappedOne() {
        val banner = view<Banner>(R.id.vp_banner)
        val pager = banner.getChildAt(0) as ViewPager
        assertEquals(3, pager.adapter!!.count)
        assertTrue(texts(banner).contains("1/3"))
        // Advancing the main looper by one autoplay delay must move the pager from item 0 to item
        // 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Banner.DELAY_MILLIS.toLong()))
        assertEquals(1, pager.currentItem)
        // After pause, another full delay must leave the pager on item 1, so autoplay stops while
        // the activity is paused.
        controller.pause()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Banner.DELAY_MILLIS.toLong()))
        assertEquals(1, pager.currentItem)
        // Goes back to the first page before its first child, an ImageView, is tapped.
        pager.currentItem = 0
        (pager.getChildAt(0) as ImageView).performClick()
        assertOpens("/Article/Activity/GetActivityDetail?Id=E01", "社区清洁日")
        // An empty list must leave the banner as it was, still with 3 pages.
        home.gainedBanner(emptyList())
        assertEquals(3, pager.adapter!!.count)
    }

    @Test
    fun buttonsCategoriesAndEventsFillTheirListsAndOpenTheirPages() {
        // Button labels in adapter order; the one at index 1 opens the volunteer registration
        // page.
        assertEquals(listOf("活动报名", "注册志愿者", "志愿课堂", "排行榜"), texts(list(R.id.rv_val)))
        list(R.id.rv_val).getChildAt(1).performClick()
        assertOpens("/User/RegisterVolunteer", "注册志愿者")

        val tabs = view<TabLayout>(R.id.tl_tabs)
        assertEquals(listOf("社区服务", "助老助残", "文化教育", "环境保护"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        // The first event row must yield its title, its recruit count and its start time, in that
        // order.
        assertEquals(listOf("社区清洁日", "招募30人", "开始时间：2026-12-20"), texts(list(R.id.rv_event)).take(3))
        // Choosing tab 2 reloads the event list, so the test waits until the first text changes to
        // that category's event.
        tabs.getTabAt(2)!!.select()
        TestServer.waitFor("the chosen category") { texts(list(R.id.rv_event)).firstOrNull() == "图书馆志愿服务" }
        list(R.id.rv_event).getChildAt(0).performClick()
        assertOpens("/Article/Activity/GetActivityDetail?Id=E09", "图书馆志愿服务")

        // new buttons replace the old ones
        val told = announced(list(R.id.rv_val))
        // told must then hold exactly one "all": the replacement arrives as one full change, with
        // no insert or range-change calls.
        home.gainedButtons((list(R.id.rv_val).adapter as BtnAdapter).grabList().take(2))
        assertEquals(listOf("all"), told)

        // rv_item starts with a first page of 8 events; the row at index 2 opens E03.
        assertEquals(8, list(R.id.rv_item).adapter!!.itemCount)
        list(R.id.rv_item).getChildAt(2).performClick()
        assertOpens("/Article/Activity/GetActivityDetail?Id=E03", "社区义诊引导")
    }

    /** What the list's adapter tells the list of its changes. */
    private fun announced(list: RecyclerView) = mutableListOf<String>().also { told ->
        list.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Each callback adds one entry, so the list shows the kind and order of notifications;
            // 8 rows appended after 8 existing ones read "inserted 8+8".
            override fun onChanged() { told.add("all") }
            override fun onItemRangeInserted(start: Int, count: Int) { told.add("inserted $start+$count") }
            override fun onItemRangeChanged(start: Int, count: Int) { told.add("changed $start+$count") }
        })
    }

    private fun scrollToEnd() {
        // Child 0 of the refresh layout is the NestedScrollView; its scrollTo clamps to the scroll
        // range, so 100000 lands at the bottom.
        val scroll = view<SmartRefreshLayout>(R.id.refreshLayout).getChildAt(0) as NestedScrollView
        scroll.scrollTo(0, 100000)
        scrolled()
    }

    /** What the framework does after a scroll: tells the window's scroll listeners. */
    private fun scrolled() {
        // dispatchOnScrollChanged is not public API, so it is looked up with getDeclaredMethod and
        // made accessible before the call.
        val dispatch = android.view.ViewTreeObserver::class.java.getDeclaredMethod("dispatchOnScrollChanged")
        dispatch.isAccessible = true
        dispatch.invoke(home.view!!.viewTreeObserver)
    }

    @Test
    fun loadMoreAppendsTheNextPageUntilTheListSaysNoMore() {
        val told = announced(list(R.id.rv_item))
        scrollToEnd()
        // Child 1 of the refresh layout is read as the load-more footer; VISIBLE means a load has
        // started.
        assertEquals(View.VISIBLE, view<SmartRefreshLayout>(R.id.refreshLayout).getChildAt(1).visibility)
        // Page 2 adds 8 rows to the first 8, so the count reaches 16.
        TestServer.waitFor("page 2") { list(R.id.rv_item).adapter!!.itemCount == 16 }
        // Exactly one insert of 8 rows at position 8 is reported, with no full onChanged.
        assertEquals(listOf("inserted 8+8"), told)
        // the page's arrival ends its loading
        assertEquals(View.GONE, view<SmartRefreshLayout>(R.id.refreshLayout).getChildAt(1).visibility)
        // a page whose records fall short of its pages stops loading more
        home.gainedEvents(EventListBean().apply { recordCount = 12; pageCount = 2 })
        // Scrolling back to the top and dispatching resets the position, so the next scrollToEnd
        // is a fresh move to the bottom.
        view<SmartRefreshLayout>(R.id.refreshLayout).getChildAt(0).scrollTo(0, 0)
        scrolled()
        scrollToEnd()
        // no load-more started: its footer stays hidden
        assertEquals(View.GONE, view<SmartRefreshLayout>(R.id.refreshLayout).getChildAt(1).visibility)
    }

    @Test
    fun marqueeCardAndMessagesShowAndOpenTheirPages() {
        val marquee = view<TextView>(R.id.wttv_Marquee)
        assertEquals(View.VISIBLE, marquee.visibility)
        assertEquals("本周志愿服务时长排行已更新，快来看看吧！", marquee.text.toString())
        marquee.performClick()
        assertOpens("/Ranking/Index?type=2", "")

        assertEquals("李明", view<TextView>(R.id.tv_name).text.toString())
        // Gender and province are joined by four spaces.
        assertEquals("男    浙江省", view<TextView>(R.id.tv_per_info).text.toString())
        assertEquals("ZJ2024000101", view<TextView>(R.id.tv_val_no).text.toString())
        // assertSame requires the very same Typeface instance as home.heiti, not merely an equal
        // one.
        assertSame(home.heiti, view<TextView>(R.id.tv_name).typeface)
        view<View>(R.id.rv_id).performClick()
        assertOpens("/User/Index", "我的志愿者证")

        TestServer.waitFor("the message count") { view<TextView>(R.id.tv_msg).text.toString() == "3" }
        // "0", "", "null", " " and null must each be ignored by onMsgResult, so the badge still
        // reads 3 after all five calls.
        for (ignored in listOf("0", "", "null", " ", null)) home.onMsgResult(ignored)
        assertEquals("3", view<TextView>(R.id.tv_msg).text.toString())
        view<View>(R.id.iv_msg).performClick()
        assertOpens("/Home/Msg", "消息")
    }

    @Test
    fun firstNoticeShowsAndItsTapOpensTheRemindedPage() {
        // The last MyAdvertisementDialog shown, or null while none has been shown.
        fun notice() = ShadowDialog.getShownDialogs().filterIsInstance<MyAdvertisementDialog>().lastOrNull()
        TestServer.waitFor("the notice") { notice() != null }
        val dialog = notice()!!
        assertEquals("元旦志愿活动通知", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        dialog.findViewById<View>(R.id.iv_advertisement).performClick()
        // The tap's result arrives later, so the test waits for a started intent before checking
        // it.
        TestServer.waitFor("the remind info") { shadowOf(activity.application).peekNextStartedActivity() != null }
        assertOpens("/Article/Activity/GetActivityDetail?Id=E01", "社区清洁日")
    }

    @Test
    fun quickLinksCustomerServiceAndGrade() {
        // Maps each view id to the path and title its tap must open; an empty title means the
        // title extra must be "".
        val links = mapOf(R.id.ll_alsb to ("/Declare/Index" to "案例制积分"), R.id.ll_alk to ("/News/CaseList?type=5" to "案例库"),
            R.id.tv_reward_market to ("/Product/Index" to ""), R.id.tv_caring_merchant to ("/Product/Business" to ""),
            R.id.rl_zyfwjlzm to ("/User/Certificate" to ""), R.id.iv_Family to ("/VolunteerFamily/Index" to "志愿帮"))
        for ((id, page) in links) {
            view<View>(id).performClick()
            assertOpens(page.first, page.second)
        }

        view<View>(R.id.iv_kefu).performClick()
        assertEquals(View.VISIBLE, view<View>(R.id.rl_call).visibility)
        assertEquals("13000000000", view<TextView>(R.id.tv_kefu_tel).text.toString())
        view<View>(R.id.ll_callphone).performClick()
        // The call row starts a dial intent rather than WebActivity, so it is read with nextScreen
        // directly instead of assertOpens.
        val dial = TestServer.nextScreen()!!
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:13000000000", dial.dataString)
        view<View>(R.id.iv_closecall).performClick()
        assertEquals(View.GONE, view<View>(R.id.rl_call).visibility)

        // With UserGrade set to 2 in setUp, the badge drawable must come from R.mipmap.ziyuna2.
        assertEquals(R.mipmap.ziyuna2, shadowOf(view<ImageView>(R.id.iv_ziyuanzhen).drawable).createdFromResId)
    }

    @Test
    fun stickyHomeHostedInMainShowsBannerButtonsEventsAndTheCategoryPager() {
        val sticky = HomeStickyFragment()
        // commitNow adds HomeStickyFragment over the content at once, so its view exists on the
        // next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, sticky).commitNow()
        val root = sticky.view!!
        val pager = root.findViewById<ViewPager>(R.id.vp_container)
        TestServer.waitFor("the sticky home data") {
            pager.adapter != null && root.findViewById<RecyclerView>(R.id.rv_item).adapter!!.itemCount > 0 &&
                root.findViewById<RecyclerView>(R.id.rv_btn).adapter!!.itemCount == 4
        }
        assertEquals(3, (root.findViewById<Banner>(R.id.vp_banner).getChildAt(0) as ViewPager).adapter!!.count)
        val adapter = pager.adapter as EvenCategoryAdapter
        // The category pager holds 16 pages titled by event name, and the tab row has one tab per
        // page.
        assertEquals(16, adapter.count)
        assertEquals("社区清洁日", adapter.getPageTitle(0))
        assertEquals(16, root.findViewById<TabLayout>(R.id.tab_event).tabCount)
        val page = adapter.getItem(0) as EventTypeFragment
        assertEquals("社区清洁日", page.view!!.findViewById<TextView>(R.id.tv_title).text.toString())
        page.view!!.findViewById<View>(R.id.iv_img).performClick()
        // Here the expected title is the main_event_detail string resource, not the event's name.
        assertOpens("/Article/Activity/GetActivityDetail?Id=E01", activity.getString(R.string.main_event_detail))
        // the list sits below the fold of the test screen: its row tap, as the adapter reports it
        sticky.onItemClick(root.findViewById<RecyclerView>(R.id.rv_item).adapter!!, 0)
        assertOpens("/Article/Activity/GetActivityDetail?Id=E01", activity.getString(R.string.main_event_detail))
        // After the two checked taps, no further started intent may remain.
        assertNull(TestServer.nextScreen())
    }
}
