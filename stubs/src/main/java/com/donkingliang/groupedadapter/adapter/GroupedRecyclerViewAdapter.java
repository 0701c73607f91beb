// Stand-in for GroupedRecyclerViewAdapter (needs androidx RecyclerView, so it lives beside the app code): groups of header, children and footer in one list.
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public static final int TYPE_HEADER = 0x7fff0001;
    public static final int TYPE_FOOTER = 0x7fff0002;
    public static final int TYPE_CHILD = 0x7fff0003;

    protected Context mContext;
    /** Position whose view type was asked last; RecyclerView creates that position's holder next. */
    private int mTempPosition;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        // Walks every group again on each call, where the library keeps a cached group structure
        // that it rebuilds only after the data changes.
        int count = 0;
        for (int group = 0; group < getGroupCount(); group++) {
            count += countGroupItem(group);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        mTempPosition = position;
        int group = getGroupPositionForPosition(position);
        int type = judgeType(position);
        if (type == TYPE_HEADER) {
            return getHeaderViewType(group);
        } else if (type == TYPE_FOOTER) {
            return getFooterViewType(group);
        }
        return getChildViewType(group, getChildPositionForPosition(group, position));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int type = judgeType(mTempPosition);
        int layoutId;
        if (type == TYPE_HEADER) {
            layoutId = getHeaderLayout(viewType);
        } else if (type == TYPE_FOOTER) {
            layoutId = getFooterLayout(viewType);
        } else {
            layoutId = getChildLayout(viewType);
        }
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int group = getGroupPositionForPosition(position);
        int type = judgeType(position);
        if (type == TYPE_HEADER) {
            onBindHeaderViewHolder(holder, group);
        } else if (type == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, group);
        } else {
            onBindChildViewHolder(holder, group, getChildPositionForPosition(group, position));
        }
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public int getHeaderViewType(int groupPosition) {
        return TYPE_HEADER;
    }

    public int getFooterViewType(int groupPosition) {
        return TYPE_FOOTER;
    }

    public int getChildViewType(int groupPosition, int childPosition) {
        return TYPE_CHILD;
    }

    private int countGroupItem(int group) {
        return (hasHeader(group) ? 1 : 0) + getChildrenCount(group) + (hasFooter(group) ? 1 : 0);
    }

    private int judgeType(int position) {
        int start = 0;
        for (int group = 0; group < getGroupCount(); group++) {
            int count = countGroupItem(group);
            if (position < start + count) {
                if (hasHeader(group) && position == start) {
                    return TYPE_HEADER;
                }
                if (hasFooter(group) && position == start + count - 1) {
                    return TYPE_FOOTER;
                }
                return TYPE_CHILD;
            }
            start += count;
        }
        return TYPE_CHILD;
    }

    private int getGroupPositionForPosition(int position) {
        int start = 0;
        for (int group = 0; group < getGroupCount(); group++) {
            start += countGroupItem(group);
            if (position < start) {
                return group;
            }
        }
        return -1;
    }

    private int getChildPositionForPosition(int groupPosition, int position) {
        int start = 0;
        for (int group = 0; group < groupPosition; group++) {
            start += countGroupItem(group);
        }
        return position - start - (hasHeader(groupPosition) ? 1 : 0);
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);
}
