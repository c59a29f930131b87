/*
 * Retrofit result callback: suc gets the whole Resp wrapper, fail gets no error detail.
 */
package com.quasavan.voluntaryassociation.callback

import com.quasavan.voluntaryassociation.bean.Resp

/**
 * 接收retrofit服务返回数据的接口
 */
interface ReqResult<K> {
    fun suc(resp: Resp<K>)
    fun fail()
}
