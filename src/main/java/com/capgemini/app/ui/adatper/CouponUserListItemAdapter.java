/*
 * Renders the coupons a user already holds, reusing item_coupon_item with its ll_card_type section
 * shown instead of ll_yi_card. The list starts empty. notifyDataSetChanged(List) replaces it and
 * refreshes, setmDataList replaces it without a refresh, and clear() empties the current list in
 * place. Each bind calls ViewHolder.setData, which fills the dealer, title, validity range and
 * acquisition date, and hides the counter and price views.
 */
package com.capgemini.app.ui.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.capgemini.app.bean.CouponUserListBean;
import com.capgemini.app.util.DateUtil;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.personalCenter.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class CouponUserListItemAdapter extends BaseAdapter<CouponUserListItemAdapter.ViewHolder> {
    /**
     * Starts as an empty list so clear() and getItemCount work before any data arrives. The
     * setters may replace it with the caller's own list.
     */
    private List<CouponUserListBean> mDataList = new ArrayList<>();

    Context context;

    public CouponUserListItemAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public void notifyDataSetChanged(List<CouponUserListBean> datas) {
        mDataList = datas;
        super.notifyDataSetChanged();
    }

    /**
     * Empties the current list object itself, which is the caller's list once a setter has run. It
     * triggers no refresh.
     */
    public void clear() {
        mDataList.clear();
    }

    public void setmDataList(List<CouponUserListBean> mDataList) {
        this.mDataList = mDataList;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_coupon_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(mDataList.get(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title_name;
        TextView tv_card_name;
        TextView tv_card_count_price;
        TextView tv_card_price;
        TextView tv_but;
        TextView tv_card_data;
        TextView tv_card_num;
        TextView tv_card_count;
        ImageView iv_card_flag;
        ImageView iv_img;
        LinearLayout ll_card_type;
        LinearLayout ll_yi_card;
        TextView tv_card_type;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title_name = itemView.findViewById(R.id.tv_dealer_name);
            tv_card_name = itemView.findViewById(R.id.tv_card_name);
            tv_card_count_price = itemView.findViewById(R.id.tv_card_count_price);
            tv_card_price = itemView.findViewById(R.id.tv_card_price);
            tv_but = itemView.findViewById(R.id.tv_but);
            tv_card_data = itemView.findViewById(R.id.tv_card_data);
            tv_card_num = itemView.findViewById(R.id.tv_card_num);
            tv_card_count = itemView.findViewById(R.id.tv_card_count);
            iv_card_flag = itemView.findViewById(R.id.iv_card_flag);
            ll_card_type = itemView.findViewById(R.id.ll_card_type);
            ll_yi_card = itemView.findViewById(R.id.ll_yi_card);
            tv_card_type = itemView.findViewById(R.id.tv_card_type);
            iv_img = itemView.findViewById(R.id.iv_img);

        }

        public void setData(CouponUserListBean bean) {
            // A null entry is skipped without touching the row's views.
            if (bean != null) {
                // The dealer name comes from the first entry of the applicable-merchant list, so
                // that list must hold at least one item.
                tv_title_name.setText(bean.getCouponApplicableMerList().get(0).getDealerName());
                tv_card_name.setText(bean.getTitle());
                // Both validity bounds are timestamps formatted with yyyy-MM-dd.
                String begin = DateUtil.transferLongToDate("yyyy-MM-dd", bean.getBeginTime());
                String end = DateUtil.transferLongToDate("yyyy-MM-dd", bean.getEndTime());
                tv_card_data.setText("有效期：" + begin + " 至 " + end);
                ll_card_type.setVisibility(View.VISIBLE);
                ll_yi_card.setVisibility(View.GONE);
                // The acquisition date comes from the coupon instance's creation time, formatted
                // the same way.
                String date = DateUtil.transferLongToDate("yyyy-MM-dd", bean.getCreateInstanceTime());
                tv_card_type.setText("获取日期：" + date);
                // The sold counter and both prices, which the purchasable-coupon list fills, are
                // hidden for held coupons.
                tv_card_num.setVisibility(View.GONE);
                tv_card_count.setVisibility(View.GONE);
                tv_card_price.setVisibility(View.GONE);
                tv_card_count_price.setVisibility(View.GONE);
                //图片类型 1- 图片
                Glide.with(context).clear(iv_img);
                // The clear above keeps a recycled row from showing the previous coupon's image.
                // When several entries have type 1, the last load into the view wins.
                if (bean.getCouponImages() != null && bean.getCouponImages().size() > 0) {
                    for (CouponUserListBean.CouponImagesBean couponImagesBean : bean.getCouponImages()) {
                        if (couponImagesBean.getImageTypeId() == 1) {
                            Glide.with(context).load(couponImagesBean.getImageUrl()).into(iv_img);
                        }
                    }
                }

            }
        }
    }
}
