/*
 * Shows the user-agreement and privacy consent prompts as one reusable custom dialog in three
 * wordings: the first ask, a reminder after refusal, and a last prompt whose second button also
 * finishes the Activity. Each variant only supplies its texts to showDialog. The first button
 * reports 0 to the IOnBtnClick and stores the consent flag through SharedPreferencesUtil; the
 * second reports 1 and stores nothing.
 */
package com.lz.localgamekslx.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lz.localgamekslx.R;
import com.lz.localgamekslx.interfac.IOnBtnClick;
import com.lz.localgamekslx.utils.CacheUtis.SharedPreferencesUtil;

/**
 * 隐私协议弹窗: 同意(0)后记住, 以后不再询问
 */
public class DialogUtil {
    /**
     * Eager single instance; it holds no state, and each call builds a new Dialog.
     */
    private static final DialogUtil instance = new DialogUtil();

    public static DialogUtil getInstance() {
        return instance;
    }

    public void showYinSiXieYiDialog(Activity activity, IOnBtnClick iOnBtnClick) {
        showDialog(activity, "用户协议与隐私政策",
                "欢迎使用口算练习! 请您阅读并同意《用户协议》和《隐私政策》, 我们会按照协议保护您的个人信息。",
                "同意", "不同意", iOnBtnClick, false);
    }

    public void showDisagreeYinsiXieYiDialog(Activity activity, IOnBtnClick iOnBtnClick) {
        showDialog(activity, "温馨提示",
                "您需要同意《用户协议》和《隐私政策》才能继续使用口算练习。",
                "查看协议", "仍不同意", iOnBtnClick, false);
    }

    public void showDisagreeYinsiXieYiDialogAgain(Activity activity, IOnBtnClick iOnBtnClick) {
        showDialog(activity, "温馨提示",
                "不同意协议将无法使用口算练习, 您可以再次查看协议或退出应用。",
                "查看协议", "退出应用", iOnBtnClick, true);
    }

    private void showDialog(final Activity activity, String title, String content, String agree, String disagree,
                            final IOnBtnClick iOnBtnClick, final boolean exitOnDisagree) {
        // No dialog is shown for a null or finishing Activity, and in that case the callback is
        // never called.
        if (activity == null || activity.isFinishing()) return;
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_yinsi_xieyi);
        // Not cancelable, so Back or an outside tap cannot close it without choosing a button.
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            // A transparent window background lets the layout draw its own shape instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.tv_content)).setText(content);
        TextView tvAgree = dialog.findViewById(R.id.tv_agree);
        TextView tvDisagree = dialog.findViewById(R.id.tv_disagree);
        tvAgree.setText(agree);
        tvDisagree.setText(disagree);
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Only the agree button writes the consent flag; refusing leaves it as it was.
                SharedPreferencesUtil.getInstance(activity).setHasShowysxy(true);
                if (iOnBtnClick != null) iOnBtnClick.onClick(0);
            }
        });
        tvDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (iOnBtnClick != null) iOnBtnClick.onClick(1);
                // exitOnDisagree is true only for the last variant; the Activity finishes after
                // the callback with 1 has run.
                if (exitOnDisagree) activity.finish();
            }
        });
        dialog.show();
    }
}
