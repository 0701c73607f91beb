/*
 * Shows a list of dictionary entries as checkboxes and checks those whose name appears in the
 * selection list set by setListStr. The adapter itself is the click listener of every checkbox.
 * onBindViewHolder stores the row position as the checkbox tag, and onClick reads it back and
 * passes the view and position to the listener set through setOnItemClickListener.
 */
package com.capgemini.app.ui.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.capgemini.app.bean.RemarksBean;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.personalCenter.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class DitdicTypeAdapter extends BaseAdapter<DitdicTypeAdapter.ViewHolder> implements View.OnClickListener {
    private List<RemarksBean> mDataList;
    /**
     * Holds the names of the selected entries, matched against each entry's dicName at bind time.
     * A new list shows only after the rows are rebound.
     */
    ArrayList<String> listStr;
    private MapAdapter.OnItemClickListener mOnItemClickListener;

    public DitdicTypeAdapter(Context context, List<RemarksBean> datas) {
        super(context);
        this.mDataList = datas;
    }

    public void setListStr(ArrayList<String> listStr) {
        this.listStr = listStr;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.type_ditdic_info, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(mDataList.get(position));
        // onClick reads this tag, so it is set on every bind to stay correct for recycled rows.
        holder.cbType.setTag(position);
    }

    public void setOnItemClickListener(MapAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // The checkbox toggles its own checked state. This method only forwards the click, and it
        // does nothing if no listener is set.
        int position = (int) v.getTag();
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, position);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbType;


        public ViewHolder(View itemView) {
            super(itemView);
            cbType = itemView.findViewById(R.id.cb_type);
            cbType.setOnClickListener(DitdicTypeAdapter.this);
        }

        public void setData(RemarksBean item) {
            cbType.setText(item.getDicName());
            // Reset first so a recycled checkbox does not stay checked for an entry that is not in
            // the list.
            cbType.setChecked(false);
            if (listStr != null && listStr.size() > 0) {
                if (listStr.contains(item.getDicName())) {
                    cbType.setChecked(true);
                }
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
