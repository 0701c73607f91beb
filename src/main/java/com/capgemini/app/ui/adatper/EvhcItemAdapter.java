/*
 * Lists the items of one inspection type, each with its name and a coloured status dot.
 * setGroupList replaces the list without refreshing, and a null list shows no rows. The right
 * arrow of the item_evhc_one layout is hidden once per inflated row, and each bind picks the dot
 * image from the item's status code.
 */
package com.capgemini.app.ui.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.capgemini.app.bean.EvhcBean;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.personalCenter.adapter.BaseAdapter;

import java.util.List;

public class EvhcItemAdapter extends BaseAdapter<EvhcItemAdapter.ViewHolder> {
    private List<EvhcBean.EvhcPositionVoListBean.EvhcTypeVoListBean.ItemVoListBean> mDataList;

    public EvhcItemAdapter(Context context) {
        super(context);
    }

    /**
     * Keeps the caller's list, so the caller must trigger a refresh for the rows to change.
     */
    public void setGroupList(List<EvhcBean.EvhcPositionVoListBean.EvhcTypeVoListBean.ItemVoListBean> list) {
        mDataList = list;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_evhc_one, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(mDataList.get(position));
    }

    /**
     * Static because it reads nothing from the adapter.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvInfo;
        TextView tvTitle;
        ImageView ivState;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivState = itemView.findViewById(R.id.iv_state);
            // Hidden only at creation, since no bind step shows it again.
            itemView.findViewById(R.id.iv_right).setVisibility(View.GONE);
        }

        public void setData(EvhcBean.EvhcPositionVoListBean.EvhcTypeVoListBean.ItemVoListBean item) {
            tvTitle.setText(item.getItemName());
            if (item.getStatusCode().equals("2")) {//黄色
                ivState.setImageResource(R.mipmap.icon_dot_amber);
            } else if (item.getStatusCode().equals("3")) {//红色
                ivState.setImageResource(R.mipmap.icon_dot_red);
            } else {
                ivState.setImageResource(R.mipmap.icon_dot_green);
            }
        }
    }
}
