package com.lz.localgamekslx.bean;

/**
 * Lock of one scene from the app config (locked_points): locktype "1" ad, "2" VIP. unlock is
 * set by the client.
 */
public class LockPointBean {
    private String scene;
    private String locktype;
    private boolean unlock;

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getLocktype() {
        return locktype;
    }

    public void setLocktype(String locktype) {
        this.locktype = locktype;
    }

    public boolean isUnlock() {
        return unlock;
    }

    public void setUnlock(boolean unlock) {
        this.unlock = unlock;
    }
}
