/*
 * Declares the home-screen calls, each sending the caller's token in the `_code` header. Calls
 * typed as JsonObject hand back raw JSON that the caller must pick apart itself. The others are
 * decoded by Gson into a Resp around a typed bean. Every method returns an RxJava2 Observable, so
 * the request is made only when it is subscribed.
 */
package com.quasavan.voluntaryassociation.retrofit

import com.google.gson.JsonObject
import com.quasavan.voluntaryassociation.bean.EventListBean
import com.quasavan.voluntaryassociation.bean.MarqueeBean
import com.quasavan.voluntaryassociation.bean.NoticeListBean
import com.quasavan.voluntaryassociation.bean.ReqRemindBean
import com.quasavan.voluntaryassociation.bean.Resp
import com.quasavan.voluntaryassociation.bean.ScanWebBean
import com.quasavan.voluntaryassociation.bean.ValIdBean
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * 首页所有Service
 */
interface MainService {

    //首页轮播图
    @POST("/basic/Home/GetAdvertList")
    fun reqBanner(@Header("_code") token: String): Observable<JsonObject>

    //首页按钮
    @POST("/basic/Home/GetHomeButtonList")
    fun reqButtons(@Header("_code") token: String): Observable<JsonObject>

    //活动分类 以及ICon
    @GET("/Article/Activity/GetActivityTypeList")
    fun reqEventCategory(@Header("_code") token: String): Observable<JsonObject>


    /**
     * The reply is decoded as Resp<String>, so the reminder total arrives as text and must be
     * parsed before any arithmetic.
     */
    @GET("/basic/Jpush/GetRemindTotal")
    fun reqMsgRemind(@Header("_code") token: String): Observable<Resp<String>>

    @GET("/basic/Jpush/GetNoticeList")
    fun reqNoticeDialog(@Header("_code") token: String): Observable<Resp<NoticeListBean>>

    @GET("/basic/Home/GetMarquee")
    fun reqMarquee(@Header("_code") token: String): Observable<Resp<MarqueeBean>>

    //志愿服务次数弹窗
    @GET("/basic/User/GetUserVolunteer")
    fun reqValId(@Header("_code") token: String): Observable<Resp<ValIdBean>>

    //获取扫码之后的信息
    @GET("/TRA/QRCode/Get/{id}")
    fun reqQRCode(
        @Header("_code") token: String,
        @Path("id") id: String
    ): Observable<Resp<ScanWebBean>>

    /**
     * The path differs from reqEventList's in its prefix (/basic/Home against /Article/Activity).
     * This call is typed as Resp<EventListBean>, while reqEventList returns raw JSON.
     */
    @POST("/basic/Home/GetActivityList")
    fun reqEvents(
        @Header("_code") token: String,
        @Body map: MutableMap<String, String>
    ): Observable<Resp<EventListBean>>


    //活动列表
    @POST("/Article/Activity/GetActivityList")
    fun reqEventList(
        @Header("_code") token: String,
        @Body map: MutableMap<String, String>
    ): Observable<JsonObject>

    //消息详细数据
    @GET("/basic/Jpush/GetRemindInfo/{id}")
    fun reqGetRemindInfo(
        @Header("_code") token: String,
        @Path("id") id: String
    ): Observable<Resp<ReqRemindBean>>
}
