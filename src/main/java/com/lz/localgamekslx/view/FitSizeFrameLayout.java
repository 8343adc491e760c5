/*
 * A FrameLayout whose padding, layout size and margins go through FitSizeHelper's screen scaling.
 * Its XML background attributes build a GradientDrawable that setBackgroundColor and
 * setCornerRadius reuse, or create if none exists.
 */
package com.lz.localgamekslx.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 按屏幕适配尺寸的 FrameLayout, 规则同 FitSizeView
 */
public class FitSizeFrameLayout extends FrameLayout {
    /**
     * Null when the XML set no corner radius or stroke, until one of the setters creates it.
     */
    protected GradientDrawable drawable;

    public FitSizeFrameLayout(Context context) {
        this(context, null);
    }

    public FitSizeFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitSizeFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        drawable = FitSizeHelper.initBackground(this, attrs);
        // Passes the inflated padding back through the override below so it is scaled once at
        // construction.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Every call scales its arguments, so values read back from getPadding* are already
        // scaled, and passing them in again scales them twice.
        super.setPadding(FitSizeHelper.fit(this, left), FitSizeHelper.fit(this, top),
                FitSizeHelper.fit(this, right), FitSizeHelper.fit(this, bottom));
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        FitSizeHelper.fitLayoutParams(this, params);
        super.setLayoutParams(params);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Does not call super; the color goes on the shared GradientDrawable, which keeps its
        // corners and stroke.
        drawable = FitSizeHelper.orNew(this, drawable);
        drawable.setColor(color);
    }

    /**
     * 圆角按给定的 px 使用, 不再适配
     */
    public void setCornerRadius(int radius) {
        drawable = FitSizeHelper.orNew(this, drawable);
        drawable.setCornerRadii(FitSizeHelper.radii(radius));
    }
}
