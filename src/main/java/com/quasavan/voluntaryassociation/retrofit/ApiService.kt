/*
 * Declares Retrofit calls for checking the latest app version and downloading a file, both as
 * RxJava observables that send nothing until subscribed.
 */
package com.quasavan.voluntaryassociation.retrofit

import com.quasavan.voluntaryassociation.bean.Resp
import com.quasavan.voluntaryassociation.bean.VersionBean
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/**
 *  类名    ApiService
 *  描述    版本更新api
 */

interface ApiService {
    @POST("/basic/User/GetLatestVersoin")
    fun checkUpdate(@Body map: Map<String, String>): Observable<Resp<VersionBean>>

    @GET
    fun download(@Url url: String): Observable<ResponseBody>
}
