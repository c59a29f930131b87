/*
 * Drives the home screen of the app's main activity. It takes a presenter from the host activity
 * and fires a set of token-bearing requests for the banner, grid buttons, event categories, paged
 * events, volunteer card, message count, notices and marquee text. Each result comes back through
 * one of the callback interfaces the class implements and fills a view in the data-bound layout.
 * Clicks on those views, and on adapter items, mostly open web pages through the base activity.
 * The binding and presenter are set in onCreateView and must exist before onViewCreated runs
 * initView, since nearly every step there dereferences them.
 */
package com.quasavan.voluntaryassociation.ui.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.quasavan.voluntaryassociation.R
import com.quasavan.voluntaryassociation.bean.BannerBean
import com.quasavan.voluntaryassociation.bean.CategoryBean
import com.quasavan.voluntaryassociation.bean.EventBean
import com.quasavan.voluntaryassociation.bean.EventListBean
import com.quasavan.voluntaryassociation.bean.HomeButton
import com.quasavan.voluntaryassociation.bean.MarqueeBean
import com.quasavan.voluntaryassociation.bean.MsgBean
import com.quasavan.voluntaryassociation.bean.NoticeListBean
import com.quasavan.voluntaryassociation.bean.ReqRemindBean
import com.quasavan.voluntaryassociation.bean.ValIdBean
import com.quasavan.voluntaryassociation.callback.BannerResult
import com.quasavan.voluntaryassociation.callback.CategoryResult
import com.quasavan.voluntaryassociation.callback.EventsCategoryResult
import com.quasavan.voluntaryassociation.callback.EventsResult
import com.quasavan.voluntaryassociation.callback.HomeButtonResult
import com.quasavan.voluntaryassociation.callback.MarqueeResult
import com.quasavan.voluntaryassociation.callback.OnDialogCloseListener
import com.quasavan.voluntaryassociation.callback.RecycleItemClick
import com.quasavan.voluntaryassociation.callback.ReqMsgResult
import com.quasavan.voluntaryassociation.callback.ReqNoticeResult
import com.quasavan.voluntaryassociation.callback.ReqRemindResult
import com.quasavan.voluntaryassociation.callback.ReqValResult
import com.quasavan.voluntaryassociation.databinding.FragmentHomeBinding
import com.quasavan.voluntaryassociation.presenter.MainPresenter
import com.quasavan.voluntaryassociation.ui.activity.MainActivity
import com.quasavan.voluntaryassociation.ui.activity.WebActivity
import com.quasavan.voluntaryassociation.ui.adapter.BtnAdapter
import com.quasavan.voluntaryassociation.ui.adapter.EvenRecommendAdapter
import com.quasavan.voluntaryassociation.ui.adapter.EventAdapter
import com.quasavan.voluntaryassociation.ui.adapter.ValServiceAdapter
import com.quasavan.voluntaryassociation.util.Constant
import com.quasavan.voluntaryassociation.util.GlideLoader
import com.quasavan.voluntaryassociation.util.LogUtil
import com.quasavan.voluntaryassociation.util.MyAdvertisementDialog
import com.quasavan.voluntaryassociation.util.MyContentLinearLayoutManager
import com.quasavan.voluntaryassociation.util.StatusBarUtil
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.tbruyelle.rxpermissions2.RxPermissions
import com.youth.banner.listener.OnBannerListener

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import kotlin.jvm.JvmStatic

/**
 * Acts as the callback target for every presenter request it makes, so one instance receives
 * banner, button, event, category, message, notice, remind, card and marquee results.
 */
