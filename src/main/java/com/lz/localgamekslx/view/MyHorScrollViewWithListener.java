/*
 * A HorizontalScrollView that reports each horizontal scroll position to an OnScrollListener and
 * tracks whether it is still moving. onScrollChanged marks it scrolling whenever the x offset
 * changes. After the finger lifts or the gesture is cancelled, a handler polls every 5 ms until
 * two reads of getScrollX match, then clears the flag.
 */
package com.lz.localgamekslx.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * 滑动监听的 水平ScrollView
 */
public class MyHorScrollViewWithListener extends HorizontalScrollView {
    private int scrollX;
    private OnScrollListener onScrollListener;
    private int lastX = 0;
    private int touchEventId = 1;
    /**
     * Built with the no-argument Handler, so it runs on the thread that creates the view. Each
     * check re-posts itself while the offset still moves; since lastX starts at 0, reads of 120,
     * 180, 180 after the lift stop on the third check.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == touchEventId) {
                if (lastX == getScrollX()) { //当滚动的最后一次和现在一致,说明滚动停止了
                    handleStop();
                } else {
                    handler.sendMessageDelayed(handler.obtainMessage(touchEventId), 5);
                    lastX = getScrollX();
                }
            }
        }
    };

    private boolean isScrolling;

    public boolean isScrolling() {
        return isScrolling;
    }

    public MyHorScrollViewWithListener(Context context) {
        this(context, null);
    }

    public MyHorScrollViewWithListener(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyHorScrollViewWithListener(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void handleStop() {
        isScrolling = false;
    }

    /**
     * 重写touch事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            handler.sendMessageDelayed(handler.obtainMessage(touchEventId), 5);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only horizontal movement counts; a call with l equal to oldl marks the view as stopped.
        isScrolling = Math.abs(l - oldl) > 0;
        scrollX = getScrollX();
        if (onScrollListener != null) {
            onScrollListener.onScroll(scrollX);
        }
    }

    @Override
    public void onStopNestedScroll(View child) {
        super.onStopNestedScroll(child);
        isScrolling = false;
    }


    /**
     * super.scrollTo reports the move through onScrollChanged, which sets the flag, so clearing it
     * afterwards makes programmatic jumps read as not scrolling.
     */
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        isScrolling = false;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }


    public interface OnScrollListener {
        public void onScroll(int scrollX);
    }
}
