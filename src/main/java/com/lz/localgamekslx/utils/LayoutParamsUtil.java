/*
 * Updates the size and margins of a view that sits inside a LinearLayout, FrameLayout or
 * RelativeLayout, then reapplies the params so the change takes effect. The three methods are
 * identical apart from the params class they cast to.
 */
package com.lz.localgamekslx.utils;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class LayoutParamsUtil {

    /**
     * A width or height is written only when it is greater than this value, so passing -1 keeps
     * the current size. As a consequence, MATCH_PARENT (-1) and WRAP_CONTENT (-2) cannot be set
     * through these methods; only zero or positive pixel sizes are applied.
     */
    public static final int ORIGINNAL_SIZE = -1;

    public static void setLinearLayoutParams(View view, int width, int height, int[] margins) {
        if (view == null) {
            return;
        }
        // The cast needs the view to already be attached to a LinearLayout parent, with params of
        // that class. Params of another class throw ClassCastException, and null params fail when
        // the first field is written.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (width > ORIGINNAL_SIZE) {
            layoutParams.width = width;
        }
        if (height > ORIGINNAL_SIZE) {
            layoutParams.height = height;
        }
        // Margins are read in the order left, top, right, bottom, and a shorter array updates only
        // the leading ones. For example, {8, 4} sets left 8 and top 4 and leaves right and bottom
        // as they were.
        if (margins != null) {
            if (margins.length > 0) {
                layoutParams.leftMargin = margins[0];
            }
            if (margins.length > 1) {
                layoutParams.topMargin = margins[1];
            }
            if (margins.length > 2) {
                layoutParams.rightMargin = margins[2];
            }
            if (margins.length > 3) {
                layoutParams.bottomMargin = margins[3];
            }
        }
        // The params object is changed in place, but it is set again here so the view requests a
        // new layout with the new values.
        view.setLayoutParams(layoutParams);
    }

    public static void setFrameLayoutParams(View view, int width, int height, int[] margins) {
        if (view == null) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (width > ORIGINNAL_SIZE) {
            layoutParams.width = width;
        }
        if (height > ORIGINNAL_SIZE) {
            layoutParams.height = height;
        }
        if (margins != null) {
            if (margins.length > 0) {
                layoutParams.leftMargin = margins[0];
            }
            if (margins.length > 1) {
                layoutParams.topMargin = margins[1];
            }
            if (margins.length > 2) {
                layoutParams.rightMargin = margins[2];
            }
            if (margins.length > 3) {
                layoutParams.bottomMargin = margins[3];
            }
        }
        view.setLayoutParams(layoutParams);
    }

    public static void setRelativeLayoutParams(View view, int width, int height, int[] margins) {
        if (view == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (width > ORIGINNAL_SIZE) {
            layoutParams.width = width;
        }
        if (height > ORIGINNAL_SIZE) {
            layoutParams.height = height;
        }
        if (margins != null) {
            if (margins.length > 0) {
                layoutParams.leftMargin = margins[0];
            }
            if (margins.length > 1) {
                layoutParams.topMargin = margins[1];
            }
            if (margins.length > 2) {
                layoutParams.rightMargin = margins[2];
            }
            if (margins.length > 3) {
                layoutParams.bottomMargin = margins[3];
            }
        }
        view.setLayoutParams(layoutParams);
    }
}
