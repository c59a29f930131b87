/*
 * Sends HTTP requests through a Retrofit MainService and hands the decoded results back to UI
 * callbacks. Each request method runs the call on the io scheduler, turns the response into a bean
 * or list, switches to the Android main thread, and then calls its callback through a
 * WeakReference. A failure is logged, and the callback gets an empty list or null instead.
 * reqMsgCount and reqMsgDialog start repeating polls and store their Disposables in msgTask and
 * noticeTask, so polling runs until cancelMsgQuery disposes them. The one-shot requests keep no
 * Disposable, because their onSubscribe handlers are empty.
 */
package com.quasavan.voluntaryassociation.presenter

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.quasavan.voluntaryassociation.bean.BannerBean
import com.quasavan.voluntaryassociation.bean.CategoryBean
import com.quasavan.voluntaryassociation.bean.EventBean
import com.quasavan.voluntaryassociation.bean.EventListBean
import com.quasavan.voluntaryassociation.bean.HomeButton
import com.quasavan.voluntaryassociation.bean.MarqueeBean
import com.quasavan.voluntaryassociation.bean.NoticeListBean
import com.quasavan.voluntaryassociation.bean.ReqRemindBean
import com.quasavan.voluntaryassociation.bean.Resp
import com.quasavan.voluntaryassociation.bean.ScanWebBean
import com.quasavan.voluntaryassociation.bean.ValIdBean
import com.quasavan.voluntaryassociation.callback.BannerResult
import com.quasavan.voluntaryassociation.callback.CategoryResult
import com.quasavan.voluntaryassociation.callback.EventsCategoryResult
import com.quasavan.voluntaryassociation.callback.EventsResult
import com.quasavan.voluntaryassociation.callback.HomeButtonResult
import com.quasavan.voluntaryassociation.callback.MarqueeResult
import com.quasavan.voluntaryassociation.callback.ReqMsgResult
import com.quasavan.voluntaryassociation.callback.ReqNoticeResult
import com.quasavan.voluntaryassociation.callback.ReqQRCodeResult
import com.quasavan.voluntaryassociation.callback.ReqRemindResult
import com.quasavan.voluntaryassociation.callback.ReqValResult
import com.quasavan.voluntaryassociation.retrofit.MainService
import com.quasavan.voluntaryassociation.retrofit.RetrofitCan
import com.quasavan.voluntaryassociation.ui.activity.BaseActivity
import com.quasavan.voluntaryassociation.util.Constant
import com.quasavan.voluntaryassociation.util.LogUtil
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * The activity is passed straight to BasePresenter. All network work goes through mainService, and
 * results come back only through the callback objects passed to each method.
 */
class MainPresenter(activity: BaseActivity<*>) : BasePresenter(activity) {
    /**
     * Built once per presenter from the shared RetrofitCan instance with the base URL
     * Constant.HTTP_URL. Every request method below uses this same service.
     */
    val mainService = RetrofitCan.instance
        .retrofitInstance(Constant.HTTP_URL).create(MainService::class.java)
    /**
     * Hold the handles of the message-count (reqMsgCount) and notice (reqMsgDialog) polling.
     */
    var msgTask: Disposable?= null
    var noticeTask: Disposable?= null

