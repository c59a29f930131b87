package com.quasavan.voluntaryassociation.util

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

/**
 * A LinearLayoutManager that survives RecyclerView's "Inconsistency detected" error, which the
 * range-changed notifications of appended pages can cause; the next layout pass catches up.
 */
class MyContentLinearLayoutManager(context: Context?) : LinearLayoutManager(context) {
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            LogUtil.error("MyContentLinearLayoutManager", "onLayoutChildren", e)
        }
    }
}
