/*
 * Callback that receives the gained list of banner beans, never null.
 */
package com.quasavan.voluntaryassociation.callback

import com.quasavan.voluntaryassociation.bean.BannerBean

/**
 * 接收banner数据回调接口
 */
interface BannerResult {
    fun gainedBanner(list: List<BannerBean>)
}
