/*
 * Lists the records returned by DbService.queryErrorList in a RecyclerView, and shows an
 * empty-state layout instead when there are none. The list is reloaded on every onResume: a
 * ThreadPoolUtils worker runs the query, and runOnUiThread hands the result to resumeList. The one
 * mListData instance is shared with CtbAdapter, so it is cleared and refilled in place and the
 * adapter is then notified. The back arrow closes the screen through the same debounced click path
 * used elsewhere.
 */
package com.lz.localgamekslx.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lz.localgamekslx.R;
import com.lz.localgamekslx.adapter.CtbAdapter;
import com.lz.localgamekslx.bean.CtbItemBean;
import com.lz.localgamekslx.interfac.CustClickListener;
import com.lz.localgamekslx.utils.ThreadPoolUtils;
import com.lz.localgamekslx.utils.db.DbService;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * 描述: 错题本
 */

public class CtbActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private CtbAdapter mAdapter;
    private LinearLayout mLinearNoCtPage;
    /**
     * Same list instance handed to CtbAdapter; resumeList clears and refills it and then calls
     * notifyDataSetChanged.
     */
    private List<CtbItemBean> mListData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView, so the layout is inflated without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_ctb);
        initView();
    }

    private void initView() {
        ImageView imageView = (ImageView)findViewById(R.id.iv_back);
        imageView.setOnClickListener(mClickListener);

        mLinearNoCtPage = (LinearLayout)findViewById(R.id.ll_empty);
        // Starts hidden; resumeList decides its visibility once the first query result arrives.
        mLinearNoCtPage.setVisibility(View.GONE);

        mRecyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mListData = new ArrayList<>();
        mAdapter = new CtbAdapter(this,R.layout.item_ctb,mListData);
        mRecyclerView.setAdapter(mAdapter);

        // Adds vertical overscroll bounce to the list.
        OverScrollDecoratorHelper.setUpOverScroll(mRecyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
    }

    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        // The database query runs off the main thread, and only the view update is posted back.
        // Because this runs on every resume, returning to the screen shows items added or removed
        // elsewhere since the last load.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {

                final List<CtbItemBean> list = DbService.getInstance(CtbActivity.this).queryErrorList(CtbActivity.this);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        resumeList(list);
                    }
                });
            }
        });

    }

    /**
     * The list is cleared in both branches, so stale rows never survive a reload. A null or empty
     * result shows the empty layout with an empty adapter, and any other result hides it.
     */
    private void resumeList(List<CtbItemBean> list){
        mListData.clear();

        if(list!=null && list.size()>0){
            mLinearNoCtPage.setVisibility(View.GONE);
            mListData.addAll(list);
            mAdapter.notifyDataSetChanged();
        }else{
            mLinearNoCtPage.setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
        }


    }

    private void onPageViewClick(View v){
        // A click that mAntiShake.check rejects is dropped before the id is read.
        if(mAntiShake.check(v)){
            return;
        }

        int id = v.getId();

        if(id == R.id.iv_back){
            finish();
        }

    }
}
