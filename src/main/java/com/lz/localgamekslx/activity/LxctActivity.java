/*
 * Replays the stored wrong-answer questions for one game scene, which is named by the "scene"
 * intent extra. initView binds five game views and hides them. It then queries DbService on a pool
 * thread and hops back to the UI thread to show the first question. The visible view reports each
 * answer through onRight or onError; both remove that question from the shared list, update the
 * counters and, after 700 ms, load the new list head or show the end float. Only a right answer
 * also deletes the question from storage, and finish releases sounds, views and pending handler
 * callbacks.
 */
package com.lz.localgamekslx.activity;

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
import com.lz.localgamekslx.bean.TiMuBean;
import com.lz.localgamekslx.interfac.CustClickListener;
import com.lz.localgamekslx.interfac.IOnAnswerStatus;
import com.lz.localgamekslx.interfac.IOnBtnClick;
import com.lz.localgamekslx.utils.FloatShowUtil;
import com.lz.localgamekslx.utils.LitteGameUtils.SoundPoolUtil;
import com.lz.localgamekslx.utils.ThreadPoolUtils;
import com.lz.localgamekslx.utils.db.DbService;
import com.lz.localgamekslx.view.LxView;
import com.lz.localgamekslx.view.YouErView_Ktbdx;
import com.lz.localgamekslx.view.YouErView_Sxfh;
import com.lz.localgamekslx.view.YouErView_Szbdx;
import com.lz.localgamekslx.view.YouErView_Szfh;

import java.util.List;

public class LxctActivity extends BaseActivity implements IOnAnswerStatus {

    private LxView mLxView;
    private YouErView_Ktbdx mYouErView_Ktbdx;
    private YouErView_Szbdx mYouErView_Szbdx;
    private YouErView_Sxfh mYouErView_Sxfh;
    private YouErView_Szfh mYouErView_Szfh;

    private String mStringGameScene;
    private TextView mTextRightCnt;
    private TextView mTextErrorCnt;
    private TextView mTextCurrentCnt;
    private TextView mTextTotalCnt;
    private FrameLayout mFrameFloat;

