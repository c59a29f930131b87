/*
 * Callback delivering one marquee bean for scrolling messages; it may be null.
 */
package com.quasavan.voluntaryassociation.callback

import com.quasavan.voluntaryassociation.bean.MarqueeBean

/**
 * 滚动消息回调
 */
interface MarqueeResult {
    fun onMarqueeResult(marqueeBean: MarqueeBean?)
}
