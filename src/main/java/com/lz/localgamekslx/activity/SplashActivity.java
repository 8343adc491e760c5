/*
 * Plays a full-screen splash ad over the splash layout, then fades the layout out and closes. The
 * ad height is the screen height plus the status bar height, so the ad also fills the area under
 * the translucent status bar. Success and failure both lead to hideSpalshAd; only success reports
 * the ad action. hideSpalshAd finishes the activity when its animation ends, and finish is
 * overridden to skip the exit transition.
 */
package com.lz.localgamekslx.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lz.localgamekslx.R;
import com.lz.localgamekslx.utils.HTTPUtils.GameActionUpLoadUtil;
import com.lz.localgamekslx.utils.ScreenUtils;
import com.lz.localgamekslx.utils.StatusBarUtil.StatusBarUtils;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;
import com.lz.lzadutis.utils.AdUtils.AdPlayUtil;

public class SplashActivity extends BaseActivity {
    private LinearLayout mLinearSplash;
    private FrameLayout mFrameLayoutSplashAdContainer;
    private int mIntScreenWidth, mIntKpAdHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);
        mIntScreenWidth = ScreenUtils.getScreenWidth(this);
        mIntKpAdHeight = ScreenUtils.getScreenHeight(this) + StatusBarUtils.getStatusBarHeight(this);
        //开屏广告区域
        mFrameLayoutSplashAdContainer = findViewById(R.id.splash_container);
        mLinearSplash = findViewById(R.id.ll_splashad);
        // 加载并播放开屏广告
        AdPlayUtil.getInstance(this).playKpAd(this, mFrameLayoutSplashAdContainer, mIntScreenWidth, mIntKpAdHeight, new AdPlayUtil.AdPlayStatus() {
            @Override
            public void playSuccess(AdSuccessBean adSuccessBean) {
                // The splash is hidden before the report is sent; the report runs only when the ad
                // returns a non-null result, and is tagged "kp2" with the ad's type, code id and
                // click count.
                hideSpalshAd();
                if (null != adSuccessBean) {
                    String adId = adSuccessBean.getCodeid();
                    String adSource = adSuccessBean.getType();
                    int clickCnt = adSuccessBean.getClickCnt();
                    GameActionUpLoadUtil.submitAdAction(SplashActivity.this, "kp2", adSource, adId, clickCnt);
                }
            }

            @Override
            public void playShow(AdShowBean adShowBean) {

            }

            @Override
            public void playFailed(AdErrorBean errorBean) {
                // A failed ad still closes the splash, so the screen never stays open without an
                // ad.
                hideSpalshAd();
            }
        });
    }

    private void hideSpalshAd() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.splash_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding and clearing happen only after the fade ends, so the animation is visible
                // before the activity finishes.
                mLinearSplash.setVisibility(View.GONE);
                if (null != mFrameLayoutSplashAdContainer) {
                    mFrameLayoutSplashAdContainer.removeAllViews();
                }
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mLinearSplash.startAnimation(animation);
    }

    /**
     * 不使用动画
     */
    @Override
    public void finish() {
        // Zero enter and exit animations make this and every other finish close without the
        // default transition.
        overridePendingTransition(0, 0);
        super.finish();
    }

}
