/*
 * Shows service entries in a RecyclerView, each pairing a drawable resource from iconList with the
 * text at the same index in titleList. The count comes from iconList alone, so titleList must hold
 * at least as many entries or binding throws an index error. Each icon loads through GlideApp with
 * a placeholder, is cropped to fill the view and is then passed through CornerTrans(5).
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
import com.quasavan.voluntaryassociation.glide.CornerTrans
import com.quasavan.voluntaryassociation.glide.GlideApp
import com.quasavan.voluntaryassociation.ui.activity.BaseActivity

class ValServiceAdapter(private val activity: BaseActivity<*>,
                        val iconList:IntArray,
                        val titleList: Array<String>) : RecyclerView.Adapter<ValServiceAdapter.ServiceHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, pos: Int): ServiceHolder {
        val inflate = LayoutInflater.from(activity).inflate(R.layout.item_val_service, viewGroup, false)
        return ServiceHolder(inflate)
    }

    override fun getItemCount(): Int = iconList.size

    override fun onBindViewHolder(serviceHolder: ServiceHolder, pos: Int) {

        // The iconList values are Int resource ids, so Glide loads local drawables here, not URLs.
        GlideApp.with(activity)
            .load( iconList[pos])
            .placeholder(R.mipmap.icon_def_s)
            .transform(MultiTransformation(CenterCrop(), CornerTrans(5)))
            .into(serviceHolder.ivImg)
        serviceHolder.tvTitle.text=titleList[pos]
    }


    inner class ServiceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivImg: ImageView = itemView.findViewById(R.id.iv_img)
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
    }
}
