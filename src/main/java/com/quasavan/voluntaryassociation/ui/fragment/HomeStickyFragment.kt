/*
 * Builds the home screen from four parts: a banner carousel, a three-column button grid, a tabbed
 * pager of event categories and a vertical event list. initView asks the host MainActivity's
 * presenter for each data set and passes this fragment as the callback. The gained… callbacks then
 * fill the banner, the adapters and the pager. Taps on the banner and on both lists all end in the
 * host activity's jumpWeb with a URL and a page title, and banner autoplay follows onResume and
 * onPause.
 */
package com.quasavan.voluntaryassociation.ui.fragment

import android.content.Context
import android.databinding.DataBindingUtil
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.quasavan.voluntaryassociation.R
import com.quasavan.voluntaryassociation.bean.BannerBean
import com.quasavan.voluntaryassociation.bean.EventBean
import com.quasavan.voluntaryassociation.bean.EventListBean
import com.quasavan.voluntaryassociation.bean.HomeButton
import com.quasavan.voluntaryassociation.callback.BannerResult
import com.quasavan.voluntaryassociation.callback.EventsCategoryResult
import com.quasavan.voluntaryassociation.callback.EventsResult
import com.quasavan.voluntaryassociation.callback.HomeButtonResult
import com.quasavan.voluntaryassociation.callback.RecycleItemClick
import com.quasavan.voluntaryassociation.databinding.ActMainBinding
import com.quasavan.voluntaryassociation.ui.activity.BaseActivity
import com.quasavan.voluntaryassociation.ui.activity.MainActivity
import com.quasavan.voluntaryassociation.ui.adapter.BtnAdapter
import com.quasavan.voluntaryassociation.ui.adapter.EvenCategoryAdapter
import com.quasavan.voluntaryassociation.ui.adapter.EventAdapter
import com.quasavan.voluntaryassociation.util.Constant
import com.quasavan.voluntaryassociation.util.GlideLoader
import com.youth.banner.listener.OnBannerListener


class HomeStickyFragment : BaseFragment(), View.OnClickListener, BannerResult, HomeButtonResult, EventsCategoryResult, EventsResult, RecycleItemClick, OnBannerListener {


    private var param1: String? = null
    private var param2: String? = null
    /**
     * Set in onCreateView, and every later lifecycle method and callback reads it, so none of them
     * may run before the view is inflated.
     */
    private lateinit var binding: ActMainBinding
    /**
     * Kept so that a banner click position can be mapped back to its bean.
     */
    private var bannerList: List<BannerBean>? = null
    private var btnAdapter: BtnAdapter? = null
    private var eventAdapter: EventAdapter? = null
    private var listener: OnFragmentInteractionListener? = null

    /**
     * Page number sent with the event list request; it starts at 1.
     */
    private var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        binding = DataBindingUtil.inflate(
                inflater, R.layout.act_main, container,
                false
        )
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Autoplay runs only while the fragment is resumed and is stopped again in onPause.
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


    private fun initView() {
        // The cast requires the host activity to be MainActivity; any other host throws
        // ClassCastException here.
        val basePresenter = (activity as MainActivity).gainPresenter()

        basePresenter.reqBanner(Constant.TOKEN_VALUE, this@HomeStickyFragment)

        //轮播
        binding.vpBanner.apply {
            setOnBannerListener(this@HomeStickyFragment)
            setIndicatorGravity(6)
            setImageLoader(GlideLoader())
        }

        //宫格按钮数据
        btnAdapter = BtnAdapter(baseAct()).apply {
            setItemClickListener(this@HomeStickyFragment)
        }
        // Three columns, so six buttons fill two rows.
        binding.rvBtn.layoutManager = GridLayoutManager(activity, 3)
        binding.rvBtn.adapter = btnAdapter
        basePresenter.reqHomeButtons(Constant.TOKEN_VALUE, this@HomeStickyFragment)

        // 活动列表
        basePresenter.reqEventList(Constant.TOKEN_VALUE, "", this)
        eventAdapter = EventAdapter(activity as BaseActivity<*>).apply {
            setItemClickListener(this@HomeStickyFragment)
        }
        binding.rvItem.adapter = eventAdapter
        binding.rvItem.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        basePresenter.reqEvents(Constant.TOKEN_VALUE, page, this)
    }


    /**
     * Forwards the uri to the host listener when one is set and does nothing otherwise.
     */
    fun onButtonPressed(uri: Uri) {
        listener?.onFragmentInteraction(uri)
    }

    override fun gainedBanner(list: List<BannerBean>) {
        // An empty result leaves the current banner images and bannerList unchanged.
        if (list.isNotEmpty()) {
            bannerList = list
            bannerList.run {
                if (this == null) binding.vpBanner.setImages(list)
                else binding.vpBanner.update(list)
            }
        }
    }

    override fun OnBannerClick(position: Int) {
        bannerList?.let {
            // Positions outside the stored list are ignored: with 4 banners, position 4 does
            // nothing.
            if (it.isNotEmpty() && position < it.size) {
                val bean = it[position]
                baseAct().jumpWeb(bean.clickUrl, bean.clickTitle, false)
            }
        }
    }

    override fun gainedEvents(bean: EventListBean?) {
        bean?.let {
            // A null result is ignored; otherwise the received page goes straight into
            // eventAdapter.
            eventAdapter!!.pastData(it, true)
        }
    }

    override fun gainedEventsCate(list: List<EventBean>) {
        if (list.isNotEmpty()) {
            // Existing tabs are removed first so that a repeated result doesn't add tabs on top of
            // the old ones.
            binding.tabEvent.removeAllTabs()
            val features = ArrayList<EventTypeFragment>()
            // Builds one tab and one EventTypeFragment per category, so 3 categories give 3 tabs
            // and 3 pages, which EvenCategoryAdapter pairs with the list.
            for (i in list.indices) {
                binding.tabEvent.addTab(binding.tabEvent.newTab())
                features.add(EventTypeFragment())
            }
            tabAdapter = EvenCategoryAdapter(list, features, childFragmentManager)
            binding.vpContainer.adapter = tabAdapter
            // Links the tab strip to the pager so that selecting a tab and swiping pages stay in
            // step.
            binding.tabEvent.setupWithViewPager(binding.vpContainer, true)
        }
    }

    private var tabAdapter: EvenCategoryAdapter? = null

    override fun gainedButtons(list: List<HomeButton>) {
        // Skips empty results, and also a result that arrives before btnAdapter exists.
        if (list.isNotEmpty() && btnAdapter != null)
            btnAdapter!!.pastData(list, true)
    }

    override fun onItemClick(adapter: RecyclerView.Adapter<*>, pos: Int) {
        // The source adapter is told apart by identity, and pos indexes that adapter's current
        // list. Buttons use their moduleName as the page title, while events use the fixed event
        // detail string.
        if (adapter == btnAdapter) {
            val bean = btnAdapter!!.grabList()[pos]
            baseAct().jumpWeb(bean.clickUrl, bean.moduleName, false)
        } else if (adapter == eventAdapter) {
            val bean = eventAdapter!!.grabList()[pos]
            baseAct().jumpWeb(bean.ClickUrl, getString(R.string.main_event_detail), false)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the host reference so the fragment holds none after detaching.
        listener = null
    }


    /**
     * Lets an interaction in this fragment be passed on to its host.
     */
    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String): HomeStickyFragment {
            return HomeStickyFragment().apply {
                arguments = Bundle().apply {
                }
            }
        }
    }

    override fun onClick(v: View?) {

    }

    fun setupTabview(tablayout: TabLayout) {}
}
