package com.lz.localgamekslx.interfac;

import com.lz.localgamekslx.bean.UserAccountBean;

/**
 * Result of a WeChat login or bind.
 */
public interface IOnWxLoginOrBind {
    void onBindOrLoginResult(UserAccountBean bean);
}
