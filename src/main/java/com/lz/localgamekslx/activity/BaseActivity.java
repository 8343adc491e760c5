/*
 * Base for the app's activities: each one registers itself on the AppManager stack in onCreate and
 * leaves it in onDestroy, and each gets its own AntiShake and Gson. versionCheck posts a form
 * request and, on a reply with status 0 and a version higher than the installed versionName by
 * compareVersion, stores that version and shows a toast. getVersionName and compareVersion are
 * shared helpers; a non-numeric version part counts as 0.
 */
package com.lz.localgamekslx.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lz.localgamekslx.bean.UrlFianl;
import com.lz.localgamekslx.utils.AppManager;
import com.lz.localgamekslx.utils.AntiShake;
import com.lz.localgamekslx.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamekslx.utils.HTTPUtils.HttpUtil;
import com.lz.localgamekslx.utils.JsonUtil;
import com.lz.localgamekslx.utils.ToastUtils;

import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;

import okhttp3.Request;

/**
 * 所有页面的父类: 防重复点击、Gson、版本检测, 并登记到 AppManager
 */
public class BaseActivity extends Activity {
    protected AntiShake mAntiShake = new AntiShake();
    protected Gson mGson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses must call super.onCreate, or AppManager never sees them and getTopActivity
        // and getActivity miss them.
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Removing before super.onDestroy keeps the stack from holding a destroyed activity.
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 向服务器检测新版本, 有新版本时保存并提示用户
     */
    protected void versionCheck() {
        final String currentVersion = getVersionName();
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "versionCheck");
        HttpUtil.getInstance().postFormRequest(this, UrlFianl.VERISON_CHECK, params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                JSONObject jsonObject = new JSONObject(result);
                // A missing status reads as -1, so both a missing status and any non-zero status
                // end the check quietly.
                if (JsonUtil.getIntInJson(jsonObject, "status", -1) != 0) return;
                String version = JsonUtil.getStringInJson(jsonObject, "version", "");
                // Only a strictly newer version goes on. Example: server 1.2.10 against installed
                // 1.2.9 compares 10 with 9 in the third part and returns 1.
                if (TextUtils.isEmpty(version) || compareVersion(version, currentVersion) <= 0) return;
                SharedPreferencesUtil.getInstance(BaseActivity.this).setNewVerison(version);
                // msg arrives URL-encoded; when it is empty the toast falls back to a default text
                // with the version.
                String msg = URLDecoder.decode(JsonUtil.getStringInJson(jsonObject, "msg", ""), "utf-8");
                ToastUtils.showShortToast(BaseActivity.this, TextUtils.isEmpty(msg) ? "发现新版本 " + version : msg);
            }

            // Network failures are ignored, so a failed check does nothing visible.
            @Override
            public void requestFailure(Request request, IOException e) {
            }
        });
    }

    protected String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty result makes compareVersion treat the installed version as 0.
            return "";
        }
    }

    /**
     * 按点分的数字逐段比较版本号
     */
    static int compareVersion(String v1, String v2) {
        // Parts are compared left to right, and missing parts count as 0, so 1.2 equals 1.2.0. The
        // result is 1, -1 or 0.
        String[] a = v1.split("\\.");
        // A null second version becomes an empty string, which splits into one empty part that
        // parses as 0.
        String[] b = (v2 == null ? "" : v2).split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parseInt(a[i]) : 0;
            int y = i < b.length ? parseInt(b[i]) : 0;
            // Example: 2.0 against 1.9.9 returns 1 at the first part, and later parts are never
            // read.
            if (x != y) return x > y ? 1 : -1;
        }
        return 0;
    }

    /**
     * Trims the part and maps an empty part, a non-numeric part such as 3beta, or one too large
     * for int, to 0.
     */
    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
