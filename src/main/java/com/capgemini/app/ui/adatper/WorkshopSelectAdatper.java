/*
 * Single-choice list of cars for switching the service-progress view. Each row shows the car
 * series, then "VIN：" plus the VIN, and a checkbox that is checked only on the row at index.
 * Tapping anywhere on a row makes it the selection, rebinds every row to move the check, and then
 * reports the position, not the car, to the callback.
 */
package com.capgemini.app.ui.adatper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellatra.lrapp.R;
import com.capgemini.app.bean.CarBean;

import java.util.List;

/**
 * 服务进度页切换车辆的列表，单选
 */
public class WorkshopSelectAdatper extends RecyclerView.Adapter<WorkshopSelectAdatper.ViewHolder> {
    List<CarBean> list;
    /**
     * Starts at 0, so the first car shows as selected; setIndex does not refresh rows, so callers
     * notify the adapter after calling it.
     */
    private int index = 0;
    CallBack callBack;

    public void setList(List<CarBean> list) {
        this.list = list;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_workshop_select, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        CarBean bean = list.get(i);
        holder.tv_name.setText(bean.getCarSeries());
        holder.tv_vin.setText("VIN：" + bean.getVin());
        holder.cb_select.setChecked(index == i);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebinding all rows is what clears the check from the previously selected row.
                index = i;
                notifyDataSetChanged();
                if (callBack != null) {
                    // Callers look up the car in their own list using this position, so that list
                    // must match the one passed to setList.
                    callBack.select(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_vin;
        CheckBox cb_select;

        public ViewHolder(View v) {
            super(v);
            tv_name = v.findViewById(R.id.tv_name);
            tv_vin = v.findViewById(R.id.tv_vin);
            cb_select = v.findViewById(R.id.cb_select);
        }
    }

    public interface CallBack {
        void select(int position);
    }
}
