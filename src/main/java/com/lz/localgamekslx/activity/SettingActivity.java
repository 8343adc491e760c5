/*
 * Settings screen that shows the signed-in account and VIP state, a sound toggle, and entries for
 * sharing, legal pages, feedback, about, and a VIP-gated feature. On each resume, checkUserInfo
 * reads the stored WeChat-login flag. If it is clear, the header is reset to the logged-out look;
 * if set, two independent requests are sent whose callbacks fill the VIP badge, expiry text,
 * avatar and nickname. Every clickable view shares one listener that forwards to onPageViewClick,
 * which dispatches on view id. Login, logout and account cancellation each end by updating the
 * stored flag and calling checkUserInfo(true).
 */
package com.lz.localgamekslx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgamekslx.R;
import com.lz.localgamekslx.bean.ClickBean;
import com.lz.localgamekslx.bean.UserAccountBean;
import com.lz.localgamekslx.bean.UserInfoBean;
import com.lz.localgamekslx.bean.VipInfoBean;
import com.lz.localgamekslx.interfac.CustClickListener;
import com.lz.localgamekslx.interfac.IOnBtnClick;
import com.lz.localgamekslx.interfac.IOnSuccess;
import com.lz.localgamekslx.interfac.IOnWxLoginOrBind;
import com.lz.localgamekslx.utils.ApkFile;
import com.lz.localgamekslx.utils.AppManager;
import com.lz.localgamekslx.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamekslx.utils.ClickUtil;
import com.lz.localgamekslx.utils.FloatShowUtil;
import com.lz.localgamekslx.utils.GlideUtils.GlideUtil;
import com.lz.localgamekslx.utils.HTTPUtils.HttpUtil;
import com.lz.localgamekslx.utils.JsonUtil;
import com.lz.localgamekslx.utils.RequestFailStausUtil;
import com.lz.localgamekslx.utils.ToastUtils;
import com.lz.localgamekslx.utils.UnicodeUtil;
import com.lz.localgamekslx.utils.UserAccountUtil;
import com.lz.localgamekslx.view.CheckBoxView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity {
    private ImageView mImageHead, mImageHeadVipTag;
    private TextView mTextNickName;
    /**
     * Taken from the "share_info" intent extra and handed unchanged to the share float; it is null
     * when the extra is absent.
     */
    private String mStringShareInfo;
    private CheckBoxView mCheckBoxView;
    /**
     * Container that hosts the share float and the VIP unlock float; the post-purchase runnable
     * hides and empties it.
     */
    private FrameLayout mFrameFloat;

    private View mViewSoundOn, mViewSoundOff;

    private LinearLayout mLinearLoginArea, mLinearLogoutArea, mLinearIsVipContet, mLinearNotVipContent;

    private TextView mTextVipTimeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_setting);
        // initView only binds views and listeners; account data is loaded in onResume so it is
        // refreshed on every return to this screen.
        initView();
    }

    private void initView() {
        mStringShareInfo = getIntent().getStringExtra("share_info");
        mFrameFloat = findViewById(R.id.fl_float);
        ImageView backImg = findViewById(R.id.iv_back);
        backImg.setOnClickListener(mClickListener);


        FrameLayout mFrameShare = findViewById(R.id.fl_share);
        mFrameShare.setOnClickListener(mClickListener);

        FrameLayout mFrameSoundStatus = findViewById(R.id.fl_sound_status);
        mViewSoundOn = findViewById(R.id.view_sound_on);
        mViewSoundOff = findViewById(R.id.view_sound_off);
        mFrameSoundStatus.setOnClickListener(mClickListener);
        // Exactly one of the two sound indicators is visible, matching the stored flag; the
        // fl_sound_status click handler keeps the pair in step when it flips the flag.
        if (SharedPreferencesUtil.getInstance(this).getSoundStatus()) {
            mViewSoundOn.setVisibility(View.VISIBLE);
            mViewSoundOff.setVisibility(View.GONE);
        } else {
            mViewSoundOn.setVisibility(View.GONE);
            mViewSoundOff.setVisibility(View.VISIBLE);
        }


        FrameLayout mFrameVipContent = findViewById(R.id.fl_vip_content);
        mFrameVipContent.setOnClickListener(mClickListener);

        mLinearIsVipContet = findViewById(R.id.ll_is_vip_content);
        mLinearNotVipContent = findViewById(R.id.ll_not_vip_content);
        mTextVipTimeInfo = findViewById(R.id.tv_vip_time_info);

        mImageHead = findViewById(R.id.iv_head);
        mImageHeadVipTag = findViewById(R.id.iv_head_vip_tag);

        mLinearLoginArea = findViewById(R.id.ll_login_area);
        mCheckBoxView = findViewById(R.id.cb_xieyi);
        TextView mTextXieyi = findViewById(R.id.tv_yhxy);
        TextView mTextYinsi = findViewById(R.id.tv_yszc);
        mTextXieyi.setOnClickListener(mClickListener);
        mTextYinsi.setOnClickListener(mClickListener);

        FrameLayout mFrameLogin = findViewById(R.id.fl_login_btn);
        mFrameLogin.setOnClickListener(mClickListener);


        mLinearLogoutArea = findViewById(R.id.ll_logout_area);
        mTextNickName = findViewById(R.id.tv_nick_name);
        FrameLayout mFrameLogout = findViewById(R.id.fl_logout_btn);
        mFrameLogout.setOnClickListener(mClickListener);


        FrameLayout mFrameCtb = findViewById(R.id.fl_ctb);
        mFrameCtb.setOnClickListener(mClickListener);

        LinearLayout mLinearXieyi = findViewById(R.id.ll_yhxy);
        LinearLayout mLinearYinsi = findViewById(R.id.ll_yszc);
        LinearLayout mLinearYJFK = findViewById(R.id.ll_yjfk);
        LinearLayout mGYWM = findViewById(R.id.ll_gywm);
        mLinearXieyi.setOnClickListener(mClickListener);
        mLinearYinsi.setOnClickListener(mClickListener);
        mLinearYJFK.setOnClickListener(mClickListener);
        mGYWM.setOnClickListener(mClickListener);


        FrameLayout mFrameHeadArea = findViewById(R.id.fl_head_area);
        LinearLayout mLinearNickNameArea = findViewById(R.id.ll_nickname_area);
        mFrameHeadArea.setOnClickListener(mClickListener);
        mLinearNickNameArea.setOnClickListener(mClickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passing false leaves the agreement checkbox untouched in the logged-out branch, so a
        // tick made before leaving the screen survives a plain resume.
        checkUserInfo(false);
    }

    /**
     * reCheck is true only after a login or logout action. In the logged-out branch it also
     * unticks the agreement checkbox; the logged-in branch always unticks it.
     */
    private void checkUserInfo(boolean reCheck) {
        if (SharedPreferencesUtil.getInstance(this).getIsWxLogin()) {
            mLinearLoginArea.setVisibility(View.GONE);
            mLinearLogoutArea.setVisibility(View.VISIBLE);
            mCheckBoxView.setChecked(false);
            // Both requests are asynchronous and unordered; each callback updates only its own
            // views, and neither resets them on failure.
            getUserVipData();
            getUserData();
        } else {
            // All header and VIP widgets are reset because they may still show the previous
            // account's data.
            mImageHead.setImageResource(R.mipmap.mine_mr);
            mImageHeadVipTag.setImageResource(R.mipmap.vip_gray);
            mTextNickName.setText("");
            mLinearIsVipContet.setVisibility(View.GONE);
            mTextVipTimeInfo.setText("");
            mLinearNotVipContent.setVisibility(View.VISIBLE);
            mLinearLoginArea.setVisibility(View.VISIBLE);
            mLinearLogoutArea.setVisibility(View.GONE);
            if (reCheck) {
                mCheckBoxView.setChecked(false);
            }
        }
    }

    //得到用户VIP状态信息
    private void getUserVipData() {
        String vipUrl = "https://app.sample-host.example//miniapp/com/vip/vip.ashx";
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "getUserVipInfo");
        HttpUtil.getInstance().postFormRequest(this, vipUrl, params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // An empty body is ignored, leaving whatever the views already show.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                VipInfoBean vipInfoBean = mGson.fromJson(result, VipInfoBean.class);
                // Status 0 means success; any other status passes the raw body to
                // RequestFailStausUtil.
                if (vipInfoBean.getStatus() == 0) {
                    String isVip = vipInfoBean.getIsvip();
                    // The stored VIP flag is true only for the exact string "1"; any other value,
                    // including null, stores false.
                    SharedPreferencesUtil.getInstance(SettingActivity.this).setIsVip("1".equals(isVip));
                    if ("1".equals(isVip)) {
                        mImageHeadVipTag.setImageResource(R.mipmap.vip_on);
                        String vipTime = vipInfoBean.getExpire_date();
                        // The expiry line is cleared when no date is returned, so an older date
                        // does not linger.
                        if (!TextUtils.isEmpty(vipTime)) {
                            mTextVipTimeInfo.setText("到期时间：" + vipTime);
                        } else {
                            mTextVipTimeInfo.setText("");
                        }
                        mLinearIsVipContet.setVisibility(View.VISIBLE);
                        mLinearNotVipContent.setVisibility(View.GONE);
                    } else {
                        mImageHeadVipTag.setImageResource(R.mipmap.vip_gray);
                        mTextVipTimeInfo.setText("");
                        mLinearIsVipContet.setVisibility(View.GONE);
                        mLinearNotVipContent.setVisibility(View.VISIBLE);
                    }
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(SettingActivity.this, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }

    /**
     * 请求获取用户信息
     */
    public void getUserData() {
        final String userInfoUrl = "https://app.sample-host.example//webservice/account/UserInfo.ashx";
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "getUserInfo");
        HttpUtil.getInstance().postFormRequest(this, userInfoUrl, params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                // Same status contract as the VIP request: 0 updates the UI, anything else goes to
                // RequestFailStausUtil.
                UserInfoBean userInfoBean = mGson.fromJson(result, UserInfoBean.class);
                if (userInfoBean.getStatus() == 0) {
                    //更新UI
                    String headLoginUrl = userInfoBean.getHeadurl();
                    if (!TextUtils.isEmpty(headLoginUrl)) {
                        // headurl arrives URL-encoded and is decoded before loading as a circular
                        // image; an empty value keeps the current image.
                        GlideUtil.loadCircleBitmap(SettingActivity.this, mImageHead, URLDecoder.decode(headLoginUrl));
                    }
                    // 用户昵称
                    String userLoginName = userInfoBean.getNickname();
                    if (!TextUtils.isEmpty(userLoginName)) {
                        // The nickname is URL-decoded first, then its unicode escapes are
                        // converted by UnicodeUtil; an empty value leaves the label unchanged.
                        mTextNickName.setText(UnicodeUtil.unicodeToString(URLDecoder.decode(userLoginName)));
                    }
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(SettingActivity.this, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }

    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View view) {
            onPageViewClick(view);
        }
    };

    private void onPageViewClick(View view) {
        // Any click for which mAntiShake.check(view) returns true is dropped here, so this guard
        // applies to every branch below.
        if (mAntiShake.check(view)) {
            return;
        }
        final int vId = view.getId();
        if (vId == R.id.iv_back) {
            finish();
        } else if (vId == R.id.fl_sound_status) {
            // The current flag is read, both indicators are flipped, and the negation is stored.
            // For example, a stored true shows the off view and saves false.
            boolean isSoundOn = SharedPreferencesUtil.getInstance(this).getSoundStatus();
            if (isSoundOn) {
                mViewSoundOn.setVisibility(View.GONE);
                mViewSoundOff.setVisibility(View.VISIBLE);
            } else {
                mViewSoundOn.setVisibility(View.VISIBLE);
                mViewSoundOff.setVisibility(View.GONE);
            }
            SharedPreferencesUtil.getInstance(this).setSoundStatus(!isSoundOn);
        } else if (vId == R.id.fl_share) {
            FloatShowUtil.showShareFloat(SettingActivity.this, mFrameFloat, mStringShareInfo);
        } else if (vId == R.id.fl_vip_content) {
            // Clears any runnable left by an earlier unlock float, so a purchase started here does
            // not open CtbActivity when payment succeeds.
            setmRunnableAfterBuyVip(null);
            ClickBean clickBean = new ClickBean();
            clickBean.setMethod("czVip");
            ClickUtil.click(this, clickBean);
        } else if (vId == R.id.fl_login_btn) {
            //登录区域的登录按钮
            if (!mCheckBoxView.isChecked()) {
                ToastUtils.showShortToast(this, "请先勾选同意用户协议与隐私政策");
                return;
            }
            // First installation check, by package name; the SDK's own check at the next step can
            // still stop the request.
            if (!ApkFile.isAPKinstall(this, "com.tencent.mm")) {
                ToastUtils.showShortToast(this, "您的设备未安装微信客户端");
                return;
            }

            // The result callback is registered only if AppManager holds an IndexActivity.
            // Otherwise the auth request is still sent, but this screen is not called back and
            // relies on its next onResume.
            Activity activity = AppManager.getInstance().getActivity(IndexActivity.class);
            if (null != activity) {
                ((IndexActivity) activity).setiOnWxLoginOrBind(new IOnWxLoginOrBind() {
                    @Override
                    public void onBindOrLoginResult(UserAccountBean accountBean) {
                        // The flag must be stored before checkUserInfo(true), because
                        // checkUserInfo chooses its branch by reading it.
                        SharedPreferencesUtil.getInstance(SettingActivity.this).setIsWxLogin(true);
                        checkUserInfo(true);
                    }
                });
            }
            IWXAPI mApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
            mApi.registerApp("YOUR_WECHAT_APP_ID");
            boolean isWxInstalled = mApi.isWXAppInstalled();
            if (!isWxInstalled) {
                ToastUtils.showShortToast(this, "您的设备未安装微信客户端");
                return;
            }
            // Auth request with the snsapi_userinfo scope and a fixed state string; the outcome
            // does not return to this method.
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_login";
            mApi.sendReq(req);
        } else if (vId == R.id.fl_logout_btn) {
            //退出登录
            logout(new IOnSuccess() {
                @Override
                public void onSuccess() {
                    SharedPreferencesUtil.getInstance(SettingActivity.this).setIsWxLogin(false);
                    checkUserInfo(true);
                }
            });
        } else if (vId == R.id.tv_yhxy || vId == R.id.ll_yhxy) {
            try {
                //跳转到用户协议页面
                ClickBean clickBean = new ClickBean();
                JSONObject configInfo = new JSONObject();
                clickBean.setMethod("WebViewWithoutParams");
                configInfo.put("url", "file:///android_asset/yonghuxieyi.html");
                clickBean.setConfig(configInfo.toString());
                ClickUtil.click(this, clickBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (vId == R.id.tv_yszc || vId == R.id.ll_yszc) {
            //跳转到隐私政策
            try {
                // Same pattern as the user agreement entry, pointing at the privacy policy asset.
                ClickBean clickBean = new ClickBean();
                JSONObject configInfo = new JSONObject();
                clickBean.setMethod("WebViewWithoutParams");
                configInfo.put("url", "file:///android_asset/yinsizhengce.html");
                clickBean.setConfig(configInfo.toString());
                ClickUtil.click(this, clickBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (vId == R.id.ll_yjfk) {
            //跳转意见反馈
            ClickBean clickBean = new ClickBean();
            clickBean.setMethod("OpenFanKui");
            ClickUtil.click(this, clickBean);
        } else if (vId == R.id.ll_gywm) {
            //跳转关于我们
            Intent gwymIntent = new Intent(this, AboutUsActivity.class);
            startActivity(gwymIntent);
        } else if (vId == R.id.fl_head_area || vId == R.id.ll_nickname_area) {
            //个人头像和昵称区域
            if (!SharedPreferencesUtil.getInstance(this).getIsWxLogin()) {
                return;
            }
            Intent mIntentAccount = new Intent(this, AccountActivity.class);
            // Request code 0 is matched in onActivityResult, where a true "zhuxiao_status" extra
            // triggers logout.
            startActivityForResult(mIntentAccount, 0);
        } else if (vId == R.id.fl_ctb) {
            // The launch is wrapped in a Runnable so it can run at once for users who may use VIP,
            // or later after a purchase.
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    Intent intentCtb = new Intent(SettingActivity.this, CtbActivity.class);
                    startActivity(intentCtb);
                }
            };
            // 需要VIP，非VIP先弹出解锁浮层
            if (UserAccountUtil.canUseVip(this)) {
                runnable.run();
            } else {
                // The unlock float's button stores a deferred runnable and starts the "czVip"
                // purchase. That runnable runs from onActivityResult on request code 1 with
                // paysuccess, opens CtbActivity, then hides and empties the float.
                FloatShowUtil.showVipUnLockFloat(this, mFrameFloat, new IOnBtnClick() {
                    @Override
                    public void onClick(Object... objects) {
                        setmRunnableAfterBuyVip(new Runnable() {
                            @Override
                            public void run() {
                                runnable.run();
                                mFrameFloat.setVisibility(View.GONE);
                                mFrameFloat.removeAllViews();
                            }
                        });
                        ClickBean clickBean = new ClickBean();
                        clickBean.setMethod("czVip");
                        ClickUtil.click(SettingActivity.this, clickBean);
                    }
                });
            }

        }

    }

    //注销登录
    private void logout(final IOnSuccess onSuccess) {
        // mBooleanIsLogout blocks a second logout request while one is pending. It is set before
        // sending and cleared in both callbacks.
        if (mBooleanIsLogout) {
            return;
        }
        mBooleanIsLogout = true;
        String url = "https://app.sample-host.example//webservice/account/LoginOut.ashx";
        // Null params sends the logout call without form fields.
        HttpUtil.getInstance().postFormRequest(this, url, null, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                mBooleanIsLogout = false;
                JSONObject jsonObject = new JSONObject(result);
                // A missing "status" key defaults to -1 and is treated as failure.
                final int status = JsonUtil.getIntInJson(jsonObject, "status", -1);
                if (status == 0) {
                    //注消成功
                    if (null != onSuccess) {
                        onSuccess.onSuccess();
                    }
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(SettingActivity.this, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtils.showShortToast("请检查当前网络!");
                // The flag is cleared on network failure so the user can retry.
                mBooleanIsLogout = false;
            }
        });
    }

    /**
     * True only while a logout request is in flight.
     */
    private boolean mBooleanIsLogout;
    /**
     * Action to run once after a successful VIP payment; null when none is pending.
     */
    private Runnable mRunnableAfterBuyVip;

    public void setmRunnableAfterBuyVip(Runnable mRunnableAfterBuyVip) {
        this.mRunnableAfterBuyVip = mRunnableAfterBuyVip;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result Intent returns early for every request code, so neither the cancellation
        // nor the payment branch runs.
        if (data == null) {
            return;
        }
        if (requestCode == 0 && resultCode == RESULT_OK) {
            if (data.getBooleanExtra("zhuxiao_status", false)) {
                logout(new IOnSuccess() {
                    @Override
                    public void onSuccess() {
                        SharedPreferencesUtil.getInstance(SettingActivity.this).setIsWxLogin(false);
                        checkUserInfo(true);
                    }
                });
            }
        }
        // Request code 1 with RESULT_OK and a true "paysuccess" extra runs the pending action
        // once, then clears it so a later result cannot repeat it.
        if (1 == requestCode) {
            if (RESULT_OK == resultCode) {
                if (data.getBooleanExtra("paysuccess", false)) {
                    if (null != mRunnableAfterBuyVip) {
                        mRunnableAfterBuyVip.run();
                        mRunnableAfterBuyVip = null;
                    }
                }
            }
        }
    }

}
