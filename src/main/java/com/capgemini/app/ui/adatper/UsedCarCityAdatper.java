/*
 * Shows cities as a multi-select list of checkboxes. listData holds the names of the chosen
 * cities, so selection is tracked by name rather than by position. Binding ticks a row when its
 * geo city name is in listData, and a click adds or removes that name. getCityListData exposes the
 * selection and cityListDataClear resets it.
 */
package com.capgemini.app.ui.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.capgemini.app.bean.AreaBean;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.personalCenter.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class UsedCarCityAdatper extends BaseAdapter<UsedCarCityAdatper.ViewHolder> {
    List<AreaBean.CityBean> list;
    List<String> listData;
    public UsedCarCityAdatper(Context context) {
        super(context);
    }

    public List<AreaBean.CityBean> getList() {
        return list;
    }

    public void setList(List<AreaBean.CityBean> list) {
        this.list = list;
    }

    public void setListData(List<String> listData) {
        this.listData = listData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_used_car_city,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(list.get(position));
    }

    @Override
    public int getItemCount() {
        if (list==null){
            return 0;
        }
        return list.size();
    }

    public List<String> getCityListData() {
        return listData;
    }
    public void cityListDataClear() {
        if (listData!=null && listData.size()>0) {
            // A fresh empty list is assigned instead of clearing the old one, so a list taken
            // earlier from getCityListData keeps its names. The redraw then unticks every row.
            // Nothing happens when the selection is already null or empty.
            listData =new ArrayList<>();
            notifyDataSetChanged();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        CheckBox cb_name;
        public ViewHolder( View itemView) {
            super(itemView);
            cb_name=itemView.findViewById(R.id.cb_name);

        }

        public void setData(final AreaBean.CityBean item) {
            cb_name.setText(item.getGeoCityName());
            // The box ends up checked only if some entry equals the name. With listData ["A","B"]
            // and item "B", the first pass unticks, then the second ticks and breaks.
            if (listData !=null&&listData.size()>0){
                for (String s : listData) {
                    if (item.getGeoCityName().equals(s)){
                        cb_name.setChecked(true);
                        break;
                    }else {
                        cb_name.setChecked(false);
                    }
                }
            }else {
                cb_name.setChecked(false);
            }
            // The listener is set again on each bind so it captures the item now shown.
            // CompoundButton toggles before calling onClick, so isChecked already gives the new
            // state. remove drops only the first equal name.
            cb_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listData==null){
                        listData=new ArrayList<>();
                    }
                    if (cb_name.isChecked()){
                        listData.add(item.getGeoCityName());
                    }else {
                        listData.remove(item.getGeoCityName());
                    }

                }
            });

        }
    }

}
