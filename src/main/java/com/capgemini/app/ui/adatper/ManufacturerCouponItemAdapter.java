/*
 * Shows coupon banners, one image per row, loaded with Glide from each bean's banner URL. The list
 * starts as an empty ArrayList. notifyDataSetChanged(list) swaps it and refreshes the rows, while
 * setmDataList only swaps it. clear empties the current list object in place, which is the
 * caller's own list after a swap, and does not notify.
 */
package com.capgemini.app.ui.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.capgemini.app.bean.CouponBean;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.personalCenter.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ManufacturerCouponItemAdapter extends BaseAdapter<ManufacturerCouponItemAdapter.ViewHolder> {
        /**
         * Starting with an empty list lets clear and getItemCount work before any data arrives.
         */
        private List<CouponBean.DataBean> mDataList = new ArrayList<CouponBean.DataBean>();
        public ManufacturerCouponItemAdapter(Context context) {
        super(context);
        // Kept for the Glide calls made from the holders.
        this.context=context;
        }
        Context context;
public void notifyDataSetChanged(List<CouponBean.DataBean> dataList) {
        mDataList=dataList;
        super.notifyDataSetChanged();
        }

public void clear(){
        mDataList.clear();
        }

public void setmDataList(List<CouponBean.DataBean> mDataList) {
        this.mDataList=mDataList;
}

@Override
public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
        }

@Override
public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_manufacturer_coupon_item, parent, false));
        }

@Override
public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(mDataList.get(position));
        }

/**
 * Non-static so setData can use the adapter's context.
 */
class ViewHolder extends RecyclerView.ViewHolder {
    ImageView manufacturerCard;
    public ViewHolder(View itemView) {
        super(itemView);
        manufacturerCard = itemView.findViewById(R.id.manufacturerCard);
    }

    public void setData(CouponBean.DataBean bean) {
        // When no banner is loaded, manufacturerCard is cleared so the recycled holder shows no
        // earlier image.
        if (bean!=null&&bean.getCouponsBannerUrl()!=null&&!bean.getCouponsBannerUrl().isEmpty())
            {
                // Starting a new Glide request on the view replaces any earlier request for that
                // recycled view.
                Glide.with(context).load(bean.getCouponsBannerUrl()).into(manufacturerCard);
            }
        else
            {
                // Cancels any load still pending for this view, so a late result from an earlier
                // row cannot appear after the image is cleared.
                Glide.with(context).clear(manufacturerCard);
                manufacturerCard.setImageDrawable(null);
            }

        }
}
}
