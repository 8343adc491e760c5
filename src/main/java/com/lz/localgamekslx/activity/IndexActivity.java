/*
 * Runs the home screen of a practice app. A splash layer covers the page while a consent dialog
 * chain, a remote configuration request and a login request run one after another. doAfterYinsi
 * starts getAppConfig, and each outcome that request handles leads to loadUser. On success,
 * loadUser sets mBoolenLoadSuccess, builds the practice cards for the stored stage and marks their
 * lock state. The configuration is merged into stored ad settings per ad type, and an optional
 * OAID lookup can delay login by up to one second. Locked items and the mistake book park a
 * Runnable in mRunnableAfterBuyVip, which onActivityResult runs once after a reported payment.
 */
package com.lz.localgamekslx.activity;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lz.localgamekslx.R;
import com.lz.localgamekslx.bean.ClickBean;
import com.lz.localgamekslx.bean.JieDuanBean;
import com.lz.localgamekslx.bean.JieDuanItemBean;
import com.lz.localgamekslx.bean.LockPointBean;
import com.lz.localgamekslx.bean.StartAppConfigBean;
import com.lz.localgamekslx.bean.TiliBean;
import com.lz.localgamekslx.bean.TjPointBean;
import com.lz.localgamekslx.bean.UserAccountBean;
import com.lz.localgamekslx.bean.UserInfoBean;
import com.lz.localgamekslx.bean.VipInfoBean;
import com.lz.localgamekslx.interfac.CustClickListener;
import com.lz.localgamekslx.interfac.IOnBtnClick;
import com.lz.localgamekslx.interfac.IOnPaySuccess;
import com.lz.localgamekslx.interfac.IOnWxLoginOrBind;
import com.lz.localgamekslx.interfac.IUnlockSuccess;
import com.lz.localgamekslx.utils.ApkFile;
import com.lz.localgamekslx.utils.AppManager;
import com.lz.localgamekslx.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamekslx.utils.ClickUtil;
import com.lz.localgamekslx.utils.DialogUtil;
import com.lz.localgamekslx.utils.FloatShowUtil;
import com.lz.localgamekslx.utils.GlideUtils.GlideUtil;
import com.lz.localgamekslx.utils.HTTPUtils.GameActionUpLoadUtil;
import com.lz.localgamekslx.utils.HTTPUtils.HttpUtil;
import com.lz.localgamekslx.utils.JieDuanUtil;
import com.lz.localgamekslx.utils.JsonUtil;
import com.lz.localgamekslx.utils.LockUtil;
import com.lz.localgamekslx.utils.OaidHelper;
import com.lz.localgamekslx.utils.RequestFailStausUtil;
import com.lz.localgamekslx.utils.ScreenUtils;
import com.lz.localgamekslx.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgamekslx.utils.ToastUtils;
import com.lz.localgamekslx.utils.UserAccountUtil;
import com.lz.localgamekslx.view.FitSizeView;
import com.lz.localgamekslx.view.MenuIndicator;
import com.lz.localgamekslx.view.MyHorScrollViewWithListener;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdPlayDetailBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;
import com.lz.lzadutis.bean.Adids;
import com.lz.lzadutis.utils.AdAndOcpcInitUtil;
import com.lz.lzadutis.utils.AdUtils.AdPlayUtil;
import com.lz.lzadutis.utils.CacheUtis.LzAdAndOcpcSharedPreferencesUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页面
 */

public class IndexActivity extends BaseActivity implements LifecycleObserver {
    /**
     * Holds the row of practice cards; setListData scrolls it back to the left edge after every
     * rebuild, so a new stage always starts at its first card.
     */
    private MyHorScrollViewWithListener mHorizontalScrollView;
    /**
     * The seven stage indicators in stage order. A list index here equals the stage mode stored in
     * preferences, so setListData selects mListMenu.get(mode) and onPageViewClick maps indicator N
     * to selectPage(N).
     */
    private List<MenuIndicator>mListMenu=new ArrayList<>();

    private TextView mTextLevelDes;
    private ImageView mImageStepIcon;

    /**
     * Index of the stage currently shown, from 0 to 6. setListData reloads it from preferences,
     * and selectPage compares a requested index against it to skip a rebuild when the same stage
     * is tapped again.
     */
    private int mIntStepMode;
    private LinearLayout mLinearItemContainer;

    private ImageView mImageHeadVipIcon;
    private ImageView mImageUserHead;

    private int mIntScreenWidth;
    private int mIntScreenHeight;

    /**
     * Guard for hideSpalshAd. Several paths call that method (the 200 ms delay after a good
     * config, empty or failed config responses), and only the first call fades the splash and runs
     * the version check.
     */
    private boolean mBooleanAdComplete;

    private int mIntKpAdHeight;

    /**
     * Overlay container handed to LockUtil and FloatShowUtil for unlock and VIP panels. The
     * after-purchase runnables hide it and remove its children before opening the target page.
     */
    private FrameLayout mFrameFloat;

    /**
     * Bound to the main looper, so the delayed splash hide and the OAID timeout both run on the UI
     * thread, and removeCallbacks on the same handler can cancel the timeout.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Card views inflated once and reused across stages. The cache only grows: after showing
     * stages with 8 and then 5 items it keeps 8 views, and the last 3 stay detached until a larger
     * stage needs them again.
     */
    private List<View> mListAllRecyclerItems = new ArrayList<>();
    /**
     * The items currently on screen, each bound to its card view by setListData. resumeLockStatus
     * walks this list, so it stays empty, and lock updates do nothing, until the first setListData
     * after login.
     */
    private List<JieDuanItemBean> mListCurrentListItems = new ArrayList<>();
    /**
     * Every stage definition, indexed by stage mode. setListData calls get(mIntStepMode), so this
     * list needs an entry for each index 0 to 6 that selectPage can store.
     */
    private List<JieDuanBean>mListAllJieDuanBean;

    /**
     * False until hideSpalshAd has run. onResume checks it so that no version check happens while
     * the splash is still covering the page.
     */
    private boolean canVercheck;

    /**
     * Scene configuration loaded by getAllSceneConfig after login. It stays null until that
     * request returns a non-empty items array, so getParentScene and getCurrentScene return null
     * before then.
     */
    private List<TiliBean> mListTiliBeans;

    /**
     * Raw value from the configuration. startMainPage shows the activation layer only when this
     * equals "1" and the channel meta-data LZ_CHANNEL_ID is 1.
     */
    private String force_active;

    private FrameLayout mFrameLayoutSplashAdContainer;
    private LinearLayout mLinearSplash;
    /**
     * Set only when loadUser gets status 0. Until then card taps, the head, VIP and mistake-book
     * buttons and stage switches all return early, and onResume skips its refresh.
     */
    private boolean mBoolenLoadSuccess;

    /**
     * Action to resume after a VIP purchase. onActivityResult runs it once and clears it when the
     * payment result reports success, and setting it again replaces any earlier pending action.
     */
    private Runnable mRunnableAfterBuyVip;

    /**
     * Login-result callback that showLogin sets just before sending the WeChat auth request; it is
     * exposed through getiOnWxLoginOrBind for whoever receives that result.
     */
    private IOnWxLoginOrBind iOnWxLoginOrBind;
    private IOnPaySuccess iOnPaySuccess;

    /**
     * Click-tracking points and lock points from the configuration. Each config load with status 0
     * replaces both lists, and getTjPointBnea and getUnLockBean search them.
     */
    private List<TjPointBean> mListTjBeans;
    private List<LockPointBean> mListLockBeans;

    /**
     * Payment-confirm flag and share text from the configuration. The share text is also passed to
     * SettingActivity as the "share_info" extra.
     */
    private String mStringShow_pay_confirm;
    private String mStringShareInfo;

    public String getmStringShareInfo() {
        return mStringShareInfo;
    }

    public String getmStringShow_pay_confirm() {
        return mStringShow_pay_confirm;
    }

    /**
     * One listener shared by the head, VIP centre, mistake book and all seven stage indicators, so
     * every one of these clicks goes through the check and id switch in onPageViewClick.
     */
    private CustClickListener mClickListener=new CustClickListener() {
        @Override
        protected void onViewClick(View view) {
            onPageViewClick(view);
        }
    };

    /**
     * Seconds the app must spend in the background before the splash is shown again, from
     * kp_cd_sec; a value of 0 turns the re-show off in onAppForeground.
     */
    private long mLongSplashCdSec;
    /**
     * Epoch seconds recorded when the process stopped; 0 means no stop is pending. onAppForeground
     * resets it to 0 once it has been checked.
     */
    private long mLongAppBackgroundTime;
    /**
     * Set when the one-second OAID timeout fires, so that a late OAID callback skips its own
     * loadUser call and login starts only once.
     */
    private boolean mBooleanIsGetOaidTimeOut;
    /**
     * Time in milliseconds of the last first back press. A second press within 2000 ms of it
     * finishes the page.
     */
    private long exitTime=0;

