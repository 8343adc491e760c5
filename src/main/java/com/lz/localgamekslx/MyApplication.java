/*
 * Initializes the shared game utility once at process start, passing the app name from resources
 * and otherwise empty or zero arguments.
 */
package com.lz.localgamekslx;

import android.app.Application;

import com.lz.localgamekslx.utils.LocalGameUtil;

/**
 * 应用入口: 初始化工具类、提示和广告配置
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LocalGameUtil.init(this, "", "", 0, "", getString(R.string.app_name), "");
    }
}
