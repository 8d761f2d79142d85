/*
 * Sets each list item's insets: sideStart and sideEnd across the list, first before position 0,
 * last after the final item and between after all others, with the layout orientation choosing
 * which Rect sides they land on.
 */
package com.calvoza.vastfit.views.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 线性列表的间距：两侧边距、首项前和末项后的边距、项与项之间的间距
 * （竖直列表的两侧是左右，水平列表的两侧是上下）
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int sideStart;
    private final int sideEnd;
    private final int first;
    private final int last;
    private final int between;

    public SpacesItemDecoration(int sideStart, int sideEnd, int first, int last, int between) {
        this.sideStart = sideStart;
        this.sideEnd = sideEnd;
        this.first = first;
        this.last = last;
        this.between = between;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views without an adapter position keep the Rect unchanged.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        int before = position == 0 ? first : 0;
        // A single item is both first and last, so it gets first before it and last after it.
        int after = position == count - 1 ? last : between;
        // Only a LinearLayoutManager with HORIZONTAL orientation counts as horizontal; any other
        // layout manager, or none, gets vertical insets.
        boolean horizontal = parent.getLayoutManager() instanceof LinearLayoutManager
                && ((LinearLayoutManager) parent.getLayoutManager()).getOrientation() == RecyclerView.HORIZONTAL;
        if (horizontal) {
            outRect.set(before, sideStart, after, sideEnd);
        } else {
            outRect.set(sideStart, before, sideEnd, after);
        }
    }
}
