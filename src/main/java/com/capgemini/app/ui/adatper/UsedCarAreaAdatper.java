/*
 * Shows provinces as a single-choice list of checkboxes. index holds the chosen row and starts at
 * 0, so the first province is checked at first. Binding ticks only the row equal to index. A row's
 * check listener moves index, redraws every row and reports the chosen AreaBean through the
 * optional CallBack.
 */
package com.capgemini.app.ui.adatper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capgemini.app.bean.AreaBean;
import com.bellatra.lrapp.R;

import java.util.List;

public class UsedCarAreaAdatper extends RecyclerView.Adapter<UsedCarAreaAdatper.ViewHolder> {
    List<AreaBean> list;
    private int index=0;
    public List<AreaBean> getList() {
        return list;
    }

    public void setList(List<AreaBean> list) {
        this.list = list;
    }

    @Override
    public UsedCarAreaAdatper.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_used_car_area,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UsedCarAreaAdatper.ViewHolder holder, int i) {
        // The position is stored before setChecked because setChecked fires the listener. With
        // postion already current, the bound state never looks like a new choice, so binding
        // itself triggers no callback.
        holder.setPostion(i);
        AreaBean bean=list.get(i);
        holder.cb_name.setText(bean.getGeoProvinceName());
        if (index==i){
            holder.cb_name.setChecked(true);
        }else {
            holder.cb_name.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        if (list==null){
            return 0 ;
        }
        return list.size();
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cb_name) CheckBox cb_name;
        private int postion;

        public void setPostion(int postion) {
            this.postion = postion;
        }

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this,v);
            // The holder is an inner, non-static class, so its listener reads and writes the
            // adapter's index, list and callBack. Checking another row, e.g. postion 2 while index
            // is 0, sets index to 2 and redraws. Unchecking the selected row puts the tick back,
            // so the chosen province cannot be unticked.
            cb_name.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // 单选：已选中的省份不能被取消
                    if (isChecked && index != postion) {
                        //选中状态
                        index = postion;
                        // Rebinding all rows unticks the row that was chosen before.
                        notifyDataSetChanged();
                        if (callBack!=null){
                            callBack.select(list.get(postion));
                        }
                    } else if(!isChecked && index == postion){
                        cb_name.setChecked(true);
                        //未选中状态
                    }

                }
            });

        }
    }

    CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void select(AreaBean bean);
    }
}
