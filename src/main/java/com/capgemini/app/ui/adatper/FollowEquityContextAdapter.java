/*
 * Lists the detail lines of an order's rights, one text row per rights detail entry. The caller
 * passes the list in with setmDataList and refreshes the view. A null list shows no rows.
 */
package com.capgemini.app.ui.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellatra.lrapp.R;
import com.bellatra.lrapp.personalCenter.adapter.BaseAdapter;
import com.capgemini.app.bean.RsaRightsBean;

import java.util.List;

/**
 * 权益详情的条目
 */
public class FollowEquityContextAdapter extends BaseAdapter<FollowEquityContextAdapter.ViewHolder> {
    private List<RsaRightsBean.OrderRightsBean.RightsDetailListBean> mDataList;

    public FollowEquityContextAdapter(Context context) {
        super(context);
    }

    public void setmDataList(List<RsaRightsBean.OrderRightsBean.RightsDetailListBean> mDataList) {
        // Replaces the reference; rows drawn earlier keep their old text until a notify call.
        this.mDataList = mDataList;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_follow_equity_context, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the detail text is read from each entry.
        holder.tvContext.setText(mDataList.get(position).getRightsDetail());
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each row holds a single text view, so binding sets just one value.
         */
        TextView tvContext;

        public ViewHolder(View itemView) {
            super(itemView);
            tvContext = itemView.findViewById(R.id.tv_context);
        }
    }
}
