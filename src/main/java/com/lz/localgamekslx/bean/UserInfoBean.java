/*
 * Maps the user info reply to a status, avatar URL, nickname and message. headurl and nickname
 * must be URL-decoded before they are shown.
 */
package com.lz.localgamekslx.bean;

/**
 * Reply of UserInfo.ashx. headurl and nickname are URL-encoded.
 */
public class UserInfoBean {
    /**
     * Stays 0 when the key is absent, which cannot be told apart from a reply that sends 0.
     */
    private int status;
    private String headurl;
    private String nickname;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
