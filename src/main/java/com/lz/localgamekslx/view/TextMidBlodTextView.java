/*
 * Thickens glyphs by switching the view's own paint to fill-and-stroke with a 1.3-pixel stroke
 * before every draw, so the setting holds even if something else resets the paint style.
 */
package com.lz.localgamekslx.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

/**
 * 中等加粗字体TextView
 */

public class TextMidBlodTextView extends FitSizeTextView {

    public TextMidBlodTextView(Context context) {
        super(context);
    }

    public TextMidBlodTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextMidBlodTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // 设置粗体的尺寸
        paint.setStrokeWidth(1.3f);
        super.onDraw(canvas);
    }
}
