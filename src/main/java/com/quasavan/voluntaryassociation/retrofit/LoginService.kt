/*
 * Declares the login call: the map is sent as the JSON request body and the reply is decoded into
 * a Resp wrapping LoginResp.
 */
package com.quasavan.voluntaryassociation.retrofit

import com.quasavan.voluntaryassociation.bean.LoginResp
import com.quasavan.voluntaryassociation.bean.Resp
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface LoginService {
    @POST("/basic/User/Login")
    fun login(@Body map: MutableMap<String, String>): Observable<Resp<LoginResp>>
}
