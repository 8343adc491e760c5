// Stand-in for the MSA OAID SDK (com.bun.miitmdid, the vendor oaid_sdk AAR, not on a public registry).
// It is a stand-in: it reads no device id; only the members OaidHelper calls exist.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

/**
 * The SDK entry points OaidHelper uses. InitSdk always answers "device not supported"
 * (INIT_ERROR_DEVICE_NOSUPPORT). OaidHelper handles that code by calling its own onSupport with an
 * empty IdSupplierImpl, so this stand-in does not call the listener itself (that would hand the
 * empty id on twice).
 */
public class MdidSdkHelper {

    /** Equal to OaidHelper.HELPER_VERSION_CODE, so its version check passes. */
    public static int SDK_VERSION_CODE = 20240310;

    /** The code OaidHelper treats as "device not supported". */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    private MdidSdkHelper() {
    }

    /** No certificate check here; true when a non-empty certificate was given. */
    public static boolean InitCert(Context context, String cert) {
        return cert != null && cert.length() > 0;
    }

    public static void setGlobalTimeout(long timeoutMs) {
    }

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
