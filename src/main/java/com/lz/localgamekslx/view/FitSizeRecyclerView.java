/*
 * A RecyclerView that scales padding, layout size and margins through FitSizeHelper. Its bg_params
 * background is applied to the view but not kept, and it has no background setters.
 */
package com.lz.localgamekslx.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * 按屏幕适配尺寸的 RecyclerView, 规则同 FitSizeView
 */
public class FitSizeRecyclerView extends RecyclerView {

    public FitSizeRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitSizeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FitSizeHelper.initBackground(this, attrs);
        // Routes the inflated padding through the override so it is scaled once.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(FitSizeHelper.fit(this, left), FitSizeHelper.fit(this, top),
                FitSizeHelper.fit(this, right), FitSizeHelper.fit(this, bottom));
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // The params are scaled in place before RecyclerView receives them.
        FitSizeHelper.fitLayoutParams(this, params);
        super.setLayoutParams(params);
    }
}
