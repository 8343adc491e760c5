/*
 * Stores the Application passed to init in a static field; a later init replaces it.
 */
package com.lz.localgamekslx.utils.FileDownLoad;

import android.app.Application;

/**
 * 文件下载: 保存应用上下文
 */
public class FileDownLoadUtil {
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }
}
