/*
 * Shows a list of CarBean rows in a RecyclerView, inflating one my_carlist_adapter layout per row.
 * The adapter itself is the click listener for every row's edit view. When a row is bound, its
 * index is stored in that view's tag, and onClick reads the index back and forwards it to
 * OnItemClickListener. A default vehicle shows a tag and a thumbnail loaded with Glide; other
 * vehicles hide both.
 */
package com.bellatra.lrapp.personalCenter.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.capgemini.app.bean.CarBean;
import com.bellatra.lrapp.R;

import java.util.List;

public class CarItemAdapter extends BaseAdapter<CarItemAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<CarBean> mDataList;

    private CarItemAdapter.OnItemClickListener mOnItemClickListener;

    public CarItemAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Stores the list reference and makes no notify call, so the RecyclerView is not refreshed
     * from this method.
     */
    public void setmDataList(List<CarBean> mDataList) {
        this.mDataList = mDataList;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so no row is bound before a list is set.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public CarItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CarItemAdapter.ViewHolder(getInflater().inflate(R.layout.my_carlist_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(CarItemAdapter.ViewHolder holder, int position) {
        holder.setData(mDataList.get(position));
        // The tag must be reset on every bind because holders are recycled; otherwise a reused
        // view would report the position of the row it showed before.
        holder.tv_edit.setTag(position);
    }

    public void setOnItemClickListener(CarItemAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // Unboxes the Integer stored during bind, so the view must have been bound before it can
        // be clicked.
        int postiton = (int) v.getTag();
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, postiton);
        }
    }

    /**
     * Declared as an inner, non-static class so it can reach context and register the enclosing
     * adapter as its click listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView my_carnum, my_carvehicletype, tv_edit, iv_tag;
        private ImageView iv_pic;


        public ViewHolder(View itemView) {
            super(itemView);
            iv_tag = itemView.findViewById(R.id.iv_tag);
            tv_edit = itemView.findViewById(R.id.tv_edit);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            my_carnum = itemView.findViewById(R.id.my_carnum);
            my_carvehicletype = itemView.findViewById(R.id.my_carvehicletype);
            // All rows share the one adapter instance as their listener, and the tag tells their
            // clicks apart.
            tv_edit.setOnClickListener(CarItemAdapter.this);
        }

        public void setData(CarBean carBean) {
            my_carvehicletype.setText(carBean.getCarSeries());
            // A null or empty car number shows the placeholder text in place of the number.
            if (TextUtils.isEmpty(carBean.getCarNo())) {
                my_carnum.setText("暂无车牌");
            } else {
                my_carnum.setText(carBean.getCarNo());
            }

            // 默认车辆才显示标记和车图
            if (carBean.getDefaultVehicle().equals("1")) {
                iv_tag.setVisibility(View.VISIBLE);
                iv_pic.setVisibility(View.VISIBLE);
                // Loads the thumbnail URL and shows img_car_bg if the load fails.
                RequestBuilder<Drawable> cc = Glide.with(context)
                        .load(carBean.getThumbnailPicUrl())
                        .error(R.mipmap.img_car_bg);
                cc.into(iv_pic);
            } else {
                // Both views have to be hidden explicitly here, because a recycled holder keeps
                // the visibility set for the default vehicle it showed before.
                iv_tag.setVisibility(View.GONE);
                iv_pic.setVisibility(View.GONE);
            }

        }

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
