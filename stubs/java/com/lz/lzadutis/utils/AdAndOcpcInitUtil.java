// Stand-in for the maker's ad library (com.lz.lzadutis), which is not served anywhere.
// It is a stand-in: no ad SDK is bundled and no ad is shown; only the members this app calls exist.
package com.lz.lzadutis.utils;

import android.app.Application;
import android.content.Context;

/**
 * Ad / conversion-tracking init. There is no ad SDK here: both calls only remember that they ran.
 */
public class AdAndOcpcInitUtil {

    private static volatile boolean sIdsInited;
    private static volatile boolean sAdSdksInited;

    private AdAndOcpcInitUtil() {
    }

    public static void initIds(Application application, String klAppKey, String oceanEngineAppId, long ksAppId,
                               String ksName, String ocName) {
        sIdsInited = true;
    }

    public static void initAdSdks(Context context) {
        sAdSdksInited = true;
    }

    public static boolean isIdsInited() {
        return sIdsInited;
    }

    public static boolean isAdSdksInited() {
        return sAdSdksInited;
    }
}
