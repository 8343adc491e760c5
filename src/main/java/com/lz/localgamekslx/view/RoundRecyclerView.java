package com.lz.localgamekslx.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 功能：支持圆角的FitSizeRecyclerView
 */
public class RoundRecyclerView extends FitSizeRecyclerView {

    /**
     * Eight values, an x/y pair per corner, clockwise from top-left, as Path.addRoundRect expects.
     * All zero means square corners.
     */
    private float[] mRadiusArray = new float[]{
            0, 0,
            0, 0,
            0, 0,
            0, 0
    };
    private RectF mRectF = new RectF();
    private Path mPath = new Path();

    public RoundRecyclerView(Context context) {
        super(context, null);
    }

    public RoundRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public RoundRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置四个角的radius大小
     *
     * @param radius 圆角大小
     */
    public void setRoundRadius(float radius) {
        radius = radius > 0 ? radius : 0;
        setRoundRadius(radius, radius, radius, radius);
    }

    /**
     * 设置四个角的radius大小
     *
     * @param leftTopRadius     左上 圆角大小
     * @param rightTopRadius    右上 圆角大小
     * @param rightBottomRadius 右下 圆角大小
     * @param leftBottomRadius  左下 圆角大小
     */
    public void setRoundRadius(float leftTopRadius, float rightTopRadius, float rightBottomRadius, float leftBottomRadius) {
        // Negative radii are clamped to 0. x and y get the same value, so corners are circular.
        mRadiusArray[0] = leftTopRadius > 0 ? leftTopRadius : 0;
        mRadiusArray[1] = leftTopRadius > 0 ? leftTopRadius : 0;
        mRadiusArray[2] = rightTopRadius > 0 ? rightTopRadius : 0;
        mRadiusArray[3] = rightTopRadius > 0 ? rightTopRadius : 0;
        mRadiusArray[4] = rightBottomRadius > 0 ? rightBottomRadius : 0;
        mRadiusArray[5] = rightBottomRadius > 0 ? rightBottomRadius : 0;
        mRadiusArray[6] = leftBottomRadius > 0 ? leftBottomRadius : 0;
        mRadiusArray[7] = leftBottomRadius > 0 ? leftBottomRadius : 0;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The canvas is translated by the scroll offsets, so the clip adds
        // them. For example, scrolled 300 px down, the clip spans 300 to 300 + height.
        int scrollX = getScrollX();
        int scrollY = getScrollY();
        mPath.reset();
        mRectF.set(0, scrollY, scrollX + getWidth(), scrollY + getHeight());
        mPath.addRoundRect(mRectF, mRadiusArray, Path.Direction.CW);
        // The clip is set before super.onDraw, so the rounded path bounds what is drawn after it
        // on this canvas.
        canvas.clipPath(mPath);
        super.onDraw(canvas);
    }
}
