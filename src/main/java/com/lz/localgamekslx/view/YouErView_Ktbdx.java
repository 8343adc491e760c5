/*
 * Shows a "compare the two numbers" question: two numbers, each drawn as that many ball images,
 * with a question mark between them and three option buttons for greater, equal and less.
 * loadLevel fills the board from a TiMuBean and enables clicks. clickOption shows the chosen sign,
 * then either marks the answer right and keeps clicks off until the next loadLevel, or marks it
 * wrong and restores the question mark and re-enables clicks after DELAY_TIME. Every attempt is
 * reported to the IOnAnswerStatus listener together with whether an earlier attempt was already
 * made. release cancels any pending reset when the view is torn down.
 */
package com.lz.localgamekslx.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.localgamekslx.R;
import com.lz.localgamekslx.bean.TiMuBean;
import com.lz.localgamekslx.interfac.CustClickListener;
import com.lz.localgamekslx.interfac.IOnAnswerStatus;
import com.lz.localgamekslx.utils.ScreenUtils;
import com.lz.localgamekslx.utils.TiMuUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 比较两个数大小的题目
 */

public class YouErView_Ktbdx extends FitSizeFrameLayout {

    /**
     * Milliseconds the wrong-answer sign and error icon stay on screen before the board resets for
     * another try.
     */
    private static final int DELAY_TIME = 700;

