/*
 * Runs one addition question drawn as rows of ice icons: two addend rows and a result row, with
 * one of the three counts hidden behind a question mark and three numeric choices below.
 * loadLevel() fetches a question from TiMuUtil and clearLevel() wipes the previous one. The bean's
 * counts, icon kinds, hidden slot and choices are then written into the views. Taps on the three
 * option frames go through mClickListener to onPageViewClick and then clickOption, which compares
 * the tapped number with the hidden one and reports to iOnAnswerStatus. mBooleanCanClick gates
 * taps, and mBooleanHasAnswer records whether this question was already attempted.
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

import java.util.ArrayList;
import java.util.List;

public class YouErView_Sxfh extends FitSizeFrameLayout {

    /**
     * True only between a finished loadLevel and a correct answer; clickOption clears it while
     * judging and restores it after a wrong pick.
     */
    private boolean mBooleanCanClick;
    /**
     * Set after the first pick on a question and passed to the listener before being set, so it is
     * false only on the first attempt.
     */
    private boolean mBooleanHasAnswer;
    /**
     * Question on screen, also passed to TiMuUtil.getTiMuBean when loading the next one; null
     * until a level has loaded.
     */
    private TiMuBean mTiMuBeanCurrent;

    private TextView mTextResult;       //结果分子分母
    private TextView mTextResultWenHao; //结果 ?
    private TextView mTextNum1;         //第一个算式分子
    private TextView mTextNum1WenHao;   //第一个算式 ?
    private TextView mTextNum2;         //第二个算式分子
    private TextView mTextNum2WenHao;   //第二个算式 ?
    private FrameLayout mFrameWenHaoResult;     //问号区域 结果
    private FrameLayout mFrameWenHaoNum1;       //问号区域 算式1
    private FrameLayout mFrameWenHaoNum2;       //问号区域 算式2

    private ImageView mImageNum1RightIcon;      //正确图标  算式1
    private ImageView mImageNum2RightIcon;      //正确图标  算式2
    private ImageView mImageResultRightIcon;    //正确图标  结果

    private TextView mTextOption1;      //第一个选项
    private TextView mTextOption2;      //第二个选项
    private TextView mTextOption3;      //第三个选项
    private FrameLayout mFrameOption1;  //第一个选项
    private FrameLayout mFrameOption2;  //第二个选项
    private FrameLayout mFrameOption3;  //第三个选项

    private static final int DELAY_TIME = 700;

    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Icon slots in layout order: five for the result row and four for each addend row, which caps
     * the counts a question can show.
     */
    private List<ImageView> mListIconsResult = new ArrayList<>();
    private List<ImageView> mListIconsNum1 = new ArrayList<>();
    private List<ImageView> mListIconsNum2 = new ArrayList<>();
    private IOnAnswerStatus iOnAnswerStatus;

    public void setiOnAnswerStatus(IOnAnswerStatus iOnAnswerStatus) {
        this.iOnAnswerStatus = iOnAnswerStatus;
    }

    /**
     * Lets the host tell whether a loaded question is still waiting for an answer.
     */
    public boolean ismBooleanCanClick() {
        return mBooleanCanClick;
    }

    public YouErView_Sxfh(Context context) {
        this(context, null);
    }

    public YouErView_Sxfh(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouErView_Sxfh(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context) {
        setClipChildren(false);
        // Inflated with no parent and attached at the end with MATCH_PARENT, so it fills this
        // layout.
        View view = View.inflate(context, R.layout.view_youer_sxfh, null);
        mTextResult = (TextView) view.findViewById(R.id.tv_result);
        mTextResultWenHao = (TextView) view.findViewById(R.id.tv_result_wenhao);
        mListIconsResult.add((ImageView) view.findViewById(R.id.iv_result_icon1));
        mListIconsResult.add((ImageView) view.findViewById(R.id.iv_result_icon2));
        mListIconsResult.add((ImageView) view.findViewById(R.id.iv_result_icon3));
        mListIconsResult.add((ImageView) view.findViewById(R.id.iv_result_icon4));
        mListIconsResult.add((ImageView) view.findViewById(R.id.iv_result_icon5));
        mFrameWenHaoResult = (FrameLayout) view.findViewById(R.id.fl_result_wenhao);
        mImageResultRightIcon = (ImageView) view.findViewById(R.id.iv_result_right_icon);

        mTextNum1 = (TextView) view.findViewById(R.id.tv_num1);
        mTextNum1WenHao = (TextView) view.findViewById(R.id.tv_num1_wenhao);
        mListIconsNum1.add((ImageView) view.findViewById(R.id.iv_num1_icon1));
        mListIconsNum1.add((ImageView) view.findViewById(R.id.iv_num1_icon2));
        mListIconsNum1.add((ImageView) view.findViewById(R.id.iv_num1_icon3));
        mListIconsNum1.add((ImageView) view.findViewById(R.id.iv_num1_icon4));
        mFrameWenHaoNum1 = (FrameLayout) view.findViewById(R.id.fl_num1_wenhao);
        mImageNum1RightIcon = (ImageView) view.findViewById(R.id.iv_num1_right_icon);

        mTextNum2 = (TextView) view.findViewById(R.id.tv_num2);
        mTextNum2WenHao = (TextView) view.findViewById(R.id.tv_num2_wenhao);
        mListIconsNum2.add((ImageView) view.findViewById(R.id.iv_num2_icon1));
        mListIconsNum2.add((ImageView) view.findViewById(R.id.iv_num2_icon2));
        mListIconsNum2.add((ImageView) view.findViewById(R.id.iv_num2_icon3));
        mListIconsNum2.add((ImageView) view.findViewById(R.id.iv_num2_icon4));
        mFrameWenHaoNum2 = (FrameLayout) view.findViewById(R.id.fl_num2_wenhao);
        mImageNum2RightIcon = (ImageView) view.findViewById(R.id.iv_num2_right_icon);

        mTextOption1 = (TextView) view.findViewById(R.id.tv_option1);
        mTextOption2 = (TextView) view.findViewById(R.id.tv_option2);
        mTextOption3 = (TextView) view.findViewById(R.id.tv_option3);
        mFrameOption1 = (FrameLayout) view.findViewById(R.id.fl_option_1);
        mFrameOption2 = (FrameLayout) view.findViewById(R.id.fl_option_2);
        mFrameOption3 = (FrameLayout) view.findViewById(R.id.fl_option_3);
        mFrameOption1.setOnClickListener(mClickListener);
        mFrameOption2.setOnClickListener(mClickListener);
        mFrameOption3.setOnClickListener(mClickListener);
        final FrameLayout flTopContent = (FrameLayout) view.findViewById(R.id.fl_top_content);
        final FrameLayout flTopScaleContent = (FrameLayout) view.findViewById(R.id.fl_top_scale_content);
        final int contentWidth = ScreenUtils.getFitScreenSizeDp2Px(context, 415);
        final int contentHeight = ScreenUtils.getFitScreenSizeDp2Px(context, 210);
        // One-shot fit of the top equation area, run after the first layout when real widths are
        // known; the listener removes itself so later layouts do not rescale again.
        flTopContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                flTopContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Usable width is the container minus a 120 fit-size margin. Example: a 500 px
                // container with a 120 px margin gives w = 380, so 415 px content scales by
                // 380/415 ≈ 0.92, and the container keeps its width since 415 < 500.
                int w = flTopContent.getWidth() - ScreenUtils.getFitScreenSizeDp2Px(context, 120);
                if (contentWidth > w) {
                    // The container is widened to the content width only when the content is wider
                    // than the whole container, so the content is laid out at full size before
                    // being shrunk.
                    if(contentWidth > flTopContent.getWidth()){
                        FrameLayout.LayoutParams flTopContentLayoutParams = (FrameLayout.LayoutParams) flTopContent.getLayoutParams();
                        flTopContentLayoutParams.width = contentWidth;
                        flTopContent.setLayoutParams(flTopContentLayoutParams);
                    }
                    float scale = w * 1.0f / contentWidth;
                    // A pivot at bottom centre keeps the scaled content anchored to its bottom
                    // edge and centred horizontally.
                    flTopScaleContent.setPivotY(contentHeight);
                    flTopScaleContent.setPivotX(contentWidth * 0.5f);
                    flTopScaleContent.setScaleX(scale);
                    flTopScaleContent.setScaleY(scale);
                }
            }
        });
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Fetches the next question of the "sxfh" kind and loads it; a null result leaves the view
     * cleared and untappable.
     */
    public void loadLevel() {
        TiMuBean tiMuBean = TiMuUtil.getTiMuBean("sxfh", mTiMuBeanCurrent);
        loadLevel(tiMuBean);
    }

    /**
     * Resets first, so a null bean leaves a blank view with taps disabled. Counts are parsed with
     * Integer.parseInt, so non-numeric text throws NumberFormatException. fenzi1 and fenzi2 must
     * each be at most 4 and their sum at most 5, the slot counts, or the list get calls throw.
     */
    public void loadLevel(TiMuBean tiMuBean) {
        clearLevel();
        if (tiMuBean == null) {
            return;
        }
        int fenzi1 = Integer.parseInt(tiMuBean.getFenzi1());
        int fenzi2 = Integer.parseInt(tiMuBean.getFenzi2());
        String fenmu1 = tiMuBean.getFenmu1();
        String fenmu2 = tiMuBean.getFenmu2();
        int res1 = getIceRes(fenmu1);
        int res2 = getIceRes(fenmu2);
        int total = fenzi1 + fenzi2;

        for (int i = 0; i < fenzi1; i++) {
            ImageView imageView = mListIconsNum1.get(i);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(res1);
        }
        for (int j = 0; j < fenzi2; j++) {
            ImageView imageView = mListIconsNum2.get(j);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(res2);
        }
        // The result row repeats both addends side by side. Example: fenzi1 = 2 and fenzi2 = 3
        // give total 5; slots 0 and 1 take res1 and slots 2 to 4 take res2.
        for (int i = 0; i < total; i++) {
            ImageView imageView = mListIconsResult.get(i);
            imageView.setVisibility(View.VISIBLE);
            if (i < fenzi1) {
                //一定是算式1的分母
                imageView.setImageResource(res1);
            } else {
                //算式2
                imageView.setImageResource(res2);
            }
        }

        // result picks the hidden count: "0" hides the sum, "1" hides fenzi1, and any other value
        // hides fenzi2. The two shown counts get their numbers, while the hidden one keeps its
        // question-mark frame.
        String result = tiMuBean.getResult();
        if ("0".equals(result)) {
            //结果显示问号  算式1算式2显示
            mFrameWenHaoResult.setVisibility(View.VISIBLE);
            mTextNum1.setVisibility(View.VISIBLE);
            mTextNum2.setVisibility(View.VISIBLE);
            mTextNum1.setText(fenzi1 + "");
            mTextNum2.setText(fenzi2 + "");
        } else if ("1".equals(result)) {
            //算式1显示问号   算式2结果显示
            mTextResult.setVisibility(View.VISIBLE);
            mFrameWenHaoNum1.setVisibility(View.VISIBLE);
            mTextNum2.setVisibility(View.VISIBLE);
            mTextResult.setText(total + "");
            mTextNum2.setText(fenzi2 + "");
        } else {
            //算式2显示问号   算式1结果显示
            mTextResult.setVisibility(View.VISIBLE);
            mTextNum1.setVisibility(View.VISIBLE);
            mFrameWenHaoNum2.setVisibility(View.VISIBLE);
            mTextResult.setText(total + "");
            mTextNum1.setText(fenzi1 + "");
        }

        // The choice list must hold at least three entries, and the texts must be integers because
        // clickOption parses them back.
        List<String> option = tiMuBean.getGrx();
        mTextOption1.setText(option.get(0));
        mTextOption2.setText(option.get(1));
        mTextOption3.setText(option.get(2));

        // Stored and enabled only after every view is filled, so a tap cannot judge a half-loaded
        // question.
        mTiMuBeanCurrent = tiMuBean;
        mBooleanCanClick = true;
    }

    /**
     * Maps the fenmu strings "0" to "6" to the seven ice icons in order; any other value,
     * including null, falls back to the first icon.
     */
    private int getIceRes(String denominator) {
        if ("0".equals(denominator)) {
            return R.mipmap.sxfh_icon_ice1;
        } else if ("1".equals(denominator)) {
            return R.mipmap.sxfh_icon_ice2;
        } else if ("2".equals(denominator)) {
            return R.mipmap.sxfh_icon_ice3;
        } else if ("3".equals(denominator)) {
            return R.mipmap.sxfh_icon_ice4;
        } else if ("4".equals(denominator)) {
            return R.mipmap.sxfh_icon_ice5;
        } else if ("5".equals(denominator)) {
            return R.mipmap.sxfh_icon_ice6;
        } else if ("6".equals(denominator)) {
            return R.mipmap.sxfh_icon_ice7;
        }
        return R.mipmap.sxfh_icon_ice1;
    }

    /**
     * Returns every part to the unanswered state: counts hidden and blank, all icon slots emptied
     * and hidden, each question mark back to "?" in its initial colour, right icons hidden and
     * option texts blank. Clearing mTiMuBeanCurrent together with mBooleanCanClick makes
     * clickOption ignore taps until the next load.
     */
    private void clearLevel() {
        mBooleanHasAnswer = false;
        mBooleanCanClick = false;
        mTiMuBeanCurrent = null;

        mTextResult.setText("");
        mTextResult.setVisibility(GONE);
        mTextResultWenHao.setText("?");
        mTextResultWenHao.setTextColor(Color.parseColor("#4becff"));

        for (ImageView imageView : mListIconsResult) {
            imageView.setImageDrawable(null);
            imageView.setVisibility(GONE);
        }

        mFrameWenHaoResult.setVisibility(GONE);
        mImageResultRightIcon.setVisibility(GONE);

        mTextNum1.setText("");
        mTextNum1.setVisibility(GONE);
        mTextNum1WenHao.setText("?");
        mTextNum1WenHao.setTextColor(Color.parseColor("#4becff"));
        for (ImageView imageView : mListIconsNum1) {
            imageView.setImageDrawable(null);
            imageView.setVisibility(GONE);
        }
        mFrameWenHaoNum1.setVisibility(GONE);
        mImageNum1RightIcon.setVisibility(GONE);

        mTextNum2.setText("");
        mTextNum2.setVisibility(GONE);
        mTextNum2WenHao.setText("?");
        mTextNum2WenHao.setTextColor(Color.parseColor("#4becff"));
        for (ImageView imageView : mListIconsNum2) {
            imageView.setImageDrawable(null);
            imageView.setVisibility(GONE);
        }
        mFrameWenHaoNum2.setVisibility(GONE);
        mImageNum2RightIcon.setVisibility(GONE);

        mTextOption1.setText("");
        mTextOption2.setText("");
        mTextOption3.setText("");
    }

    /**
     * Maps the three option frames to indices 0 to 2; other ids are ignored.
     */
    private void onPageViewClick(View view) {
        int id = view.getId();
        if (id == R.id.fl_option_1) {
            clickOption(0);
        } else if (id == R.id.fl_option_2) {
            clickOption(1);
        } else if (id == R.id.fl_option_3) {
            clickOption(2);
        }

    }

    /**
     * Both guards must pass before judging. mBooleanCanClick is cleared first, so a second tap
     * while this one is handled returns early.
     */
    private void clickOption(int option) {
        if (!mBooleanCanClick) {
            return;
        }
        if (mTiMuBeanCurrent == null) {
            return;
        }
        mBooleanCanClick = false;
        //判断结果
        int fenzi1 = Integer.parseInt(mTiMuBeanCurrent.getFenzi1());
        int fenzi2 = Integer.parseInt(mTiMuBeanCurrent.getFenzi2());
        int total = fenzi1 + fenzi2;

        // The tapped value comes from the option's shown text, so it matches exactly what
        // loadLevel displayed.
        int currentSelectInt = 0;//玩家选择的分子
        int toJudgeInt;     //要判断的分子
        String result = mTiMuBeanCurrent.getResult();
        TextView textWenHao = null;
        ImageView imageView = null;
        FrameLayout frameLayout = null;
        if (option == 0) {
            currentSelectInt = Integer.parseInt(mTextOption1.getText().toString());
            frameLayout = mFrameOption1;
        } else if (option == 1) {
            currentSelectInt = Integer.parseInt(mTextOption2.getText().toString());
            frameLayout = mFrameOption2;
        } else {
            currentSelectInt = Integer.parseInt(mTextOption3.getText().toString());
            frameLayout = mFrameOption3;
        }

        // Uses the same mapping as loadLevel to choose the target count and the matching right
        // icon and question mark. Example: fenzi1 = 2, fenzi2 = 3 and result "1" give toJudgeInt =
        // 2, so tapping an option showing 2 reveals the first addend's right icon.
        if ("0".equals(result)) {
            toJudgeInt = total;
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
        //选择的分子 给 ？替换
        if (currentSelectInt == toJudgeInt) {
            //答对动画
            imageView.setVisibility(VISIBLE);

            //？替换成 分子数字 颜色变为白色
            textWenHao.setText(currentSelectInt + "");
            textWenHao.setTextColor(Color.parseColor("#ffffff"));
            // The listener receives mBooleanHasAnswer before it is set, so a first-try success
            // reports false. mBooleanCanClick stays false here until the next loadLevel.
            if (iOnAnswerStatus != null) {
                iOnAnswerStatus.onRight(mTiMuBeanCurrent, mBooleanHasAnswer);
            }
            mBooleanHasAnswer = true;
        } else {
            //答错动画
            SoundPoolUtil.getInstance().playError(getContext());
            YoYo.with(Techniques.Shake)
                    .duration(100)
                    .playOn(frameLayout);
            if (iOnAnswerStatus != null) {
                iOnAnswerStatus.onError(mTiMuBeanCurrent, mBooleanHasAnswer);
            }
            mBooleanHasAnswer = true;
            mBooleanCanClick = true;
        }
    }

    /**
     * Removes every callback and message queued on mHandler.
     */
    public void release() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
