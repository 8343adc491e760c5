/*
 * Runs the library's one-time start-up against the Application: it prepares downloads and toasts,
 * stores the company and app name in shared preferences, and passes the ad and attribution IDs on
 * to the ad library.
 */
package com.lz.localgamekslx.utils;

import android.app.Application;

import com.lz.localgamekslx.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamekslx.utils.FileDownLoad.FileDownLoadUtil;
import com.lz.lzadutis.utils.AdAndOcpcInitUtil;

public class LocalGameUtil {





    /**
     * Does nothing if application is null. Note that oc_name is both saved as the app name and
     * passed on as an ad ID argument.
     */
    public static void init(Application application, String klAppKey, String _OceanEngineAppId, long ks_app_id,
                            String ks_name, String oc_name, String company){
        if (application == null) {
            return;
        }
        FileDownLoadUtil.init(application);
        ToastUtils.init(application);
        SharedPreferencesUtil.getInstance(application).setAppCompany(company);
        SharedPreferencesUtil.getInstance(application).setAppName(oc_name);
        AdAndOcpcInitUtil.initIds(application,klAppKey,_OceanEngineAppId,ks_app_id,ks_name,oc_name);
    }
}
