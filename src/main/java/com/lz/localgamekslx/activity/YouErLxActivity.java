/*
 * Runs one round of preschool number practice for the scene named by the "scene" extra. It shows
 * one of four exercise views, each of which reports answers back through onRight and onError.
 * Those callbacks count results, store wrong questions in the background, and after a short delay
 * either load the next level or show the end page, where one unit of stamina is spent. Replaying,
 * changing to a locked question count and opening the wrong-question book can require an ad or a
 * VIP purchase. Purchase follow-ups wait in mRunnableAfterBuyVip until onActivityResult reports a
 * successful payment.
 */
package com.lz.localgamekslx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.localgamekslx.R;
import com.lz.localgamekslx.bean.ClickBean;
import com.lz.localgamekslx.bean.TiMuBean;
import com.lz.localgamekslx.interfac.CustClickListener;
import com.lz.localgamekslx.interfac.IOnAnswerStatus;
import com.lz.localgamekslx.interfac.IOnBtnClick;
import com.lz.localgamekslx.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamekslx.utils.ClickUtil;
import com.lz.localgamekslx.utils.FloatShowUtil;
import com.lz.localgamekslx.utils.HTTPUtils.GameActionUpLoadUtil;
import com.lz.localgamekslx.utils.LitteGameUtils.SoundPoolUtil;
import com.lz.localgamekslx.utils.LockUtil;
import com.lz.localgamekslx.utils.ThreadPoolUtils;
import com.lz.localgamekslx.utils.TiLiUtil;
import com.lz.localgamekslx.utils.TiMuUtil;
import com.lz.localgamekslx.utils.ToastUtils;
import com.lz.localgamekslx.utils.UserAccountUtil;
import com.lz.localgamekslx.utils.db.DbService;
import com.lz.localgamekslx.view.CircleProgressbar;
import com.lz.localgamekslx.view.YouErView_Ktbdx;
import com.lz.localgamekslx.view.YouErView_Sxfh;
import com.lz.localgamekslx.view.YouErView_Szbdx;
import com.lz.localgamekslx.view.YouErView_Szfh;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;
import com.lz.lzadutis.utils.AdUtils.AdPlayUtil;

/**
 * 学龄前 幼儿版
 */
public class YouErLxActivity extends BaseActivity implements IOnAnswerStatus {

    /**
     * Header widgets: the count selector with its arrow, the current question number, and the
     * "/total" label. mFrameFloat hosts whichever dialog FloatShowUtil puts on top.
     */
    private TextView mTextSelectCnt, mTextCurrentCnt, mTextTotalCnt;
    private ImageView mImageSelectCntArrow;
    private FrameLayout mFrameFloat;

    /**
     * All four exercise views come from the layout and all report to this activity, but loadLevel
     * keeps only the one matching mStringGameScene visible and loaded.
     */
    private YouErView_Ktbdx mYouErView_Ktbdx;
    private YouErView_Szbdx mYouErView_Szbdx;
    private YouErView_Sxfh mYouErView_Sxfh;
    private YouErView_Szfh mYouErView_Szfh;

    /**
     * Holds at most one action to run after a successful VIP payment. Each setter call replaces
     * the previous action, and onActivityResult clears it once it has run.
     */
    private Runnable mRunnableAfterBuyVip;

    /**
     * Scene key and display name, read from the "scene" and "scene_name" intent extras. The name
     * is passed on to PrintActivity and stored with wrong answers.
     */
    private String mStringGameScene, mStringGameName;
    //正确与错误个数
    private int mIntRightCnt, mIntErrorCnt;

    //结束页面的圆形进度
    private CircleProgressbar mCircleProgressbarEndPage;
    //结束页面  百分比
    private TextView mTextRateEndPage, mTextErrorCntEndPage, mTextRightCntEndPage;
    /**
     * End-of-round overlay. It stays hidden until showGameEnd and is hidden again by the replay
     * runnable.
     */
    private FrameLayout mFrameEndPage;

