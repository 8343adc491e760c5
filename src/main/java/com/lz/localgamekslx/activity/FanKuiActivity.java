/*
 * Feedback form that keeps a live character count and recolors the submit button depending on
 * whether the trimmed text is blank. Tapping submit hides the keyboard, rejects blank input with a
 * toast, and otherwise posts a form with action addFeedback and the URL-encoded text. The flag
 * mBooleanIsUpload allows only one request at a time; it is set before posting and cleared in both
 * callbacks. On success, the server's msg is decoded and toasted, and a status of 0 closes the
 * screen.
 */
package com.lz.localgamekslx.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.localgamekslx.R;
import com.lz.localgamekslx.interfac.CustClickListener;
import com.lz.localgamekslx.utils.HTTPUtils.HttpUtil;
import com.lz.localgamekslx.utils.JsonUtil;
import com.lz.localgamekslx.utils.ToastUtils;
import com.lz.localgamekslx.view.FitSizeFrameLayout;
import com.lz.localgamekslx.view.FitSizeTextView;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * 描述: 意见反馈
 */

public class FanKuiActivity extends BaseActivity {

    private EditText mEditText;
    private InputMethodManager mInputManager;
    /**
     * True while a feedback request is in flight, so repeated submit taps are ignored until a
     * callback clears it.
     */
    private boolean mBooleanIsUpload;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_fankui);
        initView();
    }

    private void initView() {
        ImageView imageView = (ImageView) findViewById(R.id.iv_back);
        imageView.setOnClickListener(mClickListener);

        final FitSizeFrameLayout flUpload = (FitSizeFrameLayout)findViewById(R.id.fl_upload);
        final FitSizeTextView tvUpload = (FitSizeTextView)findViewById(R.id.tv_upload);
        // This initial color set matches the one afterTextChanged applies for blank content.
        tvUpload.setBackgroundColor(Color.parseColor("#6698fe"));
        tvUpload.setTextColor(Color.parseColor("#2c479e"));
        flUpload.setOnClickListener(mClickListener);
        flUpload.setBackgroundColor(Color.parseColor("#3e75e7"));

        final TextView tvLength = (TextView)findViewById(R.id.tv_text_length);
        tvLength.setText("0");

        mEditText = (EditText)findViewById(R.id.et_fankui);

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The count uses the untrimmed length, so "  ab " shows 5. Whitespace-only text is
                // still counted.
                String content = s.toString();
                if(TextUtils.isEmpty(content)){
                    tvLength.setText("0");
                }else{
                    tvLength.setText(content.length()+"");
                }


                // The colors follow the trimmed text, so text made only of spaces keeps the blank
                // color set even though the count is above zero.
                if(TextUtils.isEmpty(content.trim())){
                    tvUpload.setBackgroundColor(Color.parseColor("#6698fe"));
                    tvUpload.setTextColor(Color.parseColor("#2c479e"));
                    flUpload.setBackgroundColor(Color.parseColor("#3e75e7"));
                }else {
                    tvUpload.setBackgroundColor(Color.parseColor("#fff480"));
                    tvUpload.setTextColor(Color.parseColor("#f87b15"));
                    flUpload.setBackgroundColor(Color.parseColor("#e3ba4d"));
                }


            }
        });
    }

    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };

    private void onPageViewClick(View v) {
        if (mAntiShake.check(v)) {
            return;
        }

        int id = v.getId();

        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.fl_upload) {

            if(mEditText==null){
                return;
            }

            // The manager is fetched lazily and shared with finish, which fetches it the same way
            // if this path never ran.
            if(mInputManager==null){
                mInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            // The keyboard is hidden on every submit tap, before the blank check, so it also
            // closes when the toast is shown.
            mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

            // The trimmed text is what gets validated and sent, so leading and trailing whitespace
            // never reaches the server.
            String content = mEditText.getText().toString().trim();

            if(TextUtils.isEmpty(content)){
                ToastUtils.showShortToast("意见和建议不能为空");
                return;
            }

            // startUploadSugestion repeats the blank check itself, so it rejects empty text
            // whatever the caller passes.
            startUploadSugestion(content);
        }

    }

    /**
     * The keyboard is hidden after super.finish on every exit path, including the back arrow and a
     * successful submit.
     */
    @Override
    public void finish() {
        super.finish();

        if(mInputManager==null){
            mInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void startUploadSugestion(String content){

        if(TextUtils.isEmpty(content)){
            ToastUtils.showShortToast("意见和建议不能为空");
            return;
        }

        // Drops the call while an earlier request is still pending.
        if(mBooleanIsUpload){
            return;
        }

        mBooleanIsUpload = true;

        //创建POST请求需要的参数对象
        HashMap<String, String> params = new HashMap<>();
        params.put("action","addFeedback");
        // The single-argument URLEncoder.encode uses the platform default charset, and it turns
        // spaces into '+'.
        params.put("content", URLEncoder.encode(content));


        HttpUtil.getInstance().postFormRequest(this, "https://app.feedback.example//miniapp/com/feedback.ashx", params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                mBooleanIsUpload = false;
                JSONObject object = new JSONObject(result);
                // A missing status becomes -1, so a reply without one never closes the screen.
                int status = JsonUtil.getIntInJson(object,"status",-1);
                String msg = JsonUtil.getStringInJson(object,"msg","");
                if(!TextUtils.isEmpty(msg)){
                    // The server msg is URL-decoded before it is shown, and it is shown whatever
                    // the status.
                    ToastUtils.showShortToast(URLDecoder.decode(msg));
                }

                // Only status 0 closes the form; any other status leaves the text in place so it
                // can be submitted again.
                if(status==0){
                    FanKuiActivity.this.finish();
                }

            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // On failure only the flag is reset, with no toast, so the user can tap submit
                // again.
                mBooleanIsUpload = false;
            }
        });

    }
}
