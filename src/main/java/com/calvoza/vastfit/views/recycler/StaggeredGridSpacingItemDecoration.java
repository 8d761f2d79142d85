/*
 * Gives staggered-grid items equal per-column shares of the horizontal spacing, a top margin for
 * the first spanCount positions and rowSpacing below every item. The column comes from the span
 * index the StaggeredGridLayoutManager assigned, since items there do not fill columns in position
 * order.
 */
package com.calvoza.vastfit.views.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 瀑布流列表的间距：列间距、左右外边距、首行上边距和行间距
 */
public class StaggeredGridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int columnSpacing;
    private final int left;
    private final int right;
    private final int top;
    private final int rowSpacing;
    private final int spanCount;

    public StaggeredGridSpacingItemDecoration(int columnSpacing, int left, int right, int top, int rowSpacing, int spanCount) {
        this.columnSpacing = columnSpacing;
        this.left = left;
        this.right = right;
        this.top = top;
        this.rowSpacing = rowSpacing;
        this.spanCount = Math.max(1, spanCount);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // position % spanCount is only a fallback for other layout params or a span index still
        // below 0.
        int column = position % spanCount;
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            if (lp.getSpanIndex() >= 0) {
                column = lp.getSpanIndex();
            }
        }
        float total = left + right + columnSpacing * (spanCount - 1);
        float perItem = total / spanCount;
        // Example with left=right=20, columnSpacing=10 and two spans: perItem is 25, so column 0
        // gets (20,5) and column 1 gets (5,20).
        int l = Math.round(left + column * (columnSpacing - perItem));
        outRect.left = l;
        outRect.right = Math.round(perItem - l);
        outRect.top = position < spanCount ? top : 0;
        // Every item, the last ones included, gets rowSpacing below it.
        outRect.bottom = rowSpacing;
    }
}
