/*
 * Shows a list of map POI results, with an optional header view as the first row. updateData
 * replaces the items and the header together and sets the offset mHeaderCount: 1 with a header, 0
 * without. getItemViewType, onBindViewHolder and the click callback all work from that offset, so
 * the listener receives an index into mPoiItems rather than an adapter position. ViewHolder skips
 * looking up its text fields when it wraps the header view.
 */
package cn.com.obnoro.service_booking;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.coder.zzq.toolkit.Utils;
import com.bellatra.lrapp.R;

import java.util.ArrayList;
import java.util.List;

public class PoiListAdapter extends RecyclerView.Adapter<PoiListAdapter.ViewHolder> {

    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_CONTENT = 1;

    /**
     * Public so the hosting activity can read an item directly by the index the click listener
     * reports.
     */
    public List<PoiItem> mPoiItems = new ArrayList<>();
    private View mHeaderView;
    /**
     * Number of header rows before the items, 0 or 1; updateData sets it, and adapter positions
     * are shifted by it to reach mPoiItems.
     */
    private int mHeaderCount = 1;

    private PoiListAdapter.OnItemClickListener listener;

    @Override
    public PoiListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_HEADER) {
            return new PoiListAdapter.ViewHolder(mHeaderView);
        }
        View view = Utils.getInflater().inflate(R.layout.poi_item, parent, false);
        return new PoiListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PoiListAdapter.ViewHolder holder, int position) {
        if (getItemViewType(position) == ITEM_TYPE_CONTENT) {
            // Adapter position minus the header offset gives the list index; with a header,
            // position 3 reads mPoiItems.get(2).
            PoiItem poiItem = mPoiItems.get(position - mHeaderCount);
            holder.renderData(poiItem, position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The index reported here is the same shifted list index, so the listener
                        // never sees the header row.
                        listener.onClick(position - mHeaderCount);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (mHeaderView == null) {
            return mPoiItems.size();
        }

        // The extra row is the header; 4 items with a header give 5 rows.
        return mPoiItems.size() + 1;
    }

    /**
     * Header presence decides the offset before the items are copied, so the offset, header and
     * list change in one step before the refresh.
     */
    public void updateData(List<PoiItem> poiItems, View headerView) {
        if (headerView != null) {
            mHeaderCount = 1;
        } else {
            mHeaderCount = 0;
        }
        mHeaderView = headerView;
        mPoiItems.clear();
        mPoiItems.addAll(poiItems);
        notifyDataSetChanged();
    }


    /**
     * Only the items are removed; the header view and mHeaderCount keep their previous values.
     */
    public void clear() {
        mPoiItems.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public boolean isHeaderView(int position) {
        return mHeaderCount != 0 && position < mHeaderCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderCount != 0 && position < mHeaderCount) {
            return ITEM_TYPE_HEADER;
        } else {
            return ITEM_TYPE_CONTENT;
        }
    }

    public int getContentItemCount() {
        return mPoiItems.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mAddressName;
        private TextView mDetailsAddress;

        private ViewHolder(View itemView) {
            super(itemView);
            // Identity check against the current header: the header layout has no address fields,
            // so its holder keeps both TextViews null, and renderData is only called for content
            // rows.
            if (itemView == mHeaderView) {
                return;
            }
            mAddressName = itemView.findViewById(R.id.address_name);
            mDetailsAddress = itemView.findViewById(R.id.address_details);
        }

        public void renderData(PoiItem poiItem, int position) {
            mAddressName.setText(poiItem.getTitle());
            mDetailsAddress.setText(poiItem.getSnippet());
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

}
