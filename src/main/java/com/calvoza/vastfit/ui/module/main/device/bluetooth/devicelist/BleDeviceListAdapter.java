/*
 * Binds each scanned device to one row of the list, writing its device name, its product name
 * after "ID:" and its MAC address after "MAC:" into three text views of the row layout given to
 * the constructor.
 */
package com.calvoza.vastfit.ui.module.main.device.bluetooth.devicelist;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.device.ScanDeviceInfo;

public class BleDeviceListAdapter extends BaseQuickAdapter<ScanDeviceInfo, BaseViewHolder> {


    public BleDeviceListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, ScanDeviceInfo item) {
        helper.setText(R.id.tv_ble_content_name,item.getDeviceName());
        helper.setText(R.id.tv_ble_content_id,"ID:"+item.getProductName());
        helper.setText(R.id.tv_ble_content_mac,"MAC:"+item.getMacAddress());
    }

}
