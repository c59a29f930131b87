/*
 * Click callback receiving a RecyclerView adapter of any type and a position.
 */
package com.quasavan.voluntaryassociation.callback

import android.support.v7.widget.RecyclerView

/**
 * recycleview 接口
 */
interface RecycleItemClick {
    fun onItemClick(adapter: RecyclerView.Adapter<*>, pos: Int)
}