    /**
     * Stamina scene derived from the game scene by LockUtil. Every stamina check, cut, ad reward
     * and ad report uses this key, not mStringGameScene.
     */
    private String mStringTiLiScene;
    /**
     * Every button on the page shares this listener, which forwards to onPageViewClick.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };
    /**
     * Target number of counted answers per round. The default of 10 is replaced in initView by the
     * saved per-scene value, and later by the count dialog.
     */
    private int mIntTotalCnt = 10;
    /**
     * Main-thread handler that schedules the move to the next question. finish removes its pending
     * callbacks.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,//
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_youer_lx);
        initView();
    }

    /**
     * Reads the intent, validates the scene, binds the views, resets the counters to zero and
     * starts the first level with its voice prompt.
     */
    private void initView() {

        findViewById(R.id.iv_back).setOnClickListener(mClickListener);
        mStringGameScene = getIntent().getStringExtra("scene");
        mStringGameName = getIntent().getStringExtra("scene_name");

        //获取体力对应的场景
        mStringTiLiScene = LockUtil.getTiliScene(mStringGameScene);

        // Without a scene or its stamina scene, the activity closes before any exercise view is
        // bound. This is why finish checks the views for null.
        if (TextUtils.isEmpty(mStringGameScene) || TextUtils.isEmpty(mStringTiLiScene)) {
            finish();
            return;
        }

        mFrameFloat = findViewById(R.id.fl_float);

        findViewById(R.id.fl_play_voice).setOnClickListener(mClickListener);
        findViewById(R.id.fl_print).setOnClickListener(mClickListener);

        TextView textDes = findViewById(R.id.tv_top_voice_des);
        // The first two scenes share one prompt and the last two share another. Any other scene
        // keeps the layout's default text.
        if ("ktbdx".equals(mStringGameScene) || "szbdx".equals(mStringGameScene)) {
            textDes.setText("比一比，哪个数字更大?");
        } else if ("sxfh".equals(mStringGameScene) || "szfh".equals(mStringGameScene)) {
            textDes.setText("问号处应该填什么数字呢?");
        }

        mTextSelectCnt = findViewById(R.id.tv_select_cnt);
        mImageSelectCntArrow = findViewById(R.id.iv_select_cnt_arrow);

        FrameLayout frameCnt = findViewById(R.id.fl_select_timu_cnt);
        frameCnt.setOnClickListener(mClickListener);

        mTextCurrentCnt = findViewById(R.id.tv_current_cnt);
        mTextTotalCnt = findViewById(R.id.tv_total_cnt);
        //获取题目个数的模式
        mIntTotalCnt = TiMuUtil.getTiLiangCnt(this, mStringGameScene);
        mTextTotalCnt.setText("/" + mIntTotalCnt);
        mTextSelectCnt.setText(mIntTotalCnt + "题");

        mYouErView_Ktbdx = findViewById(R.id.view_ktbdx);
        mYouErView_Ktbdx.setiOnAnswerStatus(this);

        mYouErView_Szbdx = findViewById(R.id.view_szbdx);
        mYouErView_Szbdx.setiOnAnswerStatus(this);

        mYouErView_Sxfh = findViewById(R.id.view_sxfh);
        mYouErView_Sxfh.setiOnAnswerStatus(this);

        mYouErView_Szfh = findViewById(R.id.view_szfh);
        mYouErView_Szfh.setiOnAnswerStatus(this);

        //结束
        mFrameEndPage = findViewById(R.id.fl_end_page);
        mFrameEndPage.setVisibility(View.GONE);

        ImageView imageBack = findViewById(R.id.iv_back_end);
        imageBack.setOnClickListener(mClickListener);
        mCircleProgressbarEndPage = findViewById(R.id.pb_rate_end);
        mTextRateEndPage = findViewById(R.id.tv_rate_end);
        mTextErrorCntEndPage = findViewById(R.id.tv_error_cnt_end_page);
        mTextRightCntEndPage = findViewById(R.id.tv_right_cnt_end_page);

        FrameLayout frameAgain = findViewById(R.id.fl_again_end_apge);
        frameAgain.setOnClickListener(mClickListener);

        FrameLayout frameCTB = findViewById(R.id.fl_ctb_end_page);
        frameCTB.setOnClickListener(mClickListener);

        mIntRightCnt = 0;
        mIntErrorCnt = 0;

        // The question number starts at 1 and is later computed as counted answers + 1.
        mTextCurrentCnt.setText("1");

        loadLevel();

        playStartVoice();
    }

