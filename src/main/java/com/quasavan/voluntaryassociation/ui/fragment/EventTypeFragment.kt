/*
 * Shows one event's title, recruit count, start date and image in a page, and opens the event's
 * link when the image is tapped. Event data can arrive through updateData before or after the view
 * exists. It is stored in eventBean and pushed to any views already found, then applied again in
 * onCreateView once the views have been looked up.
 */
package com.quasavan.voluntaryassociation.ui.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.quasavan.voluntaryassociation.R
import com.quasavan.voluntaryassociation.bean.EventBean
import com.quasavan.voluntaryassociation.glide.CornerTrans
import com.quasavan.voluntaryassociation.glide.GlideApp

class EventTypeFragment : BaseFragment(), View.OnClickListener {

    /**
     * These view references stay null until onCreateView runs, which is why updateData reaches
     * them only through safe calls.
     */
    private var tvTitle: TextView? = null
    private var tvNum: TextView? = null
    private var tvTime: TextView? = null
    private var ivImg: ImageView? = null
    /**
     * Holds the latest event passed to updateData and stays null until the first update; it is
     * read both when the view is built and on click.
     */
    private var eventBean: EventBean? = null


    override fun onAttach(context: Context?) {
        super.onAttach(context)
    }

    /**
     * If this runs before the view exists, only eventBean is set and onCreateView fills the views
     * later; the context!! in the Glide call needs the fragment to be attached.
     */
    fun updateData(eventBean: EventBean) {
        this.eventBean = eventBean
        tvTitle?.text = eventBean.Title
        tvNum?.text = getString(R.string.main_recruit_num_r, eventBean.RecruitCount.toString())
        tvTime?.text = getString(R.string.main_start_date_r, eventBean.StartDate)
        // Glide center-crops the image first and then applies CornerTrans, showing the placeholder
        // until loading finishes.
        ivImg?.run loa@{
            GlideApp.with(this@EventTypeFragment.context!!)
                    .load(eventBean.ImgPath)
                    .placeholder(R.mipmap.icon_def_r)
                    .transform(MultiTransformation(CenterCrop(), CornerTrans(5)))
                    .into(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_main_event, container, false)
        tvTitle = rootView.findViewById(R.id.tv_title)
        tvNum = rootView.findViewById(R.id.tv_num)
        tvTime = rootView.findViewById(R.id.tv_time)
        ivImg = rootView.findViewById(R.id.iv_img)
        // Applies an event that arrived through updateData before the view was created.
        eventBean?.let {
            tvTitle!!.text = it.Title
            tvTime!!.text = getString(R.string.main_start_date_r, it.StartDate)
            tvNum!!.text = getString(R.string.main_recruit_num_r, it.RecruitCount.toString())
            ivImg!!.run loa@{
                GlideApp.with(this@EventTypeFragment.context!!)
                        .load(it.ImgPath)
                        .placeholder(R.mipmap.icon_def_r)
                        .transform(MultiTransformation(CenterCrop(), CornerTrans(5)))
                        .into(this)
            }
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Relies on onCreateView having already found iv_img; the image is the only view given a
        // click listener.
        ivImg!!.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        eventBean?.let {
            if (v == ivImg) {
                // Nothing opens when no event is set or when its ClickUrl is null or empty.
                if (!TextUtils.isEmpty(it.ClickUrl))
                    baseAct().jumpWeb(it.ClickUrl, getString(R.string.main_event_detail), false)
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
