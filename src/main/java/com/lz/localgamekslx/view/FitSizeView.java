/*
 * A plain View whose sizes all go through ScreenUtils.getFitScreenSizePx2Px before Android sees
 * them. The constructor turns the bg_params attributes into a GradientDrawable background and
 * rescales padding. setLayoutParams rescales fixed width, height and margins. The setters adjust
 * the same background later. The one drawable field is shared by the constructor and every setter,
 * so stroke, color and radii set at different times all land on one object, created on first use
 * when the XML gave no shape.
 */
package com.lz.localgamekslx.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lz.localgamekslx.R;
import com.lz.localgamekslx.utils.ScreenUtils;

public class FitSizeView extends View {
    /**
     * Null until the constructor builds a shape or a setter first needs one; once set it is reused
     * and never replaced.
     */
    protected GradientDrawable drawable;

    public FitSizeView(Context context) {
        this(context, null);
    }

    public FitSizeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitSizeView(Context context, AttributeSet attrs,
                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Each attribute has a neutral fallback: colors fall back to transparent, and stroke width
        // and radius to 0.
        TypedArray array = getContext().obtainStyledAttributes(attrs,
                R.styleable.bg_params);
        int stroke_color = array.getColor(R.styleable.bg_params_background_stroke_color,
                getResources().getColor(android.R.color.transparent));
        float stroke_width = array.getDimension(R.styleable.bg_params_background_stroke_width, 0);
        float radius = array.getDimension(R.styleable.bg_params_corner_radius, 0);
        // Each corner defaults to the shared corner_radius, so one corner attribute overrides only
        // that corner; for example corner_radius=10 and corner_radius_left_top=4 give 4 at the top
        // left and 10 at the other three.
        float left_top_radius = array.getDimension(R.styleable.bg_params_corner_radius_left_top, radius);
        float right_top_radius = array.getDimension(R.styleable.bg_params_corner_radius_right_top, radius);
        float left_bottom_radius = array.getDimension(R.styleable.bg_params_corner_radius_left_bottom, radius);
        float right_bottom_radius = array.getDimension(R.styleable.bg_params_corner_radius_right_bottom, radius);
        int color = array.getColor(R.styleable.bg_params_background_color,
                getResources().getColor(android.R.color.transparent));
        array.recycle();

        // The shape is built only when some stroke or radius is non-zero; a background_color with
        // zero stroke and zero radii creates no drawable here.
        if (radius + stroke_width + left_top_radius + right_top_radius + left_bottom_radius + right_bottom_radius > 0) {
            drawable = new GradientDrawable();
            drawable.setColor(color);
            // The stroke and its color are applied only for a positive width, and the width is
            // scaled like every other size.
            if (stroke_width > 0)
                drawable.setStroke((int) ScreenUtils.getFitScreenSizePx2Px(context, stroke_width),
                        stroke_color);

            float fit_left_top = ScreenUtils.getFitScreenSizePx2Px(context, left_top_radius);
            float fit_right_top = ScreenUtils.getFitScreenSizePx2Px(context, right_top_radius);
            float fit_left_bottom = ScreenUtils.getFitScreenSizePx2Px(context, left_bottom_radius);
            float fit_right_bottom = ScreenUtils.getFitScreenSizePx2Px(context, right_bottom_radius);

            // GradientDrawable takes an x and a y radius per corner, in the order top-left,
            // top-right, bottom-right, bottom-left, so each scaled value is written twice to give
            // circular corners.
            float[] radii = new float[]{fit_left_top, fit_left_top,
                    fit_right_top, fit_right_top,
                    fit_right_bottom, fit_right_bottom,
                    fit_left_bottom, fit_left_bottom};
            drawable.setCornerRadii(radii);
            setBackground(drawable);
        }

        // Re-applies the padding already parsed from XML through the overridden setPadding below,
        // so declared padding is scaled like everything else.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    /**
     * Every padding change, from code or from the constructor, is scaled before it reaches View,
     * so callers pass unscaled values.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(
                (int) ScreenUtils.getFitScreenSizePx2Px(getContext(), left),
                (int) ScreenUtils.getFitScreenSizePx2Px(getContext(), top),
                (int) ScreenUtils.getFitScreenSizePx2Px(getContext(), right),
                (int) ScreenUtils.getFitScreenSizePx2Px(getContext(), bottom)
        );
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {

        // With a non-zero weight in a LinearLayout the parent shares out the space, so fixed width
        // and height are left alone; margins are still scaled below.
        boolean isLinearLayout = params instanceof LinearLayout.LayoutParams;
        if (!(isLinearLayout && ((LinearLayout.LayoutParams) params).weight != 0.0f)) { // weight为0才适配宽高
            // MATCH_PARENT and WRAP_CONTENT are negative flags, not sizes, so only concrete sizes
            // are scaled.
            if (params.width != ViewGroup.LayoutParams.MATCH_PARENT && params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                params.width = (int) ScreenUtils.getFitScreenSizePx2Px(getContext(), params.width);
            }
            if (params.height != ViewGroup.LayoutParams.MATCH_PARENT && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                params.height = (int) ScreenUtils.getFitScreenSizePx2Px(getContext(), params.height);
            }
        }

        // Margins are scaled only for the three parent types checked here; any other params type
        // keeps its margins, after any width and height scaling above.
        if (isLinearLayout) {
            LinearLayout.LayoutParams original = (LinearLayout.LayoutParams) params;
            original.leftMargin = (int) ScreenUtils.getFitScreenSizePx2Px(getContext(), original.leftMargin);
            original.topMargin = (int) ScreenUtils.getFitScreenSizePx2Px(getContext(), original.topMargin);
            original.rightMargin = (int) ScreenUtils.getFitScreenSizePx2Px(getContext(), original.rightMargin);
            original.bottomMargin = (int) ScreenUtils.getFitScreenSizePx2Px(getContext(), original.bottomMargin);
            super.setLayoutParams(original);
        } else if (params instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams original = (FrameLayout.LayoutParams) params;
            original.leftMargin = (int) ScreenUtils.getFitScreenSizePx2Px(getContext(), original.leftMargin);
            original.topMargin = (int) ScreenUtils.getFitScreenSizePx2Px(getContext(), original.topMargin);
            original.rightMargin = (int) ScreenUtils.getFitScreenSizePx2Px(getContext(), original.rightMargin);
            original.bottomMargin = (int) ScreenUtils.getFitScreenSizePx2Px(getContext(), original.bottomMargin);
            super.setLayoutParams(original);
        } else if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams original = (RelativeLayout.LayoutParams) params;
            original.leftMargin = (int) ScreenUtils.getFitScreenSizePx2Px(getContext(), original.leftMargin);
            original.topMargin = (int) ScreenUtils.getFitScreenSizePx2Px(getContext(), original.topMargin);
            original.rightMargin = (int) ScreenUtils.getFitScreenSizePx2Px(getContext(), original.rightMargin);
            original.bottomMargin = (int) ScreenUtils.getFitScreenSizePx2Px(getContext(), original.bottomMargin);
            super.setLayoutParams(original);
        } else {
            super.setLayoutParams(params);
        }
    }

