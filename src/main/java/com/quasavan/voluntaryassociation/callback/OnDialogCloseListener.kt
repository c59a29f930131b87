/*
 * Listener that receives a non-null MsgBean through getResult.
 */
package com.quasavan.voluntaryassociation.callback

import com.quasavan.voluntaryassociation.bean.MsgBean

interface OnDialogCloseListener {
    fun getResult(bean:MsgBean)
}
