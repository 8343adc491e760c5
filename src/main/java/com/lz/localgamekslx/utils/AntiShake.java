/*
 * Keeps the last tapped view and time for each instance. check returns true only when the same
 * view is tapped again within 500 ms.
 */
package com.lz.localgamekslx.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止重复点击: 同一个控件 500 毫秒内的第二次点击丢掉
 */
public class AntiShake {
    private static final long INTERVAL = 500;
    private View mLastView;
    private long mLastTime;

    /**
     * @return true 表示这次点击要丢掉
     */
    public boolean check(View view) {
        // elapsedRealtime is not affected by wall-clock changes.
        long now = SystemClock.elapsedRealtime();
        boolean repeat = view == mLastView && now - mLastTime < INTERVAL;
        // Updated even on a dropped tap, so taps under 500 ms apart keep being dropped.
        mLastView = view;
        mLastTime = now;
        return repeat;
    }
}
