/*
 * A TextView that scales its text size as well as its padding, layout size and margins through
 * FitSizeHelper. Its bg_params background is reused by setBackgroundColor, or created there if
 * none exists.
 */
package com.lz.localgamekslx.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 按屏幕适配尺寸和字号的 TextView, 规则同 FitSizeView.
 * 构造里只调用 TextView 自己的 setTextSize, 子类的重写此时还不能用.
 */
public class FitSizeTextView extends TextView {
    protected GradientDrawable drawable;

    public FitSizeTextView(Context context) {
        this(context, null);
    }

    public FitSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        drawable = FitSizeHelper.initBackground(this, attrs);
        // getTextSize is already in px, so the scaled value is also set in px; for instance, if
        // fit maps 30 to 45, the text becomes 45 px.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, FitSizeHelper.fit(this, getTextSize()));
        // Scales the inflated padding once through the override.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Every call scales its arguments, so callers must pass unscaled values.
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
        // Skips super and sets the color on the shared GradientDrawable.
        drawable = FitSizeHelper.orNew(this, drawable);
        drawable.setColor(color);
    }
}
