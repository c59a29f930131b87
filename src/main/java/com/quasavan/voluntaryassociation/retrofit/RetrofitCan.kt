/*
 * Builds Retrofit clients for a given base URL, using Gson for bodies and RxJava2 adapters for
 * calls. A lazily created singleton holds the timeout settings. getRetrofit goes through it to
 * retrofitInstance, which attaches a newly built OkHttpClient with body-level logging. Each call
 * builds a new client and Retrofit, so callers that want reuse must keep the result.
 */
package com.quasavan.voluntaryassociation.retrofit

import com.quasavan.voluntaryassociation.util.OkHttpLogger
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 *  类名    RetrofitCan
 *  描述    默认使用rxjava2  解析工厂为Gson
 */

class RetrofitCan private constructor() {

    //默认 连接时间，读取时间，写入时间 全局设置
    private val CONNECT_TIMEOUT = 5
    /**
     * All three timeouts are in seconds and are converted with toLong in getOkHttpClient.
     */
    private val READ_TIMEOUT = 20
    private val WRITE_TIMEOUT = 20

    companion object {
        private var retrofitCan: RetrofitCan? = null
        val instance: RetrofitCan
            /**
             * Synchronized so two threads cannot both see null and each create an instance.
             */
            @Synchronized
            get() {
                if (retrofitCan == null)
                    retrofitCan = RetrofitCan()
                return retrofitCan ?: throw NullPointerException()
            }

        @Synchronized
        fun getRetrofit(url: String): Retrofit {
            return instance.retrofitInstance(url)
        }
    }

    private fun getOkHttpClient(): OkHttpClient {
        // Added as a network interceptor at BODY level, it passes full request and response bodies
        // to OkHttpLogger.
        val httpLoggingInterceptor = HttpLoggingInterceptor(OkHttpLogger())
        //设置级别
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        //OkhttpClient为网络请求的客户端，维持所有的网络请求于连接
        return OkHttpClient.Builder()
            .retryOnConnectionFailure(true)
            .connectTimeout(CONNECT_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .readTimeout(READ_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .writeTimeout(WRITE_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .addNetworkInterceptor(httpLoggingInterceptor)
            .build()

    }

    //动态修改api
    fun retrofitInstance(url: String): Retrofit {
        // Endpoint paths in the service interfaces start with a slash, so Retrofit resolves them
        // from the host root and ignores any path given in this base URL.
        val builder = Retrofit.Builder()
        builder.client(getOkHttpClient())
            .baseUrl(url)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        return builder.build()
    }
}
