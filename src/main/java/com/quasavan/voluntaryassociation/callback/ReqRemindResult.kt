/*
 * Callback returning a nullable ReqRemindBean as the reminder result.
 */
package com.quasavan.voluntaryassociation.callback

import com.quasavan.voluntaryassociation.bean.ReqRemindBean

/**
 * 提醒返回结果回调
 */
interface ReqRemindResult {
    fun onRemindResult(bean: ReqRemindBean?)
}
