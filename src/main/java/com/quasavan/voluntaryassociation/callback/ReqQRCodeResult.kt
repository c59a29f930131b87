/*
 * Callback returning a nullable ScanWebBean as the QR code result.
 */
package com.quasavan.voluntaryassociation.callback

import com.quasavan.voluntaryassociation.bean.ScanWebBean

/**
 * 接收二维码返回结果的回调接口
 */
interface ReqQRCodeResult {
    fun onQRCodeResult(webBean: ScanWebBean?)
}
