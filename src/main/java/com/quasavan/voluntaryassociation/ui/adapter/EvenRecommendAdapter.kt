/*
 * Shows a fixed list of EventBean items in a RecyclerView, each row with a picture, title, recruit
 * count and start date. The list is given at construction and never changed here, and grabList
 * returns that same list. Taps go to a RecycleItemClick set through setItemClickListener.
 */
package com.quasavan.voluntaryassociation.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import android.support.v7.widget.RecyclerView

import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.quasavan.voluntaryassociation.R
import com.quasavan.voluntaryassociation.bean.EventBean
import com.quasavan.voluntaryassociation.callback.RecycleItemClick
import com.quasavan.voluntaryassociation.glide.CornerTrans
import com.quasavan.voluntaryassociation.glide.GlideApp
import com.quasavan.voluntaryassociation.ui.activity.BaseActivity

class EvenRecommendAdapter(val eventList: List<EventBean>
                           , private val activity: BaseActivity<*>) : RecyclerView.Adapter<EvenRecommendAdapter.RecommendHolder>() {

    /**
     * Stays null until setItemClickListener is called; until then row taps are ignored.
     */
    private var recycleItemClick: RecycleItemClick? = null

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecommendHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.fragment_main_event, viewGroup, false)
        return RecommendHolder(view)
    }

    override fun getItemCount(): Int {
        return eventList.size
    }

    override fun onBindViewHolder(recommendHolder: RecommendHolder, position: Int) {
        val bean = eventList[position]
        // The image is center-cropped first and then passed to CornerTrans; R.mipmap.icon_def_r
        // shows while it loads.
        GlideApp.with(activity)
                .load(bean.ImgPath)
                .placeholder(R.mipmap.icon_def_r)
                .transform(
                        MultiTransformation(
                                CenterCrop(),
                                CornerTrans(5)

                        )
                )
                .into(recommendHolder.ivImg)
        recommendHolder.tvTitle.text = bean.Title
        // RecruitCount is turned into a String before it is formatted into main_recruit_num_r,
        // while StartDate goes into main_start_date_r as it is.
        recommendHolder.tvNum.text = activity.getString(R.string.main_recruit_num_r, bean.RecruitCount.toString())
        recommendHolder.tvTime.text = activity.getString(R.string.main_start_date_r, bean.StartDate)
        // The callback receives this adapter and the position captured when the row was bound.
        recommendHolder.root.setOnClickListener {
            if (recycleItemClick != null) {
                recycleItemClick!!.onItemClick(this, position)
            }
        }
    }

    /**
     * Looks up the row's views once per inflated item, so binding only sets their contents.
     */
    inner class RecommendHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var root: View
        var ivImg: ImageView
        var tvTitle: TextView
        var tvNum: TextView
        var tvTime: TextView

        init {
            root = itemView
            ivImg = itemView.findViewById(R.id.iv_img)
            tvTitle = itemView.findViewById(R.id.tv_title)
            tvNum = itemView.findViewById(R.id.tv_num)
            tvTime = itemView.findViewById(R.id.tv_time)
        }
    }


    fun setItemClickListener(itemClick: RecycleItemClick) {
        recycleItemClick = itemClick
    }

    fun grabList(): List<EventBean> {
        return eventList
    }
}
