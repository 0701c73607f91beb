/*
 * Shows a list of car types as check boxes and remembers which ones the user has ticked. The rows
 * to show come in through setList, while the ticked items live in a second list, listData, which
 * each row reads when it binds and writes when its box is clicked. getCarTypeList turns the ticked
 * items into names, and cityListDataClear drops every selection and redraws.
 */
package com.capgemini.app.ui.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.capgemini.app.bean.UsedCarTypeBean;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.personalCenter.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class CarTypeAdatper extends BaseAdapter<CarTypeAdatper.ViewHolder> {
    Context context;
    /**
     * Rows to display; getItemCount treats null as zero rows, so the adapter can be attached
     * before setList is called.
     */
    List<UsedCarTypeBean> list;
    /**
     * Ticked items, created on the first click; null and empty both mean nothing is selected.
     */
    List<UsedCarTypeBean> listData;

    public CarTypeAdatper(Context context) {
        super(context);
        this.context = context;
    }

    public List<UsedCarTypeBean> getList() {
        return list;
    }

    public void setList(List<UsedCarTypeBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public CarTypeAdatper.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_used_car_type, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CarTypeAdatper.ViewHolder holder, int position) {
        holder.setData(list.get(position));

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Names come out in the order the boxes were ticked; an empty list is returned when nothing is
     * selected.
     */
    public ArrayList<String> getCarTypeList() {
        ArrayList<String> nameList = new ArrayList<>();
        if (null != listData && listData.size() > 0) {
            for (UsedCarTypeBean item : listData) {
                nameList.add(item.getDicName());
            }
        }
        return nameList;
    }

    /**
     * Replaces the list with a new empty one and skips the redraw when nothing was selected.
     */
    public void cityListDataClear() {
        if (null != listData && listData.size() > 0) {
            listData = new ArrayList<>();
            notifyDataSetChanged();
        }
    }

    /**
     * Not static, so each holder reads and writes the adapter's listData directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox cb_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cb_name = itemView.findViewById(R.id.cb_name);
        }

        public void setData(UsedCarTypeBean item) {
            cb_name.setText(item.getDicName());
            // A row is ticked when any selected item has the same dic name; the loop stops at the
            // first match, so with selections [A, B] row B is ticked on the second pass.
            if (null != listData && listData.size() > 0) {
                for (UsedCarTypeBean bean : listData) {
                    if (item.getDicName().equals(bean.getDicName())) {
                        cb_name.setChecked(true);
                        break;
                    } else {
                        cb_name.setChecked(false);
                    }
                }
            } else {
                cb_name.setChecked(false);
            }
            cb_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null ==listData){
                        listData = new ArrayList<>();
                    }
                    // By the time onClick runs the CheckBox has already toggled, so isChecked
                    // gives the new state.
                    if (cb_name.isChecked()) {
                        listData.add(item);
                    } else {
                        listData.remove(item);
                    }
                }
            });
        }
    }
}