    /**
     * Also handed to TiMuUtil.getTiMuBean when loadLevel() picks the next question.
     */
    private TiMuBean mTiMuBeanCurrent;

    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };

    private TextView mTextNum1, mTextNum2;
    /**
     * Five ball views per side, so each number must be between 0 and 5 for loadLevel to show it.
     */
    private List<ImageView> mListBallsNum1 = new ArrayList<>();
    private List<ImageView> mListBallsNum2 = new ArrayList<>();
    private FrameLayout mFrameTopWenHao;
    private ImageView mImageTopSymbol, mImageRightIcon, mImageErrorIcon;
    private IOnAnswerStatus iOnAnswerStatus;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Gates clickOption: true only after a question is loaded and while no feedback is showing.
     */
    private boolean mBooleanCanClick;
    /**
     * False until the first option is chosen for the current question; passed to the listener so
     * later attempts can be told apart from the first.
     */
    private boolean mBooleanHasAnswer;

    public void setiOnAnswerStatus(IOnAnswerStatus onAnswerStatus) {
        iOnAnswerStatus = onAnswerStatus;
    }

    public boolean ismBooleanCanClick() {
        return mBooleanCanClick;
    }

    public YouErView_Ktbdx(Context context) {
        this(context, null);
    }

    public YouErView_Ktbdx(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouErView_Ktbdx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context) {
        // Lets children draw outside this layout's bounds.
        setClipChildren(false);
        View root = View.inflate(context, R.layout.view_youer_ktbdx, null);
        mTextNum1 = (TextView) root.findViewById(R.id.tv_num1);
        mListBallsNum1.add((ImageView) root.findViewById(R.id.iv_ball_num1_1));
        mListBallsNum1.add((ImageView) root.findViewById(R.id.iv_ball_num1_2));
        mListBallsNum1.add((ImageView) root.findViewById(R.id.iv_ball_num1_3));
        mListBallsNum1.add((ImageView) root.findViewById(R.id.iv_ball_num1_4));
        mListBallsNum1.add((ImageView) root.findViewById(R.id.iv_ball_num1_5));

        mTextNum2 = (TextView) root.findViewById(R.id.tv_num2);
        mListBallsNum2.add((ImageView) root.findViewById(R.id.iv_ball_num2_1));
        mListBallsNum2.add((ImageView) root.findViewById(R.id.iv_ball_num2_2));
        mListBallsNum2.add((ImageView) root.findViewById(R.id.iv_ball_num2_3));
        mListBallsNum2.add((ImageView) root.findViewById(R.id.iv_ball_num2_4));
        mListBallsNum2.add((ImageView) root.findViewById(R.id.iv_ball_num2_5));

        mFrameTopWenHao = (FrameLayout) root.findViewById(R.id.fl_top_wenhao);
        mImageTopSymbol = (ImageView) root.findViewById(R.id.iv_top_symbol);
        mImageRightIcon = (ImageView) root.findViewById(R.id.iv_top_right_icon);
        mImageErrorIcon = (ImageView) root.findViewById(R.id.iv_top_error_icon);

        root.findViewById(R.id.fl_option_dayu).setOnClickListener(mClickListener);
        root.findViewById(R.id.fl_option_dengyu).setOnClickListener(mClickListener);
        root.findViewById(R.id.fl_option_xiaoyu).setOnClickListener(mClickListener);

        final FrameLayout flTopContent = (FrameLayout) root.findViewById(R.id.fl_top_content);
        final FrameLayout flTopScaleContent = (FrameLayout) root.findViewById(R.id.fl_top_scale_content);
        final int contentWidth = ScreenUtils.getFitScreenSizeDp2Px(context, 617f);
        final int contentHeight = ScreenUtils.getFitScreenSizeDp2Px(context, 190f);
        // Runs once, after the first layout, when the real container width is known.
        flTopContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                flTopContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // A scaled 120 dp margin is reserved beside the content. Example, taking the
                // converted sizes as pixels: a 600 px container gives maxWidth 480; 617 exceeds
                // both 480 and 600, so the container is widened to 617 and the content is scaled
                // by 480/617, about 0.78.
                int maxWidth = flTopContent.getWidth() - ScreenUtils.getFitScreenSizeDp2Px(context, 120f);
                if (contentWidth > maxWidth) {
                    // Widening the container first lets the children lay out at full size before
                    // the scale shrinks them.
                    if (contentWidth > flTopContent.getWidth()) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)flTopContent.getLayoutParams();
                        layoutParams.width = contentWidth;
                        flTopContent.setLayoutParams(layoutParams);
                    }
                    float scale = maxWidth * 1.0f / contentWidth;
                    // Pivot at horizontal centre and at contentHeight, so shrinking keeps that
                    // edge in place and pulls the content in from both sides.
                    flTopScaleContent.setPivotY(contentHeight);
                    flTopScaleContent.setPivotX(contentWidth * 0.5f);
                    flTopScaleContent.setScaleX(scale);
                    flTopScaleContent.setScaleY(scale);
                }
            }
        });

        addView(root, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void loadLevel() {
        loadLevel(TiMuUtil.getTiMuBean("ktbdx", mTiMuBeanCurrent));
    }

    public void loadLevel(TiMuBean timuBean) {
        // Clearing first means a null bean leaves an empty board with clicks disabled.
        clearLevel();
        if (timuBean == null) return;
        String str_fenzi1 = timuBean.getFenzi1();
        String str_fenzi2 = timuBean.getFenzi2();
        String str_fenmu1 = timuBean.getFenmu1();
        String str_fenmu2 = timuBean.getFenmu2();
        mTextNum1.setText(str_fenzi1);
        int ballIcon1 = getBallRes(str_fenmu1);
        // parseInt throws on non-numeric text, and a value above 5 runs past the five ball views;
        // 0 or a negative value shows no balls.
        for (int i = 0; i < Integer.parseInt(str_fenzi1); i++) {
            ImageView ballView = mListBallsNum1.get(i);
            ballView.setVisibility(VISIBLE);
            ballView.setImageResource(ballIcon1);
        }
        mTextNum2.setText(str_fenzi2);
        int ballIcon2 = getBallRes(str_fenmu2);
        for (int j = 0; j < Integer.parseInt(str_fenzi2); j++) {
            ImageView ballView = mListBallsNum2.get(j);
            ballView.setVisibility(VISIBLE);
            ballView.setImageResource(ballIcon2);
        }
        mTiMuBeanCurrent = timuBean;
        // Set last, so clicks only work once the board is fully drawn.
        mBooleanCanClick = true;
    }

    /**
     * Maps "0" to "7" onto ball_1 to ball_8, for example "3" gives ball_4; any other value,
     * including null, falls back to ball_1.
     */
    private int getBallRes(String str_fenmu) {
        if ("0".equals(str_fenmu)) {
            return R.mipmap.ball_1;
        } else if ("1".equals(str_fenmu)) {
            return R.mipmap.ball_2;
        } else if ("2".equals(str_fenmu)) {
            return R.mipmap.ball_3;
        } else if ("3".equals(str_fenmu)) {
            return R.mipmap.ball_4;
        } else if ("4".equals(str_fenmu)) {
            return R.mipmap.ball_5;
        } else if ("5".equals(str_fenmu)) {
            return R.mipmap.ball_6;
        } else if ("6".equals(str_fenmu)) {
            return R.mipmap.ball_7;
        } else if ("7".equals(str_fenmu)) {
            return R.mipmap.ball_8;
        }
        return R.mipmap.ball_1;
    }

    private void clearLevel() {
        // A reset still pending from the previous question's wrong answer must not run on this one.
        mHandler.removeCallbacksAndMessages(null);
        mBooleanHasAnswer = false;
        mBooleanCanClick = false;
        mTiMuBeanCurrent = null;
        mTextNum1.setText("");
        for (ImageView ball : mListBallsNum1) {
            ball.setImageDrawable(null);
            ball.setVisibility(GONE);
        }
        mTextNum2.setText("");
        for (ImageView ball : mListBallsNum2) {
            ball.setImageDrawable(null);
            ball.setVisibility(GONE);
        }
        mFrameTopWenHao.setVisibility(VISIBLE);
        mImageTopSymbol.setImageDrawable(null);
        mImageTopSymbol.setVisibility(GONE);
        mImageRightIcon.setVisibility(GONE);
        mImageErrorIcon.setVisibility(GONE);
    }

    private void onPageViewClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.fl_option_dayu) {
            // Option indices used by clickOption: 0 greater, 1 equal, 2 less.
            clickOption(0);
        } else if (viewId == R.id.fl_option_dengyu) {
            clickOption(1);
        } else if (viewId == R.id.fl_option_xiaoyu) {
            clickOption(2);
        }
    }

    private void clickOption(int index) {
        if (mBooleanCanClick && mTiMuBeanCurrent != null) {
            // Turned off at once so a second tap before the feedback ends is ignored.
            mBooleanCanClick = false;
            int fenzi1 = Integer.parseInt(mTiMuBeanCurrent.getFenzi1());
            int fenzi2 = Integer.parseInt(mTiMuBeanCurrent.getFenzi2());
            mFrameTopWenHao.setVisibility(GONE);
            mImageTopSymbol.setVisibility(VISIBLE);
            if (index == 0) {
                mImageTopSymbol.setImageResource(R.mipmap.ny_szbdx_dy_2);
            } else if (index == 1) {
                mImageTopSymbol.setImageResource(R.mipmap.ny_szbdx_ddy_2);
            } else if (index == 2) {
                mImageTopSymbol.setImageResource(R.mipmap.ny_szbdx_xy_2);
            }
            // Example: fenzi1 3 and fenzi2 5 with index 2 is right; index 0 or 1 is wrong.
            if ((index == 0 && fenzi1 > fenzi2) // 大于
                    || (index == 1 && fenzi1 == fenzi2) // 等于
                    || (index == 2 && fenzi1 < fenzi2) // 小于
                    ) {
                mImageRightIcon.setVisibility(VISIBLE);
                if (iOnAnswerStatus != null) {
                    // mBooleanHasAnswer is read before being set, so the first attempt reports
                    // false and any retry reports true.
                    iOnAnswerStatus.onRight(mTiMuBeanCurrent, mBooleanHasAnswer);
                }
                // Clicks stay disabled after a right answer; only the next loadLevel enables them.
                mBooleanHasAnswer = true;
            } else {
                mImageErrorIcon.setVisibility(VISIBLE);
                if (iOnAnswerStatus != null) {
                    iOnAnswerStatus.onError(mTiMuBeanCurrent, mBooleanHasAnswer);
                }
                mBooleanHasAnswer = true;
                // 延迟后恢复初始状态
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mFrameTopWenHao.setVisibility(VISIBLE);
                        mImageTopSymbol.setVisibility(GONE);
                        mImageTopSymbol.setImageDrawable(null);
                        mImageErrorIcon.setVisibility(GONE);
                        mBooleanCanClick = true;
                    }
                }, DELAY_TIME);
            }
        }
    }

    public void release() {
        // Drops any pending wrong-answer reset so it cannot run against a discarded view.
        mHandler.removeCallbacksAndMessages(null);
    }

}
