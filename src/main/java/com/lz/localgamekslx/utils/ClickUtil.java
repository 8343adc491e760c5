/*
 * Dispatches a ClickBean by its method string: "czVip" opens CzVipActivity, "WebView" and
 * "WebViewWithoutParams" open WebViewActivity with a URL read from the bean's JSON config,
 * "OpenFanKui" opens FanKuiActivity and "OpenWxfk" launches WeChat through its open SDK. Any other
 * method, or a null context or bean, does nothing. Every launch except the czVip result request
 * goes through start, which handles non-Activity contexts.
 */
package com.lz.localgamekslx.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lz.localgamekslx.activity.CzVipActivity;
import com.lz.localgamekslx.activity.FanKuiActivity;
import com.lz.localgamekslx.activity.WebViewActivity;
import com.lz.localgamekslx.bean.ClickBean;
import com.lz.localgamekslx.utils.CacheUtis.SharedPreferencesUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * 按 ClickBean 的 method 分发点击
 */
public class ClickUtil {
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    public static void click(Context context, ClickBean clickBean) {
        if (context == null || clickBean == null || TextUtils.isEmpty(clickBean.getMethod())) return;
        String method = clickBean.getMethod();
        if ("czVip".equals(method)) {
            Intent intent = new Intent(context, CzVipActivity.class);
            // From an Activity the VIP page is started for a result with request code 1, so that
            // Activity can receive the outcome; other contexts cannot get results and take the
            // plain start path.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 1);
            } else {
                start(context, intent);
            }
        } else if ("WebView".equals(method) || "WebViewWithoutParams".equals(method)) {
            // A missing config, invalid JSON or an absent "url" key all yield an empty string, so
            // nothing opens.
            String url = getConfigString(clickBean.getConfig(), "url");
            if (TextUtils.isEmpty(url)) return;
            // Only "WebView" appends userid, token and appname as encoded query parameters after
            // any existing ones; "WebViewWithoutParams" passes the URL unchanged.
            if ("WebView".equals(method)) {
                SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(context);
                url = Uri.parse(url).buildUpon()
                        .appendQueryParameter("userid", sp.getUserid())
                        .appendQueryParameter("token", sp.getToken())
                        .appendQueryParameter("appname", sp.getAppName())
                        .build().toString();
            }
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", url);
            start(context, intent);
        } else if ("OpenFanKui".equals(method)) {
            start(context, new Intent(context, FanKuiActivity.class));
        } else if ("OpenWxfk".equals(method)) {
            IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID, false);
            api.registerApp(WX_APP_ID);
            api.openWXApp();
        }
    }

    private static void start(Context context, Intent intent) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static String getConfigString(String config, String key) {
        if (TextUtils.isEmpty(config)) return "";
        try {
            return new JSONObject(config).optString(key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
