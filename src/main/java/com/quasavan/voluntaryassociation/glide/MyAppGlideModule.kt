/*
 * Marks the app-wide Glide module; applyOptions adds nothing beyond the superclass, so Glide
 * builds with default options.
 */
package com.quasavan.voluntaryassociation.glide

import android.content.Context

import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class MyAppGlideModule : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        super.applyOptions(context, builder)
    }
}
