/*
 * Prepares shared helpers at application start: toast and preference utilities receive this
 * context, debug logging is enabled, a WeChat API handle is created and registered, and a
 * UniversalPresenter is built. Other code reaches these through api() and wxApi().
 */
package com.quasavan.voluntaryassociation

import android.app.Application

import com.quasavan.voluntaryassociation.presenter.UniversalPresenter
import com.quasavan.voluntaryassociation.util.LogUtil
import com.quasavan.voluntaryassociation.util.SharedPreferenceUtil
import com.quasavan.voluntaryassociation.util.ToastUtil
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class VolApp : Application() {
    /**
     * Lateinit and assigned in initUtil from onCreate, so api() and wxApi() throw
     * UninitializedPropertyAccessException if called before that.
     */
    lateinit var universalPresenter: UniversalPresenter
    lateinit var mWcApi: IWXAPI


    override fun onCreate() {
        super.onCreate()

        ToastUtil.init(this)
        SharedPreferenceUtil.init(this)
        LogUtil.isDebug = true

        initUtil()
    }

    fun initApi() {
        universalPresenter = UniversalPresenter()
    }

    fun initUtil() {
        //初始化吐司
        ToastUtil.init(this)

        //初始化SP
        SharedPreferenceUtil.init(this)

        initWechatPay()

        universalPresenter = UniversalPresenter()

    }

    fun initX5(){

    }

    fun api(): UniversalPresenter {
        return universalPresenter
    }

    fun wxApi():IWXAPI{
        return mWcApi
    }

    private fun initWechatPay() {
        mWcApi = WXAPIFactory.createWXAPI(this, null, false)
        mWcApi.registerApp(appId())
    }

    fun appId():String{
        return "YOUR_WECHAT_APP_ID"
    }

}
