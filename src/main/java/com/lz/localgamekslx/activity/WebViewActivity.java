/*
 * Loads the page named by the url extra in a WebView with JavaScript enabled and shows each
 * finished page's title in the header. Back walks the WebView history first and closes the
 * activity only when there is nothing left to go back to.
 */
package com.lz.localgamekslx.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lz.localgamekslx.R;
import com.lz.localgamekslx.interfac.CustClickListener;
import com.lz.localgamekslx.utils.HTTPUtils.HttpUtil;

/**
 * 应用内网页: 打开 extra "url" 的页面 (协议页等)
 */
public class WebViewActivity extends BaseActivity {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        final TextView tvTitle = findViewById(R.id.tv_title);
        mWebView = findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every finished page, so the header follows in-page navigation as well
                // as the first load.
                tvTitle.setText(view.getTitle());
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                finish();
            }
        });
        // A null extra skips resolveUrl and goes to loadUrl unchanged, as do non-http addresses.
        String url = getIntent().getStringExtra("url");
        // 网页和接口走同一个服务器设置; 本地 asset 页面不变
        mWebView.loadUrl(url != null && url.startsWith("http") ? HttpUtil.resolveUrl(url) : url);
    }

    @Override
    public void onBackPressed() {
        // Without this check, back would close the activity even after the user has followed links
        // inside the page.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
