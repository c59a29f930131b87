/*
 * Shows a scanner view that draws a customized ViewFinder over the preview as its overlay. The
 * scanner creates the overlay through createViewFinderView, and the instance is kept so that
 * release() can later free the laser bitmap that ViewFinder holds.
 */
package com.quasavan.voluntaryassociation.ui.zxing;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.quasavan.voluntaryassociation.R;

import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class QrCodeView extends ZXingScannerView {

    private ViewFinder viewFinder;

    public QrCodeView(Context context) {
        super(context);
    }

    public QrCodeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected IViewFinder createViewFinderView(Context context) {
        // The scanner superclass calls this to build its overlay, and the reference is kept so
        // that release() can reach it.
        viewFinder = new ViewFinder(context);
        viewFinder.setSquareViewFinder(true);
        viewFinder.setBorderColor(getResources().getColor(R.color.red_bg));
        Rect framingRect = viewFinder.getFramingRect();
        // The framing rect can be null before the view has a size; when it exists, the border
        // stroke is one sixth of its width, so a 600px-wide frame gets a 100px stroke.
        if (framingRect != null) {
            viewFinder.setBorderStrokeWidth(framingRect.width() / 6);
        }
        viewFinder.setMaskColor(getResources().getColor(R.color.scanner_bg));
        return viewFinder;
    }

    /**
     * Does nothing if no view finder was ever created; otherwise it recycles the view finder's
     * laser bitmap.
     */
    public void release() {
        if (viewFinder != null) {
            viewFinder.release();
        }
    }
}
