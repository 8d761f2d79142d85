/*
 * Runs the add-device screen. It checks Bluetooth support, Bluetooth being on, location permission
 * and location services, in that order, before asking the presenter to scan. The same chain runs
 * again whenever a system screen, a permission prompt or pull-to-refresh returns. Scan results
 * arrive through addScannedDevice and fill the list without duplicates, and scan state drives the
 * progress bar and the refresh spinner. Tapping a row hands the device to the presenter, which
 * binds it and finally calls openBindPage to finish the host activity with a result.
 */
package com.calvoza.vastfit.ui.module.main.device.bluetooth.devicelist;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvoza.vastfit.R;
import com.calvoza.vastfit.dialog.BaseDialog;
import com.calvoza.vastfit.entity.device.ScanDeviceInfo;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.main.device.DeviceActivity;
import com.calvoza.vastfit.utils.PermissionsUtil;
import com.calvoza.vastfit.utils.Utils;

import io.reactivex.disposables.Disposable;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public class BleDeviceListFragment extends BaseImmersiveFragment<BleDeviceListPresenter> implements BleDeviceListContract.IBleDeviceListView, SwipeRefreshLayout.OnRefreshListener, OnItemClickListener {

    @BindView(R.id.rv_ble_device_list)
    RecyclerView rvBleDeviceList;
    @BindView(R.id.srl_ble_device_list)
    SwipeRefreshLayout srlBleDeviceList;
    @BindView(R.id.pb_scanning)
    ProgressBar pbScanning;
    @BindView(R.id.tv_scan_state)
    TextView tvScanState;

    private DeviceActivity deviceActivity;
    private BleDeviceListAdapter bleDeviceListAdapter;

    /**
     * Granting the permissions runs startScanFlow again so the remaining checks go ahead. A plain
     * denial leaves the screen idle with no scan. A permanent denial shows a dialog explaining the
     * location permission.
     */
    private PermissionsUtil.OnRequestListener onRequestListener = new PermissionsUtil.OnRequestListener() {

        @Override
        public void onGranted() {
            startScanFlow();
        }

        @Override
        public void onDenied() {

        }

        @Override
        public void onNeverAskAgain() {
            String permissionsGPS = getString(R.string.permissions_gps);
            BaseDialog.showPermissionDialog(deviceActivity, permissionsGPS);
        }
    };

    /**
     * A failed check starts its remedy (a dialog, a system prompt or a permission request) and
     * returns, so no scan starts until the earlier checks pass. The outcome of each remedy comes
     * back through the permission listener or onActivityResult, and both call this method again.
     */
    private void startScanFlow() {

        if (getPresenter().isBluetoothUnsupported()) {
            String message = getString(R.string.dialog_not_support_ble);
            //点击确定，关闭界面
            BaseDialog.showSingleButtonDialog(getContext(), "", message, getString(R.string.confirm), this::exitOnConfirm);
            return;
        }

        if (getPresenter().isBluetoothDisabled()) {
            requestEnableBluetooth();
            return;
        }

        if (!hasLocationPermission()) {
            String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION};
            Disposable disposable = PermissionsUtil.requestPermissions(this, onRequestListener, permissions);
            getPresenter().getSubscriptionManager().addSubscription(disposable);
            return;
        }

        // Permission check is OK.
        if (!Utils.isLocationEnabled(requireContext())) {
            // If location is disabled, offer to open the system location settings.
            // The scan flow is restarted when the settings window returns.
            showOpenGpsDialog();
        }

        // Scanning starts here even when the location dialog above has just been shown.
        getPresenter().startScan();
    }

    @NonNull
    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void initData() {
        startScanFlow();
    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_ble_device_list, container, false);
    }

    @Override
    public void initViews() {
        // The fragment must be hosted by DeviceActivity, or this cast fails. The stored reference
        // is used later for dialogs, for the toolbar title and for finishing with a result.
        deviceActivity = (DeviceActivity) getActivity();
        deviceActivity.setToolbarTitleRes(R.string.add_device);
        bleDeviceListAdapter = new BleDeviceListAdapter(R.layout.item_ble_content);
        rvBleDeviceList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvBleDeviceList.setAdapter(bleDeviceListAdapter);
        srlBleDeviceList.setOnRefreshListener(this);
        bleDeviceListAdapter.setOnItemClickListener(this);
    }

    /**
     * 刷新进度监听
     */
    @Override
    public void onRefresh() {
        // The list is emptied before rescanning, so devices that no longer advertise disappear.
        // The swipe spinner keeps turning until the first device arrives or the scan completes.
        bleDeviceListAdapter.setList(null);
        startScanFlow();
    }

    @Override
    public void showScanState(int state) {
        // State 0 means scanning and 1 means finished; any other value changes nothing. Finishing
        // also stops a pull-to-refresh spinner, which is still turning when no device was found.
        switch (state) {
            case 0:
                pbScanning.setVisibility(View.VISIBLE);
                tvScanState.setText(R.string.scaning);
                break;
            case 1:
                if (isRefreshing()) {
                    stopRefreshing();
                }
                //隐藏扫描中的进度条
                pbScanning.setVisibility(View.GONE);
                tvScanState.setText(R.string.scan_complete);
                break;
        }
    }

    @Override
    public void openBindPage() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_bind", true);
        deviceActivity.finishWithResult(bundle);
    }

    @Override
    public void showSwitchState(int state) {
    }

    @Override
    public void addScannedDevice(ScanDeviceInfo scanDeviceInfo) {
        // Stop refreshing when found at least one bluetooth device
        if (isRefreshing()) {
            stopRefreshing();
        }

        // List.indexOf compares entries with ScanDeviceInfo.equals. A device the scanner reports
        // again therefore replaces its existing row instead of adding a second one, and the row
        // shows the newest data.
        int index = bleDeviceListAdapter.getData().indexOf(scanDeviceInfo);
        if (index == -1) {
            bleDeviceListAdapter.addData(scanDeviceInfo);
        } else {
            bleDeviceListAdapter.setData(index, scanDeviceInfo);
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int index) {
        // The click index is the adapter position, so getItem returns the device shown on the
        // tapped row.
        ScanDeviceInfo scanDeviceInfo = bleDeviceListAdapter.getItem(index);
        getPresenter().onDeviceSelected(scanDeviceInfo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 comes from requestEnableBluetooth and code 2 from openLocationSettings. Codes 2
        // and 3 rerun the flow whatever the result code, because startScanFlow re-tests every
        // condition itself.
        switch (requestCode) {
            case 1:
                // If user reject to enable bluetooth, scanner will not start scanning either.
                if (resultCode == Activity.RESULT_OK) {
                    startScanFlow();
                }
                break;
            case 2:
                startScanFlow();
                break;
            case 3:
                startScanFlow();
                break;
            default:
                break;
        }
    }

    @Override
    @NonNull
    public BleDeviceListPresenter createPresenter() {
        return new BleDeviceListPresenter(getContext(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the scan here keeps the scanner from running after the screen is gone.
        getPresenter().onDestroy();
    }

    private boolean isRefreshing() {
        return srlBleDeviceList.isRefreshing();
    }

    public final void stopRefreshing() {
        srlBleDeviceList.setRefreshing(false);
    }

    private boolean hasLocationPermission() {
        return PermissionsUtil.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Finishes the whole DeviceActivity, not only this fragment, because no scan can run without
     * Bluetooth and BLE support.
     */
    private void exitOnConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        deviceActivity.finish();
    }

    private void openLocationSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The result returns to onActivityResult with code 2, which reruns startScanFlow and
        // checks location again.
        startActivityForResult(intent, 2);
    }

    private void requestEnableBluetooth() {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // The answer to the system prompt returns with request code 1, and only RESULT_OK restarts
        // the scan flow.
        startActivityForResult(intent, 1);
    }

    private void showOpenGpsDialog() {
        String gpsWarningMessage = getString(R.string.dialog_search_device_open_gps_message);
        int positiveButtonRes = R.string.open_immediately;
        int negativeButtonRes = R.string.cancel;
        // The positive button opens location settings. No listener is passed for the negative
        // button.
        BaseDialog.showTwoButtonDialog(
                getContext(), "", gpsWarningMessage,
                positiveButtonRes, negativeButtonRes,
                this::openLocationSettings, null);
    }
}
