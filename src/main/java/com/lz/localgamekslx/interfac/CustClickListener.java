package com.lz.localgamekslx.interfac;

import android.os.SystemClock;
import android.view.View;

/**
 * 点击监听基类：转发到 onViewClick，并丢弃同一个监听器 500 ms 内的第二次点击（防连点）。
 * The guard is per listener instance, so one listener shared by several views also drops a tap
 * on another view within the window.
 */
public abstract class CustClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 500;

    private long mLastClickTime;
    private boolean mHasClicked;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (mHasClicked && now - mLastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        mHasClicked = true;
        mLastClickTime = now;
        onViewClick(v);
    }

    protected abstract void onViewClick(View v);
}
