// Stand-in for the maker's ad library (com.lz.lzadutis), which is not served anywhere.
// It is a stand-in: no ad SDK is bundled and no ad is shown; only the members this app calls exist.
package com.lz.lzadutis.bean;

/**
 * A failed ad play. errorCode -1 means the callers show no toast.
 */
public class AdErrorBean {
    private int errorCode;

    public int getErrorCode() {
        return errorCode;
    }
}
