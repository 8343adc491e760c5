/*
 * A ScrollView that passes its vertical scroll offset to an optional OnScrollListener after every
 * scroll change; the overridden computeVerticalScrollRange only delegates to ScrollView.
 */
package com.lz.localgamekslx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollViewWithListener extends ScrollView {
    private int scrollY;
    private OnScrollListener onScrollListener;

    public MyScrollViewWithListener(Context context) {
        super(context);
    }

    public MyScrollViewWithListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollViewWithListener(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Read after super runs, so the listener gets the current offset; with no listener set,
        // the change is only stored.
        scrollY = getScrollY();
        if (onScrollListener != null) {
            onScrollListener.onScroll(scrollY);
        }
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public interface OnScrollListener {
        public void onScroll(int scrollY);
    }
}
