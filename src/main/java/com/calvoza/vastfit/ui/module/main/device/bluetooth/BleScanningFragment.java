/*
 * Runs the device-pairing scan screen. It starts a BLE scan after checking BLE support, location
 * permission and the location setting, shows a radar animation while scanning, and lists up to
 * three distinct found devices as tappable names. Found devices arrive from the presenter through
 * addScanDevice and are kept in scanDeviceInfoList in arrival order. A tap binds the entry whose
 * index matches the tapped slot, and a successful bind ends in openBindPage, which finishes the
 * host activity with an is_bind flag. Hiding the fragment stops the scan and the radar.
 */
package com.calvoza.vastfit.ui.module.main.device.bluetooth;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.dialog.BaseDialog;
import com.calvoza.vastfit.entity.device.ScanDeviceInfo;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.main.device.DeviceActivity;
import com.calvoza.vastfit.ui.module.main.device.bluetooth.devicelist.BleDeviceListFragment;
import com.calvoza.vastfit.utils.PermissionsUtil;
import com.calvoza.vastfit.utils.Utils;
import com.calvoza.vastfit.views.RadarDiffuseView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class BleScanningFragment extends BaseImmersiveFragment<BleScanningPresenter>
        implements BleScanningContract.IBleScanningView {
    @BindView(R.id.radarView)
    RadarDiffuseView radarView;
    @BindView(R.id.iv_center)
    ImageView ivCenter;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.tv_deviceName1)
    TextView tvDeviceName1;
    @BindView(R.id.tv_deviceName2)
    TextView tvDeviceName2;
    @BindView(R.id.tv_deviceName3)
    TextView tvDeviceName3;
    @BindView(R.id.rl_connect)
    FrameLayout rlConnect;
    @BindView(R.id.cl_scan)
    ConstraintLayout clScan;
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;
    /**
     * Host activity, set in initViews and used for toolbar text, fragment switching and finishing;
     * the host must be a DeviceActivity or the cast there throws ClassCastException.
     */
    private DeviceActivity deviceActivity;
    /**
     * Distinct scanned devices in arrival order; indices 0 to 2 match the three name slots, and
     * later entries are kept but never shown.
     */
    private List<ScanDeviceInfo> scanDeviceInfoList = new ArrayList<>();

    @NonNull
    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void initData() {

        // Clearing first keeps list indices aligned with the name slots whenever data is loaded
        // again.
        scanDeviceInfoList.clear();

        startScan();

    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_ble_scanning, container, false);
    }

    @Override
    public void initViews() {
        deviceActivity = (DeviceActivity) getActivity();
        deviceActivity.setToolbarRightText(getString(R.string.device_list), getResources().getColor(R.color.color_464C5B), true);

    }

    /**
     * After the base handling, switches from the connect panel back to the scan panel and its
     * description.
     */
    @Override
    public void updateStatus(int flag, boolean isShowLoading) {
        super.updateStatus(flag, isShowLoading);
        rlConnect.setVisibility(View.GONE);
        clScan.setVisibility(View.VISIBLE);
        tvDescription.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressedSafely();
            return false;
        }
        return super.onKeyEvent(keyCode, event);
    }

    @Override
    public void onScanStateChanged(int states) {
        // State 0: the title, description and center icon show scanning, the scan panel replaces
        // the connect panel, and the radar animates.
        if (states == 0) {
            if (deviceActivity != null)
                deviceActivity.setToolbarTitleRes(R.string.pro_scan_title);

            tvDescription.setText(R.string.connect_bt_scan_description);

            rlConnect.setVisibility(View.GONE);
            clScan.setVisibility(View.VISIBLE);
            tvDescription.setVisibility(View.VISIBLE);

            ivCenter.setImageResource(R.mipmap.pro_scan_ble);
            radarView.start();
        } else {
            // Any other state: the text and icon depend on whether at least one device was kept;
            // with none, the refresh button appears so the user can scan again.
            if (scanDeviceInfoList.size() > 0) {
                deviceActivity.setToolbarTitleRes(R.string.connect_bt_scan_found);
                tvDescription.setText(R.string.connect_bt_scan_found_description);
                ivCenter.setImageResource(R.mipmap.icon_found_band);
            } else {
                deviceActivity.setToolbarTitleRes(R.string.connect_bt_scan_failed);
                tvDescription.setText(R.string.connect_bt_scan_failed_description);
                ivCenter.setImageResource(R.mipmap.icon_search_failed);
                tvRefresh.setVisibility(View.VISIBLE);
            }
            radarView.stop();
        }
    }

    @Override
    public void openBindPage() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_bind", true);
        // The bundle tells the caller a device was bound; the presenter is then torn down, which
        // also stops any running scan.
        deviceActivity.finishWithResult(bundle);
        getPresenter().onDestroy();
    }

    @Override
    public void onSwitchStateChanged(int state) {

    }

    @Override
    public BleScanningPresenter createPresenter() {
        return new BleScanningPresenter(getContext(), this);
    }

    @Override
    public void onToolbarRightClick(View v) {
        // Swaps this fragment for the device list in the host's fragment container.
        switchFragment(deviceActivity.getFragmentId(), BleScanningFragment.this, new BleDeviceListFragment());

    }

    @Override
    public void addScanDevice(ScanDeviceInfo scanDeviceInfo) {

        // 已扫描到的设备列表中没有该设备则加入，并显示设备名称，通过MAC判断
        if (!containsMacAddress(scanDeviceInfo.getMacAddress())) {
            scanDeviceInfoList.add(scanDeviceInfo);
            // Only the first three entries get a name slot; for example, a fourth distinct MAC is
            // stored at index 3 but shown nowhere.
            if (scanDeviceInfoList.size() <= 3) {
                showDeviceName(scanDeviceInfoList.size() - 1);
            }

        }
    }

    /**
     * Linear MAC search; entries with a null MAC never match, so a device reporting a null MAC is
     * added each time it is reported.
     */
    private boolean containsMacAddress(String macAddress) {
        for (ScanDeviceInfo info : scanDeviceInfoList) {
            if (info.getMacAddress() != null && info.getMacAddress().equals(macAddress)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fills the slot at position with "product_device", the same name format the model sends to
     * the server; a name equal to an earlier slot's text drops the new entry instead, so the list
     * stays aligned with the slots.
     */
    public final void showDeviceName(int position) {

        String deviceName = scanDeviceInfoList.get(position).getProductName() + "_" + scanDeviceInfoList.get(position).getDeviceName();

        if (position == 0) {

            tvDeviceName1.setVisibility(View.VISIBLE);
            tvDeviceName1.setText(deviceName);

        } else if (position == 1) {

            // Example: the first slot shows Band_A1 and a device with a new MAC also reports
            // Band_A1; the entry just added at index 1 is removed, the list is back to size 1, and
            // the next new device takes position 1 again.
            if (tvDeviceName1.getText().toString().equals(deviceName)) {
                scanDeviceInfoList.remove(1);
            } else {
                tvDeviceName2.setVisibility(View.VISIBLE);
                tvDeviceName2.setText(deviceName);
            }

        } else {

            if (tvDeviceName1.getText().toString().equals(deviceName) || tvDeviceName2.getText().toString().equals(deviceName)) {
                scanDeviceInfoList.remove(2);
            } else {
                /* 扫描到3个设备 停止扫描 */
                getPresenter().stopBleScan();
                tvDeviceName3.setVisibility(View.VISIBLE);
                tvDeviceName3.setText(deviceName);
            }

        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Shown again: restores the scan title and the device-list toolbar button.
        if (!hidden) {
            deviceActivity.setToolbarTitleRes(R.string.pro_scan_title);
            deviceActivity.setToolbarRightText(getString(R.string.device_list), getResources().getColor(R.color.color_464C5B), true);
        } else {
            // Hidden: removes the toolbar button, stops the scan through the presenter's teardown,
            // and stops the radar.
            deviceActivity.setToolbarRightText("", 0, false);
            getPresenter().onDestroy();
            radarView.stop();
        }
    }

    @OnClick({R.id.tv_deviceName1, R.id.tv_deviceName2, R.id.tv_deviceName3, R.id.tv_refresh})
    public void onViewClicked(View view) {
        // Every click, refresh included, first swaps to the connect panel; a later scan state of 0
        // swaps the scan panel back.
        rlConnect.setVisibility(View.VISIBLE);
        clScan.setVisibility(View.GONE);
        tvDescription.setVisibility(View.GONE);

        switch (view.getId()) {
            // Each slot binds the list entry of the same index, relying on the index-to-slot
            // alignment kept by showDeviceName.
            case R.id.tv_deviceName1:
                getPresenter().bindDevice(scanDeviceInfoList.get(0));
                break;
            case R.id.tv_deviceName2:
                getPresenter().bindDevice(scanDeviceInfoList.get(1));
                break;
            case R.id.tv_deviceName3:
                getPresenter().bindDevice(scanDeviceInfoList.get(2));
                break;
            case R.id.tv_refresh:
                tvRefresh.setVisibility(View.GONE);
                startScan();
                break;
        }
    }

    /**
     * Checks run in order and the first failure ends the chain: BLE unsupported or Bluetooth off
     * shows a dialog whose confirm closes the host; missing location permission starts a request
     * that calls startScan again once granted; otherwise the scan starts.
     */
    public final void startScan() {
        // 判断是否支持BLE
        if (getPresenter().isBleUnavailable()) {
            BaseDialog.showSingleButtonDialog(
                    getContext(),
                    "",
                    getString(R.string.dialog_not_support_ble),
                    getString(R.string.confirm),
                    (dialog, which) -> finishOnBleUnsupported(dialog, which)
            );
        } else if (!hasLocationPermission()) {
            // Request location permission
            String[] permissions = {
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            };
            // The request's Disposable is registered with the presenter's subscription manager,
            // not held by the fragment.
            Disposable disposable = PermissionsUtil.requestPermissions(this, onRequestListener, permissions);
            getPresenter().getSubscriptionManager().addSubscription(disposable);
        } else {
            // Check GPS
            if (!Utils.isLocationEnabled(requireContext())) {
                showOpenGpsDialog();
            }
            getPresenter().startBleScan();
        }
    }

    /**
     * Permission callbacks: a plain denial does nothing, a permanent denial shows a permission
     * dialog on the host, and a grant re-enters startScan, which then passes the permission check.
     */
    private PermissionsUtil.OnRequestListener onRequestListener = new PermissionsUtil.OnRequestListener() {

        @Override
        public void onDenied() { }

        @Override
        public void onNeverAskAgain() {
            String gps = getString(R.string.permissions_gps);
            BaseDialog.showPermissionDialog(getDeviceActivity(BleScanningFragment.this), gps);
        }

        @Override
        public void onGranted() {
            resumeScanAfterPermission(BleScanningFragment.this);
        }
    };

    /**
     * Both coarse and fine location must be held, the same pair that startScan requests.
     */
    private boolean hasLocationPermission() {
        return PermissionsUtil.hasPermissions(this,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Two-button prompt; only the confirm button has a handler, which opens the system location
     * settings.
     */
    private void showOpenGpsDialog() {
        String message = getString(R.string.dialog_search_device_open_gps_message);
        BaseDialog.showTwoButtonDialog(
                getContext(),
                "",
                message,
                R.string.open_immediately,
                R.string.cancel,
                (dialog, which) -> openLocationSettings(dialog, which),
                null);
    }

    public final void finishOnBleUnsupported(DialogInterface dialog, int which) {
        dialog.dismiss();
        deviceActivity.finish();
    }

    public final void openLocationSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, 2);
    }

    /**
     * Static accessors let the anonymous permission listener reach the fragment's host and restart
     * the scan.
     */
    public static DeviceActivity getDeviceActivity(BleScanningFragment fragment) { return fragment.deviceActivity; }

    public static void resumeScanAfterPermission(BleScanningFragment fragment) {
        fragment.startScan();
    }
}
