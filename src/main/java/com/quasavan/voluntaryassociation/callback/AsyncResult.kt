/*
 * Callback set for an async request: before, success, failure, result and share outcomes.
 */
package com.quasavan.voluntaryassociation.callback

/**
 * 预留部分结果回调接口
 */
interface AsyncResult<T> {
    fun before();

    fun suc(data: T?)

    fun fail()

    fun result()

    fun sharesuc(data:T?)

    fun sharefail()

}