    /**
     * 加载关卡
     */
    private void loadLevel() {
        // The four checks are independent ifs keyed on the same string, so at most one runs. An
        // unrecognised scene changes no visibility and loads nothing.
        if ("ktbdx".equals(mStringGameScene)) {
            mYouErView_Ktbdx.setVisibility(View.VISIBLE);
            mYouErView_Szbdx.setVisibility(View.GONE);
            mYouErView_Sxfh.setVisibility(View.GONE);
            mYouErView_Szfh.setVisibility(View.GONE);

            mYouErView_Ktbdx.loadLevel();
        }
        if ("szbdx".equals(mStringGameScene)) {
            mYouErView_Ktbdx.setVisibility(View.GONE);
            mYouErView_Szbdx.setVisibility(View.VISIBLE);
            mYouErView_Sxfh.setVisibility(View.GONE);
            mYouErView_Szfh.setVisibility(View.GONE);

            mYouErView_Szbdx.loadLevel();
        }
        if ("sxfh".equals(mStringGameScene)) {
            mYouErView_Ktbdx.setVisibility(View.GONE);
            mYouErView_Szbdx.setVisibility(View.GONE);
            mYouErView_Sxfh.setVisibility(View.VISIBLE);
            mYouErView_Szfh.setVisibility(View.GONE);

            mYouErView_Sxfh.loadLevel();
        }
        if ("szfh".equals(mStringGameScene)) {
            mYouErView_Ktbdx.setVisibility(View.GONE);
            mYouErView_Szbdx.setVisibility(View.GONE);
            mYouErView_Sxfh.setVisibility(View.GONE);
            mYouErView_Szfh.setVisibility(View.VISIBLE);

            mYouErView_Szfh.loadLevel();
        }
    }

    /**
     * 播放开始语音
     */
    private void playStartVoice() {
        // The voice pairs match the prompt text pairs in initView: the first two scenes play bdx,
        // the last two play tianshu.
        if ("ktbdx".equals(mStringGameScene)) {
            SoundPoolUtil.getInstance().playVoice(this, R.raw.bdx, 2000);
        }
        if ("szbdx".equals(mStringGameScene)) {
            SoundPoolUtil.getInstance().playVoice(this, R.raw.bdx, 2000);
        }
        if ("sxfh".equals(mStringGameScene)) {
            SoundPoolUtil.getInstance().playVoice(this, R.raw.tianshu, 2000);
        }
        if ("szfh".equals(mStringGameScene)) {
            SoundPoolUtil.getInstance().playVoice(this, R.raw.tianshu, 2000);
        }
    }

