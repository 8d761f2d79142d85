/*
 * Lists drawable resource ids and sets each one as the background of its row's image view, so the
 * list contents are the images shown.
 */
package com.calvoza.vastfit.ui.module.main.sport.setting.run;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvoza.vastfit.R;

public class RunSelfStartAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public RunSelfStartAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder holder, Integer item) {
        holder.setBackgroundResource(R.id.iv_self_start, item);
    }
}
