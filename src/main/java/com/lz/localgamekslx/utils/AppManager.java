/*
 * Keeps a process-wide list of live activities in the order they were created, fed by
 * BaseActivity's onCreate and onDestroy. getActivity scans from the newest end for an exact class
 * match. getTopActivity returns the last activity added, or null when the list is empty.
 */
package com.lz.localgamekslx.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已打开的 Activity 栈
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    /**
     * Not synchronized; it is touched from activity callbacks, which run on the main thread.
     */
    private final List<Activity> mActivities = new ArrayList<>();

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    public Activity getActivity(Class<?> cls) {
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            // equals on the class means a subclass instance does not match, and with duplicates
            // the newest one wins.
            if (mActivities.get(i).getClass().equals(cls)) return mActivities.get(i);
        }
        return null;
    }

    public Activity getTopActivity() {
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }
}
