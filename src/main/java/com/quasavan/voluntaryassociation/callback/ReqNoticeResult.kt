/*
 * Callback returning a notice list bean, which may be null.
 */
package com.quasavan.voluntaryassociation.callback

import com.quasavan.voluntaryassociation.bean.NoticeListBean

/**
 * 返回公告列表回调接口
 */
interface ReqNoticeResult {
    fun onNoticeResult(list: NoticeListBean?)
}
