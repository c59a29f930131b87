/*
 * Callback delivering a list of EventBean entries as event categories.
 */
package com.quasavan.voluntaryassociation.callback

import com.quasavan.voluntaryassociation.bean.EventBean

/**
 * 返回活动分类
 */
interface EventsCategoryResult {
    fun gainedEventsCate(list: List<EventBean>)
}