    /**
     * Dispatches page clicks by view id after the inherited mAntiShake check, which drops rejected
     * clicks.
     */
    private void onPageViewClick(View v) {
        if (mAntiShake.check(v)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_back || id == R.id.iv_back_end) {
            finish();
        } else if (id == R.id.fl_select_timu_cnt) {
            //弹窗选择
            if (!mYouErView_Ktbdx.ismBooleanCanClick() &&
                    !mYouErView_Szbdx.ismBooleanCanClick() &&
                    !mYouErView_Sxfh.ismBooleanCanClick() &&
                    !mYouErView_Szfh.ismBooleanCanClick()) {
                // The count, voice and print buttons do nothing unless at least one exercise view
                // reports ismBooleanCanClick as true.
                return;
            }
            FloatShowUtil.showSelectTiMuCntFloat(this, mFrameFloat, mStringGameScene, new IOnBtnClick() {
                @Override
                public void onClick(Object... object) {
                    // The dialog returns the chosen count as the first argument. An empty or
                    // missing argument list is ignored.
                    if (object == null || object.length <= 0) {
                        return;
                    }
                    // The cast unboxes an Integer; any other type in object[0] throws
                    // ClassCastException.
                    final int cnt = (int) object[0];

                    // A count of zero or less means the dialog was dismissed, so the arrow is
                    // reset to point down.
                    if (cnt <= 0) {
                        //取消了
                        mImageSelectCntArrow.setImageResource(R.mipmap.tiliang_arrow_down);
                        return;
                    }
                    // Only the fixed set 10, 20, 30, 50 and 100 is accepted. Anything else is
                    // ignored.
                    if (cnt != 10 && cnt != 20 && cnt != 30 && cnt != 50 && cnt != 100) {
                        return;
                    }
                    // Picking the current total again changes nothing, so progress in the running
                    // round is kept.
                    if (mIntTotalCnt == cnt) {
                        return;
                    }
                    // A count of 10 needs no unlock. The other four counts each check their own
                    // "timu_cnt_N" lock key.
                    boolean isUnLock = true;
                    if (cnt == 20) {
                        isUnLock = LockUtil.checkUnLockStatus("timu_cnt_20").isUnlock();
                    } else if (cnt == 30) {
                        isUnLock = LockUtil.checkUnLockStatus("timu_cnt_30").isUnlock();
                    } else if (cnt == 50) {
                        isUnLock = LockUtil.checkUnLockStatus("timu_cnt_50").isUnlock();
                    } else if (cnt == 100) {
                        isUnLock = LockUtil.checkUnLockStatus("timu_cnt_100").isUnlock();
                    }

                    // Applying a new count saves it for this scene, closes the dialog, restarts
                    // numbering at 1 with both counters at zero, and reloads the level with its
                    // voice prompt.
                    final Runnable mRunnableCnt = new Runnable() {
                        @Override
                        public void run() {
                            mFrameFloat.setVisibility(View.GONE);
                            mFrameFloat.removeAllViews();
                            SharedPreferencesUtil.getInstance(YouErLxActivity.this).setSceneTiMuCnt(mStringGameScene, cnt);
                            mIntRightCnt = 0;
                            mIntErrorCnt = 0;
                            mTextCurrentCnt.setText("1");
                            mIntTotalCnt = cnt;
                            mTextTotalCnt.setText("/" + mIntTotalCnt);
                            mTextSelectCnt.setText(mIntTotalCnt + "题");
                            loadLevel();
                            playStartVoice();
                        }
                    };

                    // When the count is locked, the change is parked as the pending VIP action and
                    // the "czVip" click is fired. The count only changes if onActivityResult later
                    // sees a successful payment.
                    if (isUnLock) {
                        mRunnableCnt.run();
                    } else {
                        setmRunnableAfterBuyVip(mRunnableCnt);
                        ClickBean clickBean = new ClickBean();
                        clickBean.setMethod("czVip");
                        ClickUtil.click(YouErLxActivity.this, clickBean);
                    }
                }
            });
            // The arrow points up while the count dialog is open. It is reset only on the cancel
            // path.
            mImageSelectCntArrow.setImageResource(R.mipmap.tiliang_arrow_up);
        } else if (id == R.id.fl_play_voice) {
            //播放语音
            if (!mYouErView_Ktbdx.ismBooleanCanClick() &&
                    !mYouErView_Szbdx.ismBooleanCanClick() &&
                    !mYouErView_Sxfh.ismBooleanCanClick() &&
                    !mYouErView_Szfh.ismBooleanCanClick()) {
                return;
            }
            playStartVoice();
        } else if (id == R.id.fl_print) {
            //浏览练习题目
            if (!mYouErView_Ktbdx.ismBooleanCanClick() &&
                    !mYouErView_Szbdx.ismBooleanCanClick() &&
                    !mYouErView_Sxfh.ismBooleanCanClick() &&
                    !mYouErView_Szfh.ismBooleanCanClick()) {
                return;
            }
            // PrintActivity receives the scene as "mtype" and the display name as "name".
            Intent intent = new Intent(this, PrintActivity.class);
            intent.putExtra("mtype", mStringGameScene);
            intent.putExtra("name", mStringGameName);
            startActivity(intent);
        } else if (id == R.id.fl_again_end_apge) {
            //再来一次，需要体力
            boolean hasTiLi = TiLiUtil.hasTili(YouErLxActivity.this, mStringTiLiScene);
            // Replay resets the counters and the question number but keeps mIntTotalCnt. Unlike the
            // count change, it does not replay the start voice.
            final Runnable mRunnableAgain = new Runnable() {
                @Override
                public void run() {
                    mFrameEndPage.setVisibility(View.GONE);
                    mIntRightCnt = 0;
                    mIntErrorCnt = 0;
                    mTextCurrentCnt.setText("1");
                    loadLevel();
                }
            };

            // Stamina is only checked here. It is deducted at the end of the round in showGameEnd,
            // so a replay that starts here costs nothing until that round finishes.
            if (hasTiLi) {
                mRunnableAgain.run();
            } else {
                //显示无体力弹窗
                FloatShowUtil.showNoTiliFloat(YouErLxActivity.this, mFrameFloat, mStringTiLiScene, new IOnBtnClick() {

                    // Blocks a second ad request while one is in flight. Both success and failure
                    // clear the flag.
                    private boolean isShowAd;

                    @Override
                    public void onClick(Object... object) {
                        if (object == null || object.length <= 0) {
                            return;
                        }
                        final int index = (int) object[0];
                        // Index 0 starts a rewarded ad, and indexes 1 and 2 both take the VIP
                        // path. Any other index does nothing.
                        if (index == 0) {
                            //点击了学习看广告
                            if (isShowAd) {
                                return;
                            }
                            isShowAd = true;
                            // On reward, ad stamina is added and the dialog closed, then clearTili
                            // runs for the scene before the replay starts. The ad is reported
                            // under "tili_" plus the stamina scene.
                            AdPlayUtil.getInstance(YouErLxActivity.this).playJlAd(YouErLxActivity.this, new AdPlayUtil.AdPlayStatus() {
                                @Override
                                public void playSuccess(AdSuccessBean adSuccessBean) {
                                    //获取到激励后添加体力次数
                                    TiLiUtil.addAdTimes(YouErLxActivity.this, mStringTiLiScene);
                                    //去掉弹窗
                                    mFrameFloat.setVisibility(View.GONE);
                                    mFrameFloat.removeAllViews();
                                    TiLiUtil.clearTili(YouErLxActivity.this, mStringTiLiScene);
                                    //开始学习
                                    mRunnableAgain.run();
                                    isShowAd = false;
                                    // The ad report is sent only when the success bean is present.
                                    // The replay runs either way.
                                    if (adSuccessBean != null) {
                                        String codeId = adSuccessBean.getCodeid();
                                        String adType = adSuccessBean.getType();
                                        int clickCnt = adSuccessBean.getClickCnt();
                                        GameActionUpLoadUtil.submitAdAction(YouErLxActivity.this, "tili_" + mStringTiLiScene, adType, codeId, clickCnt);
                                    }
                                }

                                @Override
                                public void playFailed(AdErrorBean adErrorBean) {
                                    isShowAd = false;
                                    // A null error bean or error code -1 ends quietly. Every other
                                    // failure shows a short toast.
                                    if (adErrorBean == null || adErrorBean.getErrorCode() == -1) {
                                        return;
                                    }
                                    ToastUtils.showShortToast("广告加载失败");
                                }

                                @Override
                                public void playShow(AdShowBean adShowBean) {
                                }
                            });
                        } else if (index == 1 || index == 2) {
                            //点击开通会员
                            setmRunnableAfterBuyVip(new Runnable() {
                                @Override
                                public void run() {
                                    mFrameFloat.setVisibility(View.GONE);
                                    mFrameFloat.removeAllViews();
                                    //开始学习
                                    mRunnableAgain.run();
                                }
                            });
                            ClickBean clickBean = new ClickBean();
                            clickBean.setMethod("czVip");
                            ClickUtil.click(YouErLxActivity.this, clickBean);
                        }
                    }
                });
            }

        } else if (id == R.id.fl_ctb_end_page) {
            // Opens the wrong-question book. Accounts that can use VIP go straight there; others
            // get the unlock dialog first.
            Runnable mRunnableVip = new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(YouErLxActivity.this, CtbActivity.class);
                    startActivity(intent);
                }
            };
            if (UserAccountUtil.canUseVip(this)) {
                mRunnableVip.run();
            } else {
                //显示解除锁定弹窗
                FloatShowUtil.showVipUnLockFloat(this, mFrameFloat, new IOnBtnClick() {
                    // This handler ignores its arguments, so any button in the unlock dialog parks
                    // the navigation and starts the VIP purchase.
                    @Override
                    public void onClick(Object... object) {
                        setmRunnableAfterBuyVip(new Runnable() {
                            @Override
                            public void run() {
                                mRunnableVip.run();
                                mFrameFloat.setVisibility(View.GONE);
                                mFrameFloat.removeAllViews();
                            }
                        });
                        ClickBean clickBean = new ClickBean();
                        clickBean.setMethod("czVip");
                        ClickUtil.click(YouErLxActivity.this, clickBean);
                    }
                });
            }
        }
    }

    /**
     * Plays the error sound every time. Only an answer with inputError false adds to the error
     * count. Wrong questions are always inserted into the database on the thread pool, using the
     * bean captured here. Moving to the next question happens only in onRight.
     */
    @Override
    public void onError(final TiMuBean tiMuBean, boolean inputError) {
        //播放错误提示
        SoundPoolUtil.getInstance().playError(this);
        if (!inputError) {
            mIntErrorCnt++;
        }
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                //添加错题本
                DbService.getInstance(YouErLxActivity.this).insertErrorMx(YouErLxActivity.this, mStringGameScene,
                        mStringGameName, tiMuBean, mGson);
            }
        });
    }

    @Override
    public void onRight(TiMuBean tiMuBean, boolean inputError) {
        //播放正确提示
        SoundPoolUtil.getInstance().playRight(this);
        // As with errors, an answer with inputError true plays the sound but adds no count.
        if (!inputError) {
            mIntRightCnt++;
        }
        //切换到下一题
        mHandler.postDelayed(new Runnable() {
            // This runs 700 ms after the right answer on the main looper. If finish runs first, it
            // removes the callback, so no level loads after the activity closes.
            @Override
            public void run() {
                // Finishing is decided by answers that counted. An answer reported with inputError
                // adds to neither counter, so the round does not move closer to mIntTotalCnt and a
                // new level is loaded under the same displayed number.
                if (mIntErrorCnt + mIntRightCnt >= mIntTotalCnt) {
                    //做完了展示结束页面
                    showGameEnd();
                } else {
                    // Example: with 3 right and 1 counted error out of 10, the header shows 5 and
                    // a new level loads. With 7 right and 3 errors, the sum reaches 10 and the end
                    // page opens instead.
                    mTextCurrentCnt.setText(mIntErrorCnt + mIntRightCnt + 1 + "");
                    loadLevel();
                }
            }
        }, 700);
    }

    /**
     * Releases all four views, deducts one stamina for the finished round, shows the end page, and
     * fills in the rate and the counts.
     */
    private void showGameEnd() {
        mYouErView_Ktbdx.release();
        mYouErView_Szbdx.release();
        mYouErView_Sxfh.release();
        mYouErView_Szfh.release();
        //做完体力消减一次
        TiLiUtil.cutTili(this, mStringTiLiScene);
        mFrameEndPage.setVisibility(View.VISIBLE);
        int rate = 0;
        // The guard avoids dividing by zero when no answer was counted; the rate stays 0 in that
        // case.
        if (mIntErrorCnt + mIntRightCnt > 0) {
            // The rate is truncated, not rounded. For example, 2 right and 1 error gives 0.6666667
            // × 100 = 66.67, shown as 66; 7 right and 3 errors gives 70.
            rate = (int) ((1.0F * mIntRightCnt / (mIntErrorCnt + mIntRightCnt)) * 100);
        }

        mTextRateEndPage.setText(rate + "");
        // The progress bar receives 1000 and the truncated rate, then starts its animation.
        mCircleProgressbarEndPage.setCountdownTime(1000, rate);
        mCircleProgressbarEndPage.startCountDown();

        mTextRightCntEndPage.setText(mIntRightCnt + "");
        mTextErrorCntEndPage.setText(mIntErrorCnt + "");

    }

    @Override
    public void finish() {
        super.finish();
        SoundPoolUtil.getInstance().release();
        // 场景无效时视图尚未初始化
        if (mYouErView_Ktbdx != null) {
            mYouErView_Ktbdx.release();
            mYouErView_Szbdx.release();
            mYouErView_Sxfh.release();
            mYouErView_Szfh.release();
        }
        // Passing null removes every pending callback and message on this handler.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Only the most recent action is kept; an earlier pending one is dropped without running.
     */
    public void setmRunnableAfterBuyVip(Runnable mRunnableAfterBuyVip) {
        this.mRunnableAfterBuyVip = mRunnableAfterBuyVip;
    }

    /**
     * Runs the pending VIP action only when the request code is 1, the result code is -1
     * (Activity.RESULT_OK) and the "paysuccess" extra is true. Any other result leaves the action
     * in place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data is ignored, even for request code 1.
        if (data == null) {
            return;
        }
        if (1 == requestCode && -1 == resultCode) {
            boolean isPaySuccess = data.getBooleanExtra("paysuccess", false);
            if (isPaySuccess) {
                if (mRunnableAfterBuyVip != null) {
                    mRunnableAfterBuyVip.run();
                    // Clearing the action after it runs means a later payment result cannot repeat
                    // it.
                    mRunnableAfterBuyVip = null;
                }
            }
        }
    }
}
