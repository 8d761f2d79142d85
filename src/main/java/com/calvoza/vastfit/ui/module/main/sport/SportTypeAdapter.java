/*
 * Shows sport type ids as a single-choice list of radio buttons. Each id is labeled from a
 * caller-supplied name list, and only the row at selectPosition is checked.
 */
package com.calvoza.vastfit.ui.module.main.sport;

import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvoza.vastfit.R;

import java.util.List;

public class SportTypeAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    private int selectPosition;
    private List<String> listSportType;

    public SportTypeAdapter(int layoutResId, List<String> listSportType) {
        super(layoutResId);
        this.listSportType = listSportType;
    }

    @Override
    public void convert(BaseViewHolder holder, Integer item) {
        ((RadioButton) holder.getView(R.id.rb_sport_type)).setChecked(holder.getAdapterPosition() == selectPosition);
        // Ids are 1-based: id 1 reads listSportType index 0. An id below 1 or above the list size
        // makes get throw IndexOutOfBoundsException.
        holder.setText(R.id.rb_sport_type, listSportType.get(item-1));
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }
}
