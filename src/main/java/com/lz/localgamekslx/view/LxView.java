/*
 * Shows one arithmetic practice question and judges the tap on one of three answer choices. A
 * question is loaded either from a level key or directly from a TiMuBean. A level key picks a
 * scene through JieDuanUtil, and TiMuUtil builds the bean from it. Each load first wipes every
 * widget through clearLevel, then setLevelData builds one of three layouts by tmType: a single
 * result blank, a result blank plus an operator blank, or fractions. Taps go through
 * mClickListener to onPageViewClick, then to clickGrx or clickFsGrx, which fill the blanks, colour
 * them and report to the IOnAnswerStatus listener. mBooleanCanClick gates all input: it opens at
 * the end of setLevelData and stays closed after a judgment until the next load.
 */
package com.lz.localgamekslx.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgamekslx.R;
import com.lz.localgamekslx.bean.FenShu;
import com.lz.localgamekslx.bean.JieDuanItemBean;
import com.lz.localgamekslx.bean.TiMuBean;
import com.lz.localgamekslx.interfac.CustClickListener;
import com.lz.localgamekslx.interfac.IOnAnswerStatus;
import com.lz.localgamekslx.utils.JieDuanUtil;
import com.lz.localgamekslx.utils.RandomUtils;
import com.lz.localgamekslx.utils.ScreenUtils;
import com.lz.localgamekslx.utils.TiMuUtil;

import java.util.List;

/**
 * Adds the inflated view_lx layout as a child. All three question layouts live in that one tree
 * and are switched by visibility, so every widget field below stays bound for the view's lifetime.
 */
public class LxView extends FrameLayout {

    private static final int DELAY_TIME = 700;
    /**
     * States of each blank in operator questions, kept in status_ys_result and
     * status_ys_ys_result. CLEAR is empty and unselected, FILLED holds a tapped choice, and SELECT
     * marks the blank that takes the next tap. RIGHT and ERROR are set only when both blanks are
     * judged together.
     */
    private static final int YS_STATUS_CLEAR = 0;
    private static final int YS_STATUS_FILLED = 1;
    private static final int YS_STATUS_RIGHT = 2;
    private static final int YS_STATUS_ERROR = 3;
    private static final int YS_STATUS_SELECT = 4;

    /**
     * Widgets of the plain layout: the equation text, its single result blank with normal, error
     * and right frames, and the three choice frames with their texts.
     */
    private TextView mTextNormalSuanShi;
    private FitSizeFrameLayout mFrameNormalResultContent;
    private TextView mTextNormalResult;
    private View mViewNormalStatusNormal;
    private FrameLayout mFrameNormalStatusError;
    private FrameLayout mFrameNormalStatusRight;
    private ImageView mImageNormalErrorIcon;
    private ImageView mImageNormalRightIcon;
    private FitSizeFrameLayout mFrameNormalGrx1;
    private FitSizeFrameLayout mFrameNormalGrx2;
    private FitSizeFrameLayout mFrameNormalGrx3;
    private TextView mTextNormalGrx1;
    private TextView mTextNormalGrx2;
    private TextView mTextNormalGrx3;
    /**
     * Which operator-question blank takes the next tapped choice: 0 for the result blank, 1 for
     * the operator blank (the ys_ys widgets). Every operator load resets it to 0.
     */
    private int mIntYsSelectIndex;
    /**
     * Result blank (index 0) and operator blank (index 1) of the operator layout; both get a click
     * listener in initView.
     */
    private FitSizeFrameLayout mFrameYsResultContent;
    private FitSizeFrameLayout mFrameYs_ysResultContent;

    /**
     * Forwards taps from every choice frame and from both operator-question blanks to
     * onPageViewClick, which tells them apart by view id.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };

    private FrameLayout mFrameYsStatusSelect;
    private FrameLayout mFrameYs_ysStatusRight;
    private FrameLayout mFrameYs_ysStatusError;
    private FrameLayout mFrameYs_ysStatusSelect;
    private TextView mTextYs_ysResult;
    private View mViewYs_ysStatusNormal;
    private ImageView mImageYsErrorIcon;
    private ImageView mImageYsRightIcon;

    private TiMuBean mTiMuBeanCurrent;
    /**
     * Set true after the first judgment of the loaded question and passed to the listener before
     * being set, so the first verdict reports false. clearLevel resets it.
     */
    private boolean mBooleanHasAnswer;
    /**
     * Input gate. It is false while a level is cleared or loading and after a judgment. It is true
     * once setLevelData finishes and while operator blanks are still being filled.
     */
    private boolean mBooleanCanClick;

    private IOnAnswerStatus iOnAnswerStatus;
    private FrameLayout mFrameYsStatusError;
    private FrameLayout mFrameYsStatusRight;
    private View mViewYsStatusNormal;
    private TextView mTextYsSuanShi;
    private LinearLayout mLinearYsSuanShi;
    private LinearLayout mLinearNormalSuanShi;
    private Handler mHandler;
    private TextView mTextYsResult;
    private FitSizeFrameLayout mFrameContent;
    private LinearLayout mLinearNotFenShuGrxContent;
    private LinearLayout mLinearFsContent;
    /**
     * Fraction layout: numerator and denominator texts of up to three fractions, the two signs
     * between them, and the frame holding the optional third fraction.
     */
    private TextView mTextFenZi3;
    private TextView mTextFenZi2;
    private TextView mTextFenZi1;
    private TextView mTextFenMu3;
    private TextView mTextFenMu2;
    private TextView mTextFenMu1;
    private TextView mTextFenShuSymbol2;
    private FrameLayout mFrameFenShu3;
    private FitSizeFrameLayout mFrameFsResultContent;
    private TextView mTextFenZiResult;
    private TextView mTextFenMuResult;
    private ImageView mImageFenShuErrorIcon;
    private ImageView mImageFenShuRightIcon;
    private View mViewFenShuResultLine;
    private FrameLayout mFrameFenShuResultStatusError;
    private FrameLayout mFrameFenShuResultStatusRight;
    private TextView mTextFmGrx1;
    private TextView mTextFmGrx2;
    private TextView mTextFmGrx3;
    private TextView mTextFzGrx1;
    private TextView mTextFzGrx2;
    private TextView mTextFzGrx3;
    private LinearLayout mLinearFenShuGrxContent;
    private TextView mTextFenShuSymbol1;
    private View mViewFenShuResultStatusNormal;

    /**
     * Per-blank state for operator questions, one of the YS_STATUS values: status_ys_result tracks
     * the result blank and status_ys_ys_result the operator blank.
     */
    private int status_ys_result;
    private int status_ys_ys_result;

