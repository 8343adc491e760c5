/*
 * Shows one addition question, two numbers and their sum, with one slot replaced by "?", and
 * judges a tap on one of three number options. loadLevel clears the view, picks the hidden slot
 * from TiMuBean.getResult, fills in the numbers and options, and unlocks clicks. clickOption then
 * compares the tapped number with the hidden value. mBooleanCanClick gates taps, and
 * mBooleanHasAnswer records whether this question already had an attempt; both IOnAnswerStatus
 * callbacks receive that flag. After the first layout, the top content is shrunk once if it is
 * wider than the space left.
 */
package com.lz.localgamekslx.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.lz.localgamekslx.R;
import com.lz.localgamekslx.bean.TiMuBean;
import com.lz.localgamekslx.interfac.CustClickListener;
import com.lz.localgamekslx.interfac.IOnAnswerStatus;
import com.lz.localgamekslx.utils.LitteGameUtils.SoundPoolUtil;
import com.lz.localgamekslx.utils.ScreenUtils;
import com.lz.localgamekslx.utils.TiMuUtil;

import java.util.List;

/**
 * 数字分合: 两个数和它们的和, 其中一个位置显示 "?", 从三个选项里选出它. 只有数字, 没有图片.
 */
public class YouErView_Szfh extends FitSizeFrameLayout {

    /**
     * True only while a question is loaded and not yet answered correctly, and false while a tap
     * is being judged.
     */
    private boolean mBooleanCanClick;
    /**
     * False for the first attempt on a question, true after any attempt.
     */
    private boolean mBooleanHasAnswer;
    /**
     * The question on screen, which is also handed to TiMuUtil when the next one is fetched.
     */
    private TiMuBean mTiMuBeanCurrent;

    private TextView mTextResult;       //结果
    private TextView mTextResultWenHao; //结果 ?
    private TextView mTextNum1;         //第一个数
    private TextView mTextNum1WenHao;   //第一个数 ?
    private TextView mTextNum2;         //第二个数
    private TextView mTextNum2WenHao;   //第二个数 ?
    /**
     * Whichever of these three frames is VISIBLE decides which slot shows "?"; loadLevel makes
     * exactly one of them visible.
     */
    private FrameLayout mFrameWenHaoResult;
    private FrameLayout mFrameWenHaoNum1;
    private FrameLayout mFrameWenHaoNum2;

    private ImageView mImageNum1RightIcon;
    private ImageView mImageNum2RightIcon;
    private ImageView mImageResultRightIcon;

    /**
     * Option i's text and its clickable frame share index i.
     */
    private TextView[] mTextOptions = new TextView[3];
    private FrameLayout[] mFrameOptions = new FrameLayout[3];

    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private IOnAnswerStatus iOnAnswerStatus;

    public void setiOnAnswerStatus(IOnAnswerStatus iOnAnswerStatus) {
        this.iOnAnswerStatus = iOnAnswerStatus;
    }

    public boolean ismBooleanCanClick() {
        return mBooleanCanClick;
    }

    public YouErView_Szfh(Context context) {
        this(context, null);
    }

