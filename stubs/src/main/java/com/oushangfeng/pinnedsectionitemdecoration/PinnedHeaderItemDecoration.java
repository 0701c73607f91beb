// Stand-in for PinnedSectionItemDecoration's PinnedHeaderItemDecoration (needs androidx RecyclerView, so it lives beside the app code): keeps the current section's header row drawn at the top.
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {

    private final int[] mHeaderTypes;
    /**
     * Kept but never read: this stub handles no touches on the pinned header at all, while the
     * library routes clicks on it unless they are disabled.
     */
    private final boolean mDisableHeaderClick;
    private RecyclerView.ViewHolder mPinnedHolder;
    private int mPinnedType = -1;
    private int mPinnedPosition = -1;

    private PinnedHeaderItemDecoration(Builder builder) {
        mHeaderTypes = builder.headerTypes;
        mDisableHeaderClick = builder.disableHeaderClick;
    }

    private boolean isHeader(RecyclerView.Adapter adapter, int position) {
        int type = adapter.getItemViewType(position);
        for (int headerType : mHeaderTypes) {
            if (headerType == type) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        int firstPosition = parent.getChildAdapterPosition(parent.getChildAt(0));
        int headerPosition = -1;
        for (int position = firstPosition; position >= 0; position--) {
            if (isHeader(adapter, position)) {
                headerPosition = position;
                break;
            }
        }
        if (headerPosition < 0) {
            return;
        }
        int type = adapter.getItemViewType(headerPosition);
        if (mPinnedHolder == null || mPinnedType != type) {
            mPinnedHolder = adapter.createViewHolder(parent, type);
            mPinnedType = type;
            mPinnedPosition = -1;
        }
        View header = mPinnedHolder.itemView;
        if (mPinnedPosition != headerPosition) {
            adapter.bindViewHolder(mPinnedHolder, headerPosition);
            mPinnedPosition = headerPosition;
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
        // The next section's header pushes the pinned one up as it arrives.
        int offset = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && isHeader(adapter, position)) {
                if (child.getTop() < header.getHeight()) {
                    offset = child.getTop() - header.getHeight();
                }
                break;
            }
        }
        c.save();
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop() + offset);
        header.draw(c);
        c.restore();
    }

    public static class Builder {

        private final int[] headerTypes;
        private boolean disableHeaderClick;

        public Builder(int... headerTypes) {
            this.headerTypes = headerTypes;
        }

        public Builder disableHeaderClick(boolean disableHeaderClick) {
            this.disableHeaderClick = disableHeaderClick;
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }
}