    /**
     * Sets the fullscreen flags, inflates the layout and hands the rest to initView, which ends in
     * the consent check that starts every network load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_index);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // canVercheck turns true only inside hideSpalshAd, so returns to this page repeat the
        // version check only after startup has passed the splash.
        if (canVercheck){
            versionCheck();
        }

        // Before the first successful login nothing is refreshed here. showLogin's callback also
        // calls onResume directly to reuse this refresh after a WeChat login.
        if (mBoolenLoadSuccess){
            if (SharedPreferencesUtil.getInstance(this).getIsWxLogin()){//已登录状态才请求用户信息会员信息
                getUserData();
                getUserVipData();
            }else{
                // Without a WeChat login there is no profile or VIP request. Lock icons are
                // recomputed from stored state, and the head and VIP icons go back to their
                // defaults.
                resumeLockStatus();
                mImageHeadVipIcon.setImageResource(R.mipmap.vip_gray);
                mImageUserHead.setImageResource(R.mipmap.mine_mr);
            }
        }


    }

    /**
     * Records launch data, binds views and stage indicators, and then either runs the consent
     * dialogs or goes straight to doAfterYinsi when they were already shown.
     */
    private void initView() {
        mIntScreenHeight = ScreenUtils.getScreenHeight(this);
        mIntScreenWidth = ScreenUtils.getScreenWidth(this);

        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        mIntKpAdHeight = statusBarHeight + ScreenUtils.getScreenHeight(this);
        //清空当前存留的新版本信息
        SharedPreferencesUtil.getInstance(this).setNewVerison("");

        // The first-launch time is stored once as a millisecond string; later launches find it
        // non-empty and keep the original value.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(this).getFirstInTime())) {

            SharedPreferencesUtil.getInstance(this).setFirstInTime("" + System.currentTimeMillis());

        }

        // Counts launches. Each initView adds one, so a stored count of 3 becomes 4.
        int launchTimes = SharedPreferencesUtil.getInstance(this).getLaunchTimes();

        launchTimes += 1;

        SharedPreferencesUtil.getInstance(this).setLaunchTimes(launchTimes);

        mFrameLayoutSplashAdContainer = (FrameLayout) findViewById(R.id.splash_container);
        mLinearSplash = (LinearLayout) findViewById(R.id.ll_splashad);
        mLinearSplash.setVisibility(View.VISIBLE);//需默认显示
        mFrameFloat = (FrameLayout) findViewById(R.id.fl_float);
        FrameLayout flHead=(FrameLayout)findViewById(R.id.fl_head);
        flHead.setOnClickListener(mClickListener);

        mImageHeadVipIcon = (ImageView) findViewById(R.id.iv_vip_icon);
        mImageUserHead = (ImageView) findViewById(R.id.iv_user_head);

        mImageStepIcon = (ImageView) findViewById(R.id.iv_step_icon);

        FrameLayout flCzvip=(FrameLayout)findViewById(R.id.fl_czvip);
        flCzvip.setOnClickListener(mClickListener);

        View flCtb=findViewById(R.id.fl_ctb);
        flCtb.setOnClickListener(mClickListener);

        mTextLevelDes = (TextView) findViewById(R.id.tv_level_des);
        mLinearItemContainer = (LinearLayout) findViewById(R.id.ll_item_container);
        // Stage definitions come from JieDuanUtil and are read by index in setListData, together
        // with the indicators set up below.
        mListAllJieDuanBean= JieDuanUtil.getAllJieDuanList();
        mHorizontalScrollView = (MyHorScrollViewWithListener) findViewById(R.id.scrollview);
        OverScrollDecoratorHelper.setUpOverScroll(mHorizontalScrollView);

        // Each indicator gets a stage label and an age range. The order m0 to m6 added to
        // mListMenu must match the stage indexes used by setListData and selectPage.
        MenuIndicator m0 = (MenuIndicator) findViewById(R.id.menu_indicator0);
        m0.setMenuData("幼","5-7");

        MenuIndicator m1 = (MenuIndicator) findViewById(R.id.menu_indicator1);
        m1.setMenuData("一","7-8");

        MenuIndicator m2 = (MenuIndicator) findViewById(R.id.menu_indicator2);
        m2.setMenuData("二","8-9");

        MenuIndicator m3 = (MenuIndicator) findViewById(R.id.menu_indicator3);
        m3.setMenuData("三","9-10");

        MenuIndicator m4 = (MenuIndicator) findViewById(R.id.menu_indicator4);
        m4.setMenuData("四","10-11");

        MenuIndicator m5 = (MenuIndicator) findViewById(R.id.menu_indicator5);
        m5.setMenuData("五","11-12");

        MenuIndicator m6 = (MenuIndicator) findViewById(R.id.menu_indicator6);
        m6.setMenuData("六","12-13");

        mListMenu.add(m0);
        mListMenu.add(m1);
        mListMenu.add(m2);
        mListMenu.add(m3);
        mListMenu.add(m4);
        mListMenu.add(m5);
        mListMenu.add(m6);

        // All indicators share mClickListener, so stage taps are filtered by mAntiShake and
        // mBoolenLoadSuccess like the other page buttons.
        for (MenuIndicator indicator:mListMenu){
            indicator.setOnClickListener(mClickListener);
        }

