/*
 * Callback returning a nullable ValIdBean as the identity validation result.
 */
package com.quasavan.voluntaryassociation.callback

import com.quasavan.voluntaryassociation.bean.ValIdBean

/**
 * 返回验证身份回调
 */
interface ReqValResult {
    fun onValResult(valIdBean: ValIdBean?)
}
