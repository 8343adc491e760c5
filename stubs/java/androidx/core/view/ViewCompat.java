// Stand-in for androidx.core's ViewCompat (the androidx.core:core AAR stays out of the build: its resources
// clash with the support library's in aapt).
// The animation library (com.daimajia.androidanimations, YoYo) calls these ten setters when it resets a view;
// only they exist, each doing what the real ViewCompat does on API 11+: the View's own setter.
package androidx.core.view;

import android.view.View;

public class ViewCompat {
    public static void setAlpha(View view, float value) {
        view.setAlpha(value);
    }

    public static void setScaleX(View view, float value) {
        view.setScaleX(value);
    }

    public static void setScaleY(View view, float value) {
        view.setScaleY(value);
    }

    public static void setTranslationX(View view, float value) {
        view.setTranslationX(value);
    }

    public static void setTranslationY(View view, float value) {
        view.setTranslationY(value);
    }

    public static void setRotation(View view, float value) {
        view.setRotation(value);
    }

    public static void setRotationX(View view, float value) {
        view.setRotationX(value);
    }

    public static void setRotationY(View view, float value) {
        view.setRotationY(value);
    }

    public static void setPivotX(View view, float value) {
        view.setPivotX(value);
    }

    public static void setPivotY(View view, float value) {
        view.setPivotY(value);
    }
}