    fun reqBanner(token: String, bannerResult: BannerResult) {
        // Only a weak reference to the callback reaches the Rx chain. If the callback object is
        // garbage-collected before the response arrives, reference.get() returns null and the
        // result is dropped without any call.
        val reference = WeakReference<BannerResult>(bannerResult)
        mainService.reqBanner(token)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .map(object : Function<JsonObject, List<BannerBean>> {
                // Returns an empty list unless the response has a "data" key holding a JSON array.
                // For example, {"data":{}} or a response with no "data" key yields [], while
                // {"data":[{...},{...}]} yields two BannerBean items.
                override fun apply(resp: JsonObject): List<BannerBean> {
                    var list: List<BannerBean> = emptyList()
                    if (resp.has("data")) {
                        val jsonElement = resp.get("data")
                        if (jsonElement.isJsonArray) {
                            val type = object: TypeToken<List<BannerBean>>(){}.type
                            // If Gson throws while parsing, RxJava routes the exception to onError
                            // below, which also delivers an empty list.
                            list = Gson().fromJson(resp["data"], type)
                        }
                    }
                    return list
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<List<BannerBean>> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(listBanner: List<BannerBean>) {
                    reference.get()?.gainedBanner(listBanner)
                }

                override fun onError(t: Throwable) {
                    // The error path sends an empty list, the same shape as a successful empty
                    // response, so the callback cannot tell a failure from "no banners".
                    LogUtil.error(TAG,"62\nbanner expcetion ${t.message}")
                    reference.get()?.gainedBanner(emptyList())
                }
            })
    }

    /**
     * Polls the message-reminder endpoint and passes each response's data string to the callback.
     * It keeps running until msgTask is disposed or a request fails.
     */
    fun reqMsgCount(token: String, reqMsgResult: ReqMsgResult) {
        val weakRef = WeakReference<ReqMsgResult>(reqMsgResult)

        // The first tick fires after 1 second and then every 30 seconds. That sends requests at
        // roughly 1 s, 31 s, 61 s, and so on, for as long as the stream lives.
        Observable.interval(1, 30, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .flatMap(object : Function<Long, ObservableSource<Resp<String>>> {
                // flatMap subscribes to a new request on every tick and merges the results. If one
                // request takes longer than 30 seconds, it can overlap the next one, and responses
                // may arrive out of order.
                override fun apply(t: Long): io.reactivex.ObservableSource<Resp<String>> {
                    return mainService.reqMsgRemind(token)
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Resp<String>> {
                override fun onSubscribe(d: Disposable) {
                    // Each call to reqMsgCount replaces msgTask with the new stream's handle.
                    // cancelMsgQuery can therefore dispose only the stream started by the latest
                    // call.
                    msgTask = d
                }

                override fun onNext(count : Resp<String>) {
                    weakRef.get()?.onMsgResult(count.data)
                }

                // An error from any single request ends the whole interval stream, as RxJava
                // terminates on onError. Polling stops after the first failure, and the callback
                // is told "0".
                override fun onError(e: Throwable) {
                    LogUtil.error(TAG,"105\nhome reqMsgCount error ${e.message}")
                    weakRef.get()?.onMsgResult("0")
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Same polling pattern as reqMsgCount, but against the notice endpoint. The handle is stored
     * in noticeTask.
     */
    fun reqMsgDialog(token: String, reqMsgResult: ReqNoticeResult) {
        val weakRef = WeakReference<ReqNoticeResult>(reqMsgResult)

        // 60*3 gives a 180-second period, so requests go out at roughly 1 s, 181 s, 361 s, and so
        // on.
        Observable.interval(1, (60*3).toLong(), TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .flatMap(object : Function<Long, ObservableSource<Resp<NoticeListBean>>> {
                override fun apply(t: Long): io.reactivex.ObservableSource<Resp<NoticeListBean>> {
                    return mainService.reqNoticeDialog(token)
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Resp<NoticeListBean>> {
                override fun onSubscribe(d: Disposable) {
                    noticeTask = d
                }

                override fun onNext(count : Resp<NoticeListBean>) {
                    weakRef.get()?.onNoticeResult(count.data)
                }

                override fun onError(e: Throwable) {
                    // As with reqMsgCount, one failed request ends this polling stream, and the
                    // callback receives null.
                    LogUtil.error(TAG,"105\nhome reqMsgCount error ${e.message}")
                    weakRef.get()?.onNoticeResult(null)
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Stops both polling streams. Does nothing if no polling has started.
     */
    fun cancelMsgQuery() {
        // Safe-call operators leave a null handle alone. After dispose the handles stay non-null,
        // so a later call here simply disposes them again.
        msgTask?.dispose()
        noticeTask?.dispose()
    }

    /**
     * Fetches the home buttons with the same parse-or-empty rule as reqBanner: a "data" JSON array
     * becomes the list, and anything else gives [].
     */
    fun reqHomeButtons(token: String, homeButton: HomeButtonResult) {
        val reference = WeakReference<HomeButtonResult>(homeButton)
        mainService.reqButtons(token)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .map(object : Function<JsonObject, List<HomeButton>> {
                // A missing "data" key, a non-array "data", or a Gson parse error all end with
                // gainedButtons receiving an empty list.
                override fun apply(resp: JsonObject): List<HomeButton> {
                    var list: List<HomeButton> = emptyList()
                    if (resp.has("data")) {
                        val jsonElement = resp.get("data")
                        if (jsonElement.isJsonArray) {
                            val type = object: TypeToken<List<HomeButton>>(){}.type
                            list = Gson().fromJson(resp["data"], type)
                        }
                    }
                    return list
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<List<HomeButton>> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(list: List<HomeButton>) {
                    reference.get()?.gainedButtons(list)
                }

                override fun onError(t: Throwable) {
                    LogUtil.error(TAG,"105\nhome buttons error ${t.message}")
                    reference.get()?.gainedButtons(emptyList())
                }
            })
    }

    /**
     * Fetches event categories. It uses the same "data"-array parsing as reqBanner, and errors
     * also report an empty list.
     */
    fun reqEventCategory(token: String, categoryResult: CategoryResult) {
        val reference = WeakReference<CategoryResult>(categoryResult)
        mainService.reqEventCategory(token)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .map(object : Function<JsonObject, List<CategoryBean>> {
                override fun apply(resp: JsonObject): List<CategoryBean> {
                    var list: List<CategoryBean> = emptyList()
                    if (resp.has("data")) {
                        val jsonElement = resp.get("data")
                        if (jsonElement.isJsonArray) {
                            val type = object: TypeToken<List<CategoryBean>>(){}.type
                            list = Gson().fromJson(resp["data"], type)
                        }
                    }
                    return list
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<List<CategoryBean>> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(list: List<CategoryBean>) {
                    reference.get()?.categoryResult(list)
                }

                override fun onError(t: Throwable) {
                    LogUtil.error(TAG,"105\nhome buttons error ${t.message}")
                    reference.get()?.categoryResult(emptyList())
                }
            })
    }

    /**
     * Requests the first page of events in one category. The page is sized to hold MAX_PAGE normal
     * pages, so it returns up to ten pages' worth of events in a single call.
     */
    fun reqEventList(token: String, category: String, eventCategory: EventsCategoryResult) {
        val reference = WeakReference<EventsCategoryResult>(eventCategory)
        val body: HashMap<String, String> = HashMap()
        // The body values are all strings because the map is typed String to String. Numeric
        // fields such as PageIndex and PageSize are converted with toString.
        body["sType"] = "1"
        body["category"] = category
        body["PageIndex"] = "1"
        // For example, if Constant.NUM_PER_PAGE were 10, PageSize would be "100" (10 * MAX_PAGE).
        body["PageSize"] = (Constant.NUM_PER_PAGE * MAX_PAGE).toString()
        mainService.reqEventList(token, body)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .map(object : Function<JsonObject, List<EventBean>> {
                // Unlike the banner parser, this one expects "data" to be an object with a
                // "DataList" array inside it, as in {"data":{"DataList":[...]}}. Any other shape
                // gives an empty list.
                override fun apply(resp: JsonObject): List<EventBean> {
                    var list: List<EventBean> = emptyList()
                    if (resp.has("data")) {
                        val jsonElement = resp.get("data")
                        if (jsonElement.isJsonObject) {
                            val dataElement = resp.get("data").asJsonObject
                            if (dataElement.has("DataList")) {
                                val dataList = dataElement["DataList"]
                                if (dataList.isJsonArray) {
                                    val type = object: TypeToken<List<EventBean>>(){}.type
                                    list = Gson().fromJson(dataElement["DataList"], type)
                                }
                            }
                        }
                    }
                    return list
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<List<EventBean>> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(list: List<EventBean>) {
                    reference.get()?.gainedEventsCate(list)
                }

                override fun onError(t: Throwable) {
                    LogUtil.error(TAG,"151\neven cate error ${t.message}")
                    // Failures are reported as an empty list, just like a response with no
                    // DataList.
                    reference.get()?.gainedEventsCate(emptyList())
                }
            })
    }

    /**
     * Fetches one page of events. page is sent as PageIndex and Constant.NUM_PER_PAGE as PageSize,
     * so the caller is the one who advances page numbers.
     */
    fun reqEvents(token: String, page: Int, eventsResult: EventsResult) {
        val reference = WeakReference<EventsResult>(eventsResult)
        val body: HashMap<String, String> = HashMap()
        body["PageIndex"] = page.toString()
        body["PageSize"] = Constant.NUM_PER_PAGE.toString()

        mainService.reqEvents(token, body)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .map(object : Function<Resp<EventListBean>, EventListBean> {
                override fun apply(resp: Resp<EventListBean>): EventListBean {
                    // The !! throws when the response has no data. RxJava turns that into onError,
                    // so gainedEvents(null) covers both network failures and empty data.
                    return resp.data!!
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: Observer<EventListBean> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(list: EventListBean) {
                    reference.get()?.gainedEvents(list)
                }

                override fun onError(t: Throwable) {
                    LogUtil.error(TAG,"193\nevent list error ${t.message}")
                    // null is the only failure signal this callback gets. A successful response
                    // always delivers a non-null EventListBean.
                    reference.get()?.gainedEvents(null)
                }
            })
    }

    /**
     * Single request with no parameters besides the token. A missing data field or a failed call
     * both end in onValResult(null).
     */
    fun reqValId(token: String, eventsResult: ReqValResult) {
        val reference = WeakReference<ReqValResult>(eventsResult)

        mainService.reqValId(token)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .map(object : Function<Resp<ValIdBean>, ValIdBean> {
                override fun apply(resp: Resp<ValIdBean>): ValIdBean {
                    // The same !! rule as reqEvents applies: a null data field is routed to
                    // onError rather than delivered.
                    return resp.data!!
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: Observer<ValIdBean> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(list: ValIdBean) {
                    reference.get()?.onValResult(list)
                }

                override fun onError(t: Throwable) {
                    LogUtil.error(TAG,"193\nreqValId error ${t.message}")
                    reference.get()?.onValResult(null)
                }
            })
    }

    /**
     * Id is passed unchanged to the service together with the token. The callback gets the
     * unwrapped ReqRemindBean on success, or null on any failure.
     */
    fun reqGetRemindInfo(token: String, Id: String, eventsResult: ReqRemindResult) {
        val reference = WeakReference<ReqRemindResult>(eventsResult)

        mainService.reqGetRemindInfo(token, Id)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .map(object : Function<Resp<ReqRemindBean>, ReqRemindBean> {
                override fun apply(resp: Resp<ReqRemindBean>): ReqRemindBean {
                    // A null data field throws here and ends in onRemindResult(null).
                    return resp.data!!
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: Observer<ReqRemindBean> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(list: ReqRemindBean) {
                    reference.get()?.onRemindResult(list)
                }

                override fun onError(t: Throwable) {
                    LogUtil.error(TAG,"193\nreqValId error ${t.message}")
                    reference.get()?.onRemindResult(null)
                }
            })
    }

    /**
     * Requests data for the given id and delivers the ScanWebBean from the response. A missing
     * data field or a failed call gives onQRCodeResult(null).
     */
    fun reqQRCode(token: String, id: String, reqQRCodeResult: ReqQRCodeResult) {
        val reference = WeakReference<ReqQRCodeResult>(reqQRCodeResult)

        mainService.reqQRCode(token, id)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .map(object : Function<Resp<ScanWebBean>, ScanWebBean> {
                override fun apply(resp: Resp<ScanWebBean>): ScanWebBean {
                    return resp.data!!
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: Observer<ScanWebBean> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(list: ScanWebBean) {
                    reference.get()?.onQRCodeResult(list)
                }

                override fun onError(t: Throwable) {
                    LogUtil.error(TAG,"193\nreqValId error ${t.message}")
                    reference.get()?.onQRCodeResult(null)
                }
            })
    }

    /**
     * Fetches the marquee content. It follows the same unwrap-or-null pattern as reqValId.
     */
    fun reqMarquee(token: String, marqueeResult: MarqueeResult) {
        val reference = WeakReference<MarqueeResult>(marqueeResult)

        mainService.reqMarquee(token)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .map(object : Function<Resp<MarqueeBean>, MarqueeBean> {
                override fun apply(resp: Resp<MarqueeBean>): MarqueeBean {
                    // If the response carries no data, the !! throws, and onMarqueeResult receives
                    // null instead.
                    return resp.data!!
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: Observer<MarqueeBean> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(list: MarqueeBean) {
                    reference.get()?.onMarqueeResult(list)
                }

                override fun onError(t: Throwable) {
                    LogUtil.error(TAG,"193\nreqValId error ${t.message}")
                    reference.get()?.onMarqueeResult(null)
                }
            })
    }

    companion object {
        private const val TAG = "MainPresenter"
        /**
         * Used only by reqEventList, where it multiplies Constant.NUM_PER_PAGE to size that single
         * request.
         */
        private const val MAX_PAGE = 10
    }
}
