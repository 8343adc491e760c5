/*
 * A drop-down popup that lets the user pick 10, 20, 30, 50 or 100 copies. The constructor sets up
 * the window, wires a dismiss listener and inflates pop_select_cnt. initViews reads outerView, so
 * it runs after inflation and before setContentView. showPop marks the count stored under a key
 * and shows the popup below the anchor. Each option closes the popup and reports its count through
 * PopWindowOnClickListener, while every dismissal reports 0 and resets the host window alpha.
 */
package com.lz.localgamekslx.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.lz.localgamekslx.R;
import com.lz.localgamekslx.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamekslx.utils.ScreenUtils;

/**
 * 功能：用于打印时选择份数的popupwindow
 */
public class SelectCntPop extends PopupWindow {
    //上下文
    private Context mContext;
    //popupwindow视图布局
    private View outerView;
    //弹出popupwindow的anchor
    private View anchor;
    //点击回调
    private PopWindowOnClickListener mOnClickListener;

    /**
     * One checkmark per option; showPop leaves exactly one of them visible.
     */
    private ImageView mImageSelect10;
    private ImageView mImageSelect20;
    private ImageView mImageSelect30;
    private ImageView mImageSelect50;
    private ImageView mImageSelect100;


    /**
     * 初始化
     *
     * @param context  上下文
     * @param listener 点击回调
     */
    public SelectCntPop(Context context, View anchor, PopWindowOnClickListener listener) {
        //赋值属性
        this.mContext = context;
        this.anchor = anchor;
        this.mOnClickListener = listener;

        //popupwindow风格控制
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside or the back key close the popup, and
        // that close goes through the dismiss listener.
        setFocusable(true);
        //点击其它地方，自动消失
        setOutsideTouchable(true);

        //设置消失监听器
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every close, whether the user picked an option or not, so 0 marks a
                // close.
                if (mOnClickListener != null)
                    mOnClickListener.onClick(0);
                // Relies on mContext being an Activity, because changeWindowAlpha casts it.
                changeWindowAlpha(1f, mContext);
            }
        });
        //加载布局文件
        outerView = LayoutInflater.from(context).inflate(R.layout.pop_select_cnt, null);
        //初始化控件，绑定点击事件
        initViews();
        //设置视图
        setContentView(outerView);
    }

    /**
     * 初始化控件点击事件
     */
    private void initViews() {
        FrameLayout fl_10 = (FrameLayout) outerView.findViewById(R.id.fl_10);
        FrameLayout fl_20 = (FrameLayout) outerView.findViewById(R.id.fl_20);
        FrameLayout fl_30 = (FrameLayout) outerView.findViewById(R.id.fl_30);
        FrameLayout fl_50 = (FrameLayout) outerView.findViewById(R.id.fl_50);
        FrameLayout fl_100 = (FrameLayout) outerView.findViewById(R.id.fl_100);

        mImageSelect10 = (ImageView) outerView.findViewById(R.id.iv_select_10);
        mImageSelect20 = (ImageView) outerView.findViewById(R.id.iv_select_20);
        mImageSelect30 = (ImageView) outerView.findViewById(R.id.iv_select_30);
        mImageSelect50 = (ImageView) outerView.findViewById(R.id.iv_select_50);
        mImageSelect100 = (ImageView) outerView.findViewById(R.id.iv_select_100);
        // All marks start hidden; showPop decides which one shows each time the popup opens.
        mImageSelect10.setVisibility(View.GONE);
        mImageSelect20.setVisibility(View.GONE);
        mImageSelect30.setVisibility(View.GONE);
        mImageSelect50.setVisibility(View.GONE);
        mImageSelect100.setVisibility(View.GONE);

        // dismiss() runs before the callback, so the dismiss listener's onClick(0) arrives ahead
        // of onClick(10); the other four options follow the same order.
        fl_10.setOnClickListener(view -> {
            dismiss();
            if (mOnClickListener != null)
                mOnClickListener.onClick(10);
        });
        fl_20.setOnClickListener(view -> {
            dismiss();
            if (mOnClickListener != null)
                mOnClickListener.onClick(20);
        });
        fl_30.setOnClickListener(view -> {
            dismiss();
            if (mOnClickListener != null)
                mOnClickListener.onClick(30);
        });
        fl_50.setOnClickListener(view -> {
            dismiss();
            if (mOnClickListener != null)
                mOnClickListener.onClick(50);
        });
        fl_100.setOnClickListener(view -> {
            dismiss();
            if (mOnClickListener != null)
                mOnClickListener.onClick(100);
        });
    }

    public void showPop(String key) {
        // Any stored value other than 10, 20, 30 or 50 falls to the last branch; for example a
        // stored 0 or 40 marks 100.
        int print_cnt = SharedPreferencesUtil.getInstance(mContext).getPrintCnt(key);
        if (10 == print_cnt) {
            mImageSelect10.setVisibility(View.VISIBLE);
            mImageSelect20.setVisibility(View.GONE);
            mImageSelect30.setVisibility(View.GONE);
            mImageSelect50.setVisibility(View.GONE);
            mImageSelect100.setVisibility(View.GONE);
        } else if (20 == print_cnt) {
            mImageSelect10.setVisibility(View.GONE);
            mImageSelect20.setVisibility(View.VISIBLE);
            mImageSelect30.setVisibility(View.GONE);
            mImageSelect50.setVisibility(View.GONE);
            mImageSelect100.setVisibility(View.GONE);
        } else if (30 == print_cnt) {
            mImageSelect10.setVisibility(View.GONE);
            mImageSelect20.setVisibility(View.GONE);
            mImageSelect30.setVisibility(View.VISIBLE);
            mImageSelect50.setVisibility(View.GONE);
            mImageSelect100.setVisibility(View.GONE);
        } else if (50 == print_cnt) {
            mImageSelect10.setVisibility(View.GONE);
            mImageSelect20.setVisibility(View.GONE);
            mImageSelect30.setVisibility(View.GONE);
            mImageSelect50.setVisibility(View.VISIBLE);
            mImageSelect100.setVisibility(View.GONE);
        } else {
            mImageSelect10.setVisibility(View.GONE);
            mImageSelect20.setVisibility(View.GONE);
            mImageSelect30.setVisibility(View.GONE);
            mImageSelect50.setVisibility(View.GONE);
            mImageSelect100.setVisibility(View.VISIBLE);
        }
        // Placed directly below the anchor with no horizontal shift and a small vertical gap from
        // ScreenUtils.getFitScreenSizeDp2Px(mContext, 4).
        showAsDropDown(anchor, 0, ScreenUtils.getFitScreenSizeDp2Px(mContext, 4));
    }

    /**
     * 功能：改变窗口透明度
     *
     * @param bgAlpha 背景透明度
     * @param context 上下文
     */
    private void changeWindowAlpha(float bgAlpha, Context context) {
        // Throws ClassCastException unless the popup was built with an Activity context; the alpha
        // applies to the whole host window.
        Activity activity = (Activity) context;
        WindowManager.LayoutParams mWindowParams = activity.getWindow().getAttributes();
        mWindowParams.alpha = bgAlpha;
        activity.getWindow().setAttributes(mWindowParams);
    }

    //点击回调接口
    public interface PopWindowOnClickListener {
        /**
         * cnt is 10, 20, 30, 50 or 100 for a choice, and 0 whenever the popup closes.
         */
        void onClick(int cnt);
    }
}
