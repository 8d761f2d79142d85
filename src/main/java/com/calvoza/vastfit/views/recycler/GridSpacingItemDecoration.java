/*
 * Offsets grid cells so every column's left and right insets add up to the same share of the
 * horizontal spacing, with outer margins on the first and last rows and spacing below every other
 * row.
 */
package com.calvoza.vastfit.views.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格列表的间距：外边距（左、右、首行上、末行下）和格子之间的间距
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int left;
    private final int right;
    private final int top;
    private final int bottom;
    private final int spacing;
    private final int spanCount;

    public GridSpacingItemDecoration(int left, int right, int top, int bottom, int spacing, int spanCount) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        this.spacing = spacing;
        // At least one span, so the modulo and divisions in getItemOffsets never divide by zero.
        this.spanCount = Math.max(1, spanCount);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Row and column come from the adapter position, which assumes every item takes exactly
        // one span.
        int column = position % spanCount;
        int row = position / spanCount;
        int lastRow = (state.getItemCount() - 1) / spanCount;
        // 每列分到相同的总横向间距，列宽才一致
        float total = left + right + spacing * (spanCount - 1);
        float perItem = total / spanCount;
        // Example with left=right=16, spacing=8 and three spans: perItem is 16, so the columns get
        // (16,0), (8,8) and (0,16), leaving 8 between neighbours.
        int l = Math.round(left + column * (spacing - perItem));
        int r = Math.round(perItem - l);
        outRect.left = l;
        outRect.right = r;
        outRect.top = row == 0 ? top : 0;
        outRect.bottom = row == lastRow ? bottom : spacing;
    }
}
