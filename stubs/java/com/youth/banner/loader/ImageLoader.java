package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Part of the Banner stand-in: shows one banner item in its ImageView.
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
