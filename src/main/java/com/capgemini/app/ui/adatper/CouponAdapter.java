/*
 * Lists coupons in a RecyclerView. Each row layout holds two card variants, and setData shows
 * exactly one of them. A coupon whose use type contains "储值券" and whose name lacks "老卡券" gets the
 * first card, with number, name, type and remaining balance. Every other coupon gets the second
 * card, with a banner, a validity range or update time depending on status. The use button in
 * every row logs an analytics event and opens the vehicle booking screen.
 */
package com.capgemini.app.ui.adatper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.capgemini.app.bean.CouponBean;
import com.capgemini.app.ui.activity.VehicleBookingActivity;
import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.personalCenter.adapter.BaseAdapter;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.bellatra.lrapp.utils.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CouponAdapter extends BaseAdapter<CouponAdapter.ViewHolder> {

    private List<CouponBean.DataBean> mDataList;
    /**
     * Context for Glide, analytics logging and opening the booking screen.
     */
    Activity activity;

    public CouponAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setmDataList(List<CouponBean.DataBean> mDataList) {
        this.mDataList = mDataList;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(mDataList.get(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout clytChuzhi;
        TextView tvCardName;
        TextView tvCardType;
        TextView tvCardNo;
        TextView tvCardRemain;
        TextView mTvBut;
        ImageView mIvBg;
        ConstraintLayout clytCommon;
        TextView tvCardNameCommon;
        TextView tvCardTypeCommon;
        TextView tvCardNoCommon;
        TextView tvCardTime;
        ImageView mIvBgCommon;
        TextView tvDealerName;
        TextView tvUpdateTime;

        public ViewHolder(View itemView) {
            super(itemView);
            clytChuzhi = itemView.findViewById(R.id.clyt_chuzhiquan_layout);
            tvCardName = itemView.findViewById(R.id.tv_coupon_name);
            tvCardType = itemView.findViewById(R.id.tv_coupon_type);
            tvCardNo = itemView.findViewById(R.id.tv_coupon_no);
            tvCardRemain = itemView.findViewById(R.id.tv_remain);
            mTvBut = itemView.findViewById(R.id.tv_but);
            mIvBg = itemView.findViewById(R.id.iv_bg);
            clytCommon = itemView.findViewById(R.id.clyt_tongyong_layout);
            tvCardNameCommon = itemView.findViewById(R.id.tv_coupon_name_common);
            tvCardTypeCommon = itemView.findViewById(R.id.tv_coupon_type_common);
            tvCardNoCommon = itemView.findViewById(R.id.tv_coupon_no_common);
            tvCardTime = itemView.findViewById(R.id.tv_coupon_time);
            mIvBgCommon = itemView.findViewById(R.id.iv_common_bg);
            tvDealerName = itemView.findViewById(R.id.tv_coupon_dealer);
            tvUpdateTime = itemView.findViewById(R.id.tv_coupon_update_time);
        }

        public void setData(CouponBean.DataBean item) {
            if (item != null) {
                // Reset on each bind. It does not depend on the coupon, so every row's button
                // behaves the same.
                mTvBut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEventObject(activity,"Android_Coupon_ToUse", JLRApplication.getMap_Umeng());
                        AnimationUtil.openActivity(activity, VehicleBookingActivity.class);
                    }
                });
                // The same test is repeated below, so the visible card and the filled content
                // always match. For example, use type "储值券A" with name "X" picks the first card,
                // while a null use type counts as common and picks the second. The name has to be
                // non-null for contains.
                if (!isCommonCouponType(item) && !item.getUserCouponsName().contains("老卡券")) {
                    clytChuzhi.setVisibility(View.VISIBLE);
                    clytCommon.setVisibility(View.GONE);
                } else {
                    clytChuzhi.setVisibility(View.GONE);
                    clytCommon.setVisibility(View.VISIBLE);
                }
                if (!isCommonCouponType(item) && !item.getUserCouponsName().contains("老卡券")) {
                    tvCardNo.setText("NO:" + item.getCouponCode());
                    tvCardName.setText(item.getUserCouponsName());
                    tvCardType.setText(item.getCouponsUseType());
                    // Balance falls back to "0" when StringUtil.isEmpty reports the remaining
                    // money as empty.
                    String remain = "0";
                    if (!StringUtil.isEmpty(item.getCouponRemainMoney())) {
                        remain = item.getCouponRemainMoney();
                    }
                    tvCardRemain.setText("余额：" + remain);
                } else {
                    // The banner is loaded with no placeholder or error image, so the view keeps
                    // its content until the load finishes.
                    Glide.with(activity).load(item.getCouponsBannerUrl()).into(mIvBgCommon);
                    tvCardNoCommon.setText("NO:" + item.getCouponCode());
                    tvCardNameCommon.setText(item.getUserCouponsName());
                    tvCardTypeCommon.setText(item.getCouponsUseType());
                    tvCardTime.setText("有效期：" + item.getUserCouponsStartDate() + "至" + item.getUserCouponsEndDate());
                    // This status blanks the dealer text. Both visibility branches below then hide
                    // the dealer view anyway.
                    if ("CSTATUS02".equals(item.getUserCouponsStatus())) {
                        tvDealerName.setText("");
                    }
                    tvUpdateTime.setText(item.getUpdateTime());
                    // "CSTATUS01" shows the validity range and hides the update time. Any other
                    // status, null included, shows the update time instead.
                    if ("CSTATUS01".equals(item.getUserCouponsStatus())) {// 显示有效期
                        tvDealerName.setVisibility(View.GONE);
                        tvUpdateTime.setVisibility(View.GONE);
                        tvCardTime.setVisibility(View.VISIBLE);
                    } else {// 显示更新时间
                        tvDealerName.setVisibility(View.GONE);
                        tvUpdateTime.setVisibility(View.VISIBLE);
                        tvCardTime.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * 使用类型不含“储值券”的券按通用券展示
     */
    private boolean isCommonCouponType(CouponBean.DataBean item) {
        // Defaults to common: a null item or an empty use type returns true without checking for
        // "储值券".
        boolean result = true;
        if (item != null && !TextUtils.isEmpty(item.getCouponsUseType())) {
            result = !item.getCouponsUseType().contains("储值券");
        }
        return result;
    }
}
