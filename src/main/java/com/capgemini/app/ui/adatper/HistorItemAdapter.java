/*
 * Lists history entries, showing each entry's car number with a delete icon. The text and the icon
 * both use the adapter as their click listener. Binding stores the row position in each view's
 * tag, and onClick passes the clicked view and that position to the OnItemClickListener. The
 * receiver can tell a selection from a deletion by which view was clicked.
 */
package com.capgemini.app.ui.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.capgemini.app.bean.HistoryBean;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.personalCenter.adapter.BaseAdapter;

import java.util.List;

public class HistorItemAdapter extends BaseAdapter<HistorItemAdapter.ViewHolder> implements View.OnClickListener{
    private List<HistoryBean> mDataList;
    private OnItemClickListener mOnItemClickListener;

    public HistorItemAdapter(Context context) {
        super(context);
    }

    public void setmDataList(List<HistoryBean> mDataList) {
        this.mDataList = mDataList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.hostor_item, parent, false));
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.setData(mDataList.get(position));
        // Both views get the position on every bind because recycled holders move between
        // positions.
        holder.tvContext.setTag(position);
        holder.ivDel.setTag(position);
    }



    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvContext;
        ImageView ivDel;
        public ViewHolder(View itemView) {
            super(itemView);
            tvContext = itemView.findViewById(R.id.tv_context);
            ivDel = itemView.findViewById(R.id.iv_del);
            // Registered once per holder; the row is identified later through the tag, not through
            // the listener.
            tvContext.setOnClickListener(HistorItemAdapter.this);
            ivDel.setOnClickListener(HistorItemAdapter.this);
        }


        public void setData(HistoryBean item) {
            tvContext.setText(item.getCarNo());
        }
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Unboxes the Integer tag written in onBindViewHolder.
        int position = (int) v.getTag();
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, position);
        }
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
