/*
 * Holds the scaling shared by the FitSize views. fit converts a pixel size through ScreenUtils,
 * initBackground turns bg_params attributes into a GradientDrawable, and fitLayoutParams scales
 * sizes and margins in place. orNew and radii back the views' background setters.
 */
package com.lz.localgamekslx.view;

import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lz.localgamekslx.R;
import com.lz.localgamekslx.utils.ScreenUtils;

/**
 * FitSizeView 的适配规则, 供 FitSize 系列布局和 TextView 共用
 */
class FitSizeHelper {

    /**
     * The cast drops the fraction, so a scaled 10.7 becomes 10.
     */
    static int fit(View view, float px) {
        return (int) ScreenUtils.getFitScreenSizePx2Px(view.getContext(), px);
    }

    /**
     * 按 bg_params 属性生成背景, 圆角或描边大于 0 时才生成, 否则返回 null
     */
    static GradientDrawable initBackground(View view, AttributeSet attrs) {
        TypedArray array = view.getContext().obtainStyledAttributes(attrs, R.styleable.bg_params);
        int transparent = view.getResources().getColor(android.R.color.transparent);
        int strokeColor = array.getColor(R.styleable.bg_params_background_stroke_color, transparent);
        float strokeWidth = array.getDimension(R.styleable.bg_params_background_stroke_width, 0);
        float radius = array.getDimension(R.styleable.bg_params_corner_radius, 0);
        // Each corner falls back to corner_radius when its own attribute is absent.
        float leftTop = array.getDimension(R.styleable.bg_params_corner_radius_left_top, radius);
        float rightTop = array.getDimension(R.styleable.bg_params_corner_radius_right_top, radius);
        float leftBottom = array.getDimension(R.styleable.bg_params_corner_radius_left_bottom, radius);
        float rightBottom = array.getDimension(R.styleable.bg_params_corner_radius_right_bottom, radius);
        int color = array.getColor(R.styleable.bg_params_background_color, transparent);
        array.recycle();
        // When every radius and the stroke are zero, no drawable is made and background_color is
        // ignored, so the view's background stays as it was.
        if (radius + strokeWidth + leftTop + rightTop + leftBottom + rightBottom <= 0) {
            return null;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        if (strokeWidth > 0) drawable.setStroke(fit(view, strokeWidth), strokeColor);
        float lt = fit(view, leftTop), rt = fit(view, rightTop), rb = fit(view, rightBottom), lb = fit(view, leftBottom);
        // The array holds an x and a y radius for each corner, in the order top-left, top-right,
        // bottom-right, bottom-left.
        drawable.setCornerRadii(new float[]{lt, lt, rt, rt, rb, rb, lb, lb});
        view.setBackground(drawable);
        return drawable;
    }

    /**
     * 宽高(MATCH_PARENT、WRAP_CONTENT 和有权重的 LinearLayout 子控件除外)和外边距按屏幕缩放, 原对象上修改
     */
    static void fitLayoutParams(View view, ViewGroup.LayoutParams params) {
        // A weighted LinearLayout child keeps its width and height unscaled.
        boolean weighted = params instanceof LinearLayout.LayoutParams && ((LinearLayout.LayoutParams) params).weight != 0f;
        if (!weighted) {
            // Only positive sizes are scaled; MATCH_PARENT, WRAP_CONTENT and 0 are zero or
            // negative and pass through unchanged.
            if (params.width > 0) params.width = fit(view, params.width);
            if (params.height > 0) params.height = fit(view, params.height);
        }
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) params;
            // Margins are scaled whatever the parent or the weight. Because the object is changed
            // in place, passing the same params in again scales them again.
            margin.leftMargin = fit(view, margin.leftMargin);
            margin.topMargin = fit(view, margin.topMargin);
            margin.rightMargin = fit(view, margin.rightMargin);
            margin.bottomMargin = fit(view, margin.bottomMargin);
        }
    }

    static GradientDrawable orNew(View view, GradientDrawable drawable) {
        GradientDrawable result = drawable == null ? new GradientDrawable() : drawable;
        // Sets the drawable as the background on every call, replacing any other background the
        // view had.
        view.setBackground(result);
        return result;
    }

    static float[] radii(float radius) {
        return new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
    }
}
