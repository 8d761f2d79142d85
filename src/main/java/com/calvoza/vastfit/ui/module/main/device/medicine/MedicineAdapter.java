/*
 * Binds each MedicineInfo of the list to a row of the given item layout. The row shows the
 * medicine name, and its switch is checked only when status is exactly 1, so any other status
 * value shows it off.
 */
package com.calvoza.vastfit.ui.module.main.device.medicine;

import android.widget.Switch;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.device.MedicineInfo;

public class MedicineAdapter extends BaseQuickAdapter<MedicineInfo, BaseViewHolder> {

    public MedicineAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, MedicineInfo item) {
        helper.setText(R.id.tv_medicine_name, item.getName());
        ((Switch) helper.getView(R.id.swi_medicine_switch)).setChecked(item.getStatus() == 1);
    }

}
