/*
 * Shows a row of color swatches for a dial's text color: each item tints a circle with its color
 * and shows a ring only on the selected color.
 */
package com.calvoza.vastfit.ui.module.main.device.editwatch;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvoza.vastfit.R;

public class WatchEditAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    /**
     * A value of 0 means nothing is selected yet; none of the fragment's colors is 0.
     */
    private int selectColor;

    public WatchEditAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder holder, Integer color) {
        // If nothing is selected when position 0 binds, that item's color becomes the selection,
        // so the first swatch is ringed by default.
        if (selectColor == 0 && holder.getAdapterPosition() == 0) {
            selectColor = color;
        }
        ImageView imageView = holder.getView(R.id.iv_circle);
        imageView.setColorFilter(color);
        holder.setVisible(R.id.iv_ring, selectColor == color);
    }

    public void setSelectColor(int selectColor) {
        // The same color is ignored, which avoids rebinding every item for no change.
        if (this.selectColor == selectColor) {
            return;
        }
        this.selectColor = selectColor;
        notifyDataSetChanged();
    }
}
