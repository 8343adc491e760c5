/*
 * An ImageView that switches between the checkbox_on and checkbox_off images on each click and
 * keeps the state in mChecked.
 */
package com.lz.localgamekslx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lz.localgamekslx.R;

/**
 * 点击自己切换选中状态的勾选框, 默认不选中
 */
public class CheckBoxView extends ImageView {
    private boolean mChecked;

    public CheckBoxView(Context context) {
        this(context, null);
    }

    public CheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Shows the unchecked image at construction, since mChecked starting as false does not
        // show anything by itself.
        setChecked(false);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!mChecked);
            }
        });
    }

    public boolean isChecked() {
        return mChecked;
    }

    /**
     * Changes the state and image without notifying anyone; a later setOnClickListener call
     * replaces the toggle.
     */
    public void setChecked(boolean checked) {
        mChecked = checked;
        setImageResource(checked ? R.mipmap.checkbox_on : R.mipmap.checkbox_off);
    }
}
