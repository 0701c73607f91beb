/*
 * Lists service booking records, one row per entry. setmDataList stores the records, and
 * onBindViewHolder hands the entry at each position to the holder. setData writes the booking
 * time, status, type, dealer name, car series, plate, creation time and a yes/no flag into the
 * row.
 */
package com.capgemini.app.ui.adatper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.capgemini.app.bean.ServiceHistoryListBean;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.personalCenter.adapter.BaseAdapter;

import java.util.List;

public class ServiceHistoryAdapter extends BaseAdapter<ServiceHistoryAdapter.ViewHolder> {

    private List<ServiceHistoryListBean.DataBean> mDataList;
    private Activity activity;

    public ServiceHistoryAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Stores the reference only; the rows on screen change after the adapter is notified.
     */
    public void setmDataList(List<ServiceHistoryListBean.DataBean> mDataList) {
        this.mDataList = mDataList;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }


    @Override
    public ServiceHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ServiceHistoryAdapter.ViewHolder(getInflater().inflate(
                R.layout.item_service_history, parent, false));
    }

    @Override
    public void onBindViewHolder(ServiceHistoryAdapter.ViewHolder holder, int position) {
        holder.setData(mDataList.get(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView bookTiem;
        TextView bookType;
        TextView carType;
        TextView name;
        TextView carName;
        TextView carNum;
        TextView isDoor;
        TextView createTime;

        public ViewHolder(View itemView) {
            super(itemView);
            bookTiem = itemView.findViewById(R.id.tv_book_time);
            bookType = itemView.findViewById(R.id.tv_book_type);
            carType = itemView.findViewById(R.id.tv_car_type);
            name = itemView.findViewById(R.id.tv_4s_name);
            carName = itemView.findViewById(R.id.tv_car_name);
            carNum = itemView.findViewById(R.id.tv_car_num);
            isDoor = itemView.findViewById(R.id.tv_is_door);
            createTime = itemView.findViewById(R.id.tv_create_time);
        }

        public void setData(ServiceHistoryListBean.DataBean bean) {
            // The booking time is shown only when both date and time are present. substring keeps
            // the first five characters of the time, so "09:30:00" becomes "09:30". Any non-empty
            // time shorter than five characters throws StringIndexOutOfBoundsException.
            if(!TextUtils.isEmpty(bean.getBookingDate())&&!TextUtils.isEmpty(bean.getBookingTime())){
                bookTiem.setText(bean.getBookingDate() + " "+bean.getBookingTime().substring(0,5));
            }
            // Each field below is written only when it is non-empty. An empty value leaves
            // whatever text the view already holds.
            if(!TextUtils.isEmpty(bean.getServiceBookingStatusName())){
                bookType.setText(bean.getServiceBookingStatusName());
            }
            if(!TextUtils.isEmpty(bean.getBookingTypeName())){
                carType.setText(bean.getBookingTypeName());
            }
            if(!TextUtils.isEmpty(bean.getServiceBookingDealerName())){
                name.setText(bean.getServiceBookingDealerName());
            }
            if(!TextUtils.isEmpty(bean.getCarSeries())){
                carName.setText(bean.getCarSeries());
            }
            if(!TextUtils.isEmpty(bean.getServiceBookingLicense())){
                carNum.setText(bean.getServiceBookingLicense());
            }
            if(!TextUtils.isEmpty(bean.getCreateTime())){
                createTime.setText(bean.getCreateTime());
            }

            // The only field that is always written: the yes character when isTakeVehicle is true,
            // the no character otherwise.
            isDoor.setText(bean.isTakeVehicle()?"是":"否");
        }
    }
}
