package com.youth.banner.listener;

/**
 * Part of the Banner stand-in: a tap on the image at position.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
