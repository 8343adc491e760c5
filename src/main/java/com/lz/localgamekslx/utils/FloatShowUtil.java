/*
 * Builds modal pop-ups inside a ViewGroup the caller supplies. Each show method inflates one
 * layout into an empty parent, makes the parent visible and wires its buttons; closing hides the
 * parent and removes all its children. The parent's child count is the shared "a float is open"
 * flag: every public method returns early when the parent already has a child, so these methods
 * never stack a second float in one parent. Choices go back through IOnBtnClick, often as an int
 * code: 0/1/2 for unlock options, 10–100 for question counts, -1 for dismiss. WeChat login instead
 * hands its listener to the running IndexActivity before sending an auth request, and the step
 * choice is saved in SharedPreferencesUtil.
 */
package com.lz.localgamekslx.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.lz.localgamekslx.R;
import com.lz.localgamekslx.activity.IndexActivity;
import com.lz.localgamekslx.bean.ClickBean;
import com.lz.localgamekslx.interfac.CustClickListener;
import com.lz.localgamekslx.interfac.IOnBtnClick;
import com.lz.localgamekslx.interfac.IOnWxLoginOrBind;
import com.lz.localgamekslx.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamekslx.view.CheckBoxView;
import com.lz.localgamekslx.view.FitSizeRelativeLayout;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields; each float's state lives in local variables that its
 * anonymous listeners capture.
 */
public class FloatShowUtil {

