/*
 * Fills each row of the usage-help list with its title string and hides the divider under the
 * final row.
 */
package com.calvoza.vastfit.ui.module.main.mine.explain;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvoza.vastfit.R;

public class UseExplainAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public UseExplainAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_item_use_explain_title,item);
        // Only the row at position getItemCount()-1 counts as last and loses its divider.
        boolean last=helper.getAdapterPosition()==getItemCount()-1;
        helper.setGone(R.id.view_use_explain_line,last);
    }
}
