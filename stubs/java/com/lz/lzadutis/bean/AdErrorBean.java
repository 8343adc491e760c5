// Stand-in for the maker's ad library (com.lz.lzadutis), which is not served anywhere.
// It is a stand-in: no ad SDK is bundled and no ad is shown; only the members this app calls exist.
package com.lz.lzadutis.bean;

/**
 * A failed ad play. errorCode -1 means the callers show no toast.
 */
public class AdErrorBean {
    private int errorCode;
    private String msg;

    public AdErrorBean() {
    }

    public AdErrorBean(int errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
