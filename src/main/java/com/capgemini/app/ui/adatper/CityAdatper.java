/*
 * Lists cities as checkboxes; a tap reports that city through CallBack.select instead of keeping a
 * checked state. setList replaces the data without notifying, so the caller must refresh the view
 * afterwards.
 */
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
 * 城市列表，点击即选中
 */
public class CityAdatper extends RecyclerView.Adapter<CityAdatper.ViewHolder> {
    List<AreaBean.CityBean> list;
    CallBack callBack;

    public void setList(List<AreaBean.CityBean> list) {
        this.list = list;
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
    public void onBindViewHolder(ViewHolder holder, int i) {
        final AreaBean.CityBean bean = list.get(i);
        holder.cb_name.setText(bean.getGeoCityName());
        // Recycled rows start unchecked, so a tick from one city is not carried over to another.
        holder.cb_name.setChecked(false);
        // A new listener is set on each bind so it captures this row's bean; with no callback set,
        // a tap only toggles the box.
        holder.cb_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    /**
     * Receives the city whose checkbox was tapped.
     */
    public interface CallBack {
        void select(AreaBean.CityBean bean);
    }
}
