package com.capgemini.app.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a 4dp gap right of and below each cell of a grid.
 */
public class MDGridRvDividerDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public MDGridRvDividerDecoration(Context context) {
        space = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, space, space);
    }
}
