/*
 * Handles a server error response given as JSON text: the URL-decoded "msg" field is shown as a
 * short toast, and a "status" of 2 opens IndexActivity with extra type "login". Blank input or a
 * null context does nothing; any parse or decode error is printed and ignored.
 */
package com.lz.localgamekslx.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lz.localgamekslx.activity.IndexActivity;

import org.json.JSONObject;

import java.net.URLDecoder;

/**
 * 请求失败的处理: 提示服务器的 msg; 需要登录(status 2)时打开首页的登录页
 */
public class RequestFailStausUtil {
    public static final int STATUS_NEED_LOGIN = 2;

    public static void handlerRequestErrorStatus(Context context, String result) {
        // Shows the message by default; pass false to act on the status only.
        handlerRequestErrorStatus(context, result, true);
    }

    public static void handlerRequestErrorStatus(Context context, String result, boolean showMsg) {
        if (context == null || TextUtils.isEmpty(result)) return;
        try {
            JSONObject jsonObject = new JSONObject(result);
            // URLDecoder turns "+" into a space and %XX sequences into UTF-8 text; a malformed
            // sequence throws, which also skips the status check below. A missing msg gives an
            // empty string and no toast.
            String msg = URLDecoder.decode(JsonUtil.getStringInJson(jsonObject, "msg", ""), "utf-8");
            if (showMsg && !TextUtils.isEmpty(msg)) {
                ToastUtils.showShortToast(context, msg);
            }
            if (JsonUtil.getIntInJson(jsonObject, "status", -1) == STATUS_NEED_LOGIN) {
                Intent intent = new Intent(context, IndexActivity.class);
                intent.putExtra("type", "login");
                // A context that is not an Activity needs a new task to start the page.
                if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