class HomeFragment : BaseFragment(),
        View.OnClickListener,
        BannerResult,
        HomeButtonResult,
        EventsCategoryResult,
        EventsResult,
        RecycleItemClick,
        OnBannerListener,
        ReqValResult,
        ReqMsgResult,
        ReqNoticeResult,
        ReqRemindResult,
        MarqueeResult,
        CategoryResult{

    private var param1: String? = null
    private var param2: String? = null
    /**
     * Receives the Uri passed to onButtonPressed; it is cleared in onDetach.
     */
    private var listener: OnFragmentInteractionListener? = null

    private lateinit var binding : FragmentHomeBinding

    /**
     * Keeps the last non-empty banner list so OnBannerClick can turn a clicked position back into
     * a bean.
     */
    private var bannerList: List<BannerBean>? = null

    private var btnAdapter: BtnAdapter? = null

    private var eventAdapter: EventAdapter? = null

    private var recommendAdapter: EvenRecommendAdapter? = null

    private var valAdapter : ValServiceAdapter ? = null

    var mainPresenter : MainPresenter? = null

    /**
     * Set in onCreate and applied to the volunteer card text views in initView, so onCreate has to
     * run before initView.
     */
    lateinit var heiti : Typeface

    /**
     * Shown in the customer-service panel and passed to callPhone when the dial row is tapped.
     */
    private var kefu_tel = "13000000000"

    /**
     * One-based page index for the event list; load-more raises it before requesting, and
     * gainedEvents treats page 1 as a fresh list.
     */
    private var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // activity!! throws if the fragment is not yet attached; the font file is read from the
        // app assets once per fragment instance.
        heiti = Typeface.createFromAsset(activity!!.assets,"fonts/heiti.ttf")
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {

        // Runs before the layout is inflated because it touches only the permission request and
        // not the binding.
        checkPermission()
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_home,container,false)
        // Needs the binding, so it must come after the inflate call; onMarqueeResult calls it
        // again once text arrives.
        marqueeSet()
        // Picks the badge image from the user grade; any value other than 1, 2 or 3 leaves the
        // layout's default image.
        when(Constant.UserGrade) {
            1 ->  binding.ivZiyuanzhen.setImageResource(R.mipmap.ziyuna1)
            2 ->  binding.ivZiyuanzhen.setImageResource(R.mipmap.ziyuna2)
            3 ->  binding.ivZiyuanzhen.setImageResource(R.mipmap.ziyuna3)
        }
        // The cast throws ClassCastException if the host is not MainActivity; every later request
        // depends on this presenter.
        mainPresenter = (activity as MainActivity).gainPresenter()
        return binding.root
    }

    /**
     * An empty category list adds no tabs, which also keeps createTabs from reading list[0].
     */
    override fun categoryResult(list: List<CategoryBean>) {
        if(!list.isEmpty()){
            createTabs(list)
        }
    }

    /**
     * Tabs are added in list order, so index p1 holds category p1; the tag carries SortId, which
     * the selection listener sends back to the presenter.
     */
    fun createTabs(list: List<CategoryBean>){
        var tlTabs = binding.tlTabs
        for((p1,cate) in list.withIndex()){
            tlTabs.addTab(tlTabs.newTab())
            tlTabs.getTabAt(p1)!!.text = cate.SortName
            tlTabs.getTabAt(p1)!!.tag = cate.SortId
        }


        // Loads events for the first category right away, because adding tabs this way does not go
        // through the listener.
        mainPresenter!!.reqEventList(Constant.TOKEN_VALUE,list[0].SortId,this)


        binding.tlTabs.setOnTabSelectedListener(object: TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            // tab.tag.toString() turns the stored SortId back into the category key for
            // reqEventList.
            override fun onTabSelected(tab: TabLayout.Tab) {
                mainPresenter!!.reqEventList(Constant.TOKEN_VALUE,tab.tag.toString(),this@HomeFragment)
            }

        })
    }

    /**
     * Location is requested at runtime only on API 23 and above and only while not yet granted;
     * the observer ignores the outcome, so a refusal changes nothing here.
     */
    fun checkPermission(){
        if(Build.VERSION.SDK_INT >= 23){
            val rxPermissions = RxPermissions(this)
            if(!rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)){
                rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<Boolean> {
                            override fun onComplete() {
                            }

                            override fun onSubscribe(d: Disposable) {
                            }

                            override fun onNext(aBoolean: Boolean) {
                            }

                            override fun onError(e: Throwable) {
                            }
                        })
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The banner auto-scrolls only while the fragment is resumed; onPause stops it again.
        binding.vpBanner.startAutoPlay()
    }

    override fun onPause() {
        super.onPause()
        binding.vpBanner.stopAutoPlay()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Wires click listeners, sets up the three lists and fires the initial requests; results come
     * back in the callback methods further down.
     */
    private fun initView(){

        StatusBarUtil.setTransparentForWindow(activity,binding.mToolbar)
        binding.ivMsg.setOnClickListener(this)
        binding.tvMsg.setOnClickListener(this)

        binding.tvRewardMarket.setOnClickListener(this)
        binding.tvCaringMerchant.setOnClickListener(this)

        binding.rvId.setOnClickListener(this)
        binding.llAlk.setOnClickListener(this)
        binding.llAlsb.setOnClickListener(this)
        binding.wttvMarquee.setOnClickListener(this)
        binding.rlZyfwjlzm.setOnClickListener(this)

        binding.ivFamily.setOnClickListener(this)
        binding.ivClosecall.setOnClickListener(this)
        binding.llCallphone.setOnClickListener(this)
        binding.ivKefu.setOnClickListener(this)
        binding.tvKefuTel.text = kefu_tel

        binding.rlCall.setOnClickListener(this)

        // Calls cancelMsgQuery and then reqMsgCount on the presenter; the count arrives in
        // onMsgResult.
        mainPresenter!!.run {
            if(this != null){
                cancelMsgQuery()
            }
            reqMsgCount(Constant.TOKEN_VALUE, this@HomeFragment)
        }

        mainPresenter!!.reqBanner(Constant.TOKEN_VALUE,this)
        binding.vpBanner.setOnBannerListener(this)
        binding.vpBanner.setIndicatorGravity(6)
        binding.vpBanner.setImageLoader(GlideLoader())

        // The button grid starts at two columns with btnAdapter; gainedButtons fills it later, and
        // onItemClick identifies its clicks by comparing adapters.
        btnAdapter = BtnAdapter(baseAct())
        btnAdapter!!.setItemClickListener(this)
        binding.rvVal.layoutManager = GridLayoutManager(activity,2)
        binding.rvVal.adapter = btnAdapter
        mainPresenter!!.reqHomeButtons(Constant.TOKEN_VALUE,this)
        mainPresenter!!.reqMsgDialog(Constant.TOKEN_VALUE,this)
        binding.rvId.setOnClickListener(this)
        mainPresenter!!.reqValId(Constant.TOKEN_VALUE,this)

        binding.idInfo.typeface = heiti
        binding.idValCard.typeface = heiti
        binding.tvName.typeface = heiti
        binding.tvPerInfo.typeface = heiti
        binding.tvValNoDes.typeface = heiti
        binding.tvValNo.typeface = heiti

        // Recommended events scroll horizontally in rvEvent, whose adapter is created only when
        // gainedEventsCate runs.
        binding.rvEvent.layoutManager = LinearLayoutManager(baseAct(),LinearLayoutManager.HORIZONTAL,false)
        mainPresenter!!.reqEventCategory(Constant.TOKEN_VALUE,this)
        eventAdapter = EventAdapter(baseAct())
        eventAdapter!!.setItemClickListener(this)

        binding.rvItem.adapter = eventAdapter
        binding.rvItem.layoutManager = MyContentLinearLayoutManager(context)

        // Requests page 1 of the event list; later pages come from the load-more listener below.
        mainPresenter!!.reqEvents(Constant.TOKEN_VALUE,page,this)
        // Pull-to-refresh is off, so the footer's load-more is the only way the list grows past
        // the first page.
        binding.refreshLayout.setEnableRefresh(false)

        binding.refreshLayout.setRefreshFooter(ClassicsFooter(context))

        binding.refreshLayout.setOnLoadMoreListener {
            // page is raised before the request, so gainedEvents sees the new page number and
            // appends instead of replacing.
            page ++
            mainPresenter!!.reqEvents(Constant.TOKEN_VALUE,page,this@HomeFragment)
        }
        mainPresenter!!.reqMarquee(Constant.TOKEN_VALUE,this)
    }

    /**
     * Holds the latest marquee result, null included, so a marquee click always uses the most
     * recent ClickUrl.
     */
    private var marqueeBean : MarqueeBean? = null

    /**
     * Replaces the button grid with a three-column ValServiceAdapter; the six icons are matched by
     * position to the entries of the val_titles array.
     */
    private fun valService(){
        binding.rvVal.layoutManager = GridLayoutManager(activity,3)
        var imgIds = intArrayOf(R.mipmap.icon_team,R.mipmap.icon_find_org,R.mipmap.icon_val_sign_up
        ,R.mipmap.icon_need_req,R.mipmap.icon_pick_need,R.mipmap.icon_req_case)
        valAdapter = ValServiceAdapter(baseAct(),imgIds,resources.getStringArray(R.array.val_titles))
        binding.rvVal.adapter = valAdapter
    }

    /**
     * Fills the text with a horizontal gradient from its left edge to its measured text width;
     * CLAMP keeps the end colour past that width.
     */
    private fun playback(){
        var fontWidth = binding.tvPlayback.paint.measureText(binding.tvPlayback.text.toString())
        var shader = LinearGradient(0f,0f,fontWidth,0f, Color.parseColor("#75EA69")
                ,Color.parseColor("#0ABF3D"), Shader.TileMode.CLAMP)
        binding.tvPlayback.paint.setShader(shader)
        binding.tvPlayback.invalidate()

    }

    fun onButtonPressed(uri: Uri) {
        listener?.onFragmentInteraction(uri)
    }

    /**
     * Most branches open a WebActivity page built from HTTP_URL, a path and tokenPart(true); the
     * rest toggle the call panel or dial.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_msg,R.id.tv_msg -> {
                baseAct().jumpWeb(Constant.msgAddr(),getString(R.string.main_msg),false)
            }
            // The tag holds a ValIdBean only after onValResult has run, so taps before that do
            // nothing.
            R.id.rv_id ->{
                val valIdBean = v.tag
                if(valIdBean is ValIdBean){
                    baseAct().jumpWeb(valIdBean.clickUrl,valIdBean.clickTitle,false)
                }

            }
            R.id.ll_alsb ->{
                val intent = Intent(activity,WebActivity::class.java)
                intent.putExtra(Constant.CON_URL, Constant.HTTP_URL+"/Declare/Index"+Constant.tokenPart(true))
                intent.putExtra(Constant.CON_TITLE,"案例制积分")
                baseAct().jump(intent)
            }
            R.id.ll_alk ->{
                val intent = Intent(activity,WebActivity::class.java)
                intent.putExtra(Constant.CON_URL, Constant.HTTP_URL+"/News/CaseList?type=5"+ Constant.tokenPart(true))
                intent.putExtra(Constant.CON_TITLE,"案例库")
                baseAct().jump(intent)
            }
            R.id.tv_reward_market->{
                val intent = Intent(activity,WebActivity::class.java)
                intent.putExtra(Constant.CON_URL, Constant.HTTP_URL+"/Product/Index"+ Constant.tokenPart(true))
                intent.putExtra(Constant.CON_TITLE,"")
                baseAct().jump(intent)
            }
            R.id.tv_caring_merchant->{
                val intent = Intent(activity,WebActivity::class.java)
                intent.putExtra(Constant.CON_URL, Constant.HTTP_URL+"/Product/Business"+ Constant.tokenPart(true))
                intent.putExtra(Constant.CON_TITLE,"")
                baseAct().jump(intent)
            }
            R.id.rl_zyfwjlzm->{
                val intent = Intent(activity,WebActivity::class.java)
                intent.putExtra(Constant.CON_URL, Constant.HTTP_URL+"/User/Certificate"+ Constant.tokenPart(true))
                intent.putExtra(Constant.CON_TITLE,"")
                baseAct().jump(intent)
            }
            // A null or empty ClickUrl makes the marquee tap a no-op.
            R.id.wttv_Marquee->{
                val marqueeUrl = marqueeBean?.ClickUrl
                marqueeUrl?.let {
                    if(marqueeUrl.isNotEmpty()){
                        baseAct().jumpWeb(marqueeUrl,"",false)
                    }
                }
            }
            R.id.iv_Family -> {

                val intent = Intent(activity,WebActivity::class.java)
                intent.putExtra(Constant.CON_URL, Constant.HTTP_URL+"/VolunteerFamily/Index"+ Constant.tokenPart(true))
                intent.putExtra(Constant.CON_TITLE,"志愿帮")
                baseAct().jump(intent)
            }
            // iv_closecall and iv_kefu hide and show the same rlCall panel.
            R.id.iv_closecall->{
                binding.rlCall.visibility = View.GONE
            }
            R.id.iv_kefu->{
                binding.rlCall.visibility = View.VISIBLE
            }
            R.id.ll_callphone->{
                callPhone(kefu_tel)
            }
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
     * needed.
     */
    fun callPhone(phoneNum: String){
        val phoneurl = Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phoneNum))
        startActivity(phoneurl)
    }

    /**
     * Leaves the badge unchanged for null, empty, "0", the literal text "null" or whitespace; for
     * "5" it shows "5", and a padded value such as " 3 " is shown untrimmed.
     */
    override fun onMsgResult(count: String?) {
        if(!TextUtils.isEmpty(count) && "0" != count && "null" != count){
            if (!TextUtils.isEmpty(count!!.trim())){
                binding.tvMsg.text = count
            }
        }
    }

    /**
     * Reached from the notice dialog's close callback; opens the remind page only when the
     * response carries a web entry.
     */
    override fun onRemindResult(bean: ReqRemindBean?) {
        if(bean?.web != null){
            baseAct().jumpWeb(bean.web!!.ClickUrl,bean.web!!.Title,false)
        }
    }

    /**
     * dataList must be non-null whenever list is, because of the !! on it.
     */
    override fun onNoticeResult(list: NoticeListBean?) {
        if (list != null) {
            // only the first notice is shown
            for(msgBean in list.dataList!!){
                val dialog = MyAdvertisementDialog(requireContext())
                if(!dialog.isShowing){
                    dialog.showDialog(msgBean, object : OnDialogCloseListener {
                        override fun getResult(bean: MsgBean) {
                            // Closing the dialog asks for remind info for that notice's Id, and
                            // the answer arrives in onRemindResult.
                            mainPresenter!!.reqGetRemindInfo(Constant.TOKEN_VALUE,msgBean.Id,this@HomeFragment)
                        }
                    })
                }
                break
            }
        }
    }

    /**
     * An empty list leaves the banner and bannerList as they were.
     */
    override fun gainedBanner(list: List<BannerBean>) {
        if(!list.isEmpty()){

            bannerList = list
            if(bannerList == null){
                binding.vpBanner.setImages(list)
            }else{
                binding.vpBanner.update(list)
            }

        }
    }

    /**
     * Positions outside the stored list are ignored; with three banners, position 3 opens nothing.
     */
    override fun OnBannerClick(position: Int) {
        if(bannerList != null){
            if(!bannerList!!.isEmpty()){
                if(position < bannerList!!.size) {
                    val banner = bannerList!![position]
                    baseAct().jumpWeb(banner.clickUrl, banner.clickTitle, false)
                }
            }

        }
    }

    /**
     * pastData gets true only while page is 1, so later pages are added as more data rather than a
     * fresh list.
     */
    override fun gainedEvents(bean: EventListBean?) {
        if(bean != null){
            eventAdapter!!.pastData(bean,page == 1)
        }

        if(bean != null){
            // Stops load-more once recordCount is below pageCount times NUM_PER_PAGE; with
            // NUM_PER_PAGE 10, pageCount 3 and recordCount 25, 25 < 30 marks the end, while 30
            // keeps load-more on.
            if(bean.recordCount < bean.pageCount*Constant.NUM_PER_PAGE){
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            }else{
                binding.refreshLayout.finishLoadMore()
            }
        }
    }

    /**
     * Builds a new adapter on each call, so a repeated result replaces the recommended list and
     * the click listener is set again.
     */
    override fun gainedEventsCate(list: List<EventBean>) {
        recommendAdapter = EvenRecommendAdapter(list,baseAct())
        recommendAdapter!!.setItemClickListener(this)
        binding.rvEvent.adapter = recommendAdapter

    }

    /**
     * Ignores an empty list and any result that arrives before initView has created btnAdapter.
     */
    override fun gainedButtons(list: List<HomeButton>) {
        if(!list.isEmpty()){
            if(btnAdapter != null){
                btnAdapter!!.pastData(list,true)
            }
        }
    }

    /**
     * Tells the three adapters apart by identity; pos indexes that adapter's grabList, and a null
     * ClickTitle in an event bean throws.
     */
    override fun onItemClick(adapter: RecyclerView.Adapter<*>, pos: Int) {
        if(adapter == btnAdapter) {
            LogUtil.error("HomeFragment","HomeButtons onItemClick() $pos")
            val homeBtn = btnAdapter!!.grabList()[pos]
            baseAct().jumpWeb(homeBtn.clickUrl,homeBtn.moduleName,false)
        }else if(adapter == recommendAdapter){
            val bean = recommendAdapter!!.grabList()[pos]
            baseAct().jumpWeb(bean.ClickUrl,bean.ClickTitle!!,false)
        }else if(adapter == eventAdapter){
            val bean = eventAdapter!!.grabList()[pos]
            baseAct().jumpWeb(bean.ClickUrl,bean.ClickTitle!!,false)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Stores the bean as rv_id's tag so the card click in onClick can open its clickUrl.
     */
    override fun onValResult(valIdBean: ValIdBean?) {
        valIdBean?.let {
            binding.rvId.tag = valIdBean
            binding.tvName.text = valIdBean.realName
            binding.tvPerInfo.text = "${valIdBean.gender}    ${valIdBean.province}"
            binding.tvValNo.text = valIdBean.cardNo
        }
    }

    /**
     * Keeps the result even when it is null, but shows the marquee only for a non-empty Title.
     */
    override fun onMarqueeResult(marquee: MarqueeBean?) {
        marqueeBean = marquee
        if(marqueeBean?.Title!= null){
            if(marqueeBean!!.Title!!.isNotEmpty()) {
                binding.wttvMarquee.visibility = View.VISIBLE
                binding.wttvMarquee.text = marqueeBean!!.Title
                marqueeSet()
            }
        }

    }

    /**
     * A TextView marquee scrolls only while it is selected, so this runs again each time new text
     * is set.
     */
    fun marqueeSet(){
        binding.wttvMarquee.setSingleLine(true)
        //选中
        binding.wttvMarquee.setSelected(true)
        binding.wttvMarquee.setFocusable(true)
        binding.wttvMarquee.setFocusableInTouchMode(true);
    }

    fun setupTabview(tablayout : TabLayout){
    }

    /**
     * 此接口用于Fragment交互
     */
    interface OnFragmentInteractionListener {

        /**
         * Called by onButtonPressed with the Uri it was given.
         */
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {

        /**
         * 此处提供工厂方法创建Fragment，参数随意。
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of HomeFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                HomeFragment().apply {
                    // The fragment is created with an empty argument bundle.
                    arguments = Bundle()
                }
    }
}
