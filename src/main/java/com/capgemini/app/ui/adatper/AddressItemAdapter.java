/*
 * Shows nearby-address search results as a list, with each row giving a PoiItem's title and
 * snippet. The caller passes each new result list to notifyDataSetChanged(List), which swaps the
 * list and redraws. Until then the adapter shows no rows.
 */
package com.capgemini.app.ui.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.personalCenter.adapter.BaseAdapter;

import java.util.List;

/**
 * 附近地址搜索结果
 */
public class AddressItemAdapter extends BaseAdapter<AddressItemAdapter.ViewHolder> {
    private List<PoiItem> mDataList;

    public AddressItemAdapter(Context context) {
        super(context);
    }

    /**
     * Stores the caller's list itself rather than a copy, so later edits to it appear on the next
     * redraw; passing null empties the list.
     */
    public void notifyDataSetChanged(List<PoiItem> list) {
        mDataList = list;
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so nothing is bound before data arrives.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_address, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(mDataList.get(position));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvDetails;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.address_name);
            tvDetails = itemView.findViewById(R.id.address_details);
        }

        public void setData(PoiItem item) {
            tvName.setText(item.getTitle());
            tvDetails.setText(item.getSnippet());
        }
    }
}