    /**
     * Filled once on a pool thread, then read and shrunk on the UI thread; the question on screen
     * is its first element, so removing the answered question exposes the next one.
     */
    private List<TiMuBean> mListAllErrorTm;

    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };
    /**
     * Counters for answers reported with hasAnswered false; their sum plus one is the position
     * shown in the current-count label.
     */
    private int mIntRightCnt;
    private int mIntErrorCnt;
    /**
     * Bound to the main looper so the delayed transitions in onRight and onError touch views on
     * the UI thread; finish clears it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the game layout is laid out fullscreen from the first
        // frame.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_lxct);
        initView();
    }

    private void initView() {
        ImageView imageBack = findViewById(R.id.iv_back);
        imageBack.setOnClickListener(mClickListener);
        mFrameFloat = findViewById(R.id.fl_float);

        mStringGameScene = getIntent().getStringExtra("scene");
        // finish() only schedules closing, so the setup below still runs when the scene is
        // missing.
        if (TextUtils.isEmpty(mStringGameScene)) {
            finish();
        }

        mTextRightCnt = findViewById(R.id.tv_right_cnt);
        mTextErrorCnt = findViewById(R.id.tv_error_cnt);
        mTextCurrentCnt = findViewById(R.id.tv_current_cnt);
        mTextTotalCnt = findViewById(R.id.tv_total_cnt);

        mLxView = findViewById(R.id.view_lx);
        mLxView.setiOnAnswerStatus(this);
        // Each view starts invisible so nothing shows before the query returns; if no questions
        // come back they all stay hidden.
        mLxView.setVisibility(View.INVISIBLE);

        mYouErView_Ktbdx = findViewById(R.id.view_ktbdx);
        mYouErView_Ktbdx.setiOnAnswerStatus(this);
        mYouErView_Ktbdx.setVisibility(View.INVISIBLE);

        mYouErView_Szbdx = findViewById(R.id.view_szbdx);
        mYouErView_Szbdx.setiOnAnswerStatus(this);
        mYouErView_Szbdx.setVisibility(View.INVISIBLE);

        mYouErView_Sxfh = findViewById(R.id.view_sxfh);
        mYouErView_Sxfh.setiOnAnswerStatus(this);
        mYouErView_Sxfh.setVisibility(View.INVISIBLE);

        mYouErView_Szfh = findViewById(R.id.view_szfh);
        mYouErView_Szfh.setiOnAnswerStatus(this);
        mYouErView_Szfh.setVisibility(View.INVISIBLE);

        // The database query runs off the UI thread; every view and counter update is posted back
        // through runOnUiThread.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                mListAllErrorTm = DbService.getInstance(LxctActivity.this)
                        .queryErrorMx(LxctActivity.this, mStringGameScene, mGson);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty result leaves the counters and labels untouched and
                        // loads no question.
                        if (null != mListAllErrorTm && mListAllErrorTm.size() > 0) {
                            mIntRightCnt = 0;
                            mIntErrorCnt = 0;
                            loadLevel(mListAllErrorTm.get(0));
                            mTextErrorCnt.setText("0");
                            mTextRightCnt.setText("0");
                            mTextCurrentCnt.setText("1");
                            // For example, three stored questions give the labels "1" and " /3".
                            mTextTotalCnt.setText(" /" + mListAllErrorTm.size());
                        }
                    }
                });
            }
        });

    }

    /**
     * Shows exactly one of the five views, chosen by comparing the scene string with four codes,
     * and hands it the question. Any other scene, including a null one since equals is called on
     * the literal, falls through to mLxView.
     */
    private void loadLevel(TiMuBean tiMuBean) {
        if ("ktbdx".equals(mStringGameScene)) {
            mYouErView_Ktbdx.setVisibility(View.VISIBLE);
            mYouErView_Szbdx.setVisibility(View.GONE);
            mYouErView_Sxfh.setVisibility(View.GONE);
            mYouErView_Szfh.setVisibility(View.GONE);
            mLxView.setVisibility(View.GONE);
            mYouErView_Ktbdx.loadLevel(tiMuBean);
        } else if ("szbdx".equals(mStringGameScene)) {
            mYouErView_Ktbdx.setVisibility(View.GONE);
            mYouErView_Szbdx.setVisibility(View.VISIBLE);
            mYouErView_Sxfh.setVisibility(View.GONE);
            mYouErView_Szfh.setVisibility(View.GONE);
            mLxView.setVisibility(View.GONE);
            mYouErView_Szbdx.loadLevel(tiMuBean);
        } else if ("sxfh".equals(mStringGameScene)) {
            mYouErView_Ktbdx.setVisibility(View.GONE);
            mYouErView_Szbdx.setVisibility(View.GONE);
            mYouErView_Sxfh.setVisibility(View.VISIBLE);
            mYouErView_Szfh.setVisibility(View.GONE);
            mLxView.setVisibility(View.GONE);
            mYouErView_Sxfh.loadLevel(tiMuBean);
        } else if ("szfh".equals(mStringGameScene)) {
            mYouErView_Ktbdx.setVisibility(View.GONE);
            mYouErView_Szbdx.setVisibility(View.GONE);
            mYouErView_Sxfh.setVisibility(View.GONE);
            mYouErView_Szfh.setVisibility(View.VISIBLE);
            mLxView.setVisibility(View.GONE);
            mYouErView_Szfh.loadLevel(tiMuBean);
        } else {
            mYouErView_Ktbdx.setVisibility(View.GONE);
            mYouErView_Szbdx.setVisibility(View.GONE);
            mYouErView_Sxfh.setVisibility(View.GONE);
            mYouErView_Szfh.setVisibility(View.GONE);
            mLxView.setVisibility(View.VISIBLE);
            mLxView.loadLevel(tiMuBean);
        }
    }

    private void onPageViewClick(View v) {
        // mAntiShake rejects repeated clicks on the same view; only the back button is handled
        // here.
        if (mAntiShake.check(v)) {
            return;
        }

        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onError(TiMuBean tiMuBean, final boolean hasAnswered) {
        SoundPoolUtil.getInstance().playError(this);
        mListAllErrorTm.remove(tiMuBean);
        // Only answers reported with hasAnswered == false are counted.
        if (!hasAnswered) {
            mIntErrorCnt++;
            mTextErrorCnt.setText(String.valueOf(mIntErrorCnt));
        }
        // The 700 ms delay lets the feedback sound play before the view switches. With, say, one
        // right and one counted error, the label becomes 3 and the next question loads; an empty
        // list ends the game instead.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mListAllErrorTm.size() > 0) {
                    mTextCurrentCnt.setText(String.valueOf(mIntErrorCnt + mIntRightCnt + 1));
                    loadLevel(mListAllErrorTm.get(0));
                } else {
                    showGameEnd();
                }
            }
        }, 700);
    }

    @Override
    public void onRight(final TiMuBean tiMuBean, final boolean hasAnswered) {
        SoundPoolUtil.getInstance().playRight(this);
        mListAllErrorTm.remove(tiMuBean);
        if (!hasAnswered) {
            mIntRightCnt++;
            mTextRightCnt.setText(String.valueOf(mIntRightCnt));
        }
        // The delete runs on a pool thread and does not wait for the UI transition; tiMuBean is
        // final so the runnable can capture it.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                DbService.getInstance(LxctActivity.this).deleteErrorMx(LxctActivity.this, mStringGameScene, tiMuBean);
            }
        });
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
               if (mListAllErrorTm.size() > 0) {
                   mTextCurrentCnt.setText(String.valueOf(mIntErrorCnt + mIntRightCnt + 1));
                   loadLevel(mListAllErrorTm.get(0));
               } else {
                   showGameEnd();
               }
            }
        }, 700);
    }

    /**
     * Releases all five game views before showing the finish float; the float's button closes the
     * activity.
     */
    private void showGameEnd() {
        mLxView.release();
        mYouErView_Ktbdx.release();
        mYouErView_Szbdx.release();
        mYouErView_Sxfh.release();
        mYouErView_Szfh.release();
        FloatShowUtil.showCTLXFinish(this, mFrameFloat, new IOnBtnClick() {
            @Override
            public void onClick(Object... objects) {
                LxctActivity.this.finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        SoundPoolUtil.getInstance().release();
        // finish() can run from initView() before the game views are bound
        if (mLxView != null) {
            mLxView.release();
            mYouErView_Ktbdx.release();
            mYouErView_Szbdx.release();
            mYouErView_Sxfh.release();
            mYouErView_Szfh.release();
        }
        // Drops any pending 700 ms transition so loadLevel or showGameEnd cannot run after the
        // activity has finished.
        mHandler.removeCallbacksAndMessages(null);
    }

}
