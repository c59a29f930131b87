/*
 * Draws a square scanning frame centred in the view: a tinted mask over everything outside the
 * frame, thick corner strokes, and thinner edge lines between them. init sets up two paints and
 * fixes the frame size from the screen width. onDraw works out the frame position from the current
 * view size on every draw. The corner and edge drawing share cornerPaint and each sets its own
 * stroke width, so their order in onDraw only decides which lines paint on top.
 */
package com.quasavan.voluntaryassociation.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.quasavan.voluntaryassociation.R;

public class ScanView extends View {

    private int cornerWidth = 12, lineWidth = 5;  // 设置扫描框的边角宽度,边线宽度;     可自行修改扫描框宽高

    private int rectWidth; // 扫描框宽度

    /**
     * init sets this equal to rectWidth, and nothing else changes either field, so the frame is
     * always square.
     */
    private int rectHeight;

    private int length;       // 扫描框边角长;                              可自行修改


    private Paint cornerPaint, bgPain;   // 画笔



    public ScanView(Context context) {
        super(context);
        init();
    }

    public ScanView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

        cornerPaint = new Paint();
        cornerPaint.setAntiAlias(true);
        cornerPaint.setDither(true);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeCap(Paint.Cap.SQUARE);
        // Square caps extend each stroke past its end points by half the stroke width. This fills
        // the outer corner where two arms meet.
        cornerPaint.setColor(getResources().getColor(R.color.red_bg));

        bgPain = new Paint();
        bgPain.setAntiAlias(true);
        bgPain.setDither(true);
        // bgPain keeps the default fill style, which the mask rectangles need.
        bgPain.setColor(getResources().getColor(R.color.scanner_bg));

        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();

        // The size comes from the screen width, not the view width. On a 1080 px wide screen the
        // frame is 540 px on each side, and it can be wider than a view narrower than that.
        rectHeight = rectWidth = displayMetrics.widthPixels / 2;

        // Corner arm length: with a 540 px frame, 540 / 6 gives 90 px.
        length = rectWidth / 6;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();   // 获取控件宽度
        int height = getHeight(); // 获取控件高度
        // Draws nothing until the view has a nonzero size. For example, in a 1080 by 1920 view
        // with a 540 px frame, the frame runs from (270, 690) to (810, 1230).
        if (width > 0 && height > 0){
            // The square frame is centred in the view.
            Rect frame = new Rect((width - rectWidth) / 2, (height - rectHeight) / 2, (width + rectWidth) / 2, (height + rectHeight) / 2);
            // The mask goes first, so the strokes drawn after it paint over its edge. drawBg fills
            // four rectangles above, left of, right of and below the frame, leaving the frame
            // interior unpainted. The left strip and the lower strip reach frame.bottom + 1.
            drawBg(canvas, frame);
            drawLines(canvas, frame);
            drawCorners(canvas, frame);
        }
    }

    // 角线
    private void drawLines(Canvas canvas, Rect frame) {
        // Thick strokes form the corners. Each corner is two arms of length px drawn from the
        // frame's corner point along its two sides.
        cornerPaint.setStrokeWidth(cornerWidth);
        // 原角线x,y起点坐标, x轴法向投影坐标, y轴法向投影坐标 ;  右上角,左下角,右下角坐标起点为终点坐标
        canvas.drawLine(frame.left, frame.top, frame.left + length, frame.top, cornerPaint);   //  左上角起点
        canvas.drawLine(frame.left, frame.top, frame.left, frame.top + length, cornerPaint);

        canvas.drawLine(frame.right - length, frame.top, frame.right, frame.top, cornerPaint);
        canvas.drawLine(frame.right, frame.top, frame.right, frame.top + length, cornerPaint);

        canvas.drawLine(frame.left, frame.bottom, frame.left + length, frame.bottom, cornerPaint);
        canvas.drawLine(frame.left, frame.bottom - length, frame.left, frame.bottom, cornerPaint);

        canvas.drawLine(frame.right - length, frame.bottom, frame.right, frame.bottom, cornerPaint);
        canvas.drawLine(frame.right, frame.bottom - length, frame.right, frame.bottom, cornerPaint);
    }

    // 边线
    private void drawCorners(Canvas canvas, Rect frame) {
        //  系数
        int topOff = (cornerWidth - lineWidth) / 2;

        cornerPaint.setStrokeWidth(lineWidth);
        // 线1 左
        canvas.drawLine(frame.left + topOff, frame.top + length, frame.left + topOff, frame.bottom - length, cornerPaint);
        //线2 上
        canvas.drawLine(frame.left + length, frame.top + topOff, frame.right - length, frame.top + topOff, cornerPaint);
        //线3 右
        canvas.drawLine(frame.right - topOff, frame.top + length, frame.right - topOff, frame.bottom - length, cornerPaint);
        //线4 下
        canvas.drawLine(frame.left + length, frame.bottom - topOff, frame.right - length, frame.bottom - topOff, cornerPaint);
    }

    // 背景
    private void drawBg(Canvas canvas, Rect frame)
    {
        // 扫描框 上半部分
        canvas.drawRect(0, 0, getWidth(), frame.top, bgPain);
        // 左部
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, bgPain);
        // 右部
        canvas.drawRect(frame.right + 1, frame.top, getWidth(), frame.bottom + 1, bgPain);
        // 扫描框以下 剩余部分
        canvas.drawRect(0, frame.bottom + 1, getWidth(), getHeight(), bgPain);
    }
}
