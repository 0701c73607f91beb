/*
 * Lays out a list of items as a fixed-column grid. A caller-supplied Adapter gives the column
 * count, the cell layout, a binder and an optional click listener. setAdapter stores the list in
 * the adapter; refreshData replaces that list and needs setAdapter to have run first. Both then
 * rebuild every child through render. Each slot is a FrameLayout wrapper, and only slots that have
 * an item get a centered cell view, so the last row may end in empty wrappers.
 */
package cn.com.obnoro.personal_center;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;

import java.util.List;

public class EasyGrid extends GridLayout {
    private Adapter mAdapter;

    public interface CellClickListener<DataItem> {
        void onCellClicked(int cellIndex, int cellRow, int cellColumn, DataItem cellDataItem);
    }

    public abstract static class Adapter<DataItem> {
        private List<DataItem> mDataItemList;

        public void setDataItems(List<DataItem> dataItemList) {
            mDataItemList = dataItemList;
        }

        public abstract int columnCount();

        public abstract int cellLayout();

        public abstract void initCellView(View cellView, DataItem cellData);

        public abstract CellClickListener<DataItem> cellClickListener();

        public int itemCount() {
            return mDataItemList == null ? 0 : mDataItemList.size();
        }

        public DataItem dataItemAt(int index) {
            return mDataItemList == null ? null : mDataItemList.get(index);
        }
    }

    public <DataItem> void setAdapter(List<DataItem> dataItemList, Adapter<DataItem> adapter) {
        adapter.setDataItems(dataItemList);
        mAdapter = adapter;
        render();
    }

    public <DataItem> void refreshData(List<DataItem> dataItemList) {
        mAdapter.setDataItems(dataItemList);
        render();
    }

    private void render() {
        removeAllViews();
        setColumnCount(mAdapter.columnCount());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Rounds the row count up: 7 items in 3 columns give 2 + 1 = 3 rows, while 6 items give
        // exactly 2. columnCount must be positive, because zero makes this division throw.
        int rowCount = (mAdapter.itemCount() / mAdapter.columnCount()) + (mAdapter.itemCount() % mAdapter.columnCount() == 0 ? 0 : 1);

        // Read once per render and captured by every click lambda. A listener change in the
        // adapter only takes effect after the next setAdapter or refreshData.
        CellClickListener listener = mAdapter.cellClickListener();
        for (int cellRow = 0; cellRow < rowCount; cellRow++) {
            for (int cellColumn = 0; cellColumn < mAdapter.columnCount(); cellColumn++) {
                FrameLayout layout = new FrameLayout(getContext());
                Spec rowSpec = GridLayout.spec(cellRow, 1, 1f);
                Spec columnSpec = GridLayout.spec(cellColumn, 1, 1f);
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(rowSpec, columnSpec);
                // Unless the grid wraps its content, each cell starts at 1 pixel and is stretched
                // by its spec weight, so cells share the space equally instead of sizing to their
                // content.
                layoutParams.width = getLayoutParams().width == LayoutParams.WRAP_CONTENT ? LayoutParams.WRAP_CONTENT : 1;
                layoutParams.height = getLayoutParams().height == LayoutParams.WRAP_CONTENT ? LayoutParams.WRAP_CONTENT : 1;
                layout.setLayoutParams(layoutParams);

                int cellIndex = cellRow * mAdapter.columnCount() + cellColumn;
                // Slots past the last item keep an empty, unclickable wrapper. With 7 items in 3
                // columns, indices 7 and 8 stay blank.
                if (cellIndex < mAdapter.itemCount()) {
                    int row = cellRow;
                    int column = cellColumn;
                    layout.setOnClickListener(view -> {
                        if (listener != null) {
                            listener.onCellClicked(cellIndex, row, column, mAdapter.dataItemAt(cellIndex));
                        }
                    });
                    // Inflating with the wrapper as parent, without attaching, gives the view
                    // FrameLayout.LayoutParams, which the cast below relies on.
                    View cellView = inflater.inflate(mAdapter.cellLayout(), layout, false);
                    FrameLayout.LayoutParams cellLayoutParams = (FrameLayout.LayoutParams) cellView.getLayoutParams();
                    cellLayoutParams.gravity = Gravity.CENTER;
                    layout.addView(cellView);

                    mAdapter.initCellView(cellView, mAdapter.dataItemAt(cellIndex));

                }
                addView(layout);
            }
        }
    }

    public EasyGrid(Context context) {
        this(context, null);
    }

    public EasyGrid(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyGrid(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
