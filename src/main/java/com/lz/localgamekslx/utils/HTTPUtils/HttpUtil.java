/*
 * Sends form-encoded POST requests through one shared OkHttpClient and hands results back on the
 * main thread. postFormRequest merges the common user and device fields from getCommonParams with
 * the caller's params, rewrites the host through resolveUrl and enqueues the call. The body is
 * read on OkHttp's thread, then success or failure is posted to mHandler so DataCallBack code can
 * touch views. A null callback makes a request fire-and-forget.
 */
package com.lz.localgamekslx.utils.HTTPUtils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lz.localgamekslx.utils.CacheUtis.SharedPreferencesUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 表单 POST 请求. 回调在主线程执行.
 * 系统属性 kslx.server (例如 http://127.0.0.1:8790) 替换代码里地址的协议和主机, 路径不变.
 */
public class HttpUtil {
    public static final String SERVER_PROPERTY = "kslx.server";
    private static HttpUtil instance;
    private final OkHttpClient mClient;
    /**
     * Bound to the main Looper, so every posted callback runs on the UI thread whichever thread
     * the network call finished on.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface DataCallBack {
        void requestSuccess(String result) throws Exception;

        void requestFailure(Request request, IOException e);
    }

    /**
     * The 10 s connect and 15 s read timeouts apply to every request, since all share this one
     * client.
     */
    private HttpUtil() {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Synchronized so concurrent first calls create only one instance and one client.
     */
    public static synchronized HttpUtil getInstance() {
        if (instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }

    public static String resolveUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(server)) return url;
        return url.replaceFirst("^[a-zA-Z]+://[^/]*", server);
    }

    public void postFormRequest(Context context, String url, HashMap<String, String> params, String tag, final DataCallBack callBack) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : getCommonParams(context).entrySet()) {
            // A common field is added only if the caller did not pass the same key, so caller
            // params override the defaults instead of sending a key twice.
            if (params == null || !params.containsKey(entry.getKey())) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value in params is sent as an empty field.
                builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        final Request request = new Request.Builder().url(resolveUrl(url)).post(builder.build()).build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                deliverFailure(request, e, callBack);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String result;
                try {
                    // A non-2xx status becomes an IOException with a message like "HTTP 500", so
                    // it takes the same failure route as a network error.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    result = response.body().string();
                } catch (IOException e) {
                    deliverFailure(request, e, callBack);
                    return;
                } finally {
                    // The response is closed on every path, success or failure, after the body has
                    // been read into a String.
                    response.close();
                }
                // Without a callback the body was still read and the response closed, but nothing
                // is posted.
                if (callBack == null) return;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An exception thrown by requestSuccess, such as a JSON parse error, is
                        // printed and swallowed on the main thread; requestFailure is not called
                        // for it.
                        try {
                            callBack.requestSuccess(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Used by both failure routes, network errors from onFailure and status or read errors from
     * onResponse; posts to the main thread, or does nothing without a callback.
     */
    private void deliverFailure(final Request request, final IOException e, final DataCallBack callBack) {
        if (callBack == null) return;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.requestFailure(request, e);
            }
        });
    }

    /**
     * 每个请求都带上的用户和设备参数
     */
    private HashMap<String, String> getCommonParams(Context context) {
        // Built again for each request, so the current stored userid and token are read at send
        // time.
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(context);
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", sp.getUserid());
        params.put("token", sp.getToken());
        params.put("androidid", sp.getAnZhuoid());
        params.put("oaid", sp.getOaid());
        params.put("appname", sp.getAppName());
        String version = "";
        String channel = "";
        try {
            PackageManager pm = context.getPackageManager();
            version = pm.getPackageInfo(context.getPackageName(), 0).versionName;
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // getInt returns 0 when LZ_CHANNEL_ID is absent, so channel becomes "0"; with no
            // meta-data at all, or if any lookup throws, channel stays empty and version keeps
            // whatever was set before the failure.
            if (info.metaData != null) channel = "" + info.metaData.getInt("LZ_CHANNEL_ID");
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("version", version == null ? "" : version);
        params.put("channel", channel);
        return params;
    }
}
