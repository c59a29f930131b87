/*
 * Callback delivering an event list bean, which may be null.
 */
package com.quasavan.voluntaryassociation.callback

import com.quasavan.voluntaryassociation.bean.EventListBean

/**
 * 返回活动列表
 */
interface EventsResult {
    fun gainedEvents(bean: EventListBean?)
}
