/*
 * isAPKinstall reports whether a package is installed by asking PackageManager for its info.
 * getProviderAuthor builds the FileProvider authority from the app's package name plus
 * .fileprovider, which must match the provider declared in the manifest.
 */
package com.lz.localgamekslx.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用安装检测和 FileProvider 的 authority
 */
public class ApkFile {

    public static boolean isAPKinstall(Context context, String packageName) {
        try {
            // The info is not used; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getProviderAuthor(Context context) {
        return context.getPackageName() + ".fileprovider";
    }
}
