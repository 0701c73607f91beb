/*
 * Lists the user's cars in a dialog, each row showing a Glide-loaded thumbnail, the car series and
 * an identifier. The list is given once in the constructor and no setter replaces it. The Activity
 * is kept so that Glide loads are tied to its lifecycle.
 */
package com.capgemini.app.ui.adatper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.personalCenter.adapter.BaseAdapter;
import com.capgemini.app.bean.CarBean;

import java.util.List;

/**
 * 弹框中的车辆列表
 */
public class CarInfoItemAdapter extends BaseAdapter<CarInfoItemAdapter.ViewHolder> {
    private Activity activity;
    private List<CarBean> mDataList;

    public CarInfoItemAdapter(Activity activity, List<CarBean> datas) {
        super(activity);
        this.activity = activity;
        this.mDataList = datas;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_car_info, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(mDataList.get(position));
    }

    /**
     * A non-static inner class, so setData can reach the adapter's activity for Glide.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCar;
        TextView tvCarName;
        TextView tvCarNo;

        public ViewHolder(View itemView) {
            super(itemView);
            ivCar = itemView.findViewById(R.id.iv_car);
            tvCarName = itemView.findViewById(R.id.tv_car_name);
            tvCarNo = itemView.findViewById(R.id.tv_car_no);
        }

        public void setData(CarBean item) {
            Glide.with(activity).load(item.getThumbnailPicUrl()).into(ivCar);
            tvCarName.setText(item.getCarSeries());
            // Shows the plate number when present; a null or empty plate falls back to the VIN.
            // For example, a car whose carNo is "" displays its vin instead.
            tvCarNo.setText(item.getCarNo() == null || item.getCarNo().isEmpty() ? item.getVin() : item.getCarNo());
        }
    }
}
