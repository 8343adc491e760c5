/*
 * A menu tab that inflates view_menu_indicator into itself and recolors its parts for the selected
 * and unselected states. initView finds every child before setSelected(false) runs, so the tab
 * starts in the unselected style. setSelected then swaps background colors, text colors and the
 * visibility of the selected icon and top spacer. setMenuData fills in the name and age text.
 */
package com.lz.localgamekslx.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.localgamekslx.R;

/**
 * 功能：菜单指示器，区分选中与未选中样式
 */
public class MenuIndicator extends FitSizeFrameLayout {

    private FitSizeFrameLayout mFrameIncator; //外层布局
    private FitSizeLinearLayout mLinearIncator; //内层布局
    private ImageView mImageSelect; //选中时显示的图标
    private View mViewTopJianGe; //顶部间隔
    private TextView mTextMenuName; //菜单名称
    private TextView mTextMenuAge; //年龄
    private TextView mTextMenuSui; //岁

    public MenuIndicator(Context context) {
        this(context, null);
    }

    public MenuIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {

        // Children are not clipped to their own bounds when drawn.
        setClipChildren(false);

        // Inflated with no parent, so the root's own layout size attributes are not applied; it is
        // added below as wrap content.
        View view = android.view.View.inflate(context, R.layout.view_menu_indicator, null);
        //外层布局
        mFrameIncator = view.findViewById(R.id.fl_indicator);
        mLinearIncator = view.findViewById(R.id.ll_indicator);
        //选中时显示的图标
        mImageSelect = view.findViewById(R.id.iv_select_icon);
        //顶部间隔
        mViewTopJianGe = view.findViewById(R.id.view_top_jiange);
        //菜单名称
        mTextMenuName = view.findViewById(R.id.tv_menu_name);
        //年龄
        mTextMenuAge = view.findViewById(R.id.tv_menu_age);
        //岁
        mTextMenuSui = view.findViewById(R.id.tv_menu_sui);

        addView(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Must come after the lookups above, because it writes to every child they found.
        setSelected(false);
    }

    /**
     * 设置菜单名称和年龄
     *
     * @param name
     * @param age
     */
    public void setMenuData(String name, String age) {
        mTextMenuName.setText(name);
        mTextMenuAge.setText(age);
    }

    /**
     * 切换选中/未选中样式
     *
     * @param isSelect
     */
    @Override
    public void setSelected(boolean isSelect) {
        // Both branches set all seven properties, so either call fully restores its state. When
        // unselected, the icon and spacer are GONE rather than INVISIBLE, so they take no space.
        if (isSelect) {
            mFrameIncator.setBackgroundColor(Color.parseColor("#ffffff"));
            mLinearIncator.setBackgroundColor(Color.parseColor("#dee8fd"));
            mImageSelect.setVisibility(VISIBLE);
            mViewTopJianGe.setVisibility(VISIBLE);
            mTextMenuName.setTextColor(Color.parseColor("#5885f1"));
            mTextMenuAge.setTextColor(Color.parseColor("#f87b15"));
            mTextMenuSui.setTextColor(Color.parseColor("#f87b15"));

        } else {
            mFrameIncator.setBackgroundColor(Color.parseColor("#60b9fe"));
            mLinearIncator.setBackgroundColor(Color.parseColor("#6698fe"));
            mImageSelect.setVisibility(GONE);
            mViewTopJianGe.setVisibility(GONE);
            mTextMenuName.setTextColor(Color.parseColor("#2c479e"));
            mTextMenuAge.setTextColor(Color.parseColor("#87f2ff"));
            mTextMenuSui.setTextColor(Color.parseColor("#87f2ff"));

        }
    }
}
