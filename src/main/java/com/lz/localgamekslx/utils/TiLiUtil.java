/*
 * Tracks a per-scene play allowance in its own SharedPreferences file, keyed by the scene of the
 * TiliBean that owns the pool. Config comes from IndexActivity, found through AppManager, so with
 * no IndexActivity alive hasTili returns true and cutTili spends nothing. hasTili asks, cutTili
 * spends one, clearTili refills after a rewarded ad, and addAdTimes with checkFloatType count ads
 * to choose between offering another ad or VIP. Periods renew lazily whenever getLeftCnt reads a
 * pool after tl_reset_day days.
 */
package com.lz.localgamekslx.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lz.localgamekslx.activity.IndexActivity;
import com.lz.localgamekslx.bean.TiliBean;
import com.lz.localgamekslx.utils.CacheUtis.SharedPreferencesUtil;

import java.util.Calendar;

/**
 * 体力值: 按服务器的场景配置(TiliBean)限制每个周期能玩的次数.
 * 没有配置的场景、会员和新用户免广告期内不限次数.
 * 有 parent_scene 的场景和父场景共用一份体力.
 */
public class TiLiUtil {

    public enum TiliFloatType {
        AD, VIP
    }

    /**
     * Keys are prefixed per pool: start_<scene>, left_<scene>, ad_total_<scene> and
     * ad_day_<scene>_<day>.
     */
    private static SharedPreferences getSp(Context context) {
        return context.getApplicationContext().getSharedPreferences("kslx_tili", Context.MODE_PRIVATE);
    }

    private static IndexActivity getIndexActivity() {
        // Null when AppManager tracks no IndexActivity, which holds the scene configs.
        Activity activity = AppManager.getInstance().getActivity(IndexActivity.class);
        return activity == null ? null : (IndexActivity) activity;
    }

    /**
     * 体力池的配置: 有父场景时用父场景
     */
    private static TiliBean getTiliBean(String tlKey) {
        IndexActivity indexActivity = getIndexActivity();
        if (indexActivity == null || TextUtils.isEmpty(tlKey)) return null;
        TiliBean parent = indexActivity.getParentScene(tlKey);
        // The pool key is the returned bean's scene, so a child scene with a parent reads and
        // writes the parent's counters.
        return parent != null ? parent : indexActivity.getCurrentScene(tlKey);
    }

