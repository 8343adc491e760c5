/*
 * Binds error-book groups into a RecyclerView using a row layout chosen by the caller, which must
 * contain fl_item, tv_name and tv_cnt. Each row shows the group name and its count with the 题
 * suffix. A tap on a row opens LxctActivity with that group's scene in the extra named scene. The
 * adapter reads the list it was given, not a copy, so changes the caller makes show after a notify
 * call.
 */
package com.lz.localgamekslx.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lz.localgamekslx.R;
import com.lz.localgamekslx.activity.LxctActivity;
import com.lz.localgamekslx.bean.CtbItemBean;
import com.lz.localgamekslx.interfac.CustClickListener;

import java.util.List;

/**
 * 错题本列表: 每个场景的名称和错题数, 点击进入错题练习
 */
public class CtbAdapter extends RecyclerView.Adapter<CtbAdapter.ViewHolder> {
    private final Context mContext;
    private final int mLayoutId;
    /**
     * May be null; getItemCount then reports 0 and no row is bound.
     */
    private final List<CtbItemBean> mListData;

    public CtbAdapter(Context context, int layoutId, List<CtbItemBean> listData) {
        mContext = context;
        mLayoutId = layoutId;
        mListData = listData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CtbItemBean bean = mListData.get(position);
        holder.tvName.setText(bean.getJieduan_name());
        // Example: cnt 5 shows as 5题.
        holder.tvCnt.setText(bean.getCnt() + "题");
        // A new listener is made on every bind and captures this position's bean, so a recycled
        // row opens the scene it currently shows.
        holder.flItem.setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                Intent intent = new Intent(mContext, LxctActivity.class);
                intent.putExtra("scene", bean.getJieduan_scene());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListData == null ? 0 : mListData.size();
    }

    /**
     * Looks up the three views once per inflated row, so binding does no view searches.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final View flItem;
        final TextView tvName;
        final TextView tvCnt;

        ViewHolder(View itemView) {
            super(itemView);
            flItem = itemView.findViewById(R.id.fl_item);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCnt = itemView.findViewById(R.id.tv_cnt);
        }
    }
}
