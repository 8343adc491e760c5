/*
 * Runs a timed line-matching quiz around an LxView: it reads the scene from the intent, loads one
 * level at a time, and counts right and wrong answers until their sum reaches the chosen total. A
 * main-looper Handler advances a seconds counter through self-reposting messages. When the game
 * ends, a result page shows the right-answer rate and the elapsed time, and tili is deducted for
 * the scene. Locked actions (larger question counts, replaying without tili, the error book) are
 * stored in mRunnableAfterBuyVip and run only after onActivityResult reports a successful payment.
 */
package com.lz.localgamekslx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import com.lz.localgamekslx.view.LxView;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;
import com.lz.lzadutis.utils.AdUtils.AdPlayUtil;

/**
 * 连线
 */

public class LxActivity extends BaseActivity implements IOnAnswerStatus {

    /**
     * Handler message code for the game clock; each delivered message adds one second and
     * schedules the next.
     */
    private static final int ADD_TIME_GAME = 100;
    private LxView mLxView;

    private TextView mTextTime;

    private FrameLayout mFrameFloat;

    private FrameLayout mFrameEndPage;
    private CircleProgressbar mCircleProgressbarEndPage;
    private TextView mTextRateEndPage;
    private TextView mTextTimeEndPage;
    private TextView mTextErrorCntEndPage;
    private TextView mTextRightCntEndPage;

    private String mStringGameScene;//场景
    private String mStringTiLiScene;//体力场景
    private String mStringGameName;//游戏名称
    /**
     * Counts only answers whose reviewError flag is false; its sum with mIntErrorCnt decides when
     * the game ends.
     */
    private int mIntRightCnt;
    private TextView mTextRightCnt;
    private int mIntErrorCnt;
    private TextView mTextErrorCnt;
    private TextView mTextCurrentCnt;
    private TextView mTextTotalCnt;
    private TextView mTextSelectCnt;//题目组数

