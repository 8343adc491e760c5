/*
 * Shows the stored user id and closes on either the back icon or the cancel-account row. Only the
 * cancel-account row sets RESULT_OK with extra zhuxiao_status true.
 */
package com.lz.localgamekslx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lz.localgamekslx.R;
import com.lz.localgamekslx.interfac.CustClickListener;
import com.lz.localgamekslx.utils.CacheUtis.SharedPreferencesUtil;

/**
 * 账号: 显示当前登录的账号, 注销账号时返回 zhuxiao_status=true, 由设置页退出登录
 */
public class AccountActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        ((TextView) findViewById(R.id.tv_userid)).setText("账号ID: " + SharedPreferencesUtil.getInstance(this).getUserid());
        // One listener serves both views, so its 500 ms guard also drops a tap on the other view
        // inside that window; it tells them apart by view id.
        CustClickListener clickListener = new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                // Back never calls setResult, so the caller receives the default RESULT_CANCELED
                // with no data.
                if (v.getId() == R.id.fl_zhuxiao) {
                    setResult(RESULT_OK, new Intent().putExtra("zhuxiao_status", true));
                }
                finish();
            }
        };
        findViewById(R.id.iv_back).setOnClickListener(clickListener);
        findViewById(R.id.fl_zhuxiao).setOnClickListener(clickListener);
    }
}
