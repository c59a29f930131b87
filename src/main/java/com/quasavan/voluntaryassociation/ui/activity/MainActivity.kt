/*
 * Main screen with five pages in a ViewPager, switched by the bottom radio group. initView builds
 * a FragmentPagerAdapter whose pages take their web address from Constant.HTTP_URL plus an address
 * part and the version part. It also maps each radio button to a page and posts a string event on
 * the default EventBus when the tab changes. onCreate then creates the MainPresenter, which other
 * code reaches through gainPresenter, and stores the app version code in Constant.VER_CODE.
 */
package com.quasavan.voluntaryassociation.ui.activity

import android.Manifest
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import com.quasavan.voluntaryassociation.R
import com.quasavan.voluntaryassociation.databinding.ActivityMainBinding
import com.quasavan.voluntaryassociation.presenter.MainPresenter
import com.quasavan.voluntaryassociation.ui.fragment.HomeFragment
import com.quasavan.voluntaryassociation.ui.fragment.MineFragment
import com.quasavan.voluntaryassociation.ui.fragment.RankingFragment
import com.quasavan.voluntaryassociation.ui.fragment.SignFragment
import com.quasavan.voluntaryassociation.ui.fragment.ValFragment
import com.quasavan.voluntaryassociation.util.AppUtil
import com.quasavan.voluntaryassociation.util.Constant
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

class MainActivity : BaseActivity<ActivityMainBinding>() {


    lateinit var mainPresenter: MainPresenter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBar(android.R.color.white)
        initBinding(R.layout.activity_main)
        initView()
        initProgress()
        // Assigned after initView, so any call to gainPresenter before this point throws, because
        // the property is lateinit.
        mainPresenter = MainPresenter(this)
        checkUpdate()
        Constant.VER_CODE = AppUtil.getAppVersionCode(this)
    }

    /**
     * Valid only after onCreate has assigned mainPresenter.
     */
    fun gainPresenter(): MainPresenter {
        return mainPresenter
    }

    fun checkPermission() {
        val permission = RxPermissions(this)
        val isGrantedStorage = permission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val isGrantedCamera = permission.isGranted(Manifest.permission.CAMERA)

        // Requests both permissions together whenever either is missing; results are observed on
        // the main thread.
        if (!isGrantedStorage || !isGrantedCamera) {
            permission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<Boolean> {
                        override fun onComplete() {
                        }

                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onNext(t: Boolean) {
                        }

                        override fun onError(e: Throwable) {
                        }
                    })
        }
    }

    override fun onBackPressed() {
        // Replaces the default back behaviour with click2Exit; super is not called.
        click2Exit()
    }

    override fun initView() {
        binding.vpContainer.scrollable(false)
        binding.vpContainer.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            // FragmentPagerAdapter calls this only when a page's fragment does not exist yet, so
            // each URL is built when that page is first created. Position 0, and any position not
            // listed, gives a HomeFragment and posts "0".
            override fun getItem(pos: Int): Fragment {
                return when (pos) {
                    1 -> SignFragment.newInstance(Constant.HTTP_URL + Constant.signAddr() + Constant.verPart(), "")
                    2 -> ValFragment.newInstance(Constant.HTTP_URL + Constant.courseAddr() + Constant.verPart(), "")
                    3 -> RankingFragment.newInstance(Constant.HTTP_URL + Constant.rankingPart(1) + Constant.verPart(), "")
                    4 -> MineFragment.newInstance(Constant.HTTP_URL + Constant.mineAddr() + Constant.verPart(), "")
                    else -> {
                        EventBus.getDefault().post("0")
                        HomeFragment()
                    }
                }
            }

            override fun getCount() = 5
        }

        // Keeps two pages on each side of the current one alive.
        binding.vpContainer.offscreenPageLimit = 2

        binding.rgTab.setOnCheckedChangeListener { group, id ->
            when (id) {
                R.id.rbtn_one -> {
                    EventBus.getDefault().post("0")
                    binding.vpContainer.setCurrentItem(0, false)
                }
                R.id.rbtn_two -> {
                    EventBus.getDefault().post("1")
                    binding.vpContainer.setCurrentItem(1, false)
                }
                R.id.rbtn_three -> {
                    EventBus.getDefault().post("0")
                    binding.vpContainer.setCurrentItem(2, false)
                }
                R.id.rbtn_four -> {
                    EventBus.getDefault().post("0")
                    binding.vpContainer.setCurrentItem(3, false)
                }
                R.id.rbtn_mine -> {
                    EventBus.getDefault().post("0")
                    binding.vpContainer.setCurrentItem(4, false)
                }
            }
        }
    }
}
