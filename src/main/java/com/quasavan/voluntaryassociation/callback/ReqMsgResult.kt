/*
 * Callback returning a message count as a nullable string, not a number.
 */
package com.quasavan.voluntaryassociation.callback

/**
 * 返回消息数量回调接口
 */
interface ReqMsgResult {
    fun onMsgResult(count: String?)
}
