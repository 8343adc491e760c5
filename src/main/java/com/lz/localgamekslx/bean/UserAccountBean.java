/*
 * Maps the JSON reply of the account calls to status, userid, token and msg. The field names are
 * the reply's keys and must not be renamed.
 */
package com.lz.localgamekslx.bean;

/**
 * Reply of register / auto-login / WeChat login.
 */
public class UserAccountBean {
    /**
     * An int that stays 0 when the reply has no status key, so a missing key and a 0 look the
     * same.
     */
    private int status;
    private String userid;
    private String token;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