        //隐私协议判断
        if (!SharedPreferencesUtil.getInstance(this).getHasShowysxy()) {
            // Index 0 of the first dialog proceeds at once. Index 1 opens a second dialog, and
            // that dialog's index 1 opens a third; index 0 in either follow-up also calls
            // doAfterYinsi. If every dialog is declined, doAfterYinsi never runs, so no config or
            // login request is made and the splash stays up.
            DialogUtil.getInstance().showYinSiXieYiDialog(this, new IOnBtnClick() {
                @Override
                public void onClick(Object... args) {
                    int index = (int) args[0];
                    if (0 == index) {//同意
                        doAfterYinsi();
                    } else if (1 == index) {//不同意
                        DialogUtil.getInstance().showDisagreeYinsiXieYiDialog(IndexActivity.this, new IOnBtnClick() {
                            @Override
                            public void onClick(Object... args) {
                                int index = (int) args[0];
                                if (0 == index) {//重新查看协议
                                    doAfterYinsi();
                                } else if (1 == index) {
                                    DialogUtil.getInstance().showDisagreeYinsiXieYiDialogAgain(IndexActivity.this, new IOnBtnClick() {
                                        @Override
                                        public void onClick(Object... args) {
                                            int index = (int) args[0];
                                            if (0 == index) {//重新查看协议

                                                doAfterYinsi();

                                            }
                                        }
                                    });

                                }
                            }
                        });

                    }
                }
            });

        } else {
            doAfterYinsi();
        }

    }

    /**
     * 隐私协议后做的事情
     */
    private void doAfterYinsi() {
        // The device id is read and the ad SDKs are initialised only after consent. getAppConfig
        // is called last because its callbacks drive the splash hide and the login.
        SharedPreferencesUtil.getInstance(this).setAnZhuoid(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        //初始化广告sdk
        AdAndOcpcInitUtil.initAdSdks(this);
        getAppConfig();
    }


    /**
     * Returns null when no tracking points are loaded, clickPos is empty, or no activity is on
     * top. Otherwise it returns the first point whose id and path are both non-empty and whose
     * URL-decoded path equals clickPos exactly. For example, a stored path "a%2Fb" decodes to
     * "a/b" and matches clickPos "a/b".
     */
    public TjPointBean getTjPointBnea(String clickPos){
        if (mListTjBeans==null||mListTjBeans.size()<=0)return null;//合并打点参数为空 直接返回 不进行数据的校验

        if (TextUtils.isEmpty(clickPos))return null;//当前页面点击位置为空 直接返回 不进行打点

        Activity topActivity = AppManager.getInstance().getTopActivity();//获取当前页面名称

        if (topActivity==null)return null;

        String currentClassName = topActivity.getClass().getSimpleName();

        if (TextUtils.isEmpty(currentClassName))return null;//当前页面名称为空 直接返回

        for (TjPointBean bean:mListTjBeans){
            String tjaction = bean.getTjid();//打点id 如果没有或者为空 直接下一个
            String tjpath=bean.getTjpath();
            if (TextUtils.isEmpty(tjaction))continue;
            if (TextUtils.isEmpty(tjpath))continue;//如果页面路径为空 直接进行下一个
            tjpath=URLDecoder.decode(tjpath);
            if (clickPos.equals(tjpath)){
                return bean;
            }

        }
        return null;
    }


    /**
     * Linear search for the first lock point whose scene equals unlockAction. It returns null for
     * an empty action or before a config load has filled mListLockBeans.
     */
    public LockPointBean getUnLockBean(String unlockAction){
        if (TextUtils.isEmpty(unlockAction))return null;//如果当前unlockAction为空 直接返回

        if (mListLockBeans==null||mListLockBeans.size()<=0)return null;




        for (LockPointBean bean:mListLockBeans){
            String action = bean.getScene();//场景id
            if (unlockAction.equals(action)){
                return bean;
            }

        }
        return null;
    }

    /**
     * Posts action=getAppConfig. An empty body, a null bean, a non-zero status and a network
     * failure all hide the splash at once and call loadUser, so login still runs when the
     * configuration is unavailable.
     */
    private void getAppConfig() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "getAppConfig");
        HttpUtil.getInstance().postFormRequest(this, "https://app.mathservice.example//webservice/config/appConfig.ashx", params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)) {
                    //如果为空
                    hideSpalshAd();
                    loadUser();
                    return;
                }

                StartAppConfigBean bean = mGson.fromJson(result, StartAppConfigBean.class);
                if (bean == null) {
                    hideSpalshAd();
                    loadUser();
                    return;
                }
                if (bean.getStatus() == 0) {
                    //激励 开屏 全屏 插屏配置 如果是和之前的接口返回的一样 就不覆盖存储的数据了
                    String aw_plat_cfg = bean.getAw_plat_cfg();
                    String kp_plat_cfg = bean.getKp_plat_cfg();
                    String qp_plat_cfg = bean.getQp_plat_cfg();
                    String cp_plat_cfg = bean.getCp_plat_cfg();


                    // Per-platform ad unit ids for the reward, splash, full-screen and
                    // interstitial slots. They are joined below into one string that detects
                    // changes since the last load.
                    String csj_aw_codeid = bean.getCsj_aw_codeid();
                    String csj_kp_codeid = bean.getCsj_kp_codeid();
                    String csj_qp_codeid = bean.getCsj_qp_codeid();
                    String csj_cp_codeid = bean.getCsj_cp_codeid();

                    String gdt_aw_codeid = bean.getGdt_aw_codeid();
                    String gdt_kp_codeid = bean.getGdt_kp_codeid();
                    String gdt_qp_codeid= bean.getGdt_qp_codeid();
                    String gdt_cp_codeid= bean.getGdt_cp_codeid();

                    String csj_xxl_codeid= bean.getCsj_xxl_codeid();

                    // The share URL is stored URL-decoded and only when present; an absent value
                    // leaves the previously stored URL in place.
                    String share_url=bean.getShare_url();
                    if (!TextUtils.isEmpty(share_url)){
                        share_url=URLDecoder.decode(share_url);
                        SharedPreferencesUtil.getInstance(IndexActivity.this).setShareUrl(share_url);

                    }



                    // These fields are overwritten by every config load with status 0 and feed
                    // startMainPage, getTjPointBnea, getUnLockBean and the settings page.
                    force_active = bean.getForce_active();
                    mListTjBeans=bean.getTj_points();
                    mListLockBeans=bean.getLocked_points();
                    mStringShow_pay_confirm=bean.getShow_pay_confirm();
                    mStringShareInfo=bean.getShare_text();

                    // A missing flow-ad id is stored as an empty string, so the stored value is a
                    // string, not null.
                    if (TextUtils.isEmpty(csj_xxl_codeid)){
                        csj_xxl_codeid="";
                    }

                    LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setCsjXxlId(csj_xxl_codeid);

                    // Splash cool-down in seconds, read by onAppForeground to decide whether a
                    // return from the background shows SplashActivity.
                    mLongSplashCdSec = bean.getKp_cd_sec();



                    // Background tracking starts only after a config load with status 0, and
                    // onDestroy removes this observer again.
                    ProcessLifecycleOwner.get().getLifecycle().addObserver( IndexActivity.this);

                    // Reward ("jl") strategy. The first pass keeps only items whose plat is csj,
                    // gdt or lz and serialises them. This filtered string is compared with the
                    // last stored one, so the stored ad list is rebuilt only when the recognised
                    // part of the strategy changes.
                    if (!TextUtils.isEmpty(aw_plat_cfg)) {
                        JSONArray platArrayOnly = new JSONArray(URLDecoder.decode(aw_plat_cfg));
                        JSONArray sortPlatArray=new JSONArray();

                        for (int index = 0; index < platArrayOnly.length(); index++) {
                            JSONObject item = platArrayOnly.getJSONObject(index);
                            String plat = "";
                            if (item.has("plat")) {
                                plat = item.getString("plat");
                            }

                            if ("csj".equals(plat)||"gdt".equals(plat)||"lz".equals(plat)){
                                sortPlatArray.put(item);
                            }



                        }
                        String sortArrayStrOnly = sortPlatArray.toString();
                        String adShowJlConfigRelease = LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).getAdShowJlConfigRelease();

                        // On a change the new filtered string is stored. The saved
                        // AdPlayDetailBean list is loaded, every "jl" entry is removed, one fresh
                        // entry per recognised item is appended, and the whole list is saved.
                        // Entries of other ad types are kept. For example, decoded items
                        // [{plat:csj,cnt:2},{plat:x,cnt:1},{plat:gdt}] add jl/plat_csj with target
                        // 2 and jl/plat_gdt with target 0.
                        if (TextUtils.isEmpty(adShowJlConfigRelease) || !adShowJlConfigRelease.equals(sortArrayStrOnly)) {
                            //激励内容不一样 重新存
                            LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setAdShowJlConfigRelease(sortArrayStrOnly);

                            String adConfig = LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).getAdShowConfig();

                            ArrayList<AdPlayDetailBean> adPlayDetailBeans;

                            if (!TextUtils.isEmpty(adConfig)) {//如果 曾经有过数据的存储
                                adPlayDetailBeans=mGson.fromJson(adConfig,new TypeToken<List<AdPlayDetailBean>>(){}.getType());
                            }else{
                                adPlayDetailBeans=new ArrayList<>();
                            }

                            if (adPlayDetailBeans!=null&&adPlayDetailBeans.size()>0){

                                // Removing by index shifts later entries left, so index is stepped
                                // back to look at the same slot again. For [jl, jl, kp], removing
                                // index 0 and rechecking index 0 also removes the second jl and
                                // leaves [kp].
                                for (int index=0;index<adPlayDetailBeans.size();index++){
                                    AdPlayDetailBean detailBean = adPlayDetailBeans.get(index);
                                    if (detailBean==null)continue;
                                    if ("jl".equals(detailBean.getType())){//如果类型为奖励广告 先删除
                                        adPlayDetailBeans.remove(index);
                                        index--;
                                    }
                                }

                            }

                            if (!TextUtils.isEmpty(aw_plat_cfg)){
                                String jlArrayStr = URLDecoder.decode(aw_plat_cfg);
                                JSONArray jlArray=new JSONArray(jlArrayStr);

                                for (int index=0;index<jlArray.length();index++){
                                    JSONObject item = jlArray.getJSONObject(index);

                                    if (item==null)continue;//如果为空 只执行下一个
                                    String plat="";
                                    // A missing cnt gives a target of 0. A missing plat leaves an
                                    // empty string, which matches no platform and is skipped by
                                    // the continue below.
                                    int cnt=0;
                                    if (item.has("plat")){
                                        plat=item.getString("plat");
                                    }
                                    if (item.has("cnt")){
                                        cnt=item.getInt("cnt");
                                    }

                                    // Each new entry starts with a played count of 0 and
                                    // orientation 1, so a changed strategy also resets the play
                                    // progress of its type.
                                    AdPlayDetailBean detailBean=new AdPlayDetailBean();
                                    detailBean.setTargetPlayCount(cnt);
                                    detailBean.setHasPlayCount(0);
                                    detailBean.setType("jl");
                                    detailBean.setOritation(1);

                                    if ("csj".equals(plat)){
                                        detailBean.setPlat("plat_csj");
                                    }else if("gdt".equals(plat)){
                                        detailBean.setPlat("plat_gdt");
                                    }else if ("lz".equals(plat)){
                                        detailBean.setPlat("plat_lz");
                                    }else{
                                        continue;
                                    }
                                    adPlayDetailBeans.add(detailBean);


                                }

                            }
                            // The saved list holds every ad type. Each strategy block reads and
                            // rewrites the whole list, so the blocks below see the result of this
                            // one.
                            LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setAdShowConfig(mGson.toJson(adPlayDetailBeans));

                        }


                    }//*******************激励策略end


                    // Splash ("kp") strategy. It follows the same filter, compare, strip and
                    // append steps as the reward block, with its own stored release string and
                    // type "kp".
                    if (!TextUtils.isEmpty(kp_plat_cfg)) {
                        JSONArray platArrayOnly = new JSONArray(URLDecoder.decode(kp_plat_cfg));
                        JSONArray sortPlatArray=new JSONArray();

                        for (int index = 0; index < platArrayOnly.length(); index++) {
                            JSONObject item = platArrayOnly.getJSONObject(index);
                            String plat = "";
                            if (item.has("plat")) {
                                plat = item.getString("plat");
                            }

                            if ("csj".equals(plat)||"gdt".equals(plat)||"lz".equals(plat)){
                                sortPlatArray.put(item);
                            }



                        }
                        String sortArrayStrOnly = sortPlatArray.toString();
                        String adShowKpConfigRelease = LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).getAdShowKpConfigRelease();

                        if (TextUtils.isEmpty(adShowKpConfigRelease) || !adShowKpConfigRelease.equals(sortArrayStrOnly)) {
                            //开屏内容不一样 重新存
                            LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setAdShowKpConfigRelease(sortArrayStrOnly);

                            String adConfig = LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).getAdShowConfig();

                            ArrayList<AdPlayDetailBean> adPlayDetailBeans;

                            if (!TextUtils.isEmpty(adConfig)) {//如果 曾经有过数据的存储
                                adPlayDetailBeans=mGson.fromJson(adConfig,new TypeToken<List<AdPlayDetailBean>>(){}.getType());
                            }else{
                                adPlayDetailBeans=new ArrayList<>();
                            }

                            if (adPlayDetailBeans!=null&&adPlayDetailBeans.size()>0){

                                for (int index=0;index<adPlayDetailBeans.size();index++){
                                    AdPlayDetailBean detailBean = adPlayDetailBeans.get(index);
                                    if (detailBean==null)continue;
                                    if ("kp".equals(detailBean.getType())){//如果类型为开屏广告 先删除
                                        adPlayDetailBeans.remove(index);
                                        index--;
                                    }
                                }

                            }

                            if (!TextUtils.isEmpty(kp_plat_cfg)){
                                String kpArrayStr = URLDecoder.decode(kp_plat_cfg);
                                JSONArray kpArray=new JSONArray(kpArrayStr);

                                for (int index=0;index<kpArray.length();index++){
                                    JSONObject item = kpArray.getJSONObject(index);

                                    if (item==null)continue;//如果为空 只执行下一个
                                    String plat="";
                                    int cnt=0;
                                    if (item.has("plat")){
                                        plat=item.getString("plat");
                                    }
                                    if (item.has("cnt")){
                                        cnt=item.getInt("cnt");
                                    }

                                    AdPlayDetailBean detailBean=new AdPlayDetailBean();
                                    detailBean.setTargetPlayCount(cnt);
                                    detailBean.setHasPlayCount(0);
                                    detailBean.setType("kp");
                                    detailBean.setOritation(1);

                                    if ("csj".equals(plat)){
                                        detailBean.setPlat("plat_csj");
                                    }else if("gdt".equals(plat)){
                                        detailBean.setPlat("plat_gdt");
                                    }else if ("lz".equals(plat)){
                                        detailBean.setPlat("plat_lz");
                                    }else{
                                        continue;
                                    }
                                    adPlayDetailBeans.add(detailBean);


                                }

                            }
                            LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setAdShowConfig(mGson.toJson(adPlayDetailBeans));





                        }


                    }//*******************开屏策略end


                    // Full-screen ("qp") strategy. It follows the same steps as the reward block,
                    // with its own stored release string and type "qp".
                    if (!TextUtils.isEmpty(qp_plat_cfg)) {
                        JSONArray platArrayOnly = new JSONArray(URLDecoder.decode(qp_plat_cfg));
                        JSONArray sortPlatArray=new JSONArray();

                        for (int index = 0; index < platArrayOnly.length(); index++) {
                            JSONObject item = platArrayOnly.getJSONObject(index);
                            String plat = "";
                            if (item.has("plat")) {
                                plat = item.getString("plat");
                            }

                            if ("csj".equals(plat)||"gdt".equals(plat)||"lz".equals(plat)){
                                sortPlatArray.put(item);
                            }



                        }
                        String sortArrayStrOnly = sortPlatArray.toString();
                        String adShowQpConfigRelease = LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).getAdShowQpConfigRelease();

                        if (TextUtils.isEmpty(adShowQpConfigRelease) || !adShowQpConfigRelease.equals(sortArrayStrOnly)) {
                            //强屏内容不一样 重新存
                            LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setAdShowQpConfigRelease(sortArrayStrOnly);
                            String adConfig = LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).getAdShowConfig();

                            ArrayList<AdPlayDetailBean> adPlayDetailBeans;

                            if (!TextUtils.isEmpty(adConfig)) {//如果 曾经有过数据的存储
                                adPlayDetailBeans=mGson.fromJson(adConfig,new TypeToken<List<AdPlayDetailBean>>(){}.getType());
                            }else{
                                adPlayDetailBeans=new ArrayList<>();
                            }

                            if (adPlayDetailBeans!=null&&adPlayDetailBeans.size()>0){

                                for (int index=0;index<adPlayDetailBeans.size();index++){
                                    AdPlayDetailBean detailBean = adPlayDetailBeans.get(index);
                                    if (detailBean==null)continue;
                                    if ("qp".equals(detailBean.getType())){//如果类型为强屏广告 先删除
                                        adPlayDetailBeans.remove(index);
                                        index--;
                                    }
                                }

                            }

                            if (!TextUtils.isEmpty(qp_plat_cfg)){
                                String qpArrayStr = URLDecoder.decode(qp_plat_cfg);
                                JSONArray qpArray=new JSONArray(qpArrayStr);

                                for (int index=0;index<qpArray.length();index++){
                                    JSONObject item = qpArray.getJSONObject(index);

                                    if (item==null)continue;//如果为空 只执行下一个
                                    String plat="";
                                    int cnt=0;
                                    if (item.has("plat")){
                                        plat=item.getString("plat");
                                    }
                                    if (item.has("cnt")){
                                        cnt=item.getInt("cnt");
                                    }

                                    AdPlayDetailBean detailBean=new AdPlayDetailBean();
                                    detailBean.setTargetPlayCount(cnt);
                                    detailBean.setHasPlayCount(0);
                                    detailBean.setType("qp");
                                    detailBean.setOritation(1);

                                    if ("csj".equals(plat)){
                                        detailBean.setPlat("plat_csj");
                                    }else if("gdt".equals(plat)){
                                        detailBean.setPlat("plat_gdt");
                                    }else if ("lz".equals(plat)){
                                        detailBean.setPlat("plat_lz");
                                    }else{
                                        continue;
                                    }
                                    adPlayDetailBeans.add(detailBean);


                                }

                            }
                            LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setAdShowConfig(mGson.toJson(adPlayDetailBeans));




                        }


                    }//******强屏广告end


                    // Interstitial ("cp") strategy. Unlike the other three, it compares the raw,
                    // undecoded and unfiltered cp_plat_cfg with the stored value and runs even
                    // when cp_plat_cfg is empty. When both are empty, every load strips the "cp"
                    // entries and adds none.
                    String adShowCpConfigRelease = LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).getAdShowCpConfigRelease();

                    if (TextUtils.isEmpty(adShowCpConfigRelease) || !adShowCpConfigRelease.equals(cp_plat_cfg)) {
                        //插屏内容不一样 重新存
                        LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setAdShowCpConfigRelease(cp_plat_cfg);
                        String adConfig = LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).getAdShowConfig();

                        ArrayList<AdPlayDetailBean> adPlayDetailBeans;

                        if (!TextUtils.isEmpty(adConfig)) {//如果 曾经有过数据的存储
                            adPlayDetailBeans=mGson.fromJson(adConfig,new TypeToken<List<AdPlayDetailBean>>(){}.getType());
                        }else{
                            adPlayDetailBeans=new ArrayList<>();
                        }

                        if (adPlayDetailBeans!=null&&adPlayDetailBeans.size()>0){

                            for (int index=0;index<adPlayDetailBeans.size();index++){
                                AdPlayDetailBean detailBean = adPlayDetailBeans.get(index);
                                if (detailBean==null)continue;
                                if ("cp".equals(detailBean.getType())){//如果类型为插屏广告 先删除
                                    adPlayDetailBeans.remove(index);
                                    index--;
                                }
                            }

                        }

                        if (!TextUtils.isEmpty(cp_plat_cfg)){
                            String cpArrayStr = URLDecoder.decode(cp_plat_cfg);
                            JSONArray cpArray=new JSONArray(cpArrayStr);

                            for (int index=0;index<cpArray.length();index++){
                                JSONObject item = cpArray.getJSONObject(index);

                                if (item==null)continue;//如果为空 只执行下一个
                                String plat="";
                                int cnt=0;
                                if (item.has("plat")){
                                    plat=item.getString("plat");
                                }
                                if (item.has("cnt")){
                                    cnt=item.getInt("cnt");
                                }

                                AdPlayDetailBean detailBean=new AdPlayDetailBean();
                                detailBean.setTargetPlayCount(cnt);
                                detailBean.setHasPlayCount(0);
                                detailBean.setType("cp");
                                detailBean.setOritation(1);

                                if ("csj".equals(plat)){
                                    detailBean.setPlat("plat_csj");
                                }else if("gdt".equals(plat)){
                                    detailBean.setPlat("plat_gdt");
                                }else if ("lz".equals(plat)){
                                    detailBean.setPlat("plat_lz");
                                }else{
                                    continue;
                                }
                                adPlayDetailBeans.add(detailBean);


                            }

                        }
                        LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setAdShowConfig(mGson.toJson(adPlayDetailBeans));

                    }//******插屏广告end


                    String adShowIds = LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).getAdShowIds();

                    // String concatenation turns a null id into the text "null", so ids "A" plus
                    // seven nulls give "Anullnull…". Any difference from the stored ids string
                    // causes the eight ids to be saved as an Adids JSON object.
                    String currentDataStr = csj_aw_codeid + csj_kp_codeid + gdt_aw_codeid + gdt_kp_codeid + csj_qp_codeid + csj_cp_codeid+gdt_qp_codeid+ gdt_cp_codeid;
                    if (TextUtils.isEmpty(adShowIds) || !adShowIds.equals(currentDataStr)) {
                        //如果存储的配置字符串和当前配置的字符串不相等 重新存储广告id
                        LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setAdShowIds(currentDataStr);

                        Adids adids = new Adids();
                        adids.setCsj_aw_codeid(csj_aw_codeid);
                        adids.setCsj_kp_codeid(csj_kp_codeid);
                        adids.setGdt_aw_codeid(gdt_aw_codeid);
                        adids.setGdt_kp_codeid(gdt_kp_codeid);
                        adids.setCsj_qp_codeid(csj_qp_codeid);
                        adids.setCsj_cp_codeid(csj_cp_codeid);
                        adids.setGdt_qp_codeid(gdt_qp_codeid);
                        adids.setGdt_cp_codeid(gdt_cp_codeid);

                        LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setAdShowIds(mGson.toJson(adids));

                    }


                    // On a good config the splash fades 200 ms later; the other outcomes hide it
                    // at once.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideSpalshAd();
                        }
                    }, 200);


                    // With a certificate, login waits for the OAID for at most one second. If the
                    // callback comes first, it cancels the timeout, stores a non-empty OAID and
                    // calls loadUser. If the timeout comes first, it sets the flag and calls
                    // loadUser, and the late callback then skips its own call.
                    String oaid_cert = bean.getOaid_cert();
                    if (!TextUtils.isEmpty(oaid_cert)) {
                        Runnable timeOutRunnable=new Runnable() {
                            @Override
                            public void run() {
                                mBooleanIsGetOaidTimeOut=true;
                                loadUser();
                            }
                        };
                        try {


                            // The timeout is posted before the helper starts, so a callback that
                            // arrives during getDeviceIds can already cancel it with
                            // removeCallbacks.
                            mHandler.postDelayed(timeOutRunnable,1000);

                            new OaidHelper(new OaidHelper.AppIdsUpdater() {
                                @Override
                                public void OnIdsAvalid(String oaid) {

                                    mHandler.removeCallbacks(timeOutRunnable);



                                    if (!TextUtils.isEmpty(oaid)) {
                                        SharedPreferencesUtil.getInstance(IndexActivity.this).setOaid(oaid);


                                    }
                                    if (!mBooleanIsGetOaidTimeOut){
                                        loadUser();
                                    }
                                }
                            }).getDeviceIds(IndexActivity.this, URLDecoder.decode(oaid_cert));
                        } catch (Exception e) {

                            // loadUser runs here, so the posted timeout must not run it again.
                            mHandler.removeCallbacks(timeOutRunnable);
                            e.printStackTrace();
                            loadUser();
                        }
                    } else {

                        // Without a certificate there is no OAID wait, and login starts right
                        // away.
                        loadUser();
                    }

                } else {
                    //如果失败 停止之后 直接执行登录流程
                    hideSpalshAd();
                    loadUser();
                }

            }

            @Override
            public void requestFailure(Request request, IOException e) {
                //如果失败 停止之后 直接执行登录流程

                hideSpalshAd();
                loadUser();

            }
        });

    }

    /**
     * Process-level ON_STOP fires when the whole app goes to the background, not when this page
     * alone stops. The time is kept in whole seconds to compare with kp_cd_sec.
     */
    @OnLifecycleEvent(value= Lifecycle.Event.ON_STOP)
    private void onAppBackground() {

        Log.e("test","LifecycleChecker onAppBackground ON_STOP");
        mLongAppBackgroundTime=System.currentTimeMillis()/1000;

    }

    @OnLifecycleEvent(value= Lifecycle.Event.ON_START)
    private void onAppForeground() {

        // A VIP user never gets the splash again, and this return also leaves the recorded
        // background time as it is.
        if (UserAccountUtil.canUseVip(IndexActivity.this)){
            return;
        }

        Log.e("test","LifecycleChecker onAppForeground ON_START");
        long nowSec=System.currentTimeMillis()/1000;
        // Both values must be positive. After more than kp_cd_sec in the background the splash
        // ad is shown; the recorded time is then reset to 0.
        if (mLongAppBackgroundTime>0&&mLongSplashCdSec>0){
            // Example with a cool-down of 30: a stop at 1000 and a return at 1031 gives 31 > 30,
            // so SplashActivity opens; a return at 1030 gives 30, which is not greater, so nothing
            // opens.
            if (nowSec-mLongAppBackgroundTime>mLongSplashCdSec){
                startActivity(new Intent(IndexActivity.this, SplashActivity.class));
            }
            mLongAppBackgroundTime=0;

        }


    }


    /**
     * Fades the splash out and, when the animation ends, hides it and clears the splash ad
     * container. It also turns on version checks in onResume and runs one now; mBooleanAdComplete
     * makes repeated calls do nothing.
     */
    private void hideSpalshAd() {

        if (mBooleanAdComplete) {
            return;
        }

        mBooleanAdComplete = true;


        Animation animation = AnimationUtils.loadAnimation(IndexActivity.this, R.anim.splash_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLinearSplash.setVisibility(View.GONE);
                mFrameLayoutSplashAdContainer.removeAllViews();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mLinearSplash.startAnimation(animation);

        canVercheck=true;

        versionCheck();




    }


    /**
     * Posts to the registration endpoint, or to the auto-login endpoint when both a user id and a
     * token are stored. An empty body or a null bean returns silently and leaves the page in its
     * not-loaded state.
     */
    private void loadUser() {

        String userid = SharedPreferencesUtil.getInstance(this).getUserid();
        String token = SharedPreferencesUtil.getInstance(this).getToken();
        String url="https://app.mathservice.example//webservice/base/UserReg.ashx";

        if (!TextUtils.isEmpty(userid)&&!TextUtils.isEmpty(token)){
            url="https://app.mathservice.example//webservice/base/AutoLogin.ashx";
        }

        HttpUtil.getInstance().postFormRequest(this,url , null, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                UserAccountBean bean = mGson.fromJson(result, UserAccountBean.class);
                if (bean == null) {
                    return;
                }
                if (bean.getStatus() == 0) {
                    String userid = bean.getUserid();
                    String token = bean.getToken();

                    // The user id is only overwritten when the response carries one, but the token
                    // is always stored as returned.
                    if (!TextUtils.isEmpty(userid)){
                        SharedPreferencesUtil.getInstance(IndexActivity.this).setUserid(userid);
                    }
                    SharedPreferencesUtil.getInstance(IndexActivity.this).setToken(token);

                    mBoolenLoadSuccess=true;


                    if (SharedPreferencesUtil.getInstance(IndexActivity.this).getIsWxLogin()){//已登录状态才请求用户信息会员信息
                        getUserData();
                        getUserVipData();
                    }else{
                        // On the first login this resumeLockStatus returns at once because no
                        // cards exist yet. The call after setListData is the one that marks the
                        // new cards.
                        resumeLockStatus();
                        mImageHeadVipIcon.setImageResource(R.mipmap.vip_gray);
                        mImageUserHead.setImageResource(R.mipmap.mine_mr);
                    }

                    // Order matters here. setListData fills mListCurrentListItems,
                    // resumeLockStatus needs those items, startMainPage needs force_active from
                    // the configuration, and the scene config is fetched last.
                    setListData();


                    resumeLockStatus();

                    startMainPage();//启动主要界面

                    getAllSceneConfig();

                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(IndexActivity.this, result);
                }

            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // Nothing here retries. The WeChat login callback in showLogin calls loadUser
                // again while loading has not succeeded.
                ToastUtils.showShortToast("请检查当前网络!");
            }
        });
    }

    /**
     * Posts action=getUserVipInfo. isvip "1" means bought and any other value means not bought;
     * the flag is stored, the VIP icon is switched, and lock icons are recomputed because VIP
     * state can change them.
     */
    public void getUserVipData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "getUserVipInfo");
        HttpUtil.getInstance().postFormRequest(this, "https://app.mathservice.example//miniapp/com/vip/vip.ashx", params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)){
                    return;
                }
                VipInfoBean bean=mGson.fromJson(result,VipInfoBean.class);
                if (bean.getStatus() == 0) {
                    String isvip = bean.getIsvip();
                    boolean hasbuy="1".equals(isvip);
                    SharedPreferencesUtil.getInstance(IndexActivity.this).setIsVip(hasbuy);//是否购买vip 1是  0否
                    if (hasbuy){//如果已经购买vip 刷新
                        mImageHeadVipIcon.setImageResource(R.mipmap.vip_on);
                    }else{
                        mImageHeadVipIcon.setImageResource(R.mipmap.vip_gray);
                    }
                    resumeLockStatus();

                }else{
                    RequestFailStausUtil.handlerRequestErrorStatus(IndexActivity.this,result);

                }


            }

            @Override
            public void requestFailure(Request request, IOException e) {
            }
        });

    }





    /**
     * Posts action=getUserInfo and shows the URL-decoded head image as a circle, or the default
     * head when no URL comes back.
     */
    public void getUserData(){

        HashMap<String, String> params = new HashMap<>();
        params.put("action", "getUserInfo");
        HttpUtil.getInstance().postFormRequest(this, "https://app.mathservice.example//webservice/account/UserInfo.ashx", params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {

                if (TextUtils.isEmpty(result)){
                    return;
                }
                UserInfoBean bean=mGson.fromJson(result,UserInfoBean.class);
                if (bean.getStatus() == 0) {
                    String headurl = bean.getHeadurl();
                    if (!TextUtils.isEmpty(headurl)){
                        headurl=URLDecoder.decode(headurl);
                        GlideUtil.loadCircleBitmap(IndexActivity.this,mImageUserHead,headurl);

                    }else{
                        mImageUserHead.setImageResource(R.mipmap.mine_mr);

                    }

                }else{
                    RequestFailStausUtil.handlerRequestErrorStatus(IndexActivity.this,result);

                }


            }

            @Override
            public void requestFailure(Request request, IOException e) {
            }
        });

    }

    /**
     * 根据当前scene获取当前父场景
     * @param scene
     * @return
     */
    public TiliBean getParentScene(String scene) {
        // Two passes: first find the parent_scene of the entry whose scene matches, then return
        // the entry whose scene equals that parent. For example, a scene "b" with parent "a"
        // returns the "a" entry. A missing parent, or a parent not in the list, returns null.
        if (TextUtils.isEmpty(scene))return null;

        if (mListTiliBeans==null||mListTiliBeans.size()<=0){
            return null;
        }

        String pScene="";
        for (TiliBean bean:mListTiliBeans){
            String tlScene = bean.getScene();
            if (scene.equals(tlScene)){
                pScene=bean.getParent_scene();
                break;
            }


        }
        if (TextUtils.isEmpty(pScene))return null;

        for (TiliBean bean:mListTiliBeans){
            String tlScene = bean.getScene();
            if (pScene.equals(tlScene)){
                return bean;
            }


        }


        return null;
    }

    /**
     * 根据当前场景id获取当前场景
     * @param scene
     * @return
     */
    public TiliBean getCurrentScene(String scene) {
        // Returns the first entry whose scene equals the argument exactly, or null for an empty
        // argument or before the scene config has loaded.
        if (TextUtils.isEmpty(scene)) return null;

        if (mListTiliBeans == null || mListTiliBeans.size() <= 0) {
            return null;
        }

        for (TiliBean bean : mListTiliBeans) {
            String tlScene = bean.getScene();
            if (scene.equals(tlScene)) {
                return bean;
            }


        }
        return null;
    }


    /**
     * Posts action=queryScenesConfig. A missing status reads as -1 and goes to the error handler,
     * and an empty items array keeps the previous list.
     */
    private void getAllSceneConfig() {
        HashMap<String, String> params=new HashMap<>();
        params.put("action","queryScenesConfig");
        HttpUtil.getInstance().postFormRequest(this, "https://app.mathservice.example//webservice/config/sceneConfig.ashx", params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)){
                    return;
                }
                JSONObject jsonObject=new JSONObject(result);
                int status= JsonUtil.getIntInJson(jsonObject,"status",-1);
                if (status==0){
                    JSONArray jsonArray=JsonUtil.getJSONArrayInJson(jsonObject,"items");

                    if (jsonArray!=null&&jsonArray.length()>0){
                        mListTiliBeans=mGson.fromJson(jsonArray.toString(),new TypeToken<List<TiliBean>>(){}.getType());
                    }

                }else{
                    RequestFailStausUtil.handlerRequestErrorStatus(IndexActivity.this,result);

                }

            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }


    /**
     * Decides whether to show the activation layer. Reading the meta-data can fail, for example
     * when the application has no meta-data bundle; that exception is caught and counts as no
     * activation needed.
     */
    private void startMainPage() {

        boolean needJh=false;
        try {
            ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo(
                            getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getInt returns 0 for a missing key, so a build without LZ_CHANNEL_ID never
            // shows the layer.
            int channel_id= appInfo.metaData.getInt("LZ_CHANNEL_ID");
            if (channel_id==1){
                needJh="1".equals(force_active);

            }else{
                needJh=false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            needJh=false;
        }


        FrameLayout mFrameJihuo=(FrameLayout)findViewById(R.id.fl_jihuo);

        ImageView mImageJihuo=(ImageView)findViewById(R.id.iv_jihuo);

        // The layer is shown only while no activation is stored and the configuration asks for
        // one. Once stored, it never shows again.
        if (!SharedPreferencesUtil.getInstance(IndexActivity.this).getJiHuoStatus()&&needJh){//如果还是没有激活 且查询返回需要激活 就显示
            mFrameJihuo.setVisibility(View.VISIBLE);
            mImageJihuo.setOnClickListener(new CustClickListener() {
                @Override
                protected void onViewClick(View v) {
                    mFrameJihuo.setVisibility(View.GONE);
                    // Activation is stored as soon as the layer is tapped, before the reward ad
                    // plays, so a failed ad still counts as activated. Only a successful play is
                    // reported, under action "jh".
                    SharedPreferencesUtil.getInstance(IndexActivity.this).setJiHuoStatus(true);
                    AdPlayUtil.getInstance(IndexActivity.this).playJlAd(IndexActivity.this, new AdPlayUtil.AdPlayStatus() {
                        @Override
                        public void playSuccess(AdSuccessBean adSuccessBean) {

                            if (adSuccessBean!=null){
                                String codeid = adSuccessBean.getCodeid();
                                String type = adSuccessBean.getType();
                                int clickCnt = adSuccessBean.getClickCnt();
                                GameActionUpLoadUtil.submitAdAction(IndexActivity.this,"jh",type,codeid,clickCnt);
                            }


                        }

                        @Override
                        public void playFailed(AdErrorBean adErrorBean) {

                        }

                        @Override
                        public void playShow(AdShowBean adShowBean) {

                        }
                    });
                }
            });


        }else{
            mFrameJihuo.setVisibility(View.GONE);

        }
    }


    /**
     * Rebuilds the card row for the stored stage. For example, mode 2 selects indicator 2, shows
     * icon g_2 and the stage-two label; modes 0 and 1 share icon g_1.
     */
    private void setListData() {

        mIntStepMode=SharedPreferencesUtil.getInstance(this).getStepMode();
        JieDuanBean bean=mListAllJieDuanBean.get(mIntStepMode);
        List<JieDuanItemBean> listAllItems = bean.getItems();

        for (int index=0;index<mListMenu.size();index++){
            MenuIndicator menuIndicator = mListMenu.get(index);
            if (index==mIntStepMode){
                menuIndicator.setSelected(true);
            }else{
                menuIndicator.setSelected(false);
            }

        }

        if (mIntStepMode==0){
            mImageStepIcon.setImageResource(R.mipmap.g_1);
            mTextLevelDes.setText("幼儿口算 5-7岁");
        }else if (mIntStepMode==1){
            mImageStepIcon.setImageResource(R.mipmap.g_1);
            mTextLevelDes.setText("一阶段口算 7-8岁");
        }else if (mIntStepMode==2){
            mImageStepIcon.setImageResource(R.mipmap.g_2);
            mTextLevelDes.setText("二阶段口算 8-9岁");
        }else if (mIntStepMode==3){
            mImageStepIcon.setImageResource(R.mipmap.g_3);
            mTextLevelDes.setText("三阶段口算 9-10岁");
        }else if (mIntStepMode==4){
            mImageStepIcon.setImageResource(R.mipmap.g_4);
            mTextLevelDes.setText("四阶段口算 10-11岁");
        }else if (mIntStepMode==5){
            mImageStepIcon.setImageResource(R.mipmap.g_5);
            mTextLevelDes.setText("五阶段口算 11-12岁");
        }else if (mIntStepMode==6){
            mImageStepIcon.setImageResource(R.mipmap.g_6);
            mTextLevelDes.setText("六阶段口算 12-13岁");
        }

        mLinearItemContainer.removeAllViews();
        mListCurrentListItems.clear();

        for (int index=0;index<listAllItems.size();index++){

            View mCurrentView;
            // Cached views are reused by position and new ones are inflated only past the cache
            // size, so switching stages does not inflate the same layout again.
            if (index < mListAllRecyclerItems.size()) {//如果缓存中有这个项目 就直接使用

                mCurrentView = mListAllRecyclerItems.get(index);


            } else {

                mCurrentView= View.inflate(this,R.layout.item_index,null);

                mListAllRecyclerItems.add( mCurrentView);
            }

            // addView throws when the child still has a parent, so a cached view attached
            // elsewhere is detached first.
            ViewParent parent= mCurrentView.getParent();
            if (parent!=null){
                ViewGroup viewGroup=(ViewGroup)parent;
                viewGroup.removeView( mCurrentView);
            }


            JieDuanItemBean baseBean=listAllItems.get(index);
            baseBean.setView( mCurrentView);
            FitSizeView mFrameContent=(FitSizeView)mCurrentView.findViewById(R.id.view_bg);
            // Color.parseColor throws IllegalArgumentException on an unparsable string, so every
            // item needs a valid colour such as "#RRGGBB".
            mFrameContent.setBackgroundColor(Color.parseColor(baseBean.getBgColor()));

            TextView mTextItemDes=(TextView)mCurrentView.findViewById(R.id.tv_name) ;
            mTextItemDes.setText(baseBean.getName());

            String example1 = baseBean.getExample1();
            String example2 = baseBean.getExample2();

            LinearLayout llExample1=(LinearLayout) mCurrentView.findViewById(R.id.ll_example1);
            LinearLayout llExample2=(LinearLayout) mCurrentView.findViewById(R.id.ll_example2);

            TextView tvExample1=(TextView) mCurrentView.findViewById(R.id.tv_example1);
            TextView tvExample2=(TextView) mCurrentView.findViewById(R.id.tv_example2);
            LinearLayout mLinearFenshuContent=(LinearLayout)mCurrentView.findViewById(R.id.ll_fenshu_content);
            LinearLayout mLinearContainer =(LinearLayout) mCurrentView.findViewById(R.id.ll_example);

            ImageView imgIntro=(ImageView) mCurrentView.findViewById(R.id.iv_intro_icon);

            // Three layouts: a plain item with no examples shows only its icon; a plain item with
            // examples shows up to two example rows; a fraction item shows up to three fraction
            // slots. Because views are reused, every branch sets each visibility explicitly so
            // nothing left over from an earlier stage shows through.
            if (!baseBean.isFenShu()) {

                if (TextUtils.isEmpty(example1)&&TextUtils.isEmpty(example2)){
                    mLinearContainer.setVisibility(View.GONE);
                    mLinearFenshuContent.setVisibility(View.GONE);
                    imgIntro.setVisibility(View.VISIBLE);
                    imgIntro.setImageResource(baseBean.getIconRes());

                }else{
                    mLinearContainer.setVisibility(View.VISIBLE);
                    mLinearFenshuContent.setVisibility(View.GONE);
                    imgIntro.setVisibility(View.GONE);



                    if (!TextUtils.isEmpty(example1)) {//如果示例存在
                        llExample1.setVisibility(View.VISIBLE);
                        tvExample1.setText(example1);

                    } else {
                        llExample1.setVisibility(View.GONE);
                        tvExample1.setText("");
                    }

                    if (!TextUtils.isEmpty(example2)) {//如果示例存在
                        llExample2.setVisibility(View.VISIBLE);
                        tvExample2.setText(example2);

                    } else {
                        llExample2.setVisibility(View.GONE);
                        tvExample2.setText("");
                    }
                    // These two scenes shrink the example block to 0.9; all others reset it to 1,
                    // because a reused view may still carry the smaller scale.
                    if ("add_cut_zheng100_zheng1000".equals(baseBean.getScene())||"chufa99_add_cut_hh".equals(baseBean.getScene())){
                        mLinearContainer.setScaleX(0.9f);
                        mLinearContainer.setScaleY(0.9f);

                    }else{
                        mLinearContainer.setScaleX(1);
                        mLinearContainer.setScaleY(1);

                    }

                }


            }else{
                mLinearFenshuContent.setVisibility(View.VISIBLE);

                llExample1.setVisibility(View.GONE);
                llExample2.setVisibility(View.GONE);

                mLinearContainer.setVisibility(View.GONE);
                imgIntro.setVisibility(View.GONE);

                FrameLayout mFrameFenshu1=(FrameLayout) mCurrentView.findViewById(R.id.fl_fenshu1);

                FrameLayout mFrameFenshu2=(FrameLayout) mCurrentView.findViewById(R.id.fl_fenshu2);
                FrameLayout mFrameFenshu3=(FrameLayout) mCurrentView.findViewById(R.id.fl_fenshu3);

                TextView mTextFenzi1=(TextView) mCurrentView.findViewById(R.id.tv_fenzi1);
                TextView mTextFenzi2=(TextView) mCurrentView.findViewById(R.id.tv_fenzi2);
                TextView mTextFenzi3=(TextView) mCurrentView.findViewById(R.id.tv_fenzi3);

                TextView mTextFenmu1=(TextView) mCurrentView.findViewById(R.id.tv_fenmu1);
                TextView mTextFenmu2=(TextView) mCurrentView.findViewById(R.id.tv_fenmu2);
                TextView mTextFenmu3=(TextView) mCurrentView.findViewById(R.id.tv_fenmu3);

                TextView mTextFenshuSymbol1=(TextView) mCurrentView.findViewById(R.id.tv_symbol1);
                TextView mTextFenshuSymbol2=(TextView) mCurrentView.findViewById(R.id.tv_symbol2);

                // A fraction slot appears only when both its numerator and denominator are
                // non-empty; a slot with just one of them is hidden whole.
                if (TextUtils.isEmpty(baseBean.getFenzi1())||TextUtils.isEmpty(baseBean.getFenmu1())){
                    mFrameFenshu1.setVisibility(View.GONE);
                }else{
                    mFrameFenshu1.setVisibility(View.VISIBLE);
                    mTextFenzi1.setText(baseBean.getFenzi1());
                    mTextFenmu1.setText(baseBean.getFenmu1());
                }

                if (TextUtils.isEmpty(baseBean.getFenzi2())||TextUtils.isEmpty(baseBean.getFenmu2())){
                    mFrameFenshu2.setVisibility(View.GONE);
                }else{
                    mFrameFenshu2.setVisibility(View.VISIBLE);
                    mTextFenzi2.setText(baseBean.getFenzi2());
                    mTextFenmu2.setText(baseBean.getFenmu2());
                }

                if (TextUtils.isEmpty(baseBean.getFenzi3())||TextUtils.isEmpty(baseBean.getFenmu3())){
                    mFrameFenshu3.setVisibility(View.GONE);
                }else{
                    mFrameFenshu3.setVisibility(View.VISIBLE);
                    mTextFenzi3.setText(baseBean.getFenzi3());
                    mTextFenmu3.setText(baseBean.getFenmu3());
                }

                // Symbols between the slots appear only when non-empty, and their text is cleared
                // when hidden so that a reused view keeps no stale symbol.
                if (!TextUtils.isEmpty(baseBean.getSymbol1())){
                    mTextFenshuSymbol1.setVisibility(View.VISIBLE);
                    mTextFenshuSymbol1.setText(baseBean.getSymbol1());
                }else{
                    mTextFenshuSymbol1.setVisibility(View.GONE);
                    mTextFenshuSymbol1.setText("");
                }

                if (!TextUtils.isEmpty(baseBean.getSymbol2())){
                    mTextFenshuSymbol2.setVisibility(View.VISIBLE);
                    mTextFenshuSymbol2.setText(baseBean.getSymbol2());
                }else{
                    mTextFenshuSymbol2.setVisibility(View.GONE);
                    mTextFenshuSymbol2.setText("");
                }

            }


            FrameLayout flItem=(FrameLayout) mCurrentView.findViewById(R.id.fl_item);
            String scene=baseBean.getScene();
            String name = baseBean.getName();

            flItem.setOnClickListener(new CustClickListener() {
                @Override
                protected void onViewClick(View v) {
                    if (!mBoolenLoadSuccess)return;
                    if (TextUtils.isEmpty(scene))return;

                    // Lock state is read at tap time, not at bind time, so unlocks made after the
                    // cards were built are respected.
                    LockPointBean bean = LockUtil.checkUnLockStatus(scene);

                    Runnable runnable=new Runnable() {
                        @Override
                        public void run() {
                            Intent intent;

                            // Four scene ids open YouErLxActivity and every other scene opens
                            // LxActivity; both receive the scene id and display name as extras.
                            if ("ktbdx".equals(scene)||"szbdx".equals(scene)||"sxfh".equals(scene)||"szfh".equals(scene)){
                                intent=new Intent(IndexActivity.this,YouErLxActivity.class);

                            }else{
                                intent=new Intent(IndexActivity.this, LxActivity.class);

                            }

                            intent.putExtra("scene",scene);
                            intent.putExtra("scene_name",name);
                            startActivity(intent);
                        }
                    };

                    LockUtil.unLockScene(IndexActivity.this, mFrameFloat, bean, new IUnlockSuccess() {
                        @Override
                        public void onSuccess(int status) {

                            // Statuses 0, 1 and 4 mark the scene unlocked at once, refresh the
                            // lock icons and open the practice page. Statuses 2, 3 and 5 instead
                            // park the same steps until a successful payment; any other status
                            // does nothing.
                            if (status == 0||status == 1
                                    ||status == 4) {//解锁后直接进入

                                SharedPreferencesUtil.getInstance(IndexActivity.this).setUnLock(scene,true);
                                resumeLockStatus();
                                runnable.run();



                            } else if ( status == 2
                                    || status == 3||status == 5) {//如果是去买会员

                                setmRunnableAfterBuyVip(new Runnable() {
                                    @Override
                                    public void run() {

                                        mFrameFloat.setVisibility(View.GONE);
                                        mFrameFloat.removeAllViews();
                                        SharedPreferencesUtil.getInstance(IndexActivity.this).setUnLock(scene,true);
                                        resumeLockStatus();

                                        runnable.run();



                                    }
                                });



                            }

                        }
                    });

                }
            });



            // Each item is stored with its bound view so resumeLockStatus can find the lock icon
            // of each card later.
            mListCurrentListItems.add(baseBean);

            mLinearItemContainer.addView( mCurrentView);






        }

        // scrollTo resets the position right away and smoothScrollTo stops any fling still
        // running, so the new stage starts at its first card.
        mHorizontalScrollView.scrollTo(0,0);
        mHorizontalScrollView.smoothScrollTo(0,0);


    }


    /**
     * Back needs two presses within 2000 ms. A press at 10000 ms shows the hint, and a second at
     * 11500 ms finishes the page; a second at 12500 ms shows the hint again and restarts the
     * window. exitTime starts at 0, so the first press always shows the hint.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN){
            if (System.currentTimeMillis()-exitTime>2000){
                ToastUtils.showShortToast(this,"再按一次退出程序");
                exitTime=System.currentTimeMillis();
            }else{
                finish();

            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onPageViewClick(View v){
        // Clicks that mAntiShake.check reports are dropped before any id is looked at.
        if (mAntiShake.check(v)){
            return;
        }

        int id = v.getId();

        // A VIP opens the mistake book directly. Others get the VIP float, and its button parks an
        // action that opens the mistake book and clears the float, then starts the czVip flow.
        if (id == R.id.fl_ctb) {//错题本
            if (!mBoolenLoadSuccess)return;
            Runnable runnable=new Runnable() {
                @Override
                public void run() {
                    Intent intent=new Intent(IndexActivity.this,CtbActivity.class);
                    startActivity(intent);
                }
            };
            boolean isVip= UserAccountUtil.canUseVip(IndexActivity.this);

            if (isVip){
                runnable.run();
            }else{
                FloatShowUtil.showVipUnLockFloat(IndexActivity.this,mFrameFloat, new IOnBtnClick() {
                    @Override
                    public void onClick(Object... args) {

                        setmRunnableAfterBuyVip(new Runnable() {
                            @Override
                            public void run() {


                                runnable.run();
                                mFrameFloat.setVisibility(View.GONE);
                                mFrameFloat.removeAllViews();
                            }
                        });
                        ClickBean bean=new ClickBean();
                        bean.setMethod("czVip");
                        ClickUtil.click(IndexActivity.this,bean);

                    }
                });
            }



        }else if(id == R.id.fl_head){//设置
            if (!mBoolenLoadSuccess)return;
            Intent intent=new Intent(IndexActivity.this,SettingActivity.class);
            intent.putExtra("share_info",mStringShareInfo);
            startActivity(intent);

        }

        else if (id == R.id.fl_czvip) {//会员中心充值


            if (!mBoolenLoadSuccess)return;

            // The VIP centre clears any pending action, so a purchase made from here does not
            // replay an unlock that was started earlier.
            setmRunnableAfterBuyVip(null);

            ClickBean bean=new ClickBean();
            bean.setMethod("czVip");
            ClickUtil.click(this,bean);

        }

        else if (id == R.id.menu_indicator0) {
            selectPage(0);
        }else if (id == R.id.menu_indicator1) {
            selectPage(1);
        }else if (id == R.id.menu_indicator2) {
            selectPage(2);
        }else if (id == R.id.menu_indicator3) {
            selectPage(3);
        }else if (id == R.id.menu_indicator4) {
            selectPage(4);
        }else if (id == R.id.menu_indicator5) {
            selectPage(5);
        }else if (id == R.id.menu_indicator6) {
            selectPage(6);
        }





    }

    /**
     * Ignored before login or when the stage is already shown. The new index is saved first
     * because setListData reads it back from preferences, and lock icons are refreshed after the
     * cards are rebound.
     */
    private void selectPage(int index) {
        if (!mBoolenLoadSuccess)return;
        if (mIntStepMode==index){
            return;
        }

        SharedPreferencesUtil.getInstance(IndexActivity.this).setStepMode(index);
        setListData();
        resumeLockStatus();
    }

    /**
     * Returns at once before any cards exist. Otherwise each card with a scene and a view has its
     * lock icon hidden when unlocked; when locked, locktype "2" shows the VIP badge and any other
     * value the padlock. The result of checkUnLockStatus is used without a null check.
     */
    private void resumeLockStatus() {
        if (mListCurrentListItems==null||mListCurrentListItems.size()<=0){
            return;
        }
        
        for (JieDuanItemBean bean:mListCurrentListItems){
            String scene=bean.getScene();
            View view = bean.getView();
            if (TextUtils.isEmpty(scene)||view==null){
                continue;
            }
            LockPointBean lockPointBean = LockUtil.checkUnLockStatus(scene);
            ImageView mImageLockIcon=(ImageView) view.findViewById(R.id.iv_lock_icon);
            if (lockPointBean.isUnlock()){
                mImageLockIcon.setVisibility(View.GONE);
            }else{
                mImageLockIcon.setVisibility(View.VISIBLE);
                String locktype = lockPointBean.getLocktype();
                if("2".equals(locktype)){//会员
                    mImageLockIcon.setImageResource(R.mipmap.index_vip);
                }else{
                    mImageLockIcon.setImageResource(R.mipmap.index_suo);
                }
            }
        }


    }



    @Override
    protected void onDestroy() {
        // Added on each config load; a finished page must no longer hear the process's start and stop.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent==null)return;
        // Only type "login" acts, reopening the WeChat login page on this existing activity.
        String type=intent.getStringExtra("type");

        if ("login".equals(type)){//登录
            showLogin();
        }else if ("menu".equals(type)){//底部tab选择节点
            String tabid=intent.getStringExtra("tabid");//底部tab 选择的路径
            String tagid=intent.getStringExtra("tagid");//选择的选项
        }

    }


    /**
     * 微信登录
     */
    private void showLogin() {
        // Returns when the page is already visible, so listeners are not rebound while it is open.
        // Each new showing resets the agreement box to unchecked, with its tag set to false.
        FrameLayout frameLayoutLogin=(FrameLayout)findViewById(R.id.fl_wx_login_page);
        if (frameLayoutLogin.getVisibility()==View.VISIBLE){
            return;
        }
        frameLayoutLogin.setVisibility(View.VISIBLE);

        ImageView ivCheck=(ImageView)findViewById(R.id.iv_check_box_login);
        ivCheck.setImageResource(R.mipmap.mine_wxz);
        ivCheck.setTag(false);
        ivCheck.setOnClickListener(new CustClickListener() {
            // The state starts false to match the reset image. It is copied into the view tag
            // because the login button reads the tag, not this field.
            boolean check;
            @Override
            protected void onViewClick(View v) {
                if (check){
                    ivCheck.setImageResource(R.mipmap.mine_wxz);
                }else{
                    ivCheck.setImageResource(R.mipmap.mine_xz);

                }
                check=!check;
                ivCheck.setTag(check);
            }
        });

        TextView tvYinsi=(TextView)findViewById(R.id.tv_yinsi_login);
        tvYinsi.setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {

                // Opens a local asset page through ClickUtil's WebViewWithoutParams method,
                // passing a JSON config that holds the url.
                try {
                    ClickBean clickBean=new ClickBean();
                    JSONObject jsonObject=new JSONObject();
                    clickBean.setMethod("WebViewWithoutParams");
                    jsonObject.put("url","file:///android_asset/yinsizhengce.html");
                    clickBean.setConfig(jsonObject.toString());

                    ClickUtil.click(IndexActivity.this,clickBean);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });


        TextView tvXieyi=(TextView)findViewById(R.id.tv_xieyi_login);
        tvXieyi.setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                try {
                    ClickBean clickBean=new ClickBean();
                    JSONObject jsonObject=new JSONObject();
                    clickBean.setMethod("WebViewWithoutParams");
                    jsonObject.put("url","file:///android_asset/yonghuxieyi.html");
                    clickBean.setConfig(jsonObject.toString());

                    ClickUtil.click(IndexActivity.this,clickBean);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        TextView tvLoginIndex=(TextView)findViewById(R.id.tv_login_index);
        tvLoginIndex.setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                // The tag was set to false when the page opened, so the cast always finds a
                // Boolean. Without the agreement the request stops here.
                boolean ischeck=(boolean)ivCheck.getTag();
                if (!ischeck){
                    ToastUtils.showShortToast(IndexActivity.this,"请先勾选同意用户协议与隐私政策");
                    return;
                }

                if (!ApkFile.isAPKinstall(IndexActivity.this, "com.tencent.mm")) {
                    ToastUtils.showShortToast(IndexActivity.this,"您的设备未安装微信客户端");
                    return;
                }
                // The result callback is set before the auth request goes out, so it is already
                // available through getiOnWxLoginOrBind when the result comes back.
                setiOnWxLoginOrBind(new IOnWxLoginOrBind() {
                    @Override
                    public void onBindOrLoginResult(UserAccountBean bean) {
                        frameLayoutLogin.setVisibility(View.GONE);


                        // If the first login never succeeded, it runs again now; otherwise
                        // onResume is called directly to refresh the head and VIP data.
                        if (!mBoolenLoadSuccess){
                            loadUser();

                        }else{
                            onResume();
                        }


                    }
                });


                IWXAPI api=WXAPIFactory.createWXAPI(IndexActivity.this,"YOUR_WECHAT_APP_ID",false);
                api.registerApp("YOUR_WECHAT_APP_ID");

                if (!api.isWXAppInstalled()) {
                    ToastUtils.showShortToast(IndexActivity.this,"您的设备未安装微信客户端");
                    return;
                }

                SendAuth.Req req = new SendAuth.Req();
                // Asks WeChat for the snsapi_userinfo scope, and the fixed state string is
                // returned with the auth response.
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_login";
                api.sendReq(req);

            }
        });




    }

    /**
     * Reports whether the WeChat login page is currently shown.
     */
    public boolean isShowLogin(){
        FrameLayout frameLayoutLogin=(FrameLayout)findViewById(R.id.fl_wx_login_page);
        return frameLayoutLogin.getVisibility()==View.VISIBLE;
    }

    public IOnWxLoginOrBind getiOnWxLoginOrBind() {
        return iOnWxLoginOrBind;
    }

    public void setiOnWxLoginOrBind(IOnWxLoginOrBind iOnWxLoginOrBind) {
        this.iOnWxLoginOrBind = iOnWxLoginOrBind;
    }

    public IOnPaySuccess getiOnPaySuccess() {
        return iOnPaySuccess;
    }

    public void setiOnPaySuccess(IOnPaySuccess iOnPaySuccess) {
        this.iOnPaySuccess = iOnPaySuccess;
    }

    /**
     * Replaces any pending after-purchase action; passing null cancels it.
     */
    public void setmRunnableAfterBuyVip(Runnable mRunnableAfterBuyVip) {
        this.mRunnableAfterBuyVip = mRunnableAfterBuyVip;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data==null)return;
        // Only request code 1 with RESULT_OK (-1) and a true "paysuccess" extra runs the pending
        // action. It is cleared after running, so a second successful payment does not repeat it.
        if (1==requestCode&&-1==resultCode){
            boolean b = data.getBooleanExtra("paysuccess", false);
            if (b){

                if (mRunnableAfterBuyVip!=null){
                    mRunnableAfterBuyVip.run();
                    mRunnableAfterBuyVip=null;
                }

            }






        }





    }


}