    public void setiOnAnswerStatus(IOnAnswerStatus iOnAnswerStatus) {
        this.iOnAnswerStatus = iOnAnswerStatus;
    }

    /**
     * Reports the input gate to the host; it reads false after any judgment until the next
     * loadLevel opens it again.
     */
    public boolean ismBooleanCanClick() {
        return mBooleanCanClick;
    }

    public LxView(Context context) {
        this(context, null);
    }

    public LxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here. The main-looper Handler is made before initView, and initView
     * must finish before any load, since each load touches the bound widgets.
     */
    public LxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHandler = new Handler(Looper.getMainLooper());
        initView();
    }

    private void initView() {
        // Inflated without a parent; the tree is attached at the end of this method with
        // MATCH_PARENT in both directions.
        View view = View.inflate(getContext(), R.layout.view_lx, null);
        mFrameContent = (FitSizeFrameLayout) view.findViewById(R.id.fl_content);
        mLinearNormalSuanShi = (LinearLayout) view.findViewById(R.id.ll_normal_suanshi);
        mTextNormalSuanShi = (TextView) view.findViewById(R.id.tv_normal_suanshi);
        mFrameNormalResultContent = (FitSizeFrameLayout) view.findViewById(R.id.fl_normal_result_content);
        mViewNormalStatusNormal = view.findViewById(R.id.view_normal_status_normal);
        mFrameNormalStatusError = (FrameLayout) view.findViewById(R.id.fl_normal_status_error);
        mFrameNormalStatusRight = (FrameLayout) view.findViewById(R.id.fl_normal_status_right);
        mTextNormalResult = (TextView) view.findViewById(R.id.tv_normal_result);
        mImageNormalErrorIcon = (ImageView) view.findViewById(R.id.iv_normal_error_icon);
        mImageNormalRightIcon = (ImageView) view.findViewById(R.id.iv_normal_right_icon);
        mFrameNormalGrx1 = (FitSizeFrameLayout) view.findViewById(R.id.fl_normal_grx1);
        mFrameNormalGrx2 = (FitSizeFrameLayout) view.findViewById(R.id.fl_normal_grx2);
        mFrameNormalGrx3 = (FitSizeFrameLayout) view.findViewById(R.id.fl_normal_grx3);
        mTextNormalGrx1 = (TextView) view.findViewById(R.id.tv_normal_grx1);
        mTextNormalGrx2 = (TextView) view.findViewById(R.id.tv_normal_grx2);
        mTextNormalGrx3 = (TextView) view.findViewById(R.id.tv_normal_grx3);
        // These three choice frames serve both the plain and the operator question types; the
        // fraction type has its own three frames further down.
        mFrameNormalGrx1.setOnClickListener(mClickListener);
        mFrameNormalGrx2.setOnClickListener(mClickListener);
        mFrameNormalGrx3.setOnClickListener(mClickListener);

        mLinearYsSuanShi = (LinearLayout) view.findViewById(R.id.ll_ys_suanshi);
        mTextYsSuanShi = (TextView) view.findViewById(R.id.tv_ys_suanshi);
        mFrameYsResultContent = (FitSizeFrameLayout) view.findViewById(R.id.fl_ys_result_content);
        mViewYsStatusNormal = view.findViewById(R.id.view_ys_status_normal);
        mFrameYsStatusError = (FrameLayout) view.findViewById(R.id.fl_ys_status_error);
        mFrameYsStatusRight = (FrameLayout) view.findViewById(R.id.fl_ys_status_right);
        mFrameYsStatusSelect = (FrameLayout) view.findViewById(R.id.fl_ys_status_select);
        mTextYsResult = (TextView) view.findViewById(R.id.tv_ys_result);
        mFrameYs_ysResultContent = (FitSizeFrameLayout) view.findViewById(R.id.fl_ys_ys_result_content);
        mViewYs_ysStatusNormal = view.findViewById(R.id.view_ys_ys_status_normal);
        mFrameYs_ysStatusError = (FrameLayout) view.findViewById(R.id.fl_ys_ys_status_error);
        mFrameYs_ysStatusRight = (FrameLayout) view.findViewById(R.id.fl_ys_ys_status_right);
        mFrameYs_ysStatusSelect = (FrameLayout) view.findViewById(R.id.fl_ys_ys_status_select);
        mTextYs_ysResult = (TextView) view.findViewById(R.id.tv_ys_ys_result);
        mImageYsErrorIcon = (ImageView) view.findViewById(R.id.iv_ys_error_icon);
        mImageYsRightIcon = (ImageView) view.findViewById(R.id.iv_ys_right_icon);
        // Tapping a blank in an operator question moves the selection to that blank; see
        // onPageViewClick.
        mFrameYsResultContent.setOnClickListener(mClickListener);
        mFrameYs_ysResultContent.setOnClickListener(mClickListener);

        mLinearFsContent = (LinearLayout) view.findViewById(R.id.ll_fenshu_content);
        mTextFenZi1 = (TextView) view.findViewById(R.id.tv_fenzi1);
        mTextFenZi2 = (TextView) view.findViewById(R.id.tv_fenzi2);
        mTextFenZi3 = (TextView) view.findViewById(R.id.tv_fenzi3);
        mTextFenMu1 = (TextView) view.findViewById(R.id.tv_fenmu1);
        mTextFenMu2 = (TextView) view.findViewById(R.id.tv_fenmu2);
        mTextFenMu3 = (TextView) view.findViewById(R.id.tv_fenmu3);
        mTextFenShuSymbol1 = (TextView) view.findViewById(R.id.tv_symbol1);
        mTextFenShuSymbol2 = (TextView) view.findViewById(R.id.tv_symbol2);
        mFrameFenShu3 = (FrameLayout) view.findViewById(R.id.fl_fenshu3);

        mFrameFsResultContent = (FitSizeFrameLayout) view.findViewById(R.id.fl_fs_result_content);
        mTextFenZiResult = (TextView) view.findViewById(R.id.tv_fs_fz_result);
        mTextFenMuResult = (TextView) view.findViewById(R.id.tv_fs_fm_result);
        mViewFenShuResultStatusNormal = view.findViewById(R.id.view_fs_result_status_normal);
        mFrameFenShuResultStatusError = (FrameLayout) view.findViewById(R.id.fl_fs_result_status_error);
        mFrameFenShuResultStatusRight = (FrameLayout) view.findViewById(R.id.fl_fs_result_status_right);
        mImageFenShuErrorIcon = (ImageView) view.findViewById(R.id.iv_fs_error_icon);
        mImageFenShuRightIcon = (ImageView) view.findViewById(R.id.iv_fs_right_icon);
        mViewFenShuResultLine = view.findViewById(R.id.view_fenshu_result_line);

        mTextFzGrx1 = (TextView) view.findViewById(R.id.tv_fz_grx1);
        mTextFzGrx2 = (TextView) view.findViewById(R.id.tv_fz_grx2);
        mTextFzGrx3 = (TextView) view.findViewById(R.id.tv_fz_grx3);
        mTextFmGrx1 = (TextView) view.findViewById(R.id.tv_fm_grx1);
        mTextFmGrx2 = (TextView) view.findViewById(R.id.tv_fm_grx2);
        mTextFmGrx3 = (TextView) view.findViewById(R.id.tv_fm_grx3);
        // The fraction choice frames are kept only as locals for their listeners; clickFsGrx reads
        // the chosen fraction from the bean by index, not from these views.
        FrameLayout frame_fs_grx1 = (FrameLayout) view.findViewById(R.id.fl_fs_grx1);
        FrameLayout frame_fs_grx2 = (FrameLayout) view.findViewById(R.id.fl_fs_grx2);
        FrameLayout frame_fs_grx3 = (FrameLayout) view.findViewById(R.id.fl_fs_grx3);
        frame_fs_grx1.setOnClickListener(mClickListener);
        frame_fs_grx2.setOnClickListener(mClickListener);
        frame_fs_grx3.setOnClickListener(mClickListener);

        mLinearNotFenShuGrxContent = (LinearLayout) view.findViewById(R.id.ll_not_fenshu_grx_content);
        mLinearFenShuGrxContent = (LinearLayout) view.findViewById(R.id.ll_fenshu_grx_content);

        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Loads a random question for a level key. The six zh_*_step keys pick a JieDuanItemBean from
     * the matching JieDuanUtil list with an index from RandomUtils.getRandomInt(0, size - 2) and
     * use its scene. Any other key is passed to TiMuUtil as the scene itself. The previous
     * question bean goes along in every case. level must not be null, since equals is called on
     * it.
     */
    public void loadLevel(String level) {
        // Clearing first means that a missing question below leaves an empty view with input
        // closed.
        clearLevel();
        TiMuBean timuInfo = null;
        if(level.equals("zh_one_step")){
            List<JieDuanItemBean> oneStepList = JieDuanUtil.getAllOneStepList();
            String scene = oneStepList.get(RandomUtils.getRandomInt(0,oneStepList.size()-2)).getScene();
            timuInfo = TiMuUtil.getTiMuBean(scene,mTiMuBeanCurrent);
        }else if(level.equals("zh_two_step")){
            List<JieDuanItemBean> twoStepList = JieDuanUtil.getAllTwoStepList();
            String scene = twoStepList.get(RandomUtils.getRandomInt(0,twoStepList.size()-2)).getScene();
            timuInfo = TiMuUtil.getTiMuBean(scene,mTiMuBeanCurrent);
        }else if(level.equals("zh_three_step")){
            List<JieDuanItemBean> threeStepList = JieDuanUtil.getAllThreeStepList();
            String scene = threeStepList.get(RandomUtils.getRandomInt(0,threeStepList.size()-2)).getScene();
            timuInfo = TiMuUtil.getTiMuBean(scene,mTiMuBeanCurrent);
        }else if(level.equals("zh_four_step")){
            List<JieDuanItemBean> fourStepList = JieDuanUtil.getAllFourStepList();
            String scene = fourStepList.get(RandomUtils.getRandomInt(0,fourStepList.size()-2)).getScene();
            timuInfo = TiMuUtil.getTiMuBean(scene,mTiMuBeanCurrent);
        }else if(level.equals("zh_five_step")){
            List<JieDuanItemBean> fiveStepList = JieDuanUtil.getAllFiveStepList();
            String scene = fiveStepList.get(RandomUtils.getRandomInt(0,fiveStepList.size()-2)).getScene();
            timuInfo = TiMuUtil.getTiMuBean(scene,mTiMuBeanCurrent);
        }else if(level.equals("zh_six_step")){
            List<JieDuanItemBean> sixStepList = JieDuanUtil.getAllSixStepList();
            String scene = sixStepList.get(RandomUtils.getRandomInt(0,sixStepList.size()-2)).getScene();
            timuInfo = TiMuUtil.getTiMuBean(scene, mTiMuBeanCurrent);
        }else {
            // Fallback: the level string itself serves as the scene.
            timuInfo = TiMuUtil.getTiMuBean(level,mTiMuBeanCurrent);
        }
        // No question for this scene: the view stays cleared and mBooleanCanClick stays false, so
        // every tap is ignored until a later load succeeds.
        if(timuInfo == null){
            return;
        }
        setLevelData(timuInfo);
    }

    /**
     * Shows a prepared question without random selection. timuInfo must be non-null, because
     * setLevelData reads its type at once.
     */
    public void loadLevel(TiMuBean timuInfo) {
        clearLevel();
        setLevelData(timuInfo);
    }

    /**
     * Stores the question and builds the layout for its tmType: 0 is a plain equation with one
     * result blank, 1 adds an operator blank, and 2 is a fraction equation. Each type reads three
     * choices, so getGrx (types 0 and 1) or getGrx_fs (type 2) must hold at least three entries.
     * Any other tmType only stores the bean and opens input, leaving the cleared layout on screen.
     */
    private void setLevelData(TiMuBean timuInfo) {
        mTiMuBeanCurrent = timuInfo;
        int tmType = timuInfo.getTmType();
        if (tmType == 0) { //普通题
            // Plain card: 575 x 200 dp with no top margin and a 100 fitted-dp corner radius. Type
            // 1 uses the same card; type 2 a shorter one pulled up by 15 dp.
            LinearLayout.LayoutParams frameContentParams = (LinearLayout.LayoutParams) mFrameContent.getLayoutParams();
            frameContentParams.topMargin = 0;
            frameContentParams.width = ScreenUtils.dp2px(getContext(),575);
            frameContentParams.height = ScreenUtils.dp2px(getContext(),200);
            mFrameContent.setLayoutParams(frameContentParams);
            mFrameContent.setCornerRadius(ScreenUtils.getFitScreenSizeDp2Px(getContext(),100f));
            List<String> grxList = timuInfo.getGrx();
            mTextNormalGrx1.setText(grxList.get(0));
            mTextNormalGrx2.setText(grxList.get(1));
            mTextNormalGrx3.setText(grxList.get(2));
            // Longest choice text in characters. It sizes both the result blank and the choice
            // frames, so the blank can hold any choice.
            int maxLength = Math.max(grxList.get(0).length(), Math.max(grxList.get(1).length(), grxList.get(2).length()));
            mLinearNotFenShuGrxContent.setVisibility(VISIBLE);

            // INVISIBLE rather than GONE, so the row is still measured and laid out. The posted
            // runnable below checks its width and shrinks it before showing it, so it never
            // appears at the wrong size.
            mLinearNormalSuanShi.setVisibility(INVISIBLE);
            String suanShiString = timuInfo.getSuanShiString();
            mTextNormalSuanShi.setText(suanShiString);
            mViewNormalStatusNormal.setVisibility(VISIBLE);
            LinearLayout.LayoutParams resultContentParams = (LinearLayout.LayoutParams) mFrameNormalResultContent.getLayoutParams();
            // One-character choices get a fixed 65 dp blank. Longer ones get 36 dp of padding plus
            // the measured width of maxLength characters.
            if (maxLength == 1) {
                resultContentParams.width = ScreenUtils.dp2px(getContext(),65);
            } else {
                // Width of one digit in the result text's paint, used as the width of every
                // character.
                float perTextWidth = mTextNormalResult.getPaint().measureText("5");
                // If any choice has a decimal point, one character is measured as a point and the
                // rest as digits. For choices "2.5", "13" and "7", maxLength is 3. The width is
                // then 36 dp plus the fitted width of one point and two digits.
                if (grxList.get(0).contains(".") || grxList.get(1).contains(".") || grxList.get(2).contains(".")) {
                    //包含小数点了
                    float pointTextWidth = mTextNormalResult.getPaint().measureText(".");
                    float resultTextWidth = pointTextWidth + perTextWidth * (maxLength - 1);
                    resultContentParams.width = ScreenUtils.dp2px(getContext(),36) + ScreenUtils.getFitScreenRealSizePx2Px(getContext(),resultTextWidth);
                } else {
                    // Without a point every character counts as a digit: maxLength 4 gives 36 dp
                    // plus four digit widths.
                    float resultTextWidth = maxLength * perTextWidth;
                    resultContentParams.width = ScreenUtils.dp2px(getContext(),36) + ScreenUtils.getFitScreenRealSizePx2Px(getContext(),resultTextWidth);
                }
            }
            resultContentParams.height = ScreenUtils.dp2px(getContext(),65);
            mFrameNormalResultContent.setLayoutParams(resultContentParams);
            // Runs after the next layout pass, when the blank's right edge within its parent is
            // known. If that edge passes 450 fitted dp, the whole equation row is scaled down
            // uniformly. For example, a 600 px edge against a 450 px limit gives a scale of 0.75;
            // otherwise the row keeps the scale of 1 set in clearLevel. The row is made visible in
            // both cases.
            mFrameNormalResultContent.post(new Runnable() {
                @Override
                public void run() {
                    final int width = ScreenUtils.getFitScreenSizeDp2Px(getContext(), 450f);
                    int contentWidth = mFrameNormalResultContent.getRight();
                    if (contentWidth > width) {
                        float scale = width * 1.0f / contentWidth;
                        mLinearNormalSuanShi.setScaleX(scale);
                        mLinearNormalSuanShi.setScaleY(scale);
                    }
                    mLinearNormalSuanShi.setVisibility(VISIBLE);
                }
            });

            LinearLayout.LayoutParams grx1Params = (LinearLayout.LayoutParams)mFrameNormalGrx1.getLayoutParams();
            LinearLayout.LayoutParams grx2Params = (LinearLayout.LayoutParams)mFrameNormalGrx2.getLayoutParams();
            LinearLayout.LayoutParams grx3Params = (LinearLayout.LayoutParams)mFrameNormalGrx3.getLayoutParams();
            // Choice frames are 110 dp wide for up to four characters. Beyond that they are 100 dp
            // plus 18 dp per extra character, so six characters give 100 + 2 x 18 = 136 dp.
            int perTextWidth = ScreenUtils.dp2px(getContext(),18);
            if(maxLength<=4){
                grx1Params.width = ScreenUtils.dp2px(getContext(),110);
                grx2Params.width = ScreenUtils.dp2px(getContext(),110);
                grx3Params.width = ScreenUtils.dp2px(getContext(),110);
            }else{
                grx1Params.width = ScreenUtils.dp2px(getContext(),100)+(maxLength-4)*perTextWidth;
                grx2Params.width = ScreenUtils.dp2px(getContext(),100)+(maxLength-4)*perTextWidth;
                grx3Params.width = ScreenUtils.dp2px(getContext(),100)+(maxLength-4)*perTextWidth;
            }
            mFrameNormalGrx1.setLayoutParams(grx1Params);
            mFrameNormalGrx2.setLayoutParams(grx2Params);
            mFrameNormalGrx3.setLayoutParams(grx3Params);
        } else if (tmType == 1) { //运算符出题
            LinearLayout.LayoutParams frameContentParams = (LinearLayout.LayoutParams) mFrameContent.getLayoutParams();
            frameContentParams.topMargin = 0;
            frameContentParams.width = ScreenUtils.dp2px(getContext(),575);
            frameContentParams.height = ScreenUtils.dp2px(getContext(),200);
            mFrameContent.setLayoutParams(frameContentParams);
            mFrameContent.setCornerRadius(ScreenUtils.getFitScreenSizeDp2Px(getContext(),100f));
            List<String> grxList = timuInfo.getGrx();
            mTextNormalGrx1.setText(grxList.get(0));
            mTextNormalGrx2.setText(grxList.get(1));
            mTextNormalGrx3.setText(grxList.get(2));
            int maxLength = Math.max(grxList.get(0).length(), Math.max(grxList.get(1).length(), grxList.get(2).length()));
            mLinearNotFenShuGrxContent.setVisibility(VISIBLE);

            mLinearYsSuanShi.setVisibility(VISIBLE);
            mTextYsResult.setText("");
            mTextYsResult.setTextColor(Color.parseColor("#ffffff"));
            mTextYs_ysResult.setText("");
            mTextYs_ysResult.setTextColor(Color.parseColor("#ffffff"));
            mFrameYsStatusSelect.setVisibility(VISIBLE);
            mViewYs_ysStatusNormal.setVisibility(VISIBLE);
            mIntYsSelectIndex = 0;

            status_ys_result = YS_STATUS_SELECT;
            status_ys_ys_result = YS_STATUS_CLEAR;
            String suanShiString = timuInfo.getSuanShiString();
            mTextYsSuanShi.setText(suanShiString);

            // Both blanks get the same width, sized from the longest choice as in the plain type
            // but without the decimal-point case. One character gives 65 dp; longer choices give
            // 36 dp plus maxLength digit widths.
            LinearLayout.LayoutParams ysResultContentParams = (LinearLayout.LayoutParams) mFrameYsResultContent.getLayoutParams();
            LinearLayout.LayoutParams ys_ysResultContentParams = (LinearLayout.LayoutParams) mFrameYs_ysResultContent.getLayoutParams();
            if (maxLength == 1) {
                ysResultContentParams.width = ScreenUtils.dp2px(getContext(),65);
                ys_ysResultContentParams.width = ScreenUtils.dp2px(getContext(),65);
            } else {
                float perTextWidth = mTextYsResult.getPaint().measureText("5");
                float resultTextWidth = maxLength * perTextWidth;
                int sidePadding = ScreenUtils.dp2px(getContext(),36);
                ysResultContentParams.width = sidePadding + ScreenUtils.getFitScreenRealSizePx2Px(getContext(),resultTextWidth);
                ys_ysResultContentParams.width = ScreenUtils.dp2px(getContext(),36)+ScreenUtils.getFitScreenRealSizePx2Px(getContext(),resultTextWidth);
            }
            ysResultContentParams.height = ScreenUtils.dp2px(getContext(),65);
            ys_ysResultContentParams.height = ScreenUtils.dp2px(getContext(),65);
            mFrameYsResultContent.setLayoutParams(ysResultContentParams);
            mFrameYs_ysResultContent.setLayoutParams(ys_ysResultContentParams);

            //宫格的宽高调整
            LinearLayout.LayoutParams grx1Params = (LinearLayout.LayoutParams)mFrameNormalGrx1.getLayoutParams();
            LinearLayout.LayoutParams grx2Params = (LinearLayout.LayoutParams)mFrameNormalGrx2.getLayoutParams();
            LinearLayout.LayoutParams grx3Params = (LinearLayout.LayoutParams)mFrameNormalGrx3.getLayoutParams();
            // Same choice-frame sizing as the plain type: 110 dp up to four characters, then 18 dp
            // more per extra character over a 100 dp base.
            int perTextWidth = ScreenUtils.dp2px(getContext(),18);
            if(maxLength<=4){
                grx1Params.width = ScreenUtils.dp2px(getContext(),110);
                grx2Params.width = ScreenUtils.dp2px(getContext(),110);
                grx3Params.width = ScreenUtils.dp2px(getContext(),110);
            }else{
                grx1Params.width = ScreenUtils.dp2px(getContext(),100)+((maxLength-4)*perTextWidth);
                grx2Params.width = ScreenUtils.dp2px(getContext(),100)+((maxLength-4)*perTextWidth);
                grx3Params.width = ScreenUtils.dp2px(getContext(),100)+((maxLength-4)*perTextWidth);
            }
            mFrameNormalGrx1.setLayoutParams(grx1Params);
            mFrameNormalGrx2.setLayoutParams(grx2Params);
            mFrameNormalGrx3.setLayoutParams(grx3Params);
        } else if (tmType == 2) { //分数出题
            LinearLayout.LayoutParams frameContentParams = (LinearLayout.LayoutParams) mFrameContent.getLayoutParams();
            // The fraction card is 180 dp tall with a negative 15 dp top margin and a 90 fitted-dp
            // corner radius, shorter than the 200 dp card of the other types.
            frameContentParams.topMargin = -ScreenUtils.dp2px(getContext(),15);
            frameContentParams.width = ScreenUtils.dp2px(getContext(),575);
            frameContentParams.height = ScreenUtils.dp2px(getContext(),180);
            mFrameContent.setLayoutParams(frameContentParams);
            mFrameContent.setCornerRadius(ScreenUtils.getFitScreenSizeDp2Px(getContext(),90f));
            mLinearFenShuGrxContent.setVisibility(VISIBLE);
            mLinearFsContent.setVisibility(VISIBLE);
            mTextFenZi1.setText(timuInfo.getFenzi1());
            mTextFenZi2.setText(timuInfo.getFenzi2());
            mTextFenMu1.setText(timuInfo.getFenmu1());
            mTextFenMu2.setText(timuInfo.getFenmu2());
            mTextFenShuSymbol1.setText(timuInfo.getSymbol1());
            String fenzi3 = timuInfo.getFenzi3();
            String fenmu3 = timuInfo.getFenmu3();
            String symbol2 = timuInfo.getSymbol2();
            // The third fraction and second sign appear only when both third parts are non-empty
            // positive integers and symbol2 is non-empty. isEmpty is checked before each parseInt,
            // so an empty string never reaches it. A non-numeric string still makes parseInt throw
            // NumberFormatException.
            if(TextUtils.isEmpty(fenzi3) || Integer.parseInt(fenzi3)<=0 || TextUtils.isEmpty(fenmu3) || Integer.parseInt(fenmu3)<=0 || TextUtils.isEmpty(symbol2)){
                mFrameFenShu3.setVisibility(GONE);
                mTextFenShuSymbol2.setVisibility(GONE);
            }else{
                mTextFenZi3.setText(fenzi3);
                mTextFenMu3.setText(fenmu3);
                mTextFenShuSymbol2.setText(symbol2);
                mTextFenShuSymbol2.setVisibility(VISIBLE);
                mFrameFenShu3.setVisibility(VISIBLE);
            }
            // The answer fraction starts empty and white. Its dividing line stays hidden, as
            // clearLevel left it, until a choice is tapped.
            mTextFenZiResult.setText("");
            mTextFenZiResult.setTextColor(Color.parseColor("#ffffff"));
            mTextFenMuResult.setText("");
            mTextFenMuResult.setTextColor(Color.parseColor("#ffffff"));
            mViewFenShuResultStatusNormal.setVisibility(VISIBLE);

            List<FenShu> grx_fs = timuInfo.getGrx_fs();
            mTextFmGrx1.setText(""+grx_fs.get(0).getFenmu());
            mTextFmGrx2.setText(""+grx_fs.get(1).getFenmu());
            mTextFmGrx3.setText(""+grx_fs.get(2).getFenmu());
            mTextFzGrx1.setText(""+grx_fs.get(0).getFenzi());
            mTextFzGrx2.setText(""+grx_fs.get(1).getFenzi());
            mTextFzGrx3.setText(""+grx_fs.get(2).getFenzi());
            // The longest denominator text among the choices sizes the answer box. Up to two
            // characters it is 77 dp wide; otherwise it is 24 dp plus that many digit widths. For
            // example, denominators 8, 12 and 125 give maxLength 3. Numerators are not measured.
            int maxLength = Math.max(mTextFmGrx1.getText().toString().length(),Math.max(mTextFmGrx2.getText().toString().length(),mTextFmGrx3.getText().toString().length()));
            LinearLayout.LayoutParams fsResultContentParams = (LinearLayout.LayoutParams)mFrameFsResultContent.getLayoutParams();
            if(maxLength<=2){
                fsResultContentParams.width = ScreenUtils.dp2px(getContext(),77);
            }else{
                float perTextWidth = mTextFenMuResult.getPaint().measureText("5");
                float resultTextWidth = maxLength * perTextWidth;
                fsResultContentParams.width = ScreenUtils.dp2px(getContext(),24)+ScreenUtils.getFitScreenRealSizePx2Px(getContext(),resultTextWidth);
            }
            fsResultContentParams.height = ScreenUtils.dp2px(getContext(),118);
            mFrameFsResultContent.setLayoutParams(fsResultContentParams);
        }
        // This is the only place where input opens for a loaded question.
        mBooleanCanClick = true;
    }

    /**
     * Returns every widget of all three layouts to its empty state and closes input, so a new
     * question never shows leftovers from a question of another type. The plain and fraction
     * blanks show their normal frames, while the operator blanks hide theirs; setLevelData shows
     * again the ones its type needs. Resetting the scale undoes any shrink from an earlier plain
     * question.
     */
    private void clearLevel() {
        mBooleanHasAnswer = false;
        mBooleanCanClick = false;
        mLinearNormalSuanShi.setVisibility(GONE);
        mLinearNormalSuanShi.setScaleY(1f);
        mLinearNormalSuanShi.setScaleX(1f);
        mTextNormalSuanShi.setText("");
        mViewNormalStatusNormal.setVisibility(VISIBLE);
        mFrameNormalStatusError.setVisibility(GONE);
        mFrameNormalStatusRight.setVisibility(GONE);
        mTextNormalResult.setText("");
        mImageNormalErrorIcon.setVisibility(GONE);
        mImageNormalRightIcon.setVisibility(GONE);
        mTextNormalGrx1.setText("");
        mTextNormalGrx2.setText("");
        mTextNormalGrx3.setText("");
        mLinearNotFenShuGrxContent.setVisibility(GONE);

        mLinearYsSuanShi.setVisibility(GONE);
        mTextYsSuanShi.setText("");
        mViewYsStatusNormal.setVisibility(GONE);
        mFrameYsStatusError.setVisibility(GONE);
        mFrameYsStatusRight.setVisibility(GONE);
        mFrameYsStatusSelect.setVisibility(GONE);
        mTextYsResult.setText("");
        mViewYs_ysStatusNormal.setVisibility(GONE);
        mFrameYs_ysStatusError.setVisibility(GONE);
        mFrameYs_ysStatusRight.setVisibility(GONE);
        mFrameYs_ysStatusSelect.setVisibility(GONE);
        mTextYs_ysResult.setText("");
        mImageYsErrorIcon.setVisibility(GONE);
        mImageYsRightIcon.setVisibility(GONE);


        mLinearFsContent.setVisibility(GONE);
        mTextFenZi1.setText("");
        mTextFenZi2.setText("");
        mTextFenZi3.setText("");
        mTextFenMu1.setText("");
        mTextFenMu2.setText("");
        mTextFenMu3.setText("");
        mTextFenShuSymbol1.setText("");
        mTextFenShuSymbol2.setText("");
        mTextFenShuSymbol2.setVisibility(GONE);
        mFrameFenShu3.setVisibility(GONE);

        mTextFenZiResult.setText("");
        mViewFenShuResultStatusNormal.setVisibility(VISIBLE);
        mFrameFenShuResultStatusError.setVisibility(GONE);
        mFrameFenShuResultStatusRight.setVisibility(GONE);
        mTextFenMuResult.setText("");
        mImageFenShuErrorIcon.setVisibility(GONE);
        mImageFenShuRightIcon.setVisibility(GONE);
        mViewFenShuResultLine.setVisibility(GONE);

        mTextFzGrx1.setText("");
        mTextFzGrx2.setText("");
        mTextFzGrx3.setText("");
        mTextFmGrx1.setText("");
        mTextFmGrx2.setText("");
        mTextFmGrx3.setText("");
        mLinearFenShuGrxContent.setVisibility(GONE);
    }

    /**
     * Routes a tap by view id. Plain choice taps pass the tapped frame's text to clickGrx, which
     * ignores an empty one. Fraction taps pass their index into getGrx_fs. Taps on the two
     * operator blanks move the selection between them.
     */
    private void onPageViewClick(View v) {
        int id = v.getId();
        if (id == R.id.fl_normal_grx1) {
            clickGrx(mTextNormalGrx1.getText().toString());
            return;
        }

        if (id == R.id.fl_normal_grx2) {
            clickGrx(mTextNormalGrx2.getText().toString());
            return;
        }

        if (id == R.id.fl_normal_grx3) {
            clickGrx(mTextNormalGrx3.getText().toString());
            return;
        }

        // Selects the result blank again, which is ignored when it is already selected. Its text
        // is wiped so it can be refilled. If the operator blank was the selected one, it drops to
        // CLEAR with its normal frame. A FILLED operator blank keeps its text.
        if (id == R.id.fl_ys_result_content) {
            if (mTiMuBeanCurrent == null) {
                return;
            }
            if(!mBooleanCanClick){
                return;
            }
            if (mIntYsSelectIndex == 0) {
                return;
            }
            mBooleanCanClick = false;
            mTextYsResult.setText("");
            mTextYsResult.setTextColor(Color.parseColor("#ffffff"));
            mFrameYsStatusSelect.setVisibility(VISIBLE);
            mViewYsStatusNormal.setVisibility(GONE);
            mFrameYsStatusRight.setVisibility(GONE);
            mFrameYsStatusError.setVisibility(GONE);
            mIntYsSelectIndex = 0;
            status_ys_result = YS_STATUS_SELECT;
            if(status_ys_ys_result == YS_STATUS_SELECT){
                mTextYs_ysResult.setTextColor(Color.parseColor("#ffffff"));
                mFrameYs_ysStatusSelect.setVisibility(GONE);
                mViewYs_ysStatusNormal.setVisibility(VISIBLE);
                mFrameYs_ysStatusRight.setVisibility(GONE);
                mFrameYs_ysStatusError.setVisibility(GONE);
                status_ys_ys_result = YS_STATUS_CLEAR;
            }
            mBooleanCanClick = true;
        }

        // Selects the operator blank; it mirrors the branch above. The operator text is wiped, and
        // a selected result blank drops to CLEAR. For example, tapping here right after a load
        // moves the selection off the empty result blank.
        if (id == R.id.fl_ys_ys_result_content) {
            if (mTiMuBeanCurrent == null) {
                return;
            }
            if(!mBooleanCanClick){
                return;
            }
            if (mIntYsSelectIndex == 1) {
                return;
            }
            mBooleanCanClick = false;
            mTextYs_ysResult.setText("");
            mTextYs_ysResult.setTextColor(Color.parseColor("#ffffff"));
            mFrameYs_ysStatusSelect.setVisibility(VISIBLE);
            mViewYs_ysStatusNormal.setVisibility(GONE);
            mFrameYs_ysStatusRight.setVisibility(GONE);
            mFrameYs_ysStatusError.setVisibility(GONE);
            mIntYsSelectIndex = 1;
            status_ys_ys_result = YS_STATUS_SELECT;
            if(status_ys_result == YS_STATUS_SELECT){
                mTextYsResult.setTextColor(Color.parseColor("#ffffff"));
                mFrameYsStatusSelect.setVisibility(GONE);
                mViewYsStatusNormal.setVisibility(VISIBLE);
                mFrameYsStatusRight.setVisibility(GONE);
                mFrameYsStatusError.setVisibility(GONE);
                status_ys_result = YS_STATUS_CLEAR;
            }
            mBooleanCanClick = true;
            return;
        }

        if (id == R.id.fl_fs_grx1) {
            clickFsGrx(0);
            return;
        }

        if (id == R.id.fl_fs_grx2) {
            clickFsGrx(1);
            return;
        }

        if (id == R.id.fl_fs_grx3) {
            clickFsGrx(2);
            return;
        }
    }

    /**
     * Handles a tap on a plain choice. For type 0 it fills the single blank and judges it at once
     * by exact string match with getResult. For type 1 it writes the choice into the selected
     * blank and moves the selection to whichever blank is still empty; it judges only once both
     * blanks hold text. Input closes on entry and reopens only in those moves, so every later tap
     * is ignored after a judgment until the next load.
     */
    private void clickGrx(String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        if (!mBooleanCanClick) {
            return;
        }
        if (mTiMuBeanCurrent == null) {
            return;
        }
        mBooleanCanClick = false;
        int tmType = mTiMuBeanCurrent.getTmType();
        if (tmType == 0) { //普通类型题
            mTextNormalResult.setText(result);
            if (result.equals(mTiMuBeanCurrent.getResult())) {//正确
                mTextNormalResult.setTextColor(Color.parseColor("#ffffff"));
                mFrameNormalStatusRight.setVisibility(VISIBLE);
                mImageNormalRightIcon.setVisibility(VISIBLE);
                // The answered flag is reported before being set, so the listener learns whether
                // this question had already been answered.
                if (iOnAnswerStatus != null) {
                    iOnAnswerStatus.onRight(mTiMuBeanCurrent, mBooleanHasAnswer);
                }
                mBooleanHasAnswer = true;
            } else {
                mTextNormalResult.setTextColor(Color.parseColor("#ff8e4a"));
                mFrameNormalStatusError.setVisibility(VISIBLE);
                mImageNormalErrorIcon.setVisibility(VISIBLE);
                if (iOnAnswerStatus != null) {
                    iOnAnswerStatus.onError(mTiMuBeanCurrent, mBooleanHasAnswer);
                }
                mBooleanHasAnswer = true;
            }
        } else if (tmType == 1) {//运算符
            // Trace from a fresh load: index is 0, and tapping 12 fills the result blank. The
            // operator blank is still empty, so the branch below selects it. Tapping + then fills
            // it and both blanks are judged. If the user selected the operator blank first, the
            // first tap fills it and the next branch moves the selection back to the empty result
            // blank.
            if (mIntYsSelectIndex == 0) {
                mTextYsResult.setText(result);
                status_ys_result = YS_STATUS_FILLED;
            } else {
                mTextYs_ysResult.setText(result);
                status_ys_ys_result = YS_STATUS_FILLED;
            }
            // The result blank is empty, so it becomes the selected one. The operator blank, which
            // may have just been filled, shows its normal frame and is marked FILLED.
            if (TextUtils.isEmpty(mTextYsResult.getText().toString())) {
                mTextYsResult.setTextColor(Color.parseColor("#ffffff"));
                mFrameYsStatusSelect.setVisibility(VISIBLE);
                mViewYsStatusNormal.setVisibility(GONE);
                mFrameYsStatusRight.setVisibility(GONE);
                mFrameYsStatusError.setVisibility(GONE);
                mIntYsSelectIndex = 0;
                status_ys_result = YS_STATUS_SELECT;
                if(status_ys_ys_result == YS_STATUS_SELECT || status_ys_ys_result == YS_STATUS_CLEAR || status_ys_ys_result == YS_STATUS_FILLED){
                    mTextYs_ysResult.setTextColor(Color.parseColor("#ffffff"));
                    mFrameYs_ysStatusSelect.setVisibility(GONE);
                    mViewYs_ysStatusNormal.setVisibility(VISIBLE);
                    mFrameYs_ysStatusRight.setVisibility(GONE);
                    mFrameYs_ysStatusError.setVisibility(GONE);
                    status_ys_ys_result = YS_STATUS_FILLED;
                }
                mBooleanCanClick = true;
                return;
            }
            // Otherwise, if the operator blank is empty, it becomes selected and the filled result
            // blank shows its normal frame.
            if (TextUtils.isEmpty(mTextYs_ysResult.getText().toString())) {
                mTextYs_ysResult.setTextColor(Color.parseColor("#ffffff"));
                mFrameYs_ysStatusSelect.setVisibility(VISIBLE);
                mViewYs_ysStatusNormal.setVisibility(GONE);
                mFrameYs_ysStatusRight.setVisibility(GONE);
                mFrameYs_ysStatusError.setVisibility(GONE);
                mIntYsSelectIndex = 1;
                status_ys_ys_result = YS_STATUS_SELECT;
                if(status_ys_result == YS_STATUS_SELECT || status_ys_result == YS_STATUS_CLEAR || status_ys_result == YS_STATUS_FILLED){
                    mTextYsResult.setTextColor(Color.parseColor("#ffffff"));
                    mFrameYsStatusSelect.setVisibility(GONE);
                    mViewYsStatusNormal.setVisibility(VISIBLE);
                    mFrameYsStatusRight.setVisibility(GONE);
                    mFrameYsStatusError.setVisibility(GONE);
                    status_ys_result = YS_STATUS_FILLED;
                }
                mBooleanCanClick = true;
                return;
            }
            // Both blanks now hold text. The result is matched against getResult and the operator
            // against getYs, each as an exact string.
            status_ys_result = mTiMuBeanCurrent.getResult().equals(mTextYsResult.getText().toString())?YS_STATUS_RIGHT:YS_STATUS_ERROR;
            status_ys_ys_result = mTiMuBeanCurrent.getYs().equals(mTextYs_ysResult.getText().toString())?YS_STATUS_RIGHT:YS_STATUS_ERROR;
            // One wrong blank fails the whole question. Each blank is still coloured by its own
            // state, so a correct blank shows its right frame next to a wrong one.
            if (status_ys_result == YS_STATUS_ERROR || status_ys_ys_result == YS_STATUS_ERROR) { //失败啦
                mImageYsErrorIcon.setVisibility(VISIBLE);
                mImageYsRightIcon.setVisibility(GONE);
                if(status_ys_result == YS_STATUS_ERROR){
                    mTextYsResult.setTextColor(Color.parseColor("#ff8e4a"));
                    mFrameYsStatusSelect.setVisibility(GONE);
                    mViewYsStatusNormal.setVisibility(GONE);
                    mFrameYsStatusRight.setVisibility(GONE);
                    mFrameYsStatusError.setVisibility(VISIBLE);
                }else{
                    mTextYsResult.setTextColor(Color.parseColor("#ffffff"));
                    mFrameYsStatusSelect.setVisibility(GONE);
                    mViewYsStatusNormal.setVisibility(GONE);
                    mFrameYsStatusRight.setVisibility(VISIBLE);
                    mFrameYsStatusError.setVisibility(GONE);
                }
                if(status_ys_ys_result == YS_STATUS_ERROR){
                    mTextYs_ysResult.setTextColor(Color.parseColor("#ff8e4a"));
                    mFrameYs_ysStatusSelect.setVisibility(GONE);
                    mViewYs_ysStatusNormal.setVisibility(GONE);
                    mFrameYs_ysStatusRight.setVisibility(GONE);
                    mFrameYs_ysStatusError.setVisibility(VISIBLE);
                }else{
                    mTextYs_ysResult.setTextColor(Color.parseColor("#ffffff"));
                    mFrameYs_ysStatusSelect.setVisibility(GONE);
                    mViewYs_ysStatusNormal.setVisibility(GONE);
                    mFrameYs_ysStatusRight.setVisibility(VISIBLE);
                    mFrameYs_ysStatusError.setVisibility(GONE);
                }

                if (iOnAnswerStatus != null) {
                    iOnAnswerStatus.onError(mTiMuBeanCurrent, mBooleanHasAnswer);
                }
                mBooleanHasAnswer = true;
            } else {
                mTextYsResult.setTextColor(Color.parseColor("#ffffff"));
                mFrameYsStatusSelect.setVisibility(GONE);
                mViewYsStatusNormal.setVisibility(GONE);
                mFrameYsStatusRight.setVisibility(VISIBLE);
                mFrameYsStatusError.setVisibility(GONE);

                mTextYs_ysResult.setTextColor(Color.parseColor("#ffffff"));
                mFrameYs_ysStatusSelect.setVisibility(GONE);
                mViewYs_ysStatusNormal.setVisibility(GONE);
                mFrameYs_ysStatusRight.setVisibility(VISIBLE);
                mFrameYs_ysStatusError.setVisibility(GONE);

                mImageYsErrorIcon.setVisibility(GONE);
                mImageYsRightIcon.setVisibility(VISIBLE);
                if (iOnAnswerStatus != null) {
                    iOnAnswerStatus.onRight(mTiMuBeanCurrent, mBooleanHasAnswer);
                }
                mBooleanHasAnswer = true;
            }
        }
    }

    /**
     * Handles a tap on the fraction choice at grxIndex (0 to 2). The chosen numerator and
     * denominator fill the answer box and are compared as strings with getResult_fenzi and
     * getResult_fenmu. Both must match exactly, so an unreduced 2/4 against a stored 1/2 counts as
     * wrong. Input stays closed afterwards until the next load.
     */
    private void clickFsGrx(int grxIndex) {
        if (!mBooleanCanClick) {
            return;
        }
        if (mTiMuBeanCurrent == null) {
            return;
        }
        mBooleanCanClick = false;
        List<FenShu> grx_fs = mTiMuBeanCurrent.getGrx_fs();
        FenShu fenShu = grx_fs.get(grxIndex);
        String resultFenZiString = fenShu.getFenzi() + "";
        String resultFenMuString = fenShu.getFenmu() + "";
        mTextFenZiResult.setText(resultFenZiString);
        mTextFenMuResult.setText(resultFenMuString);
        // The dividing line appears only once a fraction is shown, and it is recoloured white or
        // orange below to match the verdict.
        mViewFenShuResultLine.setVisibility(VISIBLE);

        if(resultFenZiString.equals(mTiMuBeanCurrent.getResult_fenzi()) && resultFenMuString.equals(mTiMuBeanCurrent.getResult_fenmu())){
            mTextFenZiResult.setTextColor(Color.parseColor("#ffffff"));
            mTextFenMuResult.setTextColor(Color.parseColor("#ffffff"));
            mViewFenShuResultLine.setBackgroundColor(Color.parseColor("#ffffff"));
            mFrameFenShuResultStatusRight.setVisibility(VISIBLE);
            mImageFenShuRightIcon.setVisibility(VISIBLE);
            if (iOnAnswerStatus != null) {
                iOnAnswerStatus.onRight(mTiMuBeanCurrent, mBooleanHasAnswer);
            }
            mBooleanHasAnswer = true;
        }else{
            mTextFenZiResult.setTextColor(Color.parseColor("#ff8e4a"));
            mTextFenMuResult.setTextColor(Color.parseColor("#ff8e4a"));
            mViewFenShuResultLine.setBackgroundColor(Color.parseColor("#ff8e4a"));
            mFrameFenShuResultStatusError.setVisibility(VISIBLE);
            mImageFenShuErrorIcon.setVisibility(VISIBLE);
            if (iOnAnswerStatus != null) {
                iOnAnswerStatus.onError(mTiMuBeanCurrent, mBooleanHasAnswer);
            }
            mBooleanHasAnswer = true;
        }
    }

    /**
     * Drops every callback and message queued on mHandler, since a null token matches all of them.
     */
    public void release() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
