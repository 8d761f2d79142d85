/*
 * Binds one list of CountryCode rows that mixes letter headers and country entries. A row whose
 * name and code are both empty is a header showing its initial. Any other row shows "name code" in
 * a clickable frame, whose clicks reach the registered child-click listener.
 */
package com.calvoza.vastfit.ui.module.account.country;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.user.CountryCode;

/**
 * @Description 国家或地区页面 - 国家地区列表适配器
 */
public class CountryOrRegionAdapter extends BaseQuickAdapter<CountryCode, BaseViewHolder> {

    public CountryOrRegionAdapter(int layoutResId) {
        super(layoutResId);
        // Makes taps on the country frame reach OnItemChildClickListener.onItemChildClick rather
        // than a whole-row click.
        addChildClickViewIds(R.id.fl_item_country_code);//子控件点击
    }

    @Override
    public void convert(BaseViewHolder helper, CountryCode item) {
        String areaName = item.getAreaName();
        String areaCode = item.getAreaCode();
        // Header test: both fields empty; setGone(id, true) hides that view, so each row shows
        // exactly one of the two views.
        if (TextUtils.isEmpty(areaName) && TextUtils.isEmpty(areaCode)) {
            helper.setGone(R.id.fl_item_country_code, true);
            helper.setGone(R.id.tv_item_country_code_initial, false);
        } else {
            helper.setGone(R.id.fl_item_country_code, false);
            helper.setGone(R.id.tv_item_country_code_initial, true);
        }

        // Both texts are set on every row, including header rows where this one is hidden, so
        // recycled views carry no stale text.
        helper.setText(R.id.tv_item_area_code, areaName + " " + areaCode);
        helper.setText(R.id.tv_item_country_code_initial, item.getInitial());
        addChildClickViewIds(R.id.fl_item_country_code);//子控件点击
    }

}
