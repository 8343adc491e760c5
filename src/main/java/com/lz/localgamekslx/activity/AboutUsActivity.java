/*
 * Shows the app name and the installed version name, and closes when the back icon is tapped.
 */
package com.lz.localgamekslx.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lz.localgamekslx.R;
import com.lz.localgamekslx.interfac.CustClickListener;

/**
 * 关于我们: 应用名称和版本
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.tv_app_name)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.tv_version)).setText("版本 " + getVersionName());
        // CustClickListener drops a second tap within 500 ms, so a double tap on back calls finish
        // only once.
        findViewById(R.id.iv_back).setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                finish();
            }
        });
    }
}
