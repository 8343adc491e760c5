// Stand-in for the maker's ad library (com.lz.lzadutis), which is not served anywhere.
// It is a stand-in: no ad SDK is bundled and no ad is shown; only the members this app calls exist.
package com.lz.lzadutis.utils;

import android.app.Application;
import android.content.Context;

/**
 * Ad / conversion-tracking init. There is no ad SDK here, so there is nothing to set up.
 */
public class AdAndOcpcInitUtil {

    private AdAndOcpcInitUtil() {
    }

    public static void initIds(Application application, String klAppKey, String oceanEngineAppId, long ksAppId,
                               String ksName, String ocName) {
    }

    public static void initAdSdks(Context context) {
    }
}
