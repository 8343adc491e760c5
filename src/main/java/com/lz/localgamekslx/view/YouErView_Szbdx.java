/*
 * Runs one comparison question: two numbers are shown with a question mark between them above
 * three option frames. The first option is right when the first number is larger, the second when
 * they are equal and the third when it is smaller. loadLevel() fetches or receives a question,
 * clearLevel() resets the view, and taps go through mClickListener to onPageViewClick and
 * clickOption. A wrong pick shows the chosen symbol with an error icon, then mHandler restores the
 * question mark and re-enables taps after DELAY_TIME. mBooleanCanClick and mBooleanHasAnswer play
 * the same gating and first-attempt roles as in YouErView_Sxfh.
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

public class YouErView_Szbdx extends FitSizeFrameLayout {

    /**
     * Taps are accepted only while true. It is set by loadLevel, cleared while judging, and
     * restored only by the delayed reset after a wrong pick.
     */
    private boolean mBooleanCanClick;
    private boolean mBooleanHasAnswer;
    private TiMuBean mTiMuBeanCurrent;

    private TextView mTextNum1;
    private TextView mTextNum2;
    private FrameLayout mFrameTopWenHao;
    private ImageView mImageTopSymbol;
    private ImageView mImageRightIcon;
    private ImageView mImageErrorIcon;

    /**
     * Milliseconds the wrong symbol and error icon stay visible before the question mark returns.
     */
    private static final int DELAY_TIME = 700;

    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };
    /**
     * Bound to the main looper so the delayed reset touches views on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private IOnAnswerStatus iOnAnswerStatus;

    public void setiOnAnswerStatus(IOnAnswerStatus iOnAnswerStatus) {
        this.iOnAnswerStatus = iOnAnswerStatus;
    }

    public boolean ismBooleanCanClick() {
        return mBooleanCanClick;
    }

    public YouErView_Szbdx(Context context) {
        this(context, null);
    }

    public YouErView_Szbdx(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouErView_Szbdx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context) {
        setClipChildren(false);
        View view = View.inflate(context, R.layout.view_youer_szbdx, null);
        mTextNum1 = (TextView) view.findViewById(R.id.tv_num1);
        mTextNum2 = (TextView) view.findViewById(R.id.tv_num2);
        mFrameTopWenHao = (FrameLayout) view.findViewById(R.id.fl_top_wenhao);
        mImageTopSymbol = (ImageView) view.findViewById(R.id.iv_top_symbol);
        mImageRightIcon = (ImageView) view.findViewById(R.id.iv_top_right_icon);
        mImageErrorIcon = (ImageView) view.findViewById(R.id.iv_top_error_icon);
        view.findViewById(R.id.fl_option_dayu).setOnClickListener(mClickListener);
        view.findViewById(R.id.fl_option_dengyu).setOnClickListener(mClickListener);
        view.findViewById(R.id.fl_option_xiaoyu).setOnClickListener(mClickListener);
        final FrameLayout flTopContent = (FrameLayout) view.findViewById(R.id.fl_top_content);
        final FrameLayout flTopScaleContent = (FrameLayout) view.findViewById(R.id.fl_top_scale_content);
        final int contentWidth = ScreenUtils.getFitScreenSizeDp2Px(context, 487);
        final int contentHeight = ScreenUtils.getFitScreenSizeDp2Px(context, 205);
        // One-shot fit of the top area after the first layout, using 487 by 205 content. The
        // content is scaled down to the container width minus a 120 fit-size margin and pivoted at
        // bottom centre. When the content is wider than the container, the container is widened
        // first.
        flTopContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                flTopContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int w = flTopContent.getWidth() - ScreenUtils.getFitScreenSizeDp2Px(context, 120);
                if (contentWidth > w) {
                    if(contentWidth > flTopContent.getWidth()){
                        FrameLayout.LayoutParams flTopContentLayoutParams = (FrameLayout.LayoutParams) flTopContent.getLayoutParams();
                        flTopContentLayoutParams.width = contentWidth;
                        flTopContent.setLayoutParams(flTopContentLayoutParams);
                    }
                    float scale = w * 1.0f / contentWidth;
                    flTopScaleContent.setPivotY(contentHeight);
                    flTopScaleContent.setPivotX(contentWidth * 0.5f);
                    flTopScaleContent.setScaleX(scale);
                    flTopScaleContent.setScaleY(scale);
                }
            }
        });
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void loadLevel() {
        TiMuBean tiMuBean = TiMuUtil.getTiMuBean("szbdx", mTiMuBeanCurrent);
        loadLevel(tiMuBean);
    }

    /**
     * A null bean leaves the cleared view with taps disabled. The numbers are shown as given and
     * parsed only when an option is tapped.
     */
    public void loadLevel(TiMuBean tiMuBean) {
        clearLevel();
        if (tiMuBean == null) {
            return;
        }
        String fenzi1 = tiMuBean.getFenzi1();
        String fenzi2 = tiMuBean.getFenzi2();
        mTextNum1.setText(fenzi1);
        mTextNum2.setText(fenzi2);

        mTiMuBeanCurrent = tiMuBean;
        mBooleanCanClick = true;
    }

    private void clearLevel() {
        // A reset still pending from the previous question's wrong answer must not run on this one.
        mHandler.removeCallbacksAndMessages(null);
        mBooleanHasAnswer = false;
        mBooleanCanClick = false;
        mTiMuBeanCurrent = null;
        mTextNum1.setText("");
        mTextNum2.setText("");
        mFrameTopWenHao.setVisibility(VISIBLE);
        mImageTopSymbol.setImageDrawable(null);
        mImageTopSymbol.setVisibility(GONE);
        mImageRightIcon.setVisibility(GONE);
        mImageErrorIcon.setVisibility(GONE);
    }

    private void onPageViewClick(View view) {
        int id = view.getId();
        if (id == R.id.fl_option_dayu) {
            clickOption(0);
        } else if (id == R.id.fl_option_dengyu) {
            clickOption(1);
        } else if (id == R.id.fl_option_xiaoyu) {
            clickOption(2);
        }

    }

    /**
     * The guards and the early clear of mBooleanCanClick keep a second tap from being judged while
     * a result is on screen.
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

        // The question mark is replaced by the tapped symbol before judging, so the player sees
        // their own choice whether right or wrong.
        mFrameTopWenHao.setVisibility(GONE);
        mImageTopSymbol.setVisibility(VISIBLE);
        if (option == 0) {
            mImageTopSymbol.setImageResource(R.mipmap.ny_szbdx_dy_2);
        } else if (option == 1) {
            mImageTopSymbol.setImageResource(R.mipmap.ny_szbdx_ddy_2);
        } else if (option == 2) {
            mImageTopSymbol.setImageResource(R.mipmap.ny_szbdx_xy_2);
        }
        // Example: fenzi1 = 3 and fenzi2 = 5 make only option 2 right; option 0 or 1 goes to the
        // error branch.
        if ((option == 0 && fenzi1 > fenzi2)
                || (option == 1 && fenzi1 == fenzi2)
                || (option == 2 && fenzi1 < fenzi2)) {
            // Taps stay disabled after a correct answer until the next loadLevel. The listener
            // gets mBooleanHasAnswer before it is set, so false means a first try.
            mImageRightIcon.setVisibility(VISIBLE);
            if (iOnAnswerStatus != null) {
                iOnAnswerStatus.onRight(mTiMuBeanCurrent, mBooleanHasAnswer);
            }
            mBooleanHasAnswer = true;
        } else {
            mImageErrorIcon.setVisibility(VISIBLE);
            if (iOnAnswerStatus != null) {
                iOnAnswerStatus.onError(mTiMuBeanCurrent, mBooleanHasAnswer);
            }
            mBooleanHasAnswer = true;

            // Puts the question back after DELAY_TIME and re-enables taps for a retry; clearLevel
            // and release cancel it if the question changes or the view is released first.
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

    /**
     * Cancels a pending wrong-answer reset so it cannot change views or re-enable taps afterwards.
     */
    public void release() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