    private ImageView mImageSelectCntArrow;//图标


    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };
    /**
     * The default of 10 is replaced in initView by the stored count for the scene, and later by
     * the count the player selects.
     */
    private int mIntTotalCnt = 10;
    /**
     * A pending action that runs once after a successful payment result and is then cleared; each
     * setter call replaces any earlier pending action.
     */
    private Runnable mRunnableAfterBuyVip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen flag, set before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏通知栏
        setContentView(R.layout.activity_lx);
        initView();
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(mClickListener);
        mFrameFloat = findViewById(R.id.fl_float);

        //返回页面传入的关卡名称
        mStringGameScene = getIntent().getStringExtra("scene");
        mStringGameName = getIntent().getStringExtra("scene_name");
        //根据关卡名称获取体力场景
        mStringTiLiScene = LockUtil.getTiliScene(mStringGameScene);
        // Without a scene or a tili scene the page closes; the return stops later code from
        // binding views and loading a level. The overridden finish skips mLxView.release here
        // because mLxView is still null.
        if (TextUtils.isEmpty(mStringGameScene) || TextUtils.isEmpty(mStringTiLiScene)) {
            finish();
            return;
        }
        mTextSelectCnt = findViewById(R.id.tv_select_cnt);
        mImageSelectCntArrow = findViewById(R.id.iv_select_cnt_arrow);
        findViewById(R.id.fl_select_timu_cnt).setOnClickListener(mClickListener);
        findViewById(R.id.fl_print).setOnClickListener(mClickListener);
        mTextTime = findViewById(R.id.tv_djs);
        mTextRightCnt = findViewById(R.id.tv_right_cnt);
        mTextErrorCnt = findViewById(R.id.tv_error_cnt);
        mTextCurrentCnt = findViewById(R.id.tv_current_cnt);
        mTextTotalCnt = findViewById(R.id.tv_total_cnt);

        // The total is read per scene, so each scene keeps its own question count.
        mIntTotalCnt = TiMuUtil.getTiLiangCnt(this, mStringGameScene);

        // For a total of 10 this shows " /10"; the selector shows "10题".
        mTextTotalCnt.setText(" /" + mIntTotalCnt);
        mTextSelectCnt.setText(mIntTotalCnt + "题");
        mLxView = findViewById(R.id.view_lx);
        /**
         * 设置游戏回调
         * 设置game view
         */
        mLxView.setiOnAnswerStatus(this);
        /**
         * 启动游戏
         */
        mLxView.loadLevel(mStringGameScene);

        //完成页面
        mFrameEndPage = findViewById(R.id.fl_end_page);
        // The result page stays hidden until showGameEnd makes it visible.
        mFrameEndPage.setVisibility(View.GONE);
        findViewById(R.id.iv_back_end).setOnClickListener(mClickListener);
        mCircleProgressbarEndPage = findViewById(R.id.pb_rate_end);
        mTextRateEndPage = findViewById(R.id.tv_rate_end);
        mTextTimeEndPage = findViewById(R.id.tv_time_end_page);
        mTextErrorCntEndPage = findViewById(R.id.tv_error_cnt_end_page);
        mTextRightCntEndPage = findViewById(R.id.tv_right_cnt_end_page);

        findViewById(R.id.fl_again_end_apge).setOnClickListener(mClickListener);
        findViewById(R.id.fl_ctb_end_page).setOnClickListener(mClickListener);

        // Counters start at zero before the first tick is scheduled.
        mIntRightCnt = 0;
        mIntErrorCnt = 0;
        mLongGameTime = 0;

        mTextTime.setText(getTimeString(0));
        mTextErrorCnt.setText("0");
        mTextRightCnt.setText("0");
        mTextCurrentCnt.setText("1");

        // The first tick arrives one second later, so the clock starts at 0" when the page opens.
        startAddGameTime();
    }


    private void onPageViewClick(View v) {
        // When mAntiShake.check returns true the click is dropped, so rapid repeated taps do
        // nothing.
        if (mAntiShake.check(v)) {
            return;
        }
        int id = v.getId();

        if (id == R.id.iv_back || id == R.id.iv_back_end) {//返回
            finish();
        } else if (id == R.id.fl_select_timu_cnt) {//题目数量选择
            // The count selector opens only while the game view reports that it accepts clicks.
            if (null != mLxView && mLxView.ismBooleanCanClick()) {
                FloatShowUtil.showSelectTiMuCntFloat(this, mFrameFloat, mStringGameScene, new IOnBtnClick() {
                    @Override
                    public void onClick(Object... object) {
                        // A non-positive count only turns the arrow back down and leaves the game
                        // unchanged.
                        if (null != object && object.length > 0) {
                            int cnt = (int) object[0];
                            if (cnt <= 0) {
                                mImageSelectCntArrow.setImageResource(R.mipmap.tiliang_arrow_down);
                                return;
                            }

                            /**
                             * 题目条数发生改变
                             */
                            if (cnt == 10 || cnt == 20 || cnt == 30 || cnt == 50 || cnt == 100) {
                                // Only 10, 20, 30, 50 and 100 get past this point. Picking the
                                // current total returns with no reset, and any other value returns
                                // at the else branch.
                                if (mIntTotalCnt == cnt) {//点击选择当前选项
                                    return;
                                }
                            } else {
                                return;
                            }

                            // Ten questions need no unlock. Each larger count checks its own lock
                            // key and is usable only when that key reports unlocked.
                            boolean canUse = true;
                            if (cnt == 20) {
                                canUse = LockUtil.checkUnLockStatus("timu_cnt_20").isUnlock();
                            } else if (cnt == 30) {
                                canUse = LockUtil.checkUnLockStatus("timu_cnt_30").isUnlock();
                            } else if (cnt == 50) {
                                canUse = LockUtil.checkUnLockStatus("timu_cnt_50").isUnlock();
                            } else if (cnt == 100) {
                                canUse = LockUtil.checkUnLockStatus("timu_cnt_100").isUnlock();
                            }

                            // Applies a new count: it hides the float, stores the count for the
                            // scene, stops the clock, zeroes the counters and labels, loads a
                            // fresh level and restarts the clock.
                            Runnable setCntRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    mFrameFloat.setVisibility(View.GONE);
                                    mFrameFloat.removeAllViews();

                                    //设置当前场景的题目数量
                                    SharedPreferencesUtil.getInstance(LxActivity.this).setSceneTiMuCnt(mStringGameScene, cnt);
                                    // Removes any pending tick while the counters are reset;
                                    // startAddGameTime below schedules a fresh one-second tick.
                                    cancleAddGameTime();
                                    //重置页面数据
                                    mIntRightCnt = 0;
                                    mIntErrorCnt = 0;
                                    mLongGameTime = 0;
                                    mTextTime.setText(getTimeString(0));
                                    mTextErrorCnt.setText("0");
                                    mTextRightCnt.setText("0");
                                    mTextCurrentCnt.setText("1");
                                    mIntTotalCnt = cnt;
                                    mTextTotalCnt.setText(" /" + mIntTotalCnt);
                                    mTextSelectCnt.setText(mIntTotalCnt + "题");
                                    mLxView.loadLevel(mStringGameScene);
                                    startAddGameTime();
                                }
                            };

                            // A locked count is not applied now; it is stored and starts the
                            // purchase flow, running only after a successful payment result.
                            if (canUse) {
                                setCntRunnable.run();
                            } else {
                                //去开通会员
                                setmRunnableAfterBuyVip(setCntRunnable);
                                ClickBean bean = new ClickBean();
                                bean.setMethod("czVip");
                                ClickUtil.click(LxActivity.this, bean);
                            }

                        }
                    }
                });
                // The arrow points up while the float is open; the callback turns it back down on
                // a non-positive count.
                mImageSelectCntArrow.setImageResource(R.mipmap.tiliang_arrow_up);
            }
        } else if (id == R.id.fl_print) {//打印错题
            if (null != mLxView && mLxView.ismBooleanCanClick()) {
                Intent intent = new Intent(this, PrintActivity.class);
                intent.putExtra("mtype", mStringGameScene);
                intent.putExtra("name", mStringGameName);
                startActivity(intent);
            }
        } else if (id == R.id.fl_again_end_apge) {//再来一组
            // Tili is checked once, at click time; the restart itself does not deduct tili,
            // because showGameEnd deducts it when a game ends.
            boolean hasTili = TiLiUtil.hasTili(this, mStringTiLiScene);
            // Replays with the same total: it hides the result page, zeroes the counters and
            // labels, reloads the level and restarts the clock.
            Runnable startAgainRunnable = new Runnable() {
                @Override
                public void run() {
                    mFrameEndPage.setVisibility(View.GONE);
                    //重置页面数据
                    mIntRightCnt = 0;
                    mIntErrorCnt = 0;
                    mLongGameTime = 0;
                    mTextTime.setText(getTimeString(0));
                    mTextErrorCnt.setText("0");
                    mTextRightCnt.setText("0");
                    mTextCurrentCnt.setText("1");
                    mLxView.loadLevel(mStringGameScene);
                    startAddGameTime();
                }
            };
            if (hasTili) {//有体力,进入游戏,然后剪体力
                startAgainRunnable.run();
            } else {
                FloatShowUtil.showNoTiliFloat(this, mFrameFloat, mStringTiLiScene, new IOnBtnClick() {
                    // Blocks a second ad request while one is in progress; it is cleared on both
                    // success and failure so a later tap can try again.
                    private boolean isShowAd;

                    @Override
                    public void onClick(Object... object) {
                        if (null != object && object.length > 0) {
                            int type = ((int) object[0]);
                            // Type 0 takes the rewarded-ad path, and types 1 and 2 take the VIP
                            // purchase path; any other type is ignored.
                            if (type == 0) {
                                if (isShowAd) {
                                    return;
                                }
                                isShowAd = true;
                                AdPlayUtil.getInstance(LxActivity.this).playJlAd(LxActivity.this, new AdPlayUtil.AdPlayStatus() {
                                    @Override
                                    public void playSuccess(AdSuccessBean bean) {
                                        // After the ad succeeds, the ad count is recorded, the
                                        // float is closed and the scene's tili is cleared before
                                        // the game restarts.
                                        TiLiUtil.addAdTimes(LxActivity.this, mStringTiLiScene);
                                        mFrameFloat.setVisibility(View.GONE);
                                        mFrameFloat.removeAllViews();
                                        //清除原来的体力
                                        TiLiUtil.clearTili(LxActivity.this, mStringTiLiScene);
                                        startAgainRunnable.run();
                                        isShowAd = false;
                                        // The ad action is reported only when the success bean is
                                        // present, under the key "tili_" plus the tili scene.
                                        if (null != bean) {
                                            String codeId = bean.getCodeid();
                                            String type = bean.getType();
                                            int clickCnt = bean.getClickCnt();
                                            GameActionUpLoadUtil.submitAdAction(LxActivity.this, "tili_" + mStringTiLiScene, type, codeId, clickCnt);
                                        }
                                    }

                                    @Override
                                    public void playFailed(AdErrorBean bean) {
                                        isShowAd = false;
                                        // A null bean or an error code of -1 fails silently; other
                                        // errors show a toast.
                                        if (null != bean && bean.getErrorCode() != -1) {
                                            ToastUtils.showShortToast("广告加载失败");
                                        }
                                    }

                                    @Override
                                    public void playShow(AdShowBean showBean) {

                                    }
                                });
                            } else if (type == 1 || type == 2) {
                                // Both purchase types defer the same close-and-restart action
                                // until payment succeeds.
                                setmRunnableAfterBuyVip(new Runnable() {
                                    @Override
                                    public void run() {
                                        mFrameFloat.setVisibility(View.GONE);
                                        mFrameFloat.removeAllViews();
                                        startAgainRunnable.run();
                                    }
                                });
                                ClickBean bean = new ClickBean();
                                bean.setMethod("czVip");
                                ClickUtil.click(LxActivity.this, bean);
                            }
                        }
                    }
                });
            }
        } else if (id == R.id.fl_ctb_end_page) {//错题本
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(LxActivity.this, CtbActivity.class);
                    startActivity(intent);
                }
            };

            // Users who can already use VIP go straight to the error book, with no float shown.
            if (UserAccountUtil.canUseVip(this)) {
                runnable.run();
                return;
            }

            FloatShowUtil.showVipUnLockFloat(this, mFrameFloat, new IOnBtnClick() {
                @Override
                public void onClick(Object... object) {
                    // After payment the error book opens first and the float is then hidden.
                    setmRunnableAfterBuyVip(new Runnable() {
                        @Override
                        public void run() {
                            runnable.run();
                            mFrameFloat.setVisibility(View.GONE);
                            mFrameFloat.removeAllViews();
                        }
                    });
                    ClickBean bean = new ClickBean();
                    bean.setMethod("czVip");
                    ClickUtil.click(LxActivity.this, bean);
                }
            });
        }
    }

    /**
     * A wrong answer always plays the error sound and is always saved to the error table. It adds
     * to the error count only when reviewError is false, and either way the next step runs 700 ms
     * later.
     */
    @Override
    public void onError(TiMuBean tiMuBean, boolean reviewError) {
        SoundPoolUtil.getInstance().playError(this);
        if (!reviewError) {
            mIntErrorCnt++;
            mTextErrorCnt.setText("" + mIntErrorCnt);
        }

        // The delay lets the sound and the answer state show before the level changes; finish
        // removes this post if the page closes first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With a total of 10, 6 right plus 4 wrong ends the game. Otherwise the label
                // shows answered plus one: after 3 answers it shows 4, and a new level loads.
                if ((mIntErrorCnt + mIntRightCnt) >= mIntTotalCnt) {//游戏结束
                    showGameEnd();
                } else {
                    //下一题
                    mTextCurrentCnt.setText("" + (mIntErrorCnt + mIntRightCnt + 1));
                    mLxView.loadLevel(mStringGameScene);
                }
            }
        }, 700);

        // The database insert runs on a pool thread so the main thread is not blocked, using the
        // mGson instance from the base page.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                DbService.getInstance(LxActivity.this).insertErrorMx(LxActivity.this, mStringGameScene, mStringGameName, tiMuBean, mGson);
            }
        });
    }

    @Override
    public void onRight(TiMuBean bean, boolean reviewError) {
        SoundPoolUtil.getInstance().playRight(this);
        if (!reviewError) {
            mIntRightCnt++;
            mTextRightCnt.setText("" + mIntRightCnt);
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if ((mIntErrorCnt + mIntRightCnt) >= mIntTotalCnt) {//游戏结束
                    showGameEnd();
                } else {
                    //下一题
                    mTextCurrentCnt.setText("" + (mIntErrorCnt + mIntRightCnt + 1));
                    mLxView.loadLevel(mStringGameScene);
                }
            }
        }, 700);

    }


    /**
     * Stops the clock and releases the game view before deducting the scene's tili, so each
     * finished game costs tili once, here.
     */
    private void showGameEnd() {
        cancleAddGameTime();
        mLxView.release();
        /**
         * 剪体力
         */
        TiLiUtil.cutTili(this, mStringTiLiScene);
        mFrameEndPage.setVisibility(View.VISIBLE);
        int rate = 0;
        // The guard avoids dividing by zero when nothing was counted, leaving the rate at 0.
        if ((mIntErrorCnt + mIntRightCnt) > 0) {
            // The float division is truncated by the cast: 7 right and 3 wrong give 70, while 2
            // right and 1 wrong give 66, not 67.
            rate = (int) (mIntRightCnt * 1.0f / (mIntRightCnt + mIntErrorCnt) * 100);
        }

        mTextRateEndPage.setText("" + rate);
        // Passes 1000 and the rate to the ring, then starts it, so the ring reflects the same
        // percentage as the text.
        mCircleProgressbarEndPage.setCountdownTime(1000, rate);
        mCircleProgressbarEndPage.startCountDown();

        mTextRightCntEndPage.setText("" + mIntRightCnt);
        mTextErrorCntEndPage.setText("" + mIntErrorCnt);
        // The elapsed seconds are frozen here because the clock was cancelled at the start of this
        // method.
        mTextTimeEndPage.setText(getTimeString(mLongGameTime));

    }


    @Override
    public void finish() {
        super.finish();
        SoundPoolUtil.getInstance().release();
        if (mLxView != null) {
            mLxView.release();
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The system may destroy the page without finish, so the ticks and runnables stop here too.
        mHandler.removeCallbacksAndMessages(null);
    }


    /**
     * Bound to the main looper so the tick can update the time label directly. Each ADD_TIME_GAME
     * message adds one second and calls startAddGameTime again, so the chain runs until its
     * message is removed.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == ADD_TIME_GAME) {
                mLongGameTime++;
                mTextTime.setText(getTimeString(mLongGameTime));
                startAddGameTime();
            }
        }
    };

    /**
     * Schedules the next one-second tick.
     */
    private void startAddGameTime() {
        if (mHandler == null) {
            return;
        }
        // Removing before sending keeps at most one pending tick, so repeated starts cannot make
        // the clock run faster.
        mHandler.removeMessages(ADD_TIME_GAME);
        mHandler.sendEmptyMessageDelayed(ADD_TIME_GAME, 1000);
    }


    /**
     * Stops the clock by dropping the pending tick; since each tick schedules the next, nothing
     * advances until startAddGameTime is called again.
     */
    private void cancleAddGameTime() {
        if (mHandler == null) {
            return;
        }
        mHandler.removeMessages(ADD_TIME_GAME);
    }

    /**
     * Elapsed game time in whole seconds, advanced only by handled ADD_TIME_GAME messages.
     */
    private long mLongGameTime = 0;


    /**
     * Seconds are not zero-padded: 125 becomes 2'5", 60 becomes 1'0", and 59 becomes 59".
     */
    private String getTimeString(long time) {
        int min = (int) (time / 60);
        int sec = (int) (time % 60);
        if (min > 0) {
            return min + "'" + sec + "\"";
        } else {
            return sec + "\"";
        }
    }

    /**
     * Replaces any earlier pending action, so only the most recent locked request runs after
     * payment.
     */
    public void setmRunnableAfterBuyVip(Runnable mRunnableAfterBuyVip) {
        this.mRunnableAfterBuyVip = mRunnableAfterBuyVip;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no result data the pending action is kept and is not run.
        if (data == null) {
            return;
        }
        //充值获取到处理回调
        if (1 == requestCode && -1 == resultCode) {
            boolean paysuccess = data.getBooleanExtra("paysuccess", false);
            if (paysuccess) {//页面刷新
                if (mRunnableAfterBuyVip != null) {
                    mRunnableAfterBuyVip.run();
                    mRunnableAfterBuyVip = null;
                }
            }
        }
    }
}
