/*
 * Shows product names as a list of checkboxes, of which at most one is checked. index holds the
 * selected position, and binding checks only the row at that position. Checking another row moves
 * index there and redraws every row, and unchecking the selected row is undone at once. A click on
 * a box also reports its position through the optional CallBack.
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

import com.capgemini.app.bean.ProductCenterBean;
import com.bellatra.lrapp.R;

import java.util.List;

public class ProductCenterAdatper extends RecyclerView.Adapter<ProductCenterAdatper.ViewHolder> {

    List<ProductCenterBean> list;

    public List<ProductCenterBean> getList() {
        return list;
    }

    public void setList(List<ProductCenterBean> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_product_center, viewGroup, false);
        ViewHolder myViewHolder = new ViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // The position is stored before setChecked below, because setChecked fires the change
        // listener, and that listener compares index with this stored position.
        viewHolder.setPostion(i);
        ProductCenterBean productCenterBean=list.get(i);
        viewHolder.cb_name.setText(productCenterBean.getProductName());
        // index starts at 0, so the first product shows as selected before any tap.
        if (index==i){
            viewHolder.cb_name.setChecked(true);
        }
        else {
            viewHolder.cb_name.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        if(list==null){
            return  0;
        }else {
            return  list.size();
        }
    }

    /**
     * Selected position. setIndex changes it without redrawing.
     */
    private int index=0;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cb_name)
        CheckBox cb_name;
        private int postion;

        public void setPostion(int postion) {
            this.postion = postion;
        }

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            cb_name.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Example: index is 0 and the user taps row 2. The box becomes checked, index
                    // becomes 2, and the redraw unchecks row 0. Rebinding row 0 with false then
                    // calls this listener with b false and index 2, so nothing more happens.
                    if (b==true&&index!=postion){
                        index = postion;
                        notifyDataSetChanged();
                    }
                    else if(b==false&&index==postion){
                        cb_name.setChecked(true);
                    }
                }
            });
            cb_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // CompoundButton toggles the box before it runs the click listener, so index
                    // is already updated when select receives the position. select is also called
                    // when the tap only re-checks the selected row.
                    if (callBack!=null){
                        callBack.select(postion);
                    }
                }
            });
        }
    }
    CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
    public interface CallBack{
        public void select(int pos);
    }
}
