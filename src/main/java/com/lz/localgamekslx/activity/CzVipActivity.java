/*
 * Runs the VIP purchase screen. It loads up to three wares from the server into three fixed rows,
 * and shows the user's VIP status when they are logged in through WeChat. A buy button passes
 * through a chain of guards in startCz: wares loaded, WeChat installed, logged in, ware buyable,
 * and, when the pay-confirm flag read from IndexActivity is "1", agreement accepted and a confirm
 * float. Only after these does it create an order and hand a PayReq to the WeChat SDK. Payment
 * success comes back through a callback registered on IndexActivity, which marks the user as VIP
 * and calls finish, and finish reports the VIP flag to the caller as the "paysuccess" extra.
 */
package com.lz.localgamekslx.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgamekslx.R;
import com.lz.localgamekslx.bean.ClickBean;
import com.lz.localgamekslx.bean.UserAccountBean;
import com.lz.localgamekslx.bean.VipInfoBean;
import com.lz.localgamekslx.bean.VipWaresBean;
import com.lz.localgamekslx.bean.WxPayCreateOrderBean;
import com.lz.localgamekslx.interfac.CustClickListener;
import com.lz.localgamekslx.interfac.IOnBtnClick;
import com.lz.localgamekslx.interfac.IOnPaySuccess;
import com.lz.localgamekslx.interfac.IOnWxLoginOrBind;
import com.lz.localgamekslx.utils.ApkFile;
import com.lz.localgamekslx.utils.AppManager;
import com.lz.localgamekslx.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamekslx.utils.ClickUtil;
import com.lz.localgamekslx.utils.FloatShowUtil;
import com.lz.localgamekslx.utils.HTTPUtils.HttpUtil;
import com.lz.localgamekslx.utils.RequestFailStausUtil;
import com.lz.localgamekslx.utils.ScreenUtils;
import com.lz.localgamekslx.utils.ToastUtils;
import com.lz.localgamekslx.view.CheckBoxView;
import com.lz.localgamekslx.view.FitSizeTextView;
import com.lz.localgamekslx.view.MyScrollViewWithListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * mGson and mAntiShake are used here without being declared in this class, so they come from
 * BaseActivity or its ancestors.
 */
public class CzVipActivity extends BaseActivity {

    /**
     * The scroll position drives both the back-to-top button's visibility and the title
     * background's alpha.
     */
    private MyScrollViewWithListener mScrollView;
    private ImageView btn_toTop;

    private ImageView mImageVipIcon;
    private TextView mTextVipInfo;

    /**
     * These three rows match buy buttons 1 to 3 and ware indices 0 to 2. They stay hidden until
     * getVipWares fills them.
     */
    private LinearLayout mLinearCz1, mLinearCz2, mLinearCz3;
    private FitSizeTextView mTextDayPrice1, mTextDayPrice2, mTextDayPrice3;
    private TextView mTextNameCz1, mTextNameCz2, mTextNameCz3;
    private TextView mTextPriceCz1, mTextPriceCz2, mTextPriceCz3;
    private TextView mTextOldPriceCz1, mTextOldPriceCz2, mTextOldPriceCz3;
    /**
     * Stays null until getVipWares gets a status 0 response. startCz indexes into it, so buy taps
     * before then do nothing.
     */
    private List<VipWaresBean.ItemsBean> mListWares;
    /**
     * Shared host for both the WeChat login float and the pay-confirm float.
     */
    private FrameLayout mFrameFloat;

    // true 表示当前是VIP或已升级成功
    private boolean mBooleanIsVip;
    /**
     * Bound to the main looper so the delayed reset of isCreateOrder runs on the UI thread. finish
     * clears its pending callbacks.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Set when an order request starts. It is cleared 3000 ms after a success response, or at once
     * on a network failure, so repeated confirms cannot create duplicate orders in that window.
     */
    private boolean isCreateOrder;

