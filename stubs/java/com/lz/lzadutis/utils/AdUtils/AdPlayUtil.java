// Stand-in for the maker's ad library (com.lz.lzadutis), which is not served anywhere.
// It is a stand-in: no ad SDK is bundled and no ad is shown; only the members this app calls exist.
package com.lz.lzadutis.utils.AdUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;
import com.lz.lzadutis.utils.CacheUtis.LzAdAndOcpcSharedPreferencesUtil;

import org.json.JSONObject;

/**
 * Plays rewarded (jl) and splash (kp) ads. Plain stand-in: no ad is shown. Each play reports
 * playShow and then a finished play (playSuccess) at once, posted to the main thread, with the
 * type and the code id taken from the stored ad ids, and clickCnt 0.
 */
public class AdPlayUtil {

    public interface AdPlayStatus {
        void playSuccess(AdSuccessBean adSuccessBean);

        void playFailed(AdErrorBean adErrorBean);

        void playShow(AdShowBean adShowBean);
    }

    private static volatile AdPlayUtil sInstance;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private AdPlayUtil(Context appContext) {
        mContext = appContext;
    }

    /** One instance per application context (a new Application gets a new instance). */
    public static AdPlayUtil getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        AdPlayUtil instance = sInstance;
        if (instance == null || instance.mContext != app) {
            synchronized (AdPlayUtil.class) {
                instance = sInstance;
                if (instance == null || instance.mContext != app) {
                    instance = new AdPlayUtil(app);
                    sInstance = instance;
                }
            }
        }
        return instance;
    }

    /** Rewarded ad. */
    public void playJlAd(Activity activity, AdPlayStatus status) {
        play("jl", "csj_aw_codeid", status);
    }

    /** Splash ad; the container and size are not used because nothing is drawn. */
    public void playKpAd(Activity activity, ViewGroup container, int width, int height, AdPlayStatus status) {
        play("kp", "csj_kp_codeid", status);
    }

    private void play(final String type, String idKey, final AdPlayStatus status) {
        if (status == null) {
            return;
        }
        final String codeid = readCodeId(idKey);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                status.playShow(new AdShowBean());
                status.playSuccess(new AdSuccessBean(type, codeid, 0));
            }
        });
    }

    /** Reads one id from the stored Adids JSON; "" when absent or not JSON. */
    private String readCodeId(String key) {
        String ids = LzAdAndOcpcSharedPreferencesUtil.getInstance(mContext).getAdShowIds();
        if (TextUtils.isEmpty(ids)) {
            return "";
        }
        try {
            JSONObject object = new JSONObject(ids);
            if (object.isNull(key)) {
                return "";
            }
            return object.optString(key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
