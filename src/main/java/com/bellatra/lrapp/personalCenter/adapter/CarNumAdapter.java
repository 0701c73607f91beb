/*
 * Shows a list of strings as checkboxes, with the strings passed in at construction. selectedText
 * decides which box is checked when a row is bound. A click on a box reads the row index from the
 * box's tag and forwards it, together with the adapter itself, to OnItemClickListener, so the
 * handler can reach setStr on the same adapter.
 */
package com.bellatra.lrapp.personalCenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.bellatra.lrapp.R;

import java.util.List;

public class CarNumAdapter extends BaseAdapter<CarNumAdapter.ViewHolder> implements View.OnClickListener {
    private List<String> mDataList;

    private CarNumAdapter.OnItemClickListener mOnItemClickListener;

    /**
     * Keeps the caller's list reference, and a null list gives zero rows.
     */
    public CarNumAdapter(Context context, List<String> mDataList) {
        super(context);
        this.mDataList = mDataList;
    }

    /**
     * Stays null until setStr is called. While it is null, binding leaves each checkbox's checked
     * state as it was.
     */
    String selectedText;
    /**
     * Does not refresh any rows; a row's checked state changes only when that row is bound again.
     */
    public void setStr(String selectedText) {
        this.selectedText = selectedText;
    }
    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public CarNumAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CarNumAdapter.ViewHolder(getInflater().inflate(R.layout.item_car_num, parent, false));
    }

    @Override
    public void onBindViewHolder(CarNumAdapter.ViewHolder holder, int position) {
        holder.setData(mDataList.get(position));
        // The tag is set on the checkbox itself because the checkbox is the view registered for
        // clicks.
        holder.tvTitle.setTag(position);
    }

    public void setOnItemClickListener(CarNumAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // Reads back the Integer index stored by onBindViewHolder.
        int postiton = (int) v.getTag();
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, postiton,this);
        }
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position,CarNumAdapter carNumAdapter);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private CheckBox tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.cb_text);
            tvTitle.setOnClickListener(CarNumAdapter.this);
        }

        public void setData(String title) {
            tvTitle.setText(title);
            // 与已选车牌相同的条目设为选中

            if (selectedText!=null){
                // Compares the text just set on the box. With selectedText "A" and rows "A" and
                // "B", the first row is checked and the second unchecked.
                if (tvTitle.getText().toString().equals(selectedText)){
                    tvTitle.setChecked(true);
                }else {
                    tvTitle.setChecked(false);
                }
            }
        }
    }
}
