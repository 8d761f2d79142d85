/*
 * Assigns the fragment's four view fields from views looked up by id in the inflated layout, and
 * sets them back to null on unbind.
 */
package com.calvoza.vastfit.ui.module.main.device.bluetooth.devicelist;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;

public class BleDeviceListFragment_ViewBinding implements Unbinder {

	private BleDeviceListFragment target;

	@UiThread
	public BleDeviceListFragment_ViewBinding(BleDeviceListFragment target, View source) {
		this.target = target;

		// findRequiredViewAsType fails, naming the quoted field, when the id is missing from the
		// layout or the view has a different type.
		target.rvBleDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_ble_device_list, "field 'rvBleDeviceList'", RecyclerView.class);
		target.srlBleDeviceList = Utils.findRequiredViewAsType(source, R.id.srl_ble_device_list, "field 'srlBleDeviceList'", SwipeRefreshLayout.class);
		target.pbScanning = Utils.findRequiredViewAsType(source, R.id.pb_scanning, "field 'pbScanning'", ProgressBar.class);
		target.tvScanState = Utils.findRequiredViewAsType(source, R.id.tv_scan_state, "field 'tvScanState'", TextView.class);
	}

	@Override
	public void unbind() {
		BleDeviceListFragment target = this.target;
		// A second unbind throws, because the first call clears the target reference. After
		// unbinding, the fragment's view fields are null and must not be used.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rvBleDeviceList = null;
		target.srlBleDeviceList = null;
		target.pbScanning = null;
		target.tvScanState = null;
	}
}
