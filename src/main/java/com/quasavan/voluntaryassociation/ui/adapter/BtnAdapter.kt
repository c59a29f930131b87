/*
 * Feeds a RecyclerView with HomeButton entries, each shown as a module name and an icon loaded
 * through GlideApp. Callers fill the list with pastData, which either replaces or appends. Taps on
 * bound rows go to a RecycleItemClick that callers register.
 */
package com.quasavan.voluntaryassociation.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import android.support.v7.widget.RecyclerView

import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.quasavan.voluntaryassociation.R
import com.quasavan.voluntaryassociation.bean.HomeButton
import com.quasavan.voluntaryassociation.callback.RecycleItemClick
import com.quasavan.voluntaryassociation.glide.GlideApp
import com.quasavan.voluntaryassociation.ui.activity.BaseActivity

class BtnAdapter(private val activity: BaseActivity<*>) : RecyclerView.Adapter<BtnAdapter.ButtonViewHolder>() {
    /**
     * grabList returns this same instance rather than a copy, so it reflects later pastData calls.
     */
    private val eventList: MutableList<HomeButton> = ArrayList()
    private var recycleItemClick: RecycleItemClick? = null

    /**
     * An empty beans list returns at once, so clear=true with no items keeps the old rows.
     * Appending 2 items to 3 existing ones sets start to 3 and notifies the range (3, 2). Clearing
     * resets start to 0 and refreshes the whole list.
     */
    fun pastData(beans: List<HomeButton>, clear: Boolean) {
        if (beans.isEmpty()) {
            return
        }
        var start = eventList.size
        if (clear) {
            eventList.clear()
            start = 0
        }
        eventList.addAll(beans)
        if (clear) notifyDataSetChanged() else notifyItemRangeInserted(start, beans.size)
    }

    fun grabList(): List<HomeButton> {
        return eventList
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ButtonViewHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.item_btn_main, viewGroup, false)
        return ButtonViewHolder(view)
    }

    override fun onBindViewHolder(btnViewHolder: ButtonViewHolder, position: Int) {
        val bean = eventList[position]
        btnViewHolder.tvTitle.text = bean.moduleName
        GlideApp.with(activity)
                .load(bean.iconOn)
                .transform(FitCenter())
                .into(btnViewHolder.ivIcon)
        // The listener gets this adapter and the position from bind time; taps do nothing until
        // setItemClickListener has been called.
        btnViewHolder.root.setOnClickListener {
            if (recycleItemClick != null) {
                recycleItemClick!!.onItemClick(this, position)
            }
        }
    }

    override fun getItemCount(): Int {
        return eventList.size
    }

    inner class ButtonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val root: View
        var ivIcon: ImageView
        var tvTitle: TextView

        init {
            root = itemView
            ivIcon = itemView.findViewById(R.id.iv_icon)
            tvTitle = itemView.findViewById(R.id.tv_title)
        }
    }

    fun setItemClickListener(itemClick: RecycleItemClick) {
        recycleItemClick = itemClick
    }
}
