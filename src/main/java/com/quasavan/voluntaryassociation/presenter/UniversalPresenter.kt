/*
 * Runs app-wide requests through one ApiService built from Constant.HTTP_URL: an update check and
 * shareImgToWx. Each method holds its AsyncResult weakly and calls before first. It then runs the
 * request on a new thread and delivers suc/fail or sharesuc/sharefail on the main thread, skipping
 * the callback if it has been collected. Unlike LoginPresenter it takes no activity, so it shows
 * no progress itself.
 */
package com.quasavan.voluntaryassociation.presenter

import com.quasavan.voluntaryassociation.bean.ShareData
import com.quasavan.voluntaryassociation.bean.Resp
import com.quasavan.voluntaryassociation.bean.VersionBean
import com.quasavan.voluntaryassociation.bean.WxShareData
import com.quasavan.voluntaryassociation.callback.AsyncResult
import com.quasavan.voluntaryassociation.retrofit.ApiService
import com.quasavan.voluntaryassociation.retrofit.RetrofitCan
import com.quasavan.voluntaryassociation.util.Constant
import com.quasavan.voluntaryassociation.util.LogUtil
import com.quasavan.voluntaryassociation.util.Utils

import android.graphics.BitmapFactory

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference

import okhttp3.ResponseBody

/**
 * 通用逻辑处理器
 */
class UniversalPresenter {
    /**
     * A public var set in init, so callers may swap in another service instance.
     */
    var apiService: ApiService
    init {
        apiService = RetrofitCan.instance.retrofitInstance(Constant.HTTP_URL).create(ApiService::class.java)
    }

    /**
     *检查更新
     */
    fun checkUpdate(asyncResult: AsyncResult<Any>) {
        // A weak hold lets the caller be collected mid-request; every callback site re-checks
        // get() and then skips the call.
        val reference: WeakReference<AsyncResult<Any>> = WeakReference(asyncResult)
        if (reference.get() != null) {
            reference.get()!!.before()
        }
        val map: HashMap<String, String> = HashMap()
        map["sType"] = "102"
        map["Id"] = ""
        apiService.checkUpdate(map)
                .subscribeOn(Schedulers.newThread())
                .unsubscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Resp<VersionBean>> {

                    override fun onNext(t: Resp<VersionBean>) {
                        if (reference.get() != null) {
                            // suc receives t.data rather than the Resp wrapper, and its type
                            // allows null.
                            reference.get()!!.suc(t.data)
                        }
                    }
                    override fun onError(e: Throwable) {
                        if (reference.get() != null) {
                            reference.get()!!.fail()
                        }
                        // Logged after notifying the caller; a null e.message prints as "null" in
                        // the concatenation.
                        LogUtil.error("UniversalPresenter", "checck update error\n" + e.message)
                    }
                    override fun onComplete() {}
                    override fun onSubscribe(d: Disposable) {}
                })
    }

    fun shareImgToWx(webData:ShareData , size: Int, asyncResult: AsyncResult<Any>) {
        val reference: WeakReference<AsyncResult<Any>> = WeakReference(asyncResult)
        if (reference.get() != null) {
            reference.get()!!.before()
        }
        // Fetches the image at webData.ImgPath as a raw body; decoding runs in map on the
        // background thread, before observeOn switches to main.
        apiService.download(webData.ImgPath)
                .subscribeOn(Schedulers.newThread())
                .unsubscribeOn(Schedulers.newThread())
                .map(object : Function<ResponseBody, WxShareData> {
                    override fun apply(resp: ResponseBody): WxShareData {
                        // use closes the body even if decoding throws; any exception thrown inside
                        // apply reaches onError, so the caller gets sharefail.
                        val bitmap = resp.use { BitmapFactory.decodeStream(it.byteStream()) }
                        val data = WxShareData()
                        data.imgData = Utils.bmpToByteArray(bitmap, true)
                        // Description, title and link come straight from webData; only the image
                        // is fetched.
                        data.des = webData.Describe
                        data.title = webData.Title
                        data.url = webData.Url
                        return data
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<WxShareData> {
                    override fun onNext(data: WxShareData) {
                        if (reference.get() != null) {
                            // sharesuc receives the assembled WxShareData, not a Resp.
                            reference.get()!!.sharesuc(data)
                        }
                    }

                    override fun onError(e: Throwable) {
                        if (reference.get() != null) {
                            reference.get()!!.sharefail()
                        }
                    }

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }
                })
    }

}
