// Stand-in for the maker's ad library (com.lz.lzadutis), which is not served anywhere.
// It is a stand-in: no ad SDK is bundled and no ad is shown; only the members this app calls exist.
package com.lz.lzadutis.utils.CacheUtis;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad library's own preferences (file "lz_ad_sp"): ad strategy, released configs and ad ids.
 * It really stores what it is given; every getter defaults to "".
 */
public class LzAdAndOcpcSharedPreferencesUtil {

    private static final String SP_NAME = "lz_ad_sp";

    private static final String KEY_AD_SHOW_CONFIG = "ad_show_config";
    private static final String KEY_JL_CONFIG_RELEASE = "ad_show_jl_config_release";
    private static final String KEY_KP_CONFIG_RELEASE = "ad_show_kp_config_release";
    private static final String KEY_QP_CONFIG_RELEASE = "ad_show_qp_config_release";
    private static final String KEY_CP_CONFIG_RELEASE = "ad_show_cp_config_release";
    private static final String KEY_AD_SHOW_IDS = "ad_show_ids";
    private static final String KEY_CSJ_XXL_ID = "csj_xxl_id";

    private static volatile LzAdAndOcpcSharedPreferencesUtil sInstance;

    private final Context mAppContext;
    private final SharedPreferences mSp;

    private LzAdAndOcpcSharedPreferencesUtil(Context appContext) {
        mAppContext = appContext;
        mSp = appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** One instance per application context (a new Application gets a new instance). */
    public static LzAdAndOcpcSharedPreferencesUtil getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        LzAdAndOcpcSharedPreferencesUtil instance = sInstance;
        if (instance == null || instance.mAppContext != app) {
            synchronized (LzAdAndOcpcSharedPreferencesUtil.class) {
                instance = sInstance;
                if (instance == null || instance.mAppContext != app) {
                    instance = new LzAdAndOcpcSharedPreferencesUtil(app);
                    sInstance = instance;
                }
            }
        }
        return instance;
    }

    private String getString(String key) {
        return mSp.getString(key, "");
    }

    private void putString(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }

    public String getAdShowConfig() {
        return getString(KEY_AD_SHOW_CONFIG);
    }

    public void setAdShowConfig(String value) {
        putString(KEY_AD_SHOW_CONFIG, value);
    }

    public String getAdShowJlConfigRelease() {
        return getString(KEY_JL_CONFIG_RELEASE);
    }

    public void setAdShowJlConfigRelease(String value) {
        putString(KEY_JL_CONFIG_RELEASE, value);
    }

    public String getAdShowKpConfigRelease() {
        return getString(KEY_KP_CONFIG_RELEASE);
    }

    public void setAdShowKpConfigRelease(String value) {
        putString(KEY_KP_CONFIG_RELEASE, value);
    }

    public String getAdShowQpConfigRelease() {
        return getString(KEY_QP_CONFIG_RELEASE);
    }

    public void setAdShowQpConfigRelease(String value) {
        putString(KEY_QP_CONFIG_RELEASE, value);
    }

    public String getAdShowCpConfigRelease() {
        return getString(KEY_CP_CONFIG_RELEASE);
    }

    public void setAdShowCpConfigRelease(String value) {
        putString(KEY_CP_CONFIG_RELEASE, value);
    }

    /**
     * Gson JSON of Adids (the app first stores a plain concatenation, then the JSON).
     */
    public String getAdShowIds() {
        return getString(KEY_AD_SHOW_IDS);
    }

    public void setAdShowIds(String value) {
        putString(KEY_AD_SHOW_IDS, value);
    }

    public void setCsjXxlId(String value) {
        putString(KEY_CSJ_XXL_ID, value);
    }
}
