/*
 * Callback delivering the non-null list of home-page buttons to a listener.
 */
package com.quasavan.voluntaryassociation.callback

import com.quasavan.voluntaryassociation.bean.HomeButton

//返回首页按钮列表
interface HomeButtonResult {
    fun gainedButtons(list: List<HomeButton>)
}
