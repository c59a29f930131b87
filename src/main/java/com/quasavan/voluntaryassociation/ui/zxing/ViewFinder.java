/*
 * Draws the scanner overlay. draw() runs the superclass drawing, which calls the drawLaser,
 * drawViewFinderBorder and drawViewFinderMask overrides, then adds four thin edge lines joining
 * the corner segments. The laser is an optional bitmap, stretched to a 3px band across the frame's
 * vertical middle. The mask darkens four strips around the frame. Each time the framing rect is
 * recomputed, the single subscribed observer is notified. setLaser must be called before any laser
 * appears, and release() recycles the bitmap, after which drawLaser draws nothing.
 */
package com.quasavan.voluntaryassociation.ui.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import me.dm7.barcodescanner.core.ViewFinderView;

public class ViewFinder extends ViewFinderView {

    /**
     * Null until setLaser runs; drawLaser skips it when it is null or recycled.
     */
    private Bitmap laser;

    /**
     * Only one observer is held, so a later subscribeFrameUpdate replaces the earlier one.
     */
    private FrameRectObserver mFrameObserver;

    public ViewFinder(Context context) {
        super(context);
        init();
    }

    public ViewFinder(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public void init() {
    }

    public void setLaser(int resId) {
        laser = BitmapFactory.decodeResource(getResources(), resId);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        drawLines(canvas);
    }

    public void drawLines(Canvas canvas) {
        Rect framingRect = getFramingRect();
        if (framingRect != null) {
            float width = mBorderPaint.getStrokeWidth();
            // The shared border paint's width is saved and forced to 2px for the edge lines,
            // because the corners use the much thicker width that QrCodeView sets.
            mBorderPaint.setStrokeWidth(2);
            //上下左右四条线
            canvas.drawLine(framingRect.left, framingRect.top + mBorderLineLength, framingRect.left, framingRect.bottom - mBorderLineLength, mBorderPaint);
            // Each line is inset by mBorderLineLength at both ends so that it meets the corner
            // segments instead of running over them.
            canvas.drawLine(framingRect.left + mBorderLineLength, framingRect.top, framingRect.right - mBorderLineLength, framingRect.top, mBorderPaint);
            canvas.drawLine(framingRect.right, framingRect.top + mBorderLineLength, framingRect.right, framingRect.bottom - mBorderLineLength, mBorderPaint);
            canvas.drawLine(framingRect.left + mBorderLineLength, framingRect.bottom, framingRect.right - mBorderLineLength, framingRect.bottom, mBorderPaint);
            // Restoring the width means later border drawing with this paint still uses the corner
            // thickness.
            mBorderPaint.setStrokeWidth(width);
        }
    }

    @Override
    public void drawLaser(Canvas canvas) {
        Rect framingRect = getFramingRect();
        if (laser != null && !laser.isRecycled() && framingRect != null) {
            // For a frame with top 100 and height 400, the midpoint is 300, and the target band
            // runs from y 299 to 302, inset 2px from the left and 1px from the right.
            int top = framingRect.height() / 2 + framingRect.top;
            Rect targetRect = new Rect(framingRect.left + 2, top - 1, framingRect.right - 1, top + 2);
            // A null source rect scales the whole bitmap into the target band.
            canvas.drawBitmap(laser, null, targetRect, mLaserPaint);
        }
    }

    @Override
    public void drawViewFinderBorder(Canvas canvas) {
        super.drawViewFinderBorder(canvas);
    }

    @Override
    public void drawViewFinderMask(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        Rect framingRect = getFramingRect();

        // Draw the exterior (i.e. outside the framing rect) darkened
        canvas.drawRect(0, 0, width, framingRect.top, mFinderMaskPaint);
        // The side strips run to bottom+1, and the right and bottom strips start one pixel past
        // the frame, so the column at right and the row at bottom, where the edge lines are drawn,
        // stay unmasked.
        canvas.drawRect(0, framingRect.top, framingRect.left, framingRect.bottom + 1, mFinderMaskPaint);
        canvas.drawRect(framingRect.right + 1, framingRect.top, width, framingRect.bottom + 1, mFinderMaskPaint);
        canvas.drawRect(0, framingRect.bottom + 1, width, height, mFinderMaskPaint);
    }

    public void subscribeFrameUpdate(FrameRectObserver observer) {
        mFrameObserver = observer;
    }

    @Override
    public synchronized void updateFramingRect() {
        // The superclass computes the new rect first, so the observer always reads the updated
        // geometry.
        super.updateFramingRect();
        if (mFrameObserver != null) {
            mFrameObserver.onRectUpdated();
        }
    }

    public void release() {
        if (laser != null && !laser.isRecycled()) {
            // The field is not cleared, so drawLaser depends on its isRecycled check afterwards.
            laser.recycle();
        }
    }

    public interface FrameRectObserver {
        void onRectUpdated();
    }
}