    // 需要支付确认区域和无需确认区域
    private LinearLayout mLinearNotConfirm, mLinearNeedConfirmArea;
    // 用户协议选中
    private CheckBoxView mImageCheckBox;
    // 要展示微信支付确认区域还是微信支付不需要确认区域
    private String mStringShow_pay_confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is set before setContentView so the layout is measured without a status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_czvip);
        ImageView mImageBack = findViewById(R.id.iv_back);
        mImageBack.setOnClickListener(mClickListener);

        FrameLayout mFlKefu = findViewById(R.id.fl_kefu);
        mFlKefu.setOnClickListener(mClickListener);

        mImageVipIcon = findViewById(R.id.iv_vip_icon);
        mTextVipInfo = findViewById(R.id.tv_vip_info);

        mLinearCz1 = findViewById(R.id.ll_ware1);
        mLinearCz2 = findViewById(R.id.ll_ware2);
        mLinearCz3 = findViewById(R.id.ll_ware3);
        // Rows start hidden so no empty ware slot shows while the ware request is in flight.
        mLinearCz1.setVisibility(View.GONE);
        mLinearCz2.setVisibility(View.GONE);
        mLinearCz3.setVisibility(View.GONE);

        mTextDayPrice1 = findViewById(R.id.tv_day_price1);
        mTextDayPrice2 = findViewById(R.id.tv_day_price2);
        mTextDayPrice3 = findViewById(R.id.tv_day_price3);

        mTextNameCz1 = findViewById(R.id.tv_name_cz1);
        mTextNameCz2 = findViewById(R.id.tv_name_cz2);
        mTextNameCz3 = findViewById(R.id.tv_name_cz3);

        mTextPriceCz1 = findViewById(R.id.tv_price_cz1);
        mTextPriceCz2 = findViewById(R.id.tv_price_cz2);
        mTextPriceCz3 = findViewById(R.id.tv_price_cz3);

        mTextOldPriceCz1 = findViewById(R.id.tv_old_price_cz1);
        mTextOldPriceCz2 = findViewById(R.id.tv_old_price_cz2);
        mTextOldPriceCz3 = findViewById(R.id.tv_old_price_cz3);
        // 设置中划线
        mTextOldPriceCz1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mTextOldPriceCz2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mTextOldPriceCz3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        FrameLayout mFlBtn_buy1 = findViewById(R.id.fl_btn_buy1);
        FrameLayout mFlBtn_buy2 = findViewById(R.id.fl_btn_buy2);
        FrameLayout mFlBtn_buy3 = findViewById(R.id.fl_btn_buy3);

        mFlBtn_buy1.setOnClickListener(mClickListener);
        mFlBtn_buy2.setOnClickListener(mClickListener);
        mFlBtn_buy3.setOnClickListener(mClickListener);

        // 获取商品列表
        getVipWares();

        // Needed before any buy tap, because startCz shows its floats inside this container.
        mFrameFloat = findViewById(R.id.fl_float);

        TextView mTextHuiyuanxieyi = findViewById(R.id.tv_huiyuanxieyi);
        TextView mTextYonghuxieyi = findViewById(R.id.tv_yonghuxieyi);
        mTextHuiyuanxieyi.setOnClickListener(mClickListener);
        mTextYonghuxieyi.setOnClickListener(mClickListener);
        // The agreement link in the confirm area opens the same page as tv_huiyuanxieyi.
        findViewById(R.id.tv_huiyuanxieyi_confirm).setOnClickListener(mClickListener);

        mLinearNotConfirm = findViewById(R.id.ll_not_confirm_area);
        mLinearNeedConfirmArea = findViewById(R.id.ll_need_confirm_area);
        mImageCheckBox = findViewById(R.id.cb_xieyi);

        // The pay-confirm flag is read once, from IndexActivity if it is still alive. Otherwise it
        // stays null.
        Activity indexActivity = AppManager.getInstance().getActivity(IndexActivity.class);
        if (indexActivity != null) {
            IndexActivity activity = (IndexActivity) indexActivity;
            mStringShow_pay_confirm = activity.getmStringShow_pay_confirm();
        }

        // Only the exact string "1" selects the confirm area. Null or any other value selects the
        // no-confirm area, and startCz makes the same choice.
        if ("1".equals(mStringShow_pay_confirm)) {
            // 需要支付确认，显示微信支付确认区域
            mLinearNeedConfirmArea.setVisibility(View.VISIBLE);
            mLinearNotConfirm.setVisibility(View.GONE);
        } else {
            mLinearNeedConfirmArea.setVisibility(View.GONE);
            mLinearNotConfirm.setVisibility(View.VISIBLE);
        }

        // 获取VIP信息
        if (SharedPreferencesUtil.getInstance(this).getIsWxLogin()) {
            // Server status is fetched only for WeChat-logged-in users. Everyone else gets the
            // static not-VIP look at once.
            getUserVipData();
        } else {
            mTextVipInfo.setTextColor(Color.parseColor("#6698ff"));
            mTextVipInfo.setText(" 还不是VIP。。。");
            mImageVipIcon.setImageResource(R.mipmap.vip_gray);
        }

        mScrollView = findViewById(R.id.mScrollView);
        btn_toTop = findViewById(R.id.btn_toTop);
        btn_toTop.setOnClickListener(mClickListener);
        // Starts hidden. onScroll shows it only once the scroll offset passes one screen height.
        btn_toTop.setVisibility(View.GONE);
        // Registered before the first layout pass, so the scaling is applied before the screen is
        // drawn.
        fitScreen();

        final View viewTitleBg = findViewById(R.id.view_title_bg);
        viewTitleBg.setAlpha(0);
        // maxH is the scroll distance over which the title background fades in to its full alpha.
        final int maxH = ScreenUtils.getFitScreenSizeDp2Px(this, 100);
        final int screenHeight = ScreenUtils.getScreenHeight(this);
        mScrollView.setOnScrollListener(new MyScrollViewWithListener.OnScrollListener() {
            @Override
            public void onScroll(int y) {
                // The visibility checks avoid redundant setVisibility calls on every scroll event.
                if (y > screenHeight) {
                    if (btn_toTop.getVisibility() != View.VISIBLE) {
                        btn_toTop.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (btn_toTop.getVisibility() != View.GONE) {
                        btn_toTop.setVisibility(View.GONE);
                    }
                }

                if (y <= 0) {   //设置标题的背景颜色
                    viewTitleBg.setAlpha(0);
                } else if (y < maxH) { //滑动距离小于maxH
                    // Alpha rises linearly from 0 to 0.9. For example, with maxH 300 and y 150,
                    // scale is 0.5 and alpha is 0.45. From y 300 on, alpha stays at 0.9.
                    float scale = (float) y / maxH;
                    float alpha = 0.9f * scale;
                    viewTitleBg.setAlpha(alpha);
                } else {
                    viewTitleBg.setAlpha(0.9f);
                }
            }
        });

    }

    /**
     * Shrinks the content to fit narrow screens. After the first layout, if the container is
     * narrower than the fitted 655 dp plus 160 dp design width, it scales uniformly from the top
     * centre. It then also resizes the layout params so the space taken in the parent matches the
     * scaled size.
     */
    private void fitScreen() {
        final LinearLayout llScaleContent = findViewById(R.id.ll_scale_content);
        final int realScaleWidth = ScreenUtils.getFitScreenSizeDp2Px(this, 655) + ScreenUtils.getFitScreenSizeDp2Px(this, 160);
        ViewTreeObserver observer = llScaleContent.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the setLayoutParams call below, which triggers another layout,
                // does not run this scaling a second time.
                llScaleContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int currentLayoutWidth = llScaleContent.getWidth();
                int currentLayoutHeight = llScaleContent.getHeight();

                if (currentLayoutWidth < realScaleWidth) {
                    // 当前设置容器宽度小于实际宽度，则需要进行压缩
                    // 算出压缩比例，算出压缩后的高度
                    float scale = (float) ((currentLayoutWidth * 1.0) / realScaleWidth);
                    // 以布局顶部中部为中心点进行布局缩放
                    llScaleContent.setPivotX(0.5f * currentLayoutWidth);
                    // Pivot Y at 0 keeps the top edge fixed, so the shrunken lp.height below lines
                    // up with the scaled content. Example: a width of 800 against a design width
                    // of 1000 gives a scale of 0.8, so a height of 2000 becomes 1600.
                    llScaleContent.setPivotY(0.0f);
                    llScaleContent.setScaleY(scale);
                    llScaleContent.setScaleX(scale);

                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) llScaleContent.getLayoutParams();
                    lp.height = (int) (currentLayoutHeight * scale);
                    // The content is laid out at the full design width, and the 0.8-style scale
                    // brings its drawn width back to the available width.
                    lp.width = realScaleWidth;
                    llScaleContent.setLayoutParams(lp);
                }
            }
        });

    }

    /**
     * Posts the getVipWares action and, on status 0, shows one row per ware up to three, filling
     * each through setWaresData.
     */
    private void getVipWares() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "getVipWares");
        HttpUtil.getInstance().postFormRequest(this, "https://service.example//miniapp/com/vip/vip.ashx", params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                VipWaresBean bean = mGson.fromJson(result, VipWaresBean.class);
                if (bean == null) {
                    return;
                }
                if (bean.getStatus() == 0) {
                    mListWares = bean.getItems();
                    // An empty or missing list leaves every row hidden, and every buy tap is then
                    // ignored.
                    if (mListWares == null || mListWares.size() <= 0) {
                        return;
                    }
                    if (mListWares.size() == 1) {
                        mLinearCz1.setVisibility(View.VISIBLE);
                        mLinearCz2.setVisibility(View.GONE);
                        mLinearCz3.setVisibility(View.GONE);
                        setWaresData(mListWares.get(0), mTextDayPrice1, mTextNameCz1, mTextPriceCz1, mTextOldPriceCz1);
                    } else if (mListWares.size() == 2) {
                        mLinearCz1.setVisibility(View.VISIBLE);
                        mLinearCz2.setVisibility(View.VISIBLE);
                        mLinearCz3.setVisibility(View.GONE);

                        setWaresData(mListWares.get(0), mTextDayPrice1, mTextNameCz1, mTextPriceCz1, mTextOldPriceCz1);
                        setWaresData(mListWares.get(1), mTextDayPrice2, mTextNameCz2, mTextPriceCz2, mTextOldPriceCz2);
                    } else {
                        mLinearCz1.setVisibility(View.VISIBLE);
                        mLinearCz2.setVisibility(View.VISIBLE);
                        mLinearCz3.setVisibility(View.VISIBLE);

                        setWaresData(mListWares.get(0), mTextDayPrice1, mTextNameCz1, mTextPriceCz1, mTextOldPriceCz1);
                        setWaresData(mListWares.get(1), mTextDayPrice2, mTextNameCz2, mTextPriceCz2, mTextOldPriceCz2);
                        setWaresData(mListWares.get(2), mTextDayPrice3, mTextNameCz3, mTextPriceCz3, mTextOldPriceCz3);
                    }
                } else {
                    // For a non-zero status, the raw response is passed to RequestFailStausUtil
                    // for its shared status handling.
                    RequestFailStausUtil.handlerRequestErrorStatus(CzVipActivity.this, result);
                }
            }

            // On a network failure the rows simply stay hidden.
            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }

    /**
     * Each field arrives URL-encoded and is decoded before display. An empty or null field clears
     * its view instead of keeping stale text.
     */
    private void setWaresData(VipWaresBean.ItemsBean itemsBean, TextView textDayPrice, TextView textWaresName, TextView textPrice, TextView textOldPrice) {
        if (itemsBean == null) {
            return;
        }

        String dayPrice = itemsBean.getDay_price();
        if (!TextUtils.isEmpty(dayPrice)) {
            // The decoded price is wrapped as a per-day label. For example, a day_price of "1.5"
            // shows as "约1.5元/天".
            textDayPrice.setText("约" + URLDecoder.decode(dayPrice) + "元/天");
        } else {
            textDayPrice.setText("");
        }
        String waresName = itemsBean.getWaresname();
        if (!TextUtils.isEmpty(waresName)) {
            textWaresName.setText(URLDecoder.decode(waresName));
        } else {
            textWaresName.setText("");
        }
        String nprice = itemsBean.getNprice();
        if (!TextUtils.isEmpty(nprice)) {
            textPrice.setText(URLDecoder.decode(nprice));
        } else {
            textPrice.setText("");
        }
        String oprice = itemsBean.getOprice();
        if (!TextUtils.isEmpty(oprice)) {
            // The old price gets a "¥ " prefix and is drawn struck through, because of the paint
            // flag set in onCreate.
            textOldPrice.setText("¥ " + URLDecoder.decode(oprice));
        } else {
            textOldPrice.setText("");
        }

    }

    /**
     * Fetches the user's VIP state. It runs from onCreate when logged in, and again after a
     * successful login from the startCz login float.
     */
    private void getUserVipData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "getUserVipInfo");
        HttpUtil.getInstance().postFormRequest(this, "https://service.example//miniapp/com/vip/vip.ashx", params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                VipInfoBean bean = mGson.fromJson(result, VipInfoBean.class);
                if (bean.getStatus() == 0) {
                    String isvip = bean.getIsvip();
                    // Both the shared preference and mBooleanIsVip follow the server's value, so
                    // finish reports the same status the screen shows.
                    SharedPreferencesUtil.getInstance(CzVipActivity.this).setIsVip("1".equals(isvip));
                    mBooleanIsVip = "1".equals(isvip);
                    if ("1".equals(isvip)) {
                        String expire_date = bean.getExpire_date();
                        mTextVipInfo.setTextColor(Color.parseColor("#9effec"));
                        // The expiry date is shown as the server sends it, without parsing or
                        // decoding.
                        mTextVipInfo.setText("到期 " + expire_date);
                        mImageVipIcon.setImageResource(R.mipmap.vip_on);
                    } else {
                        mTextVipInfo.setTextColor(Color.parseColor("#6698ff"));
                        mTextVipInfo.setText(" 还不是VIP。。。");
                        mImageVipIcon.setImageResource(R.mipmap.vip_gray);
                    }
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(CzVipActivity.this, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }

    /**
     * Always returns RESULT_OK, with "paysuccess" equal to mBooleanIsVip. A user who was already
     * VIP and just pressed back is therefore also reported as true.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("paysuccess", mBooleanIsVip);
        setResult(RESULT_OK, intent);
        super.finish();
        if (mHandler != null) {
            // Drops the pending 3000 ms reset of isCreateOrder so it does not run after the screen
            // is gone.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Every clickable view on the page shares this listener and is routed to onPageViewClick by
     * view id.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };

    private void onPageViewClick(View view) {
        // mAntiShake.check returning true means the tap is dropped as a repeat.
        if (mAntiShake.check(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn_toTop) {
            mScrollView.smoothScrollTo(0, 0);
        } else if (id == R.id.fl_kefu) {
            // The feedback entry needs the WeChat client, so its package is checked before the
            // OpenWxfk action is dispatched through ClickUtil.
            if (!ApkFile.isAPKinstall(this, "com.tencent.mm")) {
                ToastUtils.showShortToast(this, "您的设备未安装微信客户端");
                return;
            }
            ClickBean clickBean = new ClickBean();
            clickBean.setMethod("OpenWxfk");
            ClickUtil.click(this, clickBean);
        } else if (id == R.id.fl_btn_buy1) {
            // Buttons 1 to 3 map to ware indices 0 to 2. startCz ignores any index beyond the
            // loaded list.
            startCz(0);
        } else if (id == R.id.fl_btn_buy2) {
            startCz(1);
        } else if (id == R.id.fl_btn_buy3) {
            startCz(2);
        } else if (id == R.id.tv_huiyuanxieyi || id == R.id.tv_huiyuanxieyi_confirm) {
            try {
                ClickBean clickBean = new ClickBean();
                JSONObject config = new JSONObject();
                clickBean.setMethod("WebView");
                // ClickUtil opens a web page from a JSON config holding the url. A JSONException
                // only gets logged, and nothing opens.
                config.put("url", "https://service.example//miniapp/com/page/vip_fwxy.aspx?fit_ratio=22&text_color=7bb3fe");
                clickBean.setConfig(config.toString());
                ClickUtil.click(this, clickBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (id == R.id.tv_yonghuxieyi) {
            try {
                ClickBean clickBean = new ClickBean();
                JSONObject config = new JSONObject();
                clickBean.setMethod("WebViewWithoutParams");
                // The user agreement is a bundled asset, so it uses the WebViewWithoutParams
                // method instead of WebView.
                config.put("url", "file:///android_asset/yonghuxieyi.html");
                clickBean.setConfig(config.toString());
                ClickUtil.click(this, clickBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Purchase entry point. Each guard returns early in order: no wares, bad index, no WeChat, not
     * logged in, null ware, not buyable. Only after all of them does it run payRunnable, either
     * directly or behind the confirm float.
     */
    private void startCz(int index) {
        if (mListWares == null) {
            return;
        }
        if (index < 0 || index >= mListWares.size()) {
            return;
        }
        if (!ApkFile.isAPKinstall(this, "com.tencent.mm")) {
            ToastUtils.showShortToast(CzVipActivity.this, "您的设备未安装微信客户端");
            return;
        }
        // 如果未登录，提示登录
        if (!SharedPreferencesUtil.getInstance(this).getIsWxLogin()) {
            // After login the float is closed and VIP data refreshed, but the purchase is not
            // resumed, so the user must tap buy again.
            FloatShowUtil.showWxLoginFloat(this, mFrameFloat, new IOnWxLoginOrBind() {
                @Override
                public void onBindOrLoginResult(UserAccountBean accountBean) {
                    mFrameFloat.setVisibility(View.GONE);
                    mFrameFloat.removeAllViews();
                    getUserVipData();
                }
            });
            return;
        }

        final VipWaresBean.ItemsBean itemsBean = mListWares.get(index);
        if (itemsBean == null) {
            return;
        }

        // canbuy 为 0 表示不允许购买
        if ("0".equals(itemsBean.getCanbuy())) {
            // Only canbuy "0" blocks the purchase, showing the decoded buymsg if there is one.
            // Null or any other value lets it proceed.
            String buymsg = itemsBean.getBuymsg();
            if (!TextUtils.isEmpty(buymsg)) {
                ToastUtils.showShortToast(URLDecoder.decode(buymsg));
            }
            return;
        }

        // 正式进行充值操作
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // A second run while an order request is pending, or within 3000 ms of its
                // response, is ignored.
                if (isCreateOrder) {
                    return;
                }
                isCreateOrder = true;
                HashMap<String, String> params = new HashMap<>();
                params.put("waresid", itemsBean.getWaresid());
                HttpUtil.getInstance().postFormRequest(CzVipActivity.this, "https://service.example//miniapp/com/vip/pay/wx/createOrder.ashx", params, "", new HttpUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        // The reset is scheduled before any parsing, so it happens whatever the
                        // response contains.
                        if (mHandler != null) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isCreateOrder = false;
                                }
                            }, 3000);
                        }

                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        WxPayCreateOrderBean orderBean = mGson.fromJson(result, WxPayCreateOrderBean.class);
                        if (orderBean == null) {
                            return;
                        }
                        if (orderBean.getStatus() == 0) {
                            // 获取商户生成的订单信息
                            WxPayCreateOrderBean.OrderDataBean orderData = orderBean.getOrderData();
                            if (orderData == null) {
                                return;
                            }
                            String appid = orderData.getAppid();
                            String partnerid = orderData.getPartnerid();
                            String prepayid = orderData.getPrepayid();
                            String packagestr = orderData.getPackagevalue();
                            String noncestr = orderData.getNoncestr();
                            String timestamp = orderData.getTimestamp();
                            String sign = orderData.getSign();
                            String orderid = orderData.getOrderid();
                            // All eight order fields must be non-empty. If any one is missing, no
                            // payment request is sent.
                            if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(partnerid) || TextUtils.isEmpty(prepayid) || TextUtils.isEmpty(packagestr) || TextUtils.isEmpty(noncestr) || TextUtils.isEmpty(timestamp) || TextUtils.isEmpty(sign) || TextUtils.isEmpty(orderid)) {
                                return;
                            }
                            // 注册微信
                            IWXAPI wxAPI = WXAPIFactory.createWXAPI(CzVipActivity.this, appid, false);
                            wxAPI.registerApp(appid);

                            PayReq req = new PayReq();
                            req.appId = appid;
                            req.partnerId = partnerid;
                            // prepayid, package and sign are URL-decoded, while the nonce and
                            // timestamp are passed through as received.
                            req.prepayId = URLDecoder.decode(prepayid);
                            req.packageValue = URLDecoder.decode(packagestr);
                            req.nonceStr = noncestr;
                            req.timeStamp = timestamp;
                            req.sign = URLDecoder.decode(sign);
                            // The order id travels in extData so the payment result can be matched
                            // to this order.
                            req.extData = orderid; // 附带订单号

                            // sendReq only hands the request to WeChat, and the payment outcome
                            // arrives later, outside this method.
                            wxAPI.sendReq(req);
                            // 微信支付成功以后要通知用户
                            Activity activity1 = AppManager.getInstance().getActivity(IndexActivity.class);
                            if (activity1 != null) {
                                IndexActivity indexActivity = (IndexActivity) activity1;
                                indexActivity.setiOnPaySuccess(new IOnPaySuccess() {
                                    @Override
                                    public void onSuccess() {
                                        SharedPreferencesUtil.getInstance(CzVipActivity.this).setIsVip(true);
                                        ToastUtils.showShortToast("VIP升级成功，已开启无限畅玩");
                                        mBooleanIsVip = true;
                                        finish();
                                    }
                                });
                            }
                        } else {
                            // The extra true argument selects a different mode of
                            // RequestFailStausUtil's handling than the ware and VIP-info requests
                            // use.
                            RequestFailStausUtil.handlerRequestErrorStatus(CzVipActivity.this, result, true);
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        // On a network failure the flag clears at once, so the user can retry
                        // without waiting 3000 ms.
                        isCreateOrder = false;
                    }
                });
            }
        };

        // 判断下需不需要进行支付确认
        if ("1".equals(mStringShow_pay_confirm)) {
            // 需要支付确认，先校验是否同意用户协议
            if (!mImageCheckBox.isChecked()) {
                // In confirm mode, the agreement checkbox must be ticked before the confirm float
                // appears.
                ToastUtils.showShortToast("请先同意会员服务协议");
                return;
            }

            // The float shows the decoded current price and ware name, with empty strings when
            // they are missing. Confirming runs the same payRunnable used in the no-confirm path.
            String nprice = itemsBean.getNprice();
            String price = TextUtils.isEmpty(nprice) ? "" : URLDecoder.decode(nprice);
            String waresName = itemsBean.getWaresname();
            String name = !TextUtils.isEmpty(waresName) ? URLDecoder.decode(waresName) : "";
            FloatShowUtil.showConfirmPayFloat(this, mFrameFloat, price, name, new IOnBtnClick() {
                @Override
                public void onClick(Object... obj) {
                    payRunnable.run();
                }
            });
        } else {
            // Without confirm mode the order is created straight away.
            payRunnable.run();
        }

    }
}
