package com.capgemini.app.ui.adatper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.bellatra.lrapp.R;
import com.capgemini.app.bean.AreaBean;

import java.util.List;

/**
 * 省份列表，单选
 */
public class AreaSelectAdatper extends RecyclerView.Adapter<AreaSelectAdatper.ViewHolder> {
    List<AreaBean> list;
    private int index = 0;
    CallBack callBack;

    public void setList(List<AreaBean> list) {
        this.list = list;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_area_select, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        final AreaBean bean = list.get(i);
        holder.cb_name.setText(bean.getGeoProvinceName());
        holder.cb_name.setChecked(index == i);
        holder.cb_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = i;
                notifyDataSetChanged();
                if (callBack != null) {
                    callBack.select(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox cb_name;

        public ViewHolder(View v) {
            super(v);
            cb_name = v.findViewById(R.id.cb_name);
        }
    }

    public interface CallBack {
        void select(AreaBean bean);
    }
}