    /**
     * The stroke width is scaled as in the constructor, while the color is used as given; both
     * branches hand the shared drawable to setBackground.
     */
    public void setStroke(int size, int color) {
        if (drawable == null) {
            drawable = new GradientDrawable();
            drawable.setStroke((int) ScreenUtils.getFitScreenSizePx2Px(getContext(), size), color);
            setBackground(drawable);
        } else {
            drawable.setStroke((int) ScreenUtils.getFitScreenSizePx2Px(getContext(), size), color);
            setBackground(drawable);
        }
    }

    /**
     * Overrides View so that color changes go to the shared GradientDrawable and keep any stroke
     * and corners already set on it.
     */
    @Override
    public void setBackgroundColor(int color) {
        if (drawable == null) {
            drawable = new GradientDrawable();
            drawable.setColor(color);
            setBackground(drawable);
        } else {
            drawable.setColor(color);
            setBackground(drawable);
        }
    }

    /**
     * The radius fills all eight entries as given, without the scaling the constructor applies to
     * XML radii; for example setCornerRadius(8) gives 8 px on every corner.
     */
    public void setCornerRadius(int radius) {
        if (drawable == null) {
            drawable = new GradientDrawable();
            drawable.setCornerRadii(new float[]{radius, radius, radius, radius,
                    radius, radius, radius, radius});
            setBackground(drawable);
        } else {
            drawable.setCornerRadii(new float[]{radius, radius, radius, radius,
                    radius, radius, radius, radius});
            setBackground(drawable);
        }
    }

    /**
     * Parameters run clockwise from the top left, matching the pair order setCornerRadii expects;
     * the values are used unscaled, as in setCornerRadius.
     */
    public void setFourCornerRadius(int left_top, int right_top, int right_bottom, int left_bottom) {
        if (drawable == null) {
            drawable = new GradientDrawable();
            drawable.setCornerRadii(new float[]{left_top, left_top,
                    right_top, right_top,
                    right_bottom, right_bottom,
                    left_bottom, left_bottom});
            setBackground(drawable);
        } else {
            drawable.setCornerRadii(new float[]{left_top, left_top,
                    right_top, right_top,
                    right_bottom, right_bottom,
                    left_bottom, left_bottom});
            setBackground(drawable);
        }
    }
}
