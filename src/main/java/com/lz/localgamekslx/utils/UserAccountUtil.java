/*
 * Grants member features only when both the WeChat-login flag and the member flag are set in
 * SharedPreferencesUtil.
 */
package com.lz.localgamekslx.utils;

import android.content.Context;

import com.lz.localgamekslx.utils.CacheUtis.SharedPreferencesUtil;

/**
 * 账号权限
 */
public class UserAccountUtil {

    /**
     * 微信登录且是会员才能用会员功能, 退出登录后不再沿用会员标记
     */
    public static boolean canUseVip(Context context) {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(context);
        return sp.getIsWxLogin() && sp.getIsVip();
    }
}
