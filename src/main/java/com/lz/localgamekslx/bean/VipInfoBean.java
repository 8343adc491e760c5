/*
 * Maps the VIP query reply. isvip and expire_date stay strings, so callers compare isvip with the
 * string "1" instead of parsing a number.
 */
package com.lz.localgamekslx.bean;

/**
 * Reply of getUserVipInfo. isvip "1" means VIP.
 */
public class VipInfoBean {
    /**
     * Stays 0 when the key is absent, like the other reply beans.
     */
    private int status;
    private String isvip;
    private String expire_date;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getIsvip() {
        return isvip;
    }

    public void setIsvip(String isvip) {
        this.isvip = isvip;
    }

    public String getExpire_date() {
        return expire_date;
    }

    public void setExpire_date(String expire_date) {
        this.expire_date = expire_date;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
