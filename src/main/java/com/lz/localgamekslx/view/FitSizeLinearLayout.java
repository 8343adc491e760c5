/*
 * A LinearLayout that scales padding, layout size and margins through FitSizeHelper and builds its
 * background from bg_params, as FitSizeFrameLayout does. setBackgroundColor is its only background
 * setter.
 */
package com.lz.localgamekslx.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 按屏幕适配尺寸的 LinearLayout, 规则同 FitSizeView
 */
public class FitSizeLinearLayout extends LinearLayout {
    /**
     * Stays null when the XML gave no radius or stroke and setBackgroundColor has not run.
     */
    protected GradientDrawable drawable;

    public FitSizeLinearLayout(Context context) {
        this(context, null);
    }

    public FitSizeLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitSizeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        drawable = FitSizeHelper.initBackground(this, attrs);
        // Re-applies the inflated padding through the scaling override.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Scales on every call, so callers must pass unscaled values.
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
        // Skips super and colors the GradientDrawable, which then becomes the background.
        drawable = FitSizeHelper.orNew(this, drawable);
        drawable.setColor(color);
    }
}
