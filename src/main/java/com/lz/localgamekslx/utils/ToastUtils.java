/*
 * Shows short toasts from any thread by posting them to a Handler on the main looper. The
 * one-argument overload uses the Application stored by init, so init must run first or those calls
 * do nothing.
 */
package com.lz.localgamekslx.utils;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 短提示, 可在任意线程调用
 */
public class ToastUtils {
    private static Context sContext;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void init(Application application) {
        sContext = application;
    }

    public static void showShortToast(String msg) {
        showShortToast(sContext, msg);
    }

    public static void showShortToast(Context context, final String msg) {
        if (context == null) return;
        // The application context is captured instead of the caller's, so a pending post does not
        // hold on to an Activity.
        final Context appContext = context.getApplicationContext();
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
