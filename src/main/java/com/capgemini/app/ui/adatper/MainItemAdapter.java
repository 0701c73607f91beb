/*
 * Lists EvhcBean position entries, each showing a display name, coupon text with an icon, and a
 * coloured status dot. notifyDataSetChanged(list) replaces the data and refreshes every row in one
 * step. Each bind passes the item to its holder's setData.
 */
package com.capgemini.app.ui.adatper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.capgemini.app.bean.EvhcBean;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.personalCenter.adapter.BaseAdapter;

import java.util.List;

public class MainItemAdapter extends BaseAdapter<MainItemAdapter.ViewHolder> {
    private List<EvhcBean.EvhcPositionVoListBean> mDataList;
    public MainItemAdapter(Context context) {
        super(context);
    }
    /**
     * This overload is separate from RecyclerView's own notifyDataSetChanged; the list is stored
     * first so the refresh sees the new size and items.
     */
    public void notifyDataSetChanged(List<EvhcBean.EvhcPositionVoListBean> dataList) {
        mDataList=dataList;
        super.notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return mDataList==null?0:mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_evhc_main, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(mDataList.get(position),position);
    }

    /**
     * Static because setData needs nothing from the adapter.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle,tvInfo;
        ImageView ivState,imgEvhcClick,imgCoupon;
        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle=itemView.findViewById(R.id.tv_title);
            tvInfo=itemView.findViewById(R.id.tv_info);
            ivState=itemView.findViewById(R.id.iv_state);
            imgEvhcClick=itemView.findViewById(R.id.img_evhc_click);
            imgCoupon=itemView.findViewById(R.id.img_coupon);
        }
        public void setData(EvhcBean.EvhcPositionVoListBean item, int positon) {
            tvTitle.setText(item.getAppDisplayName());
            // Null or empty coupon names show the fixed waiting text and hide the coupon icon.
            // Both branches set visibility, so a recycled row never keeps the previous item's icon
            // state.
            if(TextUtils.isEmpty(item.getCouponName())){
                tvInfo.setText("敬请期待优惠活动");
                imgCoupon.setVisibility(View.GONE);
            }else {
                tvInfo.setText(item.getCouponName());
                imgCoupon.setVisibility(View.VISIBLE);
            }
            Log.i("xxx","state=="+item.getAppDisplayStatus());
            // Status "2" gives amber, "3" gives red, and any other value gives green; the status
            // must be non-null, since equals is called on it.
            if(item.getAppDisplayStatus().equals("2")){
                ivState.setImageResource(R.mipmap.icon_dot_amber);
            }else if(item.getAppDisplayStatus().equals("3")){
                ivState.setImageResource(R.mipmap.icon_dot_red);
            }else {
                ivState.setImageResource(R.mipmap.icon_dot_green);
            }
        }
    }
}
