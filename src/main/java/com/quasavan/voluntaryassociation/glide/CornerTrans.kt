/*
 * A Glide BitmapTransformation that hands every bitmap to TransformationUtils.roundedCorners with
 * the fixed radius and ignores outWidth and outHeight. Its disk cache key, equals and hashCode
 * depend only on ID and radius, so two instances with the same radius count as the same
 * transformation for Glide's caches.
 */
package com.quasavan.voluntaryassociation.glide

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * Rounds the image's corners by radius pixels.
 */
class CornerTrans(private val radius: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        return TransformationUtils.roundedCorners(pool, toTransform, radius)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray())
        // The radius is written as 4 big-endian bytes, so radius 8 and radius 9 give different
        // cache keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array())
    }

    override fun equals(other: Any?): Boolean = other is CornerTrans && other.radius == radius

    override fun hashCode(): Int = ID.hashCode() * 31 + radius

    companion object {
        private const val ID = "com.quasavan.voluntaryassociation.glide.CornerTrans"
    }
}
