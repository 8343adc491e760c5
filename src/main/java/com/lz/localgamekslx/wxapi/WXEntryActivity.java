/*
 * Receives WeChat callbacks through the open SDK. A successful authorization response sends its
 * code to the WX_LOGIN endpoint. A status-0 reply is saved as user id, token and login flag, and
 * then IndexActivity's login listener, if there is one, is told. Other responses, incoming
 * requests and network failures just finish the activity.
 */
package com.lz.localgamekslx.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.lz.localgamekslx.activity.BaseActivity;
import com.lz.localgamekslx.activity.IndexActivity;
import com.lz.localgamekslx.bean.UrlFianl;
import com.lz.localgamekslx.bean.UserAccountBean;
import com.lz.localgamekslx.interfac.IOnWxLoginOrBind;
import com.lz.localgamekslx.utils.AppManager;
import com.lz.localgamekslx.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamekslx.utils.ClickUtil;
import com.lz.localgamekslx.utils.HTTPUtils.HttpUtil;
import com.lz.localgamekslx.utils.RequestFailStausUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Request;

/**
 * 微信登录的回调: 用微信给的 code 登录服务器, 保存账号后通知等待中的页面
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private IWXAPI mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API is built with the app id from ClickUtil and kept for the activity's lifetime, so
        // onNewIntent can reuse it.
        mApi = WXAPIFactory.createWXAPI(this, ClickUtil.WX_APP_ID, false);
        // A false return means the SDK could not handle the intent, so the activity closes at
        // once.
        if (!mApi.handleIntent(getIntent(), this)) finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls see it.
        setIntent(intent);
        mApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only an authorization response with ERR_OK carries a usable code; a denial or cancel
        // closes the screen.
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            loginWithCode(((SendAuth.Resp) baseResp).code);
        } else {
            finish();
        }
    }

    private void loginWithCode(String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        HttpUtil.getInstance().postFormRequest(this, UrlFianl.WX_LOGIN, params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                UserAccountBean bean = mGson.fromJson(result, UserAccountBean.class);
                // A non-zero status, or a null parse result, goes to RequestFailStausUtil instead.
                if (bean != null && bean.getStatus() == 0) {
                    SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(WXEntryActivity.this);
                    sp.setUserid(bean.getUserid());
                    sp.setToken(bean.getToken());
                    // The login flag is one of the two flags that UserAccountUtil.canUseVip
                    // requires.
                    sp.setIsWxLogin(true);
                    // If IndexActivity is not open, the account is still saved but no listener is
                    // notified.
                    IndexActivity indexActivity = (IndexActivity) AppManager.getInstance().getActivity(IndexActivity.class);
                    IOnWxLoginOrBind callback = indexActivity == null ? null : indexActivity.getiOnWxLoginOrBind();
                    if (callback != null) callback.onBindOrLoginResult(bean);
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(WXEntryActivity.this, result);
                }
                finish();
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // A network failure finishes the activity without a message.
                finish();
            }
        });
    }
}
