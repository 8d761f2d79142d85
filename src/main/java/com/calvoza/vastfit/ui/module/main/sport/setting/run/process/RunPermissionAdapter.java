/*
 * Turns a list of drawable resource ids into rows, each showing a numbered step title with that
 * drawable as its image background.
 */
package com.calvoza.vastfit.ui.module.main.sport.setting.run.process;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvoza.vastfit.R;

public class RunPermissionAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public RunPermissionAdapter(int layoutResId){
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, Integer item) {
        // The step number is the 0-based adapter position plus one, so the first row reads the
        // permission_self_process text followed by "1", and the third row ends in "3".
        helper.setText(R.id.tv_run_setting_title,getContext().getString(R.string.permission_self_process)+(helper.getAdapterPosition()+1));
        helper.setBackgroundResource(R.id.iv_run_setting_state,item);
    }
}
