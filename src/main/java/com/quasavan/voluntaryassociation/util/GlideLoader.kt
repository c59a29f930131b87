/*
 * Lets the banner library load its images through Glide, center-cropped and with a placeholder
 * shown while each image loads.
 */
package com.quasavan.voluntaryassociation.util

import android.content.Context
import android.widget.ImageView
import com.quasavan.voluntaryassociation.R
import com.quasavan.voluntaryassociation.bean.BannerBean
import com.quasavan.voluntaryassociation.glide.GlideApp
import com.youth.banner.loader.ImageLoader

class GlideLoader : ImageLoader() {

    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
        // Every banner item must be a BannerBean, or this cast throws.
        val bean = path as BannerBean
        GlideApp.with(context).load(bean.imgPath).placeholder(R.mipmap.icon_def_r).centerCrop().into(imageView)
    }
}