    public YouErView_Szfh(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouErView_Szfh(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context) {
        setClipChildren(false);
        View view = View.inflate(context, R.layout.view_youer_szfh, null);
        mTextResult = (TextView) view.findViewById(R.id.tv_result);
        mTextResultWenHao = (TextView) view.findViewById(R.id.tv_result_wenhao);
        mFrameWenHaoResult = (FrameLayout) view.findViewById(R.id.fl_result_wenhao);
        mImageResultRightIcon = (ImageView) view.findViewById(R.id.iv_result_right_icon);

        mTextNum1 = (TextView) view.findViewById(R.id.tv_num1);
        mTextNum1WenHao = (TextView) view.findViewById(R.id.tv_num1_wenhao);
        mFrameWenHaoNum1 = (FrameLayout) view.findViewById(R.id.fl_num1_wenhao);
        mImageNum1RightIcon = (ImageView) view.findViewById(R.id.iv_num1_right_icon);

        mTextNum2 = (TextView) view.findViewById(R.id.tv_num2);
        mTextNum2WenHao = (TextView) view.findViewById(R.id.tv_num2_wenhao);
        mFrameWenHaoNum2 = (FrameLayout) view.findViewById(R.id.fl_num2_wenhao);
        mImageNum2RightIcon = (ImageView) view.findViewById(R.id.iv_num2_right_icon);

        mTextOptions[0] = (TextView) view.findViewById(R.id.tv_option1);
        mTextOptions[1] = (TextView) view.findViewById(R.id.tv_option2);
        mTextOptions[2] = (TextView) view.findViewById(R.id.tv_option3);
        mFrameOptions[0] = (FrameLayout) view.findViewById(R.id.fl_option_1);
        mFrameOptions[1] = (FrameLayout) view.findViewById(R.id.fl_option_2);
        mFrameOptions[2] = (FrameLayout) view.findViewById(R.id.fl_option_3);
        for (FrameLayout frameLayout : mFrameOptions) {
            frameLayout.setOnClickListener(mClickListener);
        }
        final FrameLayout flTopContent = (FrameLayout) view.findViewById(R.id.fl_top_content);
        final FrameLayout flTopScaleContent = (FrameLayout) view.findViewById(R.id.fl_top_scale_content);
        // The top content is laid out at 415 x 210 dp, scaled to the screen.
        final int contentWidth = ScreenUtils.getFitScreenSizeDp2Px(context, 415);
        final int contentHeight = ScreenUtils.getFitScreenSizeDp2Px(context, 210);
        // 和 YouErView_Sxfh 一样: 第一次布局后, 内容放不下时按比例缩小
        flTopContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed on its first call, so the scale is computed only once.
                flTopContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Leaves 120 dp of the container width free.
                int w = flTopContent.getWidth() - ScreenUtils.getFitScreenSizeDp2Px(context, 120);
                if (contentWidth > w) {
                    // For example, with 332 px available and a 415 px content width, the scale is
                    // 0.8.
                    float scale = w * 1.0f / contentWidth;
                    // With the pivot at the bottom centre, the content shrinks toward its bottom
                    // edge.
                    flTopScaleContent.setPivotY(contentHeight);
                    flTopScaleContent.setPivotX(contentWidth * 0.5f);
                    flTopScaleContent.setScaleX(scale);
                    flTopScaleContent.setScaleY(scale);
                }
            }
        });
        addView(view, -1, -1);
    }

    public void loadLevel() {
        // Passes the current question, which may be null, to TiMuUtil to get the next one.
        TiMuBean tiMuBean = TiMuUtil.getTiMuBean("szfh", mTiMuBeanCurrent);
        loadLevel(tiMuBean);
    }

    /**
     * 显示一道题; result 指出 "?" 的位置: "0" 和, "1" 第一个数, 其他 第二个数
     */
    public void loadLevel(TiMuBean tiMuBean) {
        // Clearing first means a null question leaves a blank view that ignores taps.
        clearLevel();
        if (tiMuBean == null) {
            return;
        }
        // Fenzi1 and fenzi2 must be integer strings, or parseInt throws.
        int fenzi1 = Integer.parseInt(tiMuBean.getFenzi1());
        int fenzi2 = Integer.parseInt(tiMuBean.getFenzi2());
        int total = fenzi1 + fenzi2;
        String result = tiMuBean.getResult();
        mFrameWenHaoResult.setVisibility("0".equals(result) ? VISIBLE : GONE);
        mFrameWenHaoNum1.setVisibility("1".equals(result) ? VISIBLE : GONE);
        // Any result other than "0" or "1", including null, hides the second number.
        mFrameWenHaoNum2.setVisibility(!"0".equals(result) && !"1".equals(result) ? VISIBLE : GONE);
        // Must run after the visibility calls above, because showNum reads them.
        showNum(mTextResult, mFrameWenHaoResult, total);
        showNum(mTextNum1, mFrameWenHaoNum1, fenzi1);
        showNum(mTextNum2, mFrameWenHaoNum2, fenzi2);

        // getGrx must hold at least three entries; only the first three are shown.
        List<String> option = tiMuBean.getGrx();
        for (int i = 0; i < mTextOptions.length; i++) {
            mTextOptions[i].setText(option.get(i));
        }
        mTiMuBeanCurrent = tiMuBean;
        mBooleanCanClick = true;
    }

    private void showNum(TextView textView, FrameLayout frameWenHao, int num) {
        // A visible "?" frame means the number stays hidden and its text is emptied.
        boolean hidden = frameWenHao.getVisibility() == VISIBLE;
        textView.setVisibility(hidden ? GONE : VISIBLE);
        textView.setText(hidden ? "" : num + "");
    }

    private void clearLevel() {
        mBooleanHasAnswer = false;
        mBooleanCanClick = false;
        mTiMuBeanCurrent = null;
        // Resets each "?" to the question mark and its starting colour, undoing a previous correct
        // answer.
        for (TextView textWenHao : new TextView[]{mTextResultWenHao, mTextNum1WenHao, mTextNum2WenHao}) {
            textWenHao.setText("?");
            textWenHao.setTextColor(Color.parseColor("#4becff"));
        }
        for (ImageView imageView : new ImageView[]{mImageResultRightIcon, mImageNum1RightIcon, mImageNum2RightIcon}) {
            imageView.setVisibility(GONE);
        }
        for (TextView textView : mTextOptions) {
            textView.setText("");
        }
    }

    private void onPageViewClick(View view) {
        for (int i = 0; i < mFrameOptions.length; i++) {
            if (view == mFrameOptions[i]) clickOption(i);
        }
    }

    /**
     * 判断所选的数: 答对后锁定到下一题, 答错可以重选
     */
    private void clickOption(int option) {
        // Ignores taps while the view is locked or before any question has loaded.
        if (!mBooleanCanClick || mTiMuBeanCurrent == null) {
            return;
        }
        // Locked while judging; a right answer keeps it locked until the next loadLevel.
        mBooleanCanClick = false;
        int fenzi1 = Integer.parseInt(mTiMuBeanCurrent.getFenzi1());
        int fenzi2 = Integer.parseInt(mTiMuBeanCurrent.getFenzi2());
        // The options hold number strings, so the tapped text is parsed back to an int.
        int currentSelectInt = Integer.parseInt(mTextOptions[option].getText().toString());
        String result = mTiMuBeanCurrent.getResult();
        int toJudgeInt;
        ImageView imageView;
        TextView textWenHao;
        // Uses the same slot mapping as loadLevel; for example, fenzi1 3, fenzi2 4 and result "0"
        // give 7, so tapping "7" is right.
        if ("0".equals(result)) {
            toJudgeInt = fenzi1 + fenzi2;
            imageView = mImageResultRightIcon;
            textWenHao = mTextResultWenHao;
        } else if ("1".equals(result)) {
            toJudgeInt = fenzi1;
            imageView = mImageNum1RightIcon;
            textWenHao = mTextNum1WenHao;
        } else {
            toJudgeInt = fenzi2;
            imageView = mImageNum2RightIcon;
            textWenHao = mTextNum2WenHao;
        }
        if (currentSelectInt == toJudgeInt) {
            imageView.setVisibility(VISIBLE);
            textWenHao.setText(currentSelectInt + "");
            textWenHao.setTextColor(Color.parseColor("#ffffff"));
            if (iOnAnswerStatus != null) {
                // Receives mBooleanHasAnswer before it is set, so false means the question was
                // answered correctly on the first try.
                iOnAnswerStatus.onRight(mTiMuBeanCurrent, mBooleanHasAnswer);
            }
            mBooleanHasAnswer = true;
        } else {
            // A wrong pick plays the error sound, shakes that option for 100 ms, reports the error
            // and unlocks the view for another try.
            SoundPoolUtil.getInstance().playError(getContext());
            YoYo.with(Techniques.Shake).duration(100).playOn(mFrameOptions[option]);
            if (iOnAnswerStatus != null) {
                iOnAnswerStatus.onError(mTiMuBeanCurrent, mBooleanHasAnswer);
            }
            mBooleanHasAnswer = true;
            mBooleanCanClick = true;
        }
    }

    /**
     * Drops anything still queued on this view's handler; call it when the view is discarded.
     */
    public void release() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