    /**
     * Shows the WeChat login float. The login button goes on only when the agreement box is ticked
     * and WeChat is installed; it then gives the listener to IndexActivity and sends a SendAuth
     * request, so the login result is delivered outside this method.
     */
    public static void showWxLoginFloat(Context context, ViewGroup parent, IOnWxLoginOrBind iOnWxLoginOrBind) {
        if (context == null || parent == null) return;
        // A second call while a float is open does nothing; the close handlers empty the parent,
        // which lets the next call through.
        if (parent.getChildCount() > 0) return;
        parent.setVisibility(View.VISIBLE);
        View view = View.inflate(context, R.layout.view_float_wx_login, null);
        parent.addView(view);

        CheckBoxView checkBoxView = view.findViewById(R.id.cb_xieyi);
        // The box is reset to unticked on every show, so the user must tick it again each time the
        // float opens.
        checkBoxView.setChecked(false);



        // Opens a bundled asset page through ClickUtil. It builds a ClickBean with method
        // "WebViewWithoutParams" and a JSON config of the form {"url": "..."}; a JSONException is
        // only printed and nothing opens.
        view.findViewById(R.id.tv_yinsi).setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                try {
                    ClickBean clickBean = new ClickBean();
                    JSONObject jsonObject = new JSONObject();
                    clickBean.setMethod("WebViewWithoutParams");
                    jsonObject.put("url", "file:///android_asset/yinsizhengce.html");

                    clickBean.setConfig(jsonObject.toString());
                    ClickUtil.click(context, clickBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        // Same routing as the privacy link, pointed at the user agreement asset page.
        view.findViewById(R.id.tv_xieyi).setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                try {
                    ClickBean clickBean = new ClickBean();
                    JSONObject jsonObject = new JSONObject();
                    clickBean.setMethod("WebViewWithoutParams");
                    jsonObject.put("url","file:///android_asset/yonghuxieyi.html");
                    clickBean.setConfig(jsonObject.toString());
                    ClickUtil.click(context,clickBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        view.findViewById(R.id.fl_login_btn).setOnClickListener(new CustClickListener() {

            @Override
            public void onViewClick(View view) {
                // The checks run in this order, so the listener is never handed to IndexActivity
                // unless the box is ticked and the package check passes.
                if (!checkBoxView.isChecked()){
                    ToastUtils.showShortToast(context,"请先勾选同意用户协议与隐私政策");
                    return;
                }
                if (!ApkFile.isAPKinstall(context,"com.tencent.mm")){
                    ToastUtils.showShortToast(context,"您的设备未安装微信客户端");
                    return;
                }
                // AppManager is asked for a live IndexActivity. If none is found, the request is
                // still sent, but this code registers no listener to receive the result.
                Activity indexActivity = AppManager.getInstance().getActivity(IndexActivity.class);
                if (indexActivity != null)
                    ((IndexActivity) indexActivity).setiOnWxLoginOrBind(iOnWxLoginOrBind);
                // The SDK instance is created and registered with the same app id string, and
                // isWXAppInstalled repeats the install check through the SDK before any request is
                // sent.
                IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
                //将应用的appId注册到微信
                api.registerApp("YOUR_WECHAT_APP_ID");
                if (!api.isWXAppInstalled()){
                    ToastUtils.showShortToast(context,"您的设备未安装微信客户端");
                    return;
                }

                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";//授权信息类型
                req.state = "wechat_sdk_login";//标识，代表本次登录请求来源
                api.sendReq(req);//向微信发送请求
            }
        });


        // The close icon is the single teardown point: hiding the parent and removing its children
        // resets the child-count guard.
        ImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
            }
        });

        // A tap on the root layout reuses the close icon through performClick, so both dismiss
        // paths run the same teardown.
        LinearLayout llRoot = view.findViewById(R.id.ll_root);
        llRoot.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                ivClose.performClick();
            }
        });

    }

    /**
     * Needs a non-empty shareInfo. The copy button URL-decodes it, puts it on the clipboard as
     * plain text and then flashes a success hint for 2.5 s.
     */
    public static void showShareFloat(Context context, ViewGroup parent, String shareInfo) {
        if (context == null || parent == null) return;
        if (parent.getChildCount() > 0) return;
        if (TextUtils.isEmpty(shareInfo)) return;
        parent.setVisibility(View.VISIBLE);
        View view = View.inflate(context, R.layout.view_share_float, null);
        parent.addView(view);

        ImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
            }
        });

        LinearLayout llRoot = view.findViewById(R.id.ll_root);
        llRoot.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                ivClose.performClick();
            }
        });

        // The success hint is looked up once here and captured by the copy listener, which toggles
        // its visibility.
        LinearLayout llSuccessDes = view.findViewById(R.id.ll_success_des);

        view.findViewById(R.id.fl_copy).setOnClickListener(new CustClickListener() {

            // The handler is a field of this listener, so every tap on the copy button shares it.
            // It is bound to the main looper, which makes the delayed hide run on the UI thread.
            Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void onViewClick(View view) {
                try {
                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboardManager != null) {
                        // The one-argument URLDecoder.decode uses the platform default charset and
                        // turns "+" into a space; for example "a%20b+c" becomes "a b c".
                        ClipData mClipData = ClipData.newPlainText(null, URLDecoder.decode(shareInfo));
                        // 将ClipData内容放到系统剪贴板里。
                        clipboardManager.setPrimaryClip(mClipData);
                        if (clipboardManager.hasPrimaryClip()) {
                            clipboardManager.getPrimaryClip().getItemAt(0).getText();
                        }

                    }
                    // Pending hides are cleared before a new one is posted, so repeated taps
                    // restart the timer. With taps at 0 ms and 2000 ms, the hint hides at 4500 ms,
                    // not 2500 ms.
                    if (handler != null)
                        handler.removeCallbacksAndMessages(null);
                    // Stops any running entrance animation before restarting it. The 50 ms
                    // duration overrides whatever duration the grid_in resource sets.
                    llSuccessDes.clearAnimation();
                    llSuccessDes.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.grid_in);
                    animation.setDuration(50);
                    llSuccessDes.startAnimation(animation);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (llSuccessDes != null)
                                llSuccessDes.setVisibility(View.INVISIBLE);
                        }
                    }, 2500);
                } catch (Exception e) {
                    // Reached, for example, when a malformed escape such as "%zz" makes decoding
                    // throw. The hint code comes after the clipboard step, so no hint is shown in
                    // that case.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Needs a non-empty price and desc, which are shown verbatim. Confirm, the close icon and a
     * root tap all close the float; only confirm also fires the callback.
     */
    public static void showConfirmPayFloat(Context context, ViewGroup parent, String price, String desc, IOnBtnClick iOnBtnClick) {
        if (context == null || parent == null) return;
        if (parent.getChildCount() > 0) return;
        if (TextUtils.isEmpty(price)) return;
        if (TextUtils.isEmpty(desc)) return;
        parent.setVisibility(View.VISIBLE);
        View view = View.inflate(context, R.layout.view_confirm_pay_float, null);
        parent.addView(view);

        ImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
            }
        });

        FrameLayout flRoot = view.findViewById(R.id.fl_root);
        flRoot.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                ivClose.performClick();
            }
        });

        TextView tvMoney = view.findViewById(R.id.tv_money);
        tvMoney.setText(price);
        TextView tvDes = view.findViewById(R.id.tv_des);
        tvDes.setText(desc);

        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                // Closing first empties the parent, so a callback that opens another float in the
                // same parent is not blocked by the child-count guard.
                ivClose.performClick();
                if (iOnBtnClick != null) iOnBtnClick.onClick();
            }
        });

    }


    /**
     * 选择步数-弹窗
     *
     * @param context
     * @param parent
     * @param iOnBtnClick
     */
    public static void showSelectStepFloat(Context context, ViewGroup parent, IOnBtnClick iOnBtnClick) {
        // Shows six step tiles. Taps only move the highlight; confirm saves the choice, closes the
        // float and fires the callback.
        if (context == null || parent == null) return;
        if (parent.getChildCount() > 0) return;
        parent.setVisibility(View.VISIBLE);

        View view = View.inflate(context, R.layout.view_float_select_step, null);
        parent.addView(view);

        FitSizeRelativeLayout rlStep1 = view.findViewById(R.id.rl_step_one);
        FitSizeRelativeLayout rlStep2 = view.findViewById(R.id.rl_step_two);
        FitSizeRelativeLayout rlStep3 = view.findViewById(R.id.rl_step_three);
        FitSizeRelativeLayout rlStep4 = view.findViewById(R.id.rl_step_four);
        FitSizeRelativeLayout rlStep5 = view.findViewById(R.id.rl_step_five);
        FitSizeRelativeLayout rlStep6 = view.findViewById(R.id.rl_step_six);

        TextView tvStep1 = view.findViewById(R.id.tv_one_step);
        TextView tvStep2 = view.findViewById(R.id.tv_two_step);
        TextView tvStep3 = view.findViewById(R.id.tv_three_step);
        TextView tvStep4 = view.findViewById(R.id.tv_four_step);
        TextView tvStep5 = view.findViewById(R.id.tv_five_step);
        TextView tvStep6 = view.findViewById(R.id.tv_six_step);

        TextView tvStep1_age = view.findViewById(R.id.tv_one_step_age);
        TextView tvStep2_age = view.findViewById(R.id.tv_two_step_age);
        TextView tvStep3_age = view.findViewById(R.id.tv_three_step_age);
        TextView tvStep4_age = view.findViewById(R.id.tv_four_step_age);
        TextView tvStep5_age = view.findViewById(R.id.tv_five_step_age);
        TextView tvStep6_age = view.findViewById(R.id.tv_six_step_age);

        ImageView ivStep1 = view.findViewById(R.id.iv_one_step);
        ImageView ivStep2 = view.findViewById(R.id.iv_two_step);
        ImageView ivStep3 = view.findViewById(R.id.iv_three_step);
        ImageView ivStep4 = view.findViewById(R.id.iv_four_step);
        ImageView ivStep5 = view.findViewById(R.id.iv_five_step);
        ImageView ivStep6 = view.findViewById(R.id.iv_six_step);

        // A one-element array lets the tile listeners and the redraw runnable share and change the
        // choice. The saved mode is raised to at least 1, so a stored 0 (never chosen) highlights
        // step 1.
        final int[] selectMode = {Math.max(1, SharedPreferencesUtil.getInstance(context).getStepMode())};

        // Redraws all six tiles on each call: every tile is first reset to the unselected style,
        // then the one matching selectMode is restyled. A value outside 1–6, for example a stored
        // 7, matches no branch, so the step 1 highlight is used.
        Runnable showSelectRunnable = new Runnable() {
            @Override
            public void run() {

                rlStep1.setBackgroundColor(Color.parseColor("#3c65d8"));
                rlStep2.setBackgroundColor(Color.parseColor("#3c65d8"));
                rlStep3.setBackgroundColor(Color.parseColor("#3c65d8"));
                rlStep4.setBackgroundColor(Color.parseColor("#3c65d8"));
                rlStep5.setBackgroundColor(Color.parseColor("#3c65d8"));
                rlStep6.setBackgroundColor(Color.parseColor("#3c65d8"));

                // Color.parseColor reads "#0073b7ff" as #AARRGGBB with alpha 00. Unselected tiles
                // therefore get a fully transparent 3 dp stroke, while the selected tile gets the
                // opaque #73b7ff stroke at the same width.
                rlStep1.setStroke(ScreenUtils.dp2px(context, 3), Color.parseColor("#0073b7ff"));
                rlStep2.setStroke(ScreenUtils.dp2px(context, 3), Color.parseColor("#0073b7ff"));
                rlStep3.setStroke(ScreenUtils.dp2px(context, 3), Color.parseColor("#0073b7ff"));
                rlStep4.setStroke(ScreenUtils.dp2px(context, 3), Color.parseColor("#0073b7ff"));
                rlStep5.setStroke(ScreenUtils.dp2px(context, 3), Color.parseColor("#0073b7ff"));
                rlStep6.setStroke(ScreenUtils.dp2px(context, 3), Color.parseColor("#0073b7ff"));

                tvStep1.setTextColor(Color.parseColor("#7bb3fe"));
                tvStep2.setTextColor(Color.parseColor("#7bb3fe"));
                tvStep3.setTextColor(Color.parseColor("#7bb3fe"));
                tvStep4.setTextColor(Color.parseColor("#7bb3fe"));
                tvStep5.setTextColor(Color.parseColor("#7bb3fe"));
                tvStep6.setTextColor(Color.parseColor("#7bb3fe"));

                tvStep1_age.setTextColor(Color.parseColor("#6698ff"));
                tvStep2_age.setTextColor(Color.parseColor("#6698ff"));
                tvStep3_age.setTextColor(Color.parseColor("#6698ff"));
                tvStep4_age.setTextColor(Color.parseColor("#6698ff"));
                tvStep5_age.setTextColor(Color.parseColor("#6698ff"));
                tvStep6_age.setTextColor(Color.parseColor("#6698ff"));

                // All check images are hidden here; only the selected tile's image is shown again
                // at the end of the runnable.
                ivStep1.setVisibility(View.GONE);
                ivStep2.setVisibility(View.GONE);
                ivStep3.setVisibility(View.GONE);
                ivStep4.setVisibility(View.GONE);
                ivStep5.setVisibility(View.GONE);
                ivStep6.setVisibility(View.GONE);

                // The defaults point at step 1, so the selected references are never null even
                // when no branch below matches.
                FitSizeRelativeLayout selectStepView = rlStep1;
                TextView selectStepTextView = tvStep1;
                TextView selectStepAgeTextView = tvStep1_age;
                ImageView selectStepImageView = ivStep1;
                if (selectMode[0] == 1) {
                    selectStepView = rlStep1;
                    selectStepTextView = tvStep1;
                    selectStepAgeTextView = tvStep1_age;
                    selectStepImageView = ivStep1;
                } else if (selectMode[0] == 2) {
                    selectStepView = rlStep2;
                    selectStepTextView = tvStep2;
                    selectStepAgeTextView = tvStep2_age;
                    selectStepImageView = ivStep2;
                } else if (selectMode[0] == 3) {
                    selectStepView = rlStep3;
                    selectStepTextView = tvStep3;
                    selectStepAgeTextView = tvStep3_age;
                    selectStepImageView = ivStep3;
                } else if (selectMode[0] == 4) {
                    selectStepView = rlStep4;
                    selectStepTextView = tvStep4;
                    selectStepAgeTextView = tvStep4_age;
                    selectStepImageView = ivStep4;
                } else if (selectMode[0] == 5) {
                    selectStepView = rlStep5;
                    selectStepTextView = tvStep5;
                    selectStepAgeTextView = tvStep5_age;
                    selectStepImageView = ivStep5;
                } else if (selectMode[0] == 6) {
                    selectStepView = rlStep6;
                    selectStepTextView = tvStep6;
                    selectStepAgeTextView = tvStep6_age;
                    selectStepImageView = ivStep6;
                }

                selectStepView.setBackgroundColor(Color.parseColor("#2c479e"));
                selectStepView.setStroke(ScreenUtils.dp2px(context, 3), Color.parseColor("#73b7ff"));
                selectStepTextView.setTextColor(Color.parseColor("#5bdafe"));
                selectStepAgeTextView.setTextColor(Color.parseColor("#53c1ee"));
                selectStepImageView.setVisibility(View.VISIBLE);
            }
        };

        // Runs once before any listener is attached, so the first frame already shows the saved or
        // default step.
        showSelectRunnable.run();

        // Each tile only updates the in-memory choice and redraws; nothing is saved until confirm
        // is tapped.
        rlStep1.setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View view) {
                selectMode[0] = 1;
                showSelectRunnable.run();
            }
        });

        rlStep2.setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View view) {
                selectMode[0] = 2;
                showSelectRunnable.run();
            }
        });

        rlStep3.setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View view) {
                selectMode[0] = 3;
                showSelectRunnable.run();
            }
        });

        rlStep4.setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View view) {
                selectMode[0] = 4;
                showSelectRunnable.run();
            }
        });

        rlStep5.setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View view) {
                selectMode[0] = 5;
                showSelectRunnable.run();
            }
        });

        rlStep6.setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View view) {
                selectMode[0] = 6;
                showSelectRunnable.run();
            }
        });

        FrameLayout flConfirm = view.findViewById(R.id.fl_confirm);
        // Disables all tiles and the confirm button first, so no tap can change or resubmit the
        // choice while the float closes.
        flConfirm.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view1) {

                rlStep1.setClickable(false);
                rlStep2.setClickable(false);
                rlStep3.setClickable(false);
                rlStep4.setClickable(false);
                rlStep5.setClickable(false);
                rlStep6.setClickable(false);
                flConfirm.setClickable(false);

                // Reads the saved mode before the new value is written below. Only a confirm with
                // no mode saved yet (value 0 or less) gets the shrink animation; later confirms
                // close at once. Moving the write above this check would skip the animation.
                if (SharedPreferencesUtil.getInstance(context).getStepMode() <= 0) {
                    // 弹窗缩小消失动画
                    ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                            view.getWidth() * 0.5f,
                            ScreenUtils.getFitScreenSizeDp2Px(context, 27.5f));
                    // Scales from 1 to 0 around a pivot at half the view width and
                    // getFitScreenSizeDp2Px(27.5) pixels from the top. AccelerateInterpolator(2)
                    // maps time t to t^4, so at 350 ms the scale is still 1 - 0.0625 = 0.9375 and
                    // most of the shrink happens near the end.
                    scaleAnimation.setDuration(700);
                    scaleAnimation.setInterpolator(new AccelerateInterpolator(2));

                    scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Teardown waits for the animation to end. Until then the view stays
                            // attached, so the child-count guard keeps blocking other floats in
                            // this parent.
                            parent.setVisibility(View.GONE);
                            parent.removeAllViews();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    view.startAnimation(scaleAnimation);
                } else {
                    parent.setVisibility(View.GONE);
                    parent.removeAllViews();
                }


                // Saved in both branches, together with the flag that enables the back button on
                // later shows.
                SharedPreferencesUtil.getInstance(context).setStepMode(selectMode[0]);
                SharedPreferencesUtil.getInstance(context).setHasShowStepMode(true);
                // Fires at once. In the animated branch the float is still attached when this
                // runs, so any show call on the same parent returns early until the animation
                // ends.
                if (iOnBtnClick != null) iOnBtnClick.onClick();

            }
        });

        ImageView ivBack = view.findViewById(R.id.iv_back);
        // The back button appears only once a step mode has been confirmed before; on the first
        // show the user must use confirm.
        if (SharedPreferencesUtil.getInstance(context).getHasShowStepMode()) {
            ivBack.setVisibility(View.VISIBLE);
            ivBack.setOnClickListener(new CustClickListener() {
                @Override
                public void onViewClick(View view) {
                    // Back locks the same views as confirm, then closes without saving, so the
                    // in-memory choice is discarded.
                    rlStep1.setClickable(false);
                    rlStep2.setClickable(false);
                    rlStep3.setClickable(false);
                    rlStep4.setClickable(false);
                    rlStep5.setClickable(false);
                    rlStep6.setClickable(false);
                    flConfirm.setClickable(false);
                    parent.setVisibility(View.GONE);
                    parent.removeAllViews();
                }
            });
        } else {
            ivBack.setVisibility(View.GONE);
        }
    }


    /**
     * 广告解锁次数 - 弹窗
     *
     * @param context
     * @param parent
     * @param iOnBtnClick
     */
    public static void showAdUnLockFloat(Context context, ViewGroup parent, IOnBtnClick iOnBtnClick) {
        // The close icon and the root both dismiss the float. The ad button reports 0 and the VIP
        // button reports 1; neither closes the float, so the caller must clear the parent.
        if (context == null || parent == null) return;
        if (parent.getChildCount() > 0) return;
        parent.setVisibility(View.VISIBLE);

        View view = View.inflate(context, R.layout.view_float_ad_jiesuo, null);
        parent.addView(view);

        view.findViewById(R.id.iv_close).setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view1) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
            }
        });

        view.findViewById(R.id.fl_root).setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view1) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
            }
        });

        view.findViewById(R.id.fl_unlock_ad).setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view1) {
                if (iOnBtnClick != null) iOnBtnClick.onClick(0);
            }
        });

        view.findViewById(R.id.fl_czvip).setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view1) {
                if (iOnBtnClick != null) iOnBtnClick.onClick(1);
            }
        });

    }

    /**
     * vip解锁次数 - 弹窗
     *
     * @param context
     * @param parent
     * @param iOnBtnClick
     */
    public static void showVipUnLockFloat(Context context, ViewGroup parent, IOnBtnClick iOnBtnClick) {
        // Same shape as the ad unlock float, with only a VIP button. It calls the no-argument
        // onClick and leaves the float open.
        if (context == null || parent == null) return;
        if (parent.getChildCount() > 0) return;
        parent.setVisibility(View.VISIBLE);

        View view = View.inflate(context, R.layout.view_float_vip_jiesuo, null);
        parent.addView(view);

        view.findViewById(R.id.iv_close).setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view1) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
            }
        });

        view.findViewById(R.id.fl_root).setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view1) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
            }
        });

        view.findViewById(R.id.fl_czvip).setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view1) {
                if (iOnBtnClick != null) iOnBtnClick.onClick();
            }
        });

    }

    /**
     * 体力值 没有体力值了
     *
     * @param context
     * @param parent
     * @param iOnBtnClick
     */
    public static void showNoTiliFloat(Context context, ViewGroup parent, String type, IOnBtnClick iOnBtnClick) {
        // TiLiUtil.checkFloatType picks the variant. The guard runs before that lookup, and each
        // variant repeats the same checks.
        if (context == null || parent == null) return;
        if (parent.getChildCount() > 0) return;

        TiLiUtil.TiliFloatType tiliFloatType = TiLiUtil.checkFloatType(context, type);
        // Only an exact VIP result picks the VIP float; any other result, null included, shows the
        // ad variant.
        if (tiliFloatType == TiLiUtil.TiliFloatType.VIP)
            showNoTiliFloatVip(context, parent, iOnBtnClick);
        else
            showNoTiliFloatAd(context, parent, type, iOnBtnClick);

    }

    /**
     * 广告解锁体力值
     *
     * @param context
     * @param parent
     * @param iOnBtnClick
     */
    private static void showNoTiliFloatAd(Context context, ViewGroup parent, String type, IOnBtnClick iOnBtnClick) {
        // Uses the same codes as the ad unlock float (0 for the ad, 1 for VIP). It also shows the
        // default count for the given type, and the option buttons leave the float open.
        if (context == null || parent == null) return;
        if (parent.getChildCount() > 0) return;
        parent.setVisibility(View.VISIBLE);

        View view = View.inflate(context, R.layout.view_float_no_tili_ad, null);
        parent.addView(view);

        view.findViewById(R.id.iv_close).setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view1) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
            }
        });

        view.findViewById(R.id.fl_root).setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view1) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
            }
        });

        view.findViewById(R.id.fl_more_chance_ad).setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view1) {
                if (iOnBtnClick != null) iOnBtnClick.onClick(0);
            }
        });

        view.findViewById(R.id.fl_ad_czvip).setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view1) {
                if (iOnBtnClick != null) iOnBtnClick.onClick(1);
            }
        });

        TextView tvCnt = view.findViewById(R.id.tv_cnt);
        int tiliCnt = TiLiUtil.getDefaultTiliCnt(type);
        // Joining the int with "" sends text to setText; passing the bare int would select the
        // setText(int) overload, which treats it as a string resource id.
        tvCnt.setText("" + tiliCnt);

    }

    /**
     * vip购买体力值
     *
     * @param context
     * @param parent
     * @param iOnBtnClick
     */
    private static void showNoTiliFloatVip(Context context, ViewGroup parent, IOnBtnClick iOnBtnClick) {
        // The VIP button reports 2, so a listener shared with the ad variant can tell this
        // purchase apart from codes 0 and 1.
        if (context == null || parent == null) return;
        if (parent.getChildCount() > 0) return;
        parent.setVisibility(View.VISIBLE);

        View view = View.inflate(context, R.layout.view_float_no_tili_vip, null);
        parent.addView(view);

        view.findViewById(R.id.iv_close).setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view1) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
            }
        });

        view.findViewById(R.id.fl_root).setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view1) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
            }
        });

        view.findViewById(R.id.fl_vip_czvip).setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view1) {
                if (iOnBtnClick != null) iOnBtnClick.onClick(2);
            }
        });

    }

    /**
     * 完成提示-弹窗
     *
     * @param context
     * @param parent
     * @param iOnBtnClick
     */
    public static void showCTLXFinish(Context context, ViewGroup parent, IOnBtnClick iOnBtnClick) {
        // Has no close icon and no root dismiss, and the OK button only fires the callback without
        // removing the view. The float stays, and blocks other floats in this parent, until the
        // caller clears the parent.
        if (context == null || parent == null) return;
        if (parent.getChildCount() > 0) return;
        parent.setVisibility(View.VISIBLE);

        View view = View.inflate(context, R.layout.view_float_finish_ct, null);
        parent.addView(view);

        FrameLayout flOk = view.findViewById(R.id.fl_ok);
        flOk.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view1) {
                if (iOnBtnClick != null)
                    iOnBtnClick.onClick();
            }
        });

    }

    /**
     * 题目数量选择弹窗
     *
     * @param context
     * @param parent
     * @param iOnBtnClick
     */
    public static void showSelectTiMuCntFloat(Context context, ViewGroup parent, String type, IOnBtnClick iOnBtnClick) {
        // Shows question-count options that fade in over 200 ms through YoYo. A root tap closes
        // the float and reports -1; option taps report the count without closing.
        if (context == null || parent == null) return;
        if (parent.getChildCount() > 0) return;
        parent.setVisibility(View.VISIBLE);
        View view = View.inflate(context, R.layout.view_float_select_timu_cnt, null);
        parent.addView(view);

        // 入场动画
        LinearLayout llContent = view.findViewById(R.id.ll_content);
        YoYo.with(Techniques.FadeIn).duration(200).playOn(llContent);

        view.findViewById(R.id.fl_root).setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View view1) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
                if (iOnBtnClick != null) iOnBtnClick.onClick(-1);
            }
        });

        FrameLayout fl10 = view.findViewById(R.id.fl_10);
        FrameLayout fl20 = view.findViewById(R.id.fl_20);
        FrameLayout fl30 = view.findViewById(R.id.fl_30);
        FrameLayout fl50 = view.findViewById(R.id.fl_50);
        FrameLayout fl100 = view.findViewById(R.id.fl_100);

        ImageView iv10 = view.findViewById(R.id.iv_10_g);
        ImageView iv20 = view.findViewById(R.id.iv_20_g);
        ImageView iv30 = view.findViewById(R.id.iv_30_g);
        ImageView iv50 = view.findViewById(R.id.iv_50_g);
        ImageView iv100 = view.findViewById(R.id.iv_100_g);

        ImageView iv20_vip = view.findViewById(R.id.iv_20_vip);
        ImageView iv30_vip = view.findViewById(R.id.iv_30_vip);
        ImageView iv50_vip = view.findViewById(R.id.iv_50_vip);
        ImageView iv100_vip = view.findViewById(R.id.iv_100_vip);

        // Check marks and lock badges follow the current count. Each option's check shows only on
        // an exact match, and for 20, 30, 50 and 100 the badge hides when that option is current
        // or LockUtil reports "timu_cnt_N" unlocked. For example, with a current count of 30 and
        // 50 locked, 30 gets the check and 50 the badge; a count such as 15 checks nothing.
        int tiLiangCnt = TiMuUtil.getTiLiangCnt(context, type);

        if (tiLiangCnt == 10) {
            iv10.setVisibility(View.VISIBLE);
        } else {
            iv10.setVisibility(View.GONE);
        }

        if (tiLiangCnt == 20) {
            iv20.setVisibility(View.VISIBLE);
            iv20_vip.setVisibility(View.GONE);
        } else {
            iv20.setVisibility(View.GONE);
            if (LockUtil.checkUnLockStatus("timu_cnt_20").isUnlock())
                iv20_vip.setVisibility(View.GONE);
            else
                iv20_vip.setVisibility(View.VISIBLE);
        }

        if (tiLiangCnt == 30) {
            iv30.setVisibility(View.VISIBLE);
            iv30_vip.setVisibility(View.GONE);
        } else {
            iv30.setVisibility(View.GONE);
            if (LockUtil.checkUnLockStatus("timu_cnt_30").isUnlock())
                iv30_vip.setVisibility(View.GONE);
            else
                iv30_vip.setVisibility(View.VISIBLE);
        }

        if (tiLiangCnt == 50) {
            iv50.setVisibility(View.VISIBLE);
            iv50_vip.setVisibility(View.GONE);
        } else {
            iv50.setVisibility(View.GONE);
            if (LockUtil.checkUnLockStatus("timu_cnt_50").isUnlock())
                iv50_vip.setVisibility(View.GONE);
            else
                iv50_vip.setVisibility(View.VISIBLE);
        }

        if (tiLiangCnt == 100) {
            iv100.setVisibility(View.VISIBLE);
            iv100_vip.setVisibility(View.GONE);
        } else {
            iv100.setVisibility(View.GONE);
            if (LockUtil.checkUnLockStatus("timu_cnt_100").isUnlock())
                iv100_vip.setVisibility(View.GONE);
            else
                iv100_vip.setVisibility(View.VISIBLE);
        }

        // Taps are reported whether or not the option shows its lock badge. Option 10 has no badge
        // at all.
        fl10.setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View view1) {
                if (iOnBtnClick != null) iOnBtnClick.onClick(10);
            }
        });

        fl20.setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View view1) {
                if (iOnBtnClick != null) iOnBtnClick.onClick(20);
            }
        });

        fl30.setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View view1) {
                if (iOnBtnClick != null) iOnBtnClick.onClick(30);
            }
        });

        fl50.setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View view1) {
                if (iOnBtnClick != null) iOnBtnClick.onClick(50);
            }
        });

        fl100.setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View view1) {
                if (iOnBtnClick != null) iOnBtnClick.onClick(100);
            }
        });
    }
}
