/*
 * Wraps one SharedPreferences file named kslx_sp behind a singleton, with typed getters and
 * setters for login, VIP, per-scene counts and unlocks, consent, launch data and settings. Every
 * setter writes with apply, so the new value is visible to reads at once while the disk write
 * finishes in the background. Missing string keys read as an empty string, and missing numbers and
 * flags read as the default in each getter.
 */
package com.lz.localgamekslx.utils.CacheUtis;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地缓存
 */
public class SharedPreferencesUtil {
    private static SharedPreferencesUtil instance;
    private final Context mAppContext;
    private final SharedPreferences sp;

    private SharedPreferencesUtil(Context context) {
        // The application context is kept so the singleton never holds an activity.
        mAppContext = context.getApplicationContext();
        sp = mAppContext.getSharedPreferences("kslx_sp", Context.MODE_PRIVATE);
    }

    /**
     * synchronized so that two threads cannot build two instances at once.
     */
    public static synchronized SharedPreferencesUtil getInstance(Context context) {
        // A new instance is made only when none exists or the application context differs; within
        // one process that context stays the same, so the first instance is reused.
        if (instance == null || instance.mAppContext != context.getApplicationContext()) {
            instance = new SharedPreferencesUtil(context);
        }
        return instance;
    }

    private String getString(String key) {
        // A missing key gives an empty string, never null, so callers test with isEmpty.
        return sp.getString(key, "");
    }

    private void putString(String key, String value) {
        // apply returns at once; the disk write can still be lost if the process dies before it
        // finishes.
        sp.edit().putString(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    private void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public String getUserid() {
        return getString("userid");
    }

    public void setUserid(String userid) {
        putString("userid", userid);
    }

    public String getToken() {
        return getString("token");
    }

    public void setToken(String token) {
        putString("token", token);
    }

    public boolean getIsWxLogin() {
        return sp.getBoolean("is_wx_login", false);
    }

    public void setIsWxLogin(boolean isWxLogin) {
        putBoolean("is_wx_login", isWxLogin);
    }

    public boolean getIsVip() {
        return sp.getBoolean("is_vip", false);
    }

    public void setIsVip(boolean isVip) {
        putBoolean("is_vip", isVip);
    }

    //每个场景的题量, 默认10题
    public int getSceneTiMuCnt(String scene) {
        // The scene is appended to the key, so scene jia reads timu_cnt_jia, and a null scene
        // reads timu_cnt_null.
        return sp.getInt("timu_cnt_" + scene, 10);
    }

    public void setSceneTiMuCnt(String scene, int cnt) {
        putInt("timu_cnt_" + scene, cnt);
    }

    //每个场景的打印题量, 默认10题
    public int getPrintCnt(String mtype) {
        // Uses a different prefix from the question count, so a scene's print count and practice
        // count never overwrite each other.
        return sp.getInt("print_cnt_" + mtype, 10);
    }

    public void setPrintCnt(String mtype, int cnt) {
        putInt("print_cnt_" + mtype, cnt);
    }

    public int getStepMode() {
        // Stays 0 until set.
        return sp.getInt("step_mode", 0);
    }

    public void setStepMode(int stepMode) {
        putInt("step_mode", stepMode);
    }

    public boolean getHasShowStepMode() {
        // Stays false until set, so the step-mode prompt counts as not yet shown on a fresh
        // install.
        return sp.getBoolean("has_show_step_mode", false);
    }

    public void setHasShowStepMode(boolean hasShow) {
        putBoolean("has_show_step_mode", hasShow);
    }

    public boolean getUnLock(String scene) {
        // Each scene has its own unlock flag, false until set.
        return sp.getBoolean("unlock_" + scene, false);
    }

    public void setUnLock(String scene, boolean unLock) {
        putBoolean("unlock_" + scene, unLock);
    }

    //是否已同意隐私协议
    public boolean getHasShowysxy() {
        // Stays false until consent is stored, so a fresh install reads as not agreed.
        return sp.getBoolean("has_show_ysxy", false);
    }

    public void setHasShowysxy(boolean hasShow) {
        putBoolean("has_show_ysxy", hasShow);
    }

    public String getFirstInTime() {
        // An empty string means the time has never been stored.
        return getString("first_in_time");
    }

    public void setFirstInTime(String time) {
        putString("first_in_time", time);
    }

    public int getLaunchTimes() {
        // Stays 0 on a fresh install; nothing here increments it, so the caller reads, adds and
        // writes it back.
        return sp.getInt("launch_times", 0);
    }

    public void setLaunchTimes(int times) {
        putInt("launch_times", times);
    }

    /**
     * Write-only in this class; no getter here reads new_version.
     */
    public void setNewVerison(String version) {
        putString("new_version", version);
    }

    public String getAnZhuoid() {
        return getString("anzhuo_id");
    }

    public void setAnZhuoid(String id) {
        putString("anzhuo_id", id);
    }

    public String getOaid() {
        return getString("oaid");
    }

    public void setOaid(String oaid) {
        putString("oaid", oaid);
    }

    /**
     * Write-only as well; no getter here reads app_company.
     */
    public void setAppCompany(String company) {
        putString("app_company", company);
    }

    public String getAppName() {
        return getString("app_name");
    }

    public void setAppName(String name) {
        putString("app_name", name);
    }

    public String getShareUrl() {
        return getString("share_url");
    }

    public void setShareUrl(String url) {
        putString("share_url", url);
    }

    //声音开关, 默认开
    public boolean getSoundStatus() {
        // Defaults to true, unlike the other flags here, which default to false.
        return sp.getBoolean("sound_status", true);
    }

    public void setSoundStatus(boolean open) {
        putBoolean("sound_status", open);
    }

    public boolean getJiHuoStatus() {
        // Stays false until set.
        return sp.getBoolean("jihuo_status", false);
    }

    public void setJiHuoStatus(boolean status) {
        putBoolean("jihuo_status", status);
    }
}
