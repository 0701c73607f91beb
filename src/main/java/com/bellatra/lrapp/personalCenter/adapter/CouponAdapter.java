/*
 * Feeds a grouped RecyclerView with coupon rows: one group, no headers or footers, and one child
 * row per entry in mDataList using the coupon_item layout. Each row shows the coupon banner image
 * through Glide and a status label chosen by the flag passed at construction, so one adapter
 * instance shows coupons of one status. Callers add entries with setdata and empty the list with
 * clear, and both redraw through notifyDataChanged. Row taps go to an optional
 * OnRecyclerItemClickListener.
 */
package com.bellatra.lrapp.personalCenter.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.personalCenter.personCodeEntity.CouponListCode;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends GroupedRecyclerViewAdapter {
    public Context context1;
    /**
     * Set here and afterwards only appended to or cleared, so it stays non-null.
     */
    private List<CouponListCode.ObjBean.DataBean> mDataList = new ArrayList<>();
    /**
     * Status code "0", "1" or "2" that picks the row label; the one-argument constructor leaves it
     * null, which gives an empty label.
     */
    private String flag;

    public interface OnRecyclerItemClickListener {
        void onItemClick(int position, List<CouponListCode.ObjBean.DataBean> groups);
    }
    private OnRecyclerItemClickListener monItemClickListener;
    public void setRecyclerItemClickListener(OnRecyclerItemClickListener onItemClickListener) {
        this.monItemClickListener = onItemClickListener;
    }

    public CouponAdapter(Context context) {
        super(context);
    }
    public CouponAdapter(Context context, String flag){
        super(context);
        this.flag = flag;
    }
    @Override
    public int getGroupCount() {
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mDataList == null? 0 : mDataList.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return false;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return 0;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.coupon_item;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(final BaseViewHolder holder, int groupPosition, int childPosition) {
        TextView textView = holder.get(R.id.tv_title_name);
        ImageView imageView = holder.get(R.id.imageView10);
        // The label depends only on flag, not on the row, so every row of this adapter gets the
        // same text, and any other value clears it.
        if ("0".equals(flag)){
            holder.setText(R.id.tv_title_name,"待使用");
        }else if ("1".equals(flag)){
            holder.setText(R.id.tv_title_name,"已使用");
        }else if ("2".equals(flag)){
            holder.setText(R.id.tv_title_name,"已过期");
        }else { holder.setText(R.id.tv_title_name,"");}

        RequestOptions options = new RequestOptions().placeholder(R.mipmap.card_integral1);
        // The placeholder shows until the banner URL loads; childPosition indexes mDataList
        // directly because there is only one group.
        Glide.with(mContext).load(mDataList.get(childPosition).getCouponsBannerUrl()).apply(options).into(imageView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (monItemClickListener != null) {
                    // With one group and no header, the adapter position equals the index into
                    // mDataList, so the listener can find the coupon in the list it is given; the
                    // position is read at click time and is -1 (NO_POSITION) if the row is no
                    // longer bound.
                    monItemClickListener.onItemClick(holder.getAdapterPosition(), mDataList);
                }
            }
        });
    }

    /**
     * Appends instead of replacing, so call clear first to show a fresh list; null input adds
     * nothing but still refreshes.
     */
    public void setdata(List<CouponListCode.ObjBean.DataBean> object) {
        if (object != null) {
            mDataList.addAll(object);
        }
        notifyDataChanged();
    }

    public void clear() {
            mDataList.clear();
            notifyDataChanged();
    }
    @Override
    public void notifyDataChanged() {
        super.notifyDataChanged();
    }
}