    private static int toInt(String value) {
        try {
            // Null or unparsable values become 0; surrounding spaces are allowed.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static long today() {
        Calendar calendar = Calendar.getInstance();
        // Local day number: epoch millis shifted by zone and DST offsets, divided by 86,400,000
        // ms; at UTC+8, 20:00 UTC counts as 04:00 the next local day, so the number changes at
        // local midnight.
        return (calendar.getTimeInMillis() + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / 86400000L;
    }

    private static boolean isLimitFree(Context context, TiliBean bean) {
        // Without a config, or for a user who can use VIP, the scene has no limit.
        if (bean == null || UserAccountUtil.canUseVip(context)) return true;
        int noAdDays = toInt(bean.getNo_ad_days());
        if (noAdDays > 0) {
            long firstIn = toLong(SharedPreferencesUtil.getInstance(context).getFirstInTime());
            // New-user grace: no_ad_days 3 means no limit for 3 * 86,400,000 ms after the stored
            // first-launch time in millis; a missing or unparsable time gives 0 and no grace.
            if (firstIn > 0 && System.currentTimeMillis() - firstIn < noAdDays * 86400000L) return true;
        }
        return false;
    }

    private static long toLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 本周期剩余次数; 过了 tl_reset_day 天就重新给满 tl_num 次
     */
    private static int getLeftCnt(Context context, TiliBean bean) {
        SharedPreferences sp = getSp(context);
        String pool = bean.getScene();
        // -1 marks a pool never seen, which starts its first period.
        long start = sp.getLong("start_" + pool, -1);
        int resetDay = toInt(bean.getTl_reset_day());
        long today = today();
        // With start day 100 and tl_reset_day 7, days 100 to 106 share one allowance and day 107
        // refills it to tl_num; a tl_reset_day of 0 never refills once a period exists.
        if (start < 0 || (resetDay > 0 && today - start >= resetDay)) {
            // The new period's start and full count are stored, so later cuts and refills count
            // from it.
            sp.edit().putLong("start_" + pool, today).putInt("left_" + pool, toInt(bean.getTl_num())).apply();
            return toInt(bean.getTl_num());
        }
        return sp.getInt("left_" + pool, 0);
    }

    public static boolean hasTili(Context context, String tlKey) {
        TiliBean bean = getTiliBean(tlKey);
        // Unlimited cases skip getLeftCnt, so they neither start nor renew a period.
        if (isLimitFree(context, bean)) return true;
        return getLeftCnt(context, bean) > 0;
    }

    /**
     * 用掉一次体力
     */
    public static void cutTili(Context context, String tlKey) {
        TiliBean bean = getTiliBean(tlKey);
        if (isLimitFree(context, bean)) return;
        int left = getLeftCnt(context, bean);
        // Never below 0; getLeftCnt already applied any due renewal, so the first play of a new
        // period leaves tl_num - 1.
        getSp(context).edit().putInt("left_" + bean.getScene(), Math.max(0, left - 1)).apply();
    }

    /**
     * 看完激励广告后恢复体力: 赠送 tl_num_zs 次, 没配置时给满 tl_num 次
     */
    public static void clearTili(Context context, String tlKey) {
        TiliBean bean = getTiliBean(tlKey);
        if (bean == null) return;
        // Called for its side effect: an expired period is renewed now, otherwise the next read
        // would reset left to tl_num and replace the ad grant written here.
        getLeftCnt(context, bean);
        getSp(context).edit().putInt("left_" + bean.getScene(), getAdTiliCnt(bean)).apply();
    }

    private static int getAdTiliCnt(TiliBean bean) {
        int zs = toInt(bean.getTl_num_zs());
        // tl_num_zs 2 with tl_num 5 gives 2; a missing or 0 tl_num_zs gives 5.
        return zs > 0 ? zs : toInt(bean.getTl_num());
    }

    /**
     * 记一次体力广告: 总次数和当天次数
     */
    public static void addAdTimes(Context context, String tlKey) {
        TiliBean bean = getTiliBean(tlKey);
        if (bean == null) return;
        SharedPreferences sp = getSp(context);
        String pool = bean.getScene();
        // The daily key embeds the local day number, so each day's count starts at 0 while the
        // total keeps growing.
        sp.edit().putInt("ad_total_" + pool, sp.getInt("ad_total_" + pool, 0) + 1)
                .putInt("ad_day_" + pool + "_" + today(), sp.getInt("ad_day_" + pool + "_" + today(), 0) + 1)
                .apply();
    }

    /**
     * 广告次数用完(总上限或当天上限)时只能开会员
     */
    public static TiliFloatType checkFloatType(Context context, String tlKey) {
        TiliBean bean = getTiliBean(tlKey);
        // Without a config an ad is always offered.
        if (bean == null) return TiliFloatType.AD;
        SharedPreferences sp = getSp(context);
        String pool = bean.getScene();
        int maxAdTimes = toInt(bean.getMax_ad_times());
        int dayMaxAdTimes = toInt(bean.getDay_max_ad_times());
        // Either cap reached switches to VIP, and a cap of 0 or an unparsable value means no cap;
        // with day_max_ad_times 3 and 3 ads today, VIP is returned until the local day changes.
        if (maxAdTimes > 0 && sp.getInt("ad_total_" + pool, 0) >= maxAdTimes) return TiliFloatType.VIP;
        if (dayMaxAdTimes > 0 && sp.getInt("ad_day_" + pool + "_" + today(), 0) >= dayMaxAdTimes) return TiliFloatType.VIP;
        return TiliFloatType.AD;
    }

    /**
     * 看一次广告能得到的体力次数
     */
    public static int getDefaultTiliCnt(String tlKey) {
        TiliBean bean = getTiliBean(tlKey);
        return bean == null ? 0 : getAdTiliCnt(bean);
    }
}
