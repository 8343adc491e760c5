/*
 * Reads screen size and converts sizes from a 750-unit-wide design to pixels on the current
 * screen, so layouts scale with screen width; it also hides the system bars for immersive pages.
 */
package com.lz.localgamekslx.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * 屏幕尺寸和适配: 设计稿宽 750, FitSize 控件按 屏幕宽(dp)/750 缩放
 */
public class ScreenUtils {
    private static final float DESIGN_WIDTH = 750f;

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5,
        // cast to 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 设计稿上的 dp 换算成当前屏幕上的 px
     */
    public static int getFitScreenSizeDp2Px(Context context, float dpValue) {
        // Density is not used: 100 design units on a 1080 px wide screen give 100 * 1080 / 750 =
        // 144 px after rounding.
        return (int) (dpValue * getScreenWidth(context) / DESIGN_WIDTH + 0.5f);
    }

    /**
     * 按设计稿解析出的 px 换算成当前屏幕上的 px
     */
    public static float getFitScreenSizePx2Px(Context context, float pxValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Density is divided out as well: 100 px at density 3 on a 1080 px screen gives 100 * 1080
        // / (750 * 3) = 48.0, not rounded.
        return pxValue * getScreenWidth(context) / (DESIGN_WIDTH * density);
    }

    /**
     * 屏幕上的真实 px 换回设计稿 px, 再经 getFitScreenSizePx2Px 适配后还是原值
     */
    public static int getFitScreenRealSizePx2Px(Context context, float pxValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Inverse of getFitScreenSizePx2Px: 48 px at density 3 on a 1080 px screen gives 48 * 750
        // * 3 / 1080 = 100, then rounded.
        return (int) (pxValue * DESIGN_WIDTH * density / getScreenWidth(context) + 0.5f);
    }

    public static void hideSystemUI(Activity activity) {
        // Sticky immersive mode: both bars are hidden with content laid out behind them; a swipe
        // shows them briefly and they hide again.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
