/*
 * Shows a list of EventBean rows in a RecyclerView, with one item_main_bottom layout per row
 * showing the title, view count, category and an image loaded through GlideApp. Pages of data
 * arrive through pastData, which either replaces the list or appends to it, and the matching
 * notify call keeps the RecyclerView in step with eventList. A row click goes, with the adapter
 * and the row position, to the RecycleItemClick set by setItemClickListener, if one is set.
 */
package com.quasavan.voluntaryassociation.ui.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.quasavan.voluntaryassociation.R
import com.quasavan.voluntaryassociation.bean.EventBean
import com.quasavan.voluntaryassociation.bean.EventListBean
import com.quasavan.voluntaryassociation.callback.RecycleItemClick
import com.quasavan.voluntaryassociation.glide.CornerTrans
import com.quasavan.voluntaryassociation.glide.GlideApp
import com.quasavan.voluntaryassociation.ui.activity.BaseActivity

class EventAdapter(private val activity: BaseActivity<*>) : RecyclerView.Adapter<EventAdapter.EventViewHolder>() {
    private var recycleItemClick: RecycleItemClick? = null
    /**
     * Backs getItemCount and onBindViewHolder. It is public, and grabList hands out this same
     * object, so changes made from outside appear only after a notify call.
     */
    val eventList = mutableListOf<EventBean>()



    fun pastData(bean: EventListBean,clear:Boolean) {
        // A null or empty dataList changes nothing, even when clear is true, so the old rows stay
        // on screen.
        bean.dataList?.let { list ->
            if (list.size > 0) {
                // start is the first row added. With 10 rows held and 5 appended it is 10; with
                // clear the whole list is replaced.
                var start = eventList.size
                if (clear) {
                    eventList.clear()
                    start = 0
                }
                eventList.addAll(list)
                // After clear a full refresh is needed because old rows were removed; an append
                // reports only the new range, so existing rows are not rebound.
                if (clear) notifyDataSetChanged() else notifyItemRangeInserted(start, list.size)
            }
        }

    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, pos: Int): EventViewHolder {
        val inflate = LayoutInflater.from(activity).inflate(R.layout.item_main_bottom, viewGroup, false)
        return EventViewHolder(inflate)
    }

    override fun getItemCount(): Int = eventList.size
    fun grabList(): MutableList<EventBean> = eventList
    fun setItemClickListener(itemClick: RecycleItemClick) {
        recycleItemClick = itemClick
    }

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        val bean = eventList[position]
        holder.tvTitle.text = bean.Title
        holder.tvViewNum.text = bean.PV.toString()
        holder.tvCate.text = bean.Category

        GlideApp.with(activity)
            .load( bean.ImgPath)
            .placeholder(R.mipmap.icon_def_s)
            .transform(MultiTransformation(CenterCrop(), CornerTrans(5)))
            .into(holder.ivImg)

        // Set again on each bind, replacing the listener a recycled view held; position is the
        // value captured at bind time.
        holder.root.setOnClickListener {
            recycleItemClick?.let {
                it.onItemClick(this, position)
            }
        }

    }


    inner class EventViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val root = itemView
        val ivImg: ImageView = itemView.findViewById(R.id.iv_img)
        val tvText: TextView = itemView.findViewById(R.id.tv_text)
        val tvCate: TextView = itemView.findViewById(R.id.tv_cate)
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        val tvViewNum: TextView = itemView.findViewById(R.id.tv_view)
    }
}
