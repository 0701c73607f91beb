/*
 * Renders adapter items into a rectangular block of equally weighted cells and rebuilds it on
 * every setAdapter or refreshData call. The adapter owns the current list and supplies the
 * columns, cell layout, binder and optional listener. On each pass render reads these, wraps every
 * slot in a FrameLayout, and inflates and binds a centered view only where an item exists.
 * refreshData assumes an adapter has already been set.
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

public class EasyGridLayout extends GridLayout {
    private Adapter mAdapter;
    private int mPageCount = 1;

    public interface CellClickListener<DataItem> {
        void onCellClicked(int cellIndex, int cellRow, int cellColumn, DataItem cellDataItem);
    }

    public abstract static class Adapter<DataItem> {
        private List<DataItem> mDataItemList;

        public void setDataItems(List<DataItem> dataItemList) {
            mDataItemList = dataItemList;
        }

        public abstract int maxRowPerPage();

        public abstract int columnCount();

        public abstract int cellLayout();

        public abstract void initCellView(View cellView, DataItem cellData);

        public abstract CellClickListener<DataItem> cellClickListener();

        /**
         * With no list set, itemCount is 0, so render adds nothing, and dataItemAt returns null
         * instead of throwing.
         */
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
        // Each render starts empty, so the old cells and their click handlers are discarded.
        removeAllViews();
        // Unlike EasyGrid, render never sets the grid's own column count. Placement comes only
        // from the explicit row and column specs below.
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Rounds the row count up: 10 items over 4 columns give 2 + 1 = 3 rows, and the last row
        // holds two items and two empty wrappers. A zero column count throws here.
        int rowCount = (mAdapter.itemCount() / mAdapter.columnCount()) + (mAdapter.itemCount() % mAdapter.columnCount() == 0 ? 0 : 1);

        CellClickListener listener = mAdapter.cellClickListener();
        for (int cellRow = 0; cellRow < rowCount; cellRow++) {
            for (int cellColumn = 0; cellColumn < mAdapter.columnCount(); cellColumn++) {
                FrameLayout layout = new FrameLayout(getContext());
                // Gives each cell an explicit start index, a span of 1 and a weight of 1, so rows
                // and columns get equal shares of extra space.
                GridLayout.Spec rowSpec = GridLayout.spec(cellRow, 1, 1f);
                GridLayout.Spec columnSpec = GridLayout.spec(cellColumn, 1, 1f);
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(rowSpec, columnSpec);
                // A 1-pixel base size lets the weights stretch cells evenly. When the grid wraps
                // its content, the cells wrap too.
                layoutParams.width = getLayoutParams().width == LayoutParams.WRAP_CONTENT ? LayoutParams.WRAP_CONTENT : 1;
                layoutParams.height = getLayoutParams().height == LayoutParams.WRAP_CONTENT ? LayoutParams.WRAP_CONTENT : 1;
                layout.setLayoutParams(layoutParams);

                // Row-major index: with 4 columns, row 1 column 2 is item 6.
                int cellIndex = cellRow * mAdapter.columnCount() + cellColumn;
                if (cellIndex < mAdapter.itemCount()) {
                    int row = cellRow;
                    int column = cellColumn;
                    layout.setOnClickListener(view -> {
                        if (listener != null) {
                            // The item is read from the adapter when the click happens. If the
                            // adapter gave no listener, the wrapper still takes clicks but does
                            // nothing.
                            listener.onCellClicked(cellIndex, row, column, mAdapter.dataItemAt(cellIndex));
                        }
                    });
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

    public EasyGridLayout(Context context) {
        this(context, null);
    }

    public EasyGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
