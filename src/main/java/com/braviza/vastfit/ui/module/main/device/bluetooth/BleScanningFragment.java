/*
 * Drives the device scanning screen. On start it checks bluetooth support and location permission,
 * then asks the presenter to scan. Each found device arrives in addDevice, is deduplicated by MAC
 * into scanDeviceInfoList, and the first three accepted devices are shown as tappable names.
 * Tapping a name switches to the connecting layout and asks the presenter to bind; success
 * finishes the host activity with an is_bind result. Clicks read list positions 0, 1 and 2, so
 * each name view must stay aligned with the list index that filled it.
 */
package com.braviza.vastfit.ui.module.main.device.bluetooth;

import android.Manifest;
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

import com.braviza.vastfit.R;
import com.braviza.vastfit.dialog.BaseDialog;
import com.braviza.vastfit.entity.device.ScanDeviceInfo;
import com.braviza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.braviza.vastfit.ui.module.main.device.DeviceActivity;
import com.braviza.vastfit.ui.module.main.device.bluetooth.devicelist.BleDeviceListFragment;
import com.braviza.vastfit.utils.PermissionsUtil;
import com.braviza.vastfit.utils.Utils;
import com.braviza.vastfit.views.RadarDiffuseView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙扫描
 */
public class BleScanningFragment extends BaseImmersiveFragment<BleScanningPresenter> implements BleScanningContract.IBleScanningView {

    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.radarView)
    RadarDiffuseView radarView;
    @BindView(R.id.cl_scan)
    ConstraintLayout clScan;
    @BindView(R.id.rl_connect)
    FrameLayout rlConnect;
    @BindView(R.id.iv_center)
    ImageView ivCenter;
    @BindView(R.id.tv_deviceName1)
    TextView tvDeviceName1;
    @BindView(R.id.tv_deviceName2)
    TextView tvDeviceName2;
    @BindView(R.id.tv_deviceName3)
    TextView tvDeviceName3;
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;
    /**
     * Host activity, cast in initUI. All toolbar updates and the result finish go through it, so
     * it is null until initUI has run.
     */
    private DeviceActivity deviceActivity;

    /**
     * Devices accepted on this screen, in arrival order; positions 0 to 2 back the three name
     * views.
     */
    private List<ScanDeviceInfo> scanDeviceInfoList = new ArrayList<>();

    @NonNull
    @Override
    public String getFragmentName() {
        return this.getClass().getSimpleName();
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_ble_scanning, container, false);
    }

    @Override
    protected void initUI() {
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        deviceActivity = (DeviceActivity) getActivity();
        deviceActivity.setToolbarRightText(getString(R.string.device_list), getResources().getColor(R.color.color_464C5B), true);
    }

    @Override
    protected BleScanningPresenter initPresenter() {
        return new BleScanningPresenter(this);
    }

    @Override
    protected void initData() {
        // Each data load starts with an empty list, so slot positions restart at zero.
        scanDeviceInfoList.clear();
        checkBluetoothScan();
    }

    @Override
    public void onBleSwitchState(int state) {
    }


    /**
     * Any state other than 0 is treated as scan finished. The title and icon then depend on
     * whether at least one device was accepted.
     */
    @Override
    public void onScanState(int state) {
        // 0: scanning
        if (state == 0) {
            deviceActivity.setToolbarTitle(R.string.pro_scan_title);
            tvDescription.setText(R.string.connect_bt_scan_description);
            rlConnect.setVisibility(View.GONE);
            clScan.setVisibility(View.VISIBLE);
            tvDescription.setVisibility(View.VISIBLE);
            ivCenter.setImageResource(R.mipmap.pro_scan_ble);
            radarView.show();
        } else {
            if (scanDeviceInfoList.size() > 0) {
                deviceActivity.setToolbarTitle(R.string.connect_bt_scan_found);
                tvDescription.setText(R.string.connect_bt_scan_found_description);
                ivCenter.setImageResource(R.mipmap.icon_found_band);
            } else {
                deviceActivity.setToolbarTitle(R.string.connect_bt_scan_failed);
                tvDescription.setText(R.string.connect_bt_scan_failed_description);
                ivCenter.setImageResource(R.mipmap.icon_search_failed);
                // Refresh appears only on an empty result; clicking it hides the view again and
                // reruns the checks.
                tvRefresh.setVisibility(View.VISIBLE);
            }
            radarView.hide();
        }
    }

    @Override
    public void addDevice(ScanDeviceInfo scanDeviceInfo) {
        // A device whose MAC is already listed is dropped. A null MAC never counts as a match, so
        // every such result is appended.
        if (!containsMac(scanDeviceInfo)) {
            scanDeviceInfoList.add(scanDeviceInfo);
            // Only the first three accepted devices reach the screen; later ones stay in the list
            // undisplayed. Example: the fourth add gives size 4 and no UI change.
            if (scanDeviceInfoList.size() <= 3) {
                changeUI(scanDeviceInfoList.size() - 1);
            }
        }
    }

    /**
     * Linear pass over the accepted list comparing MAC strings with equals, so matching is
     * case-sensitive.
     */
    private boolean containsMac(ScanDeviceInfo scanDeviceInfo) {
        if (scanDeviceInfo.getMac() == null) {
            return false;
        }
        for (ScanDeviceInfo info : scanDeviceInfoList) {
            if (scanDeviceInfo.getMac().equals(info.getMac())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void closeBindDevice() {
        // Finishes the host with is_bind set to true, then closes the presenter, which also stops
        // any running scan.
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_bind", true);
        deviceActivity.finishResult(bundle);
        getPresenter().close();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Shown again: restores the scan title and the device list toolbar button.
        if (!hidden) {
            deviceActivity.setToolbarTitle(R.string.pro_scan_title);
            deviceActivity.setToolbarRightText(getString(R.string.device_list), getResources().getColor(R.color.color_464C5B), true);
        } else {
            // Hidden: clears the toolbar button, stops the scan through close and stops the radar
            // animation.
            deviceActivity.setToolbarRightText("", 0, false);
            getPresenter().close();
            radarView.hide();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK; it is routed to onBackPressed instead of the
        // default handling.
        if (keyCode == 4) {
            onBackPressed();
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onClickToolbarRight(View view) {
        readyGoAdd(deviceActivity.getFragmentId(), this, new BleDeviceListFragment());
    }

    @OnClick({R.id.tv_deviceName1, R.id.tv_deviceName2, R.id.tv_deviceName3, R.id.tv_refresh})
    public void onViewClicked(View view) {
        // Switches to the connecting layout before dispatching; onApiRequestFail restores the scan
        // layout if binding fails.
        rlConnect.setVisibility(View.VISIBLE);
        clScan.setVisibility(View.GONE);
        tvDescription.setVisibility(View.GONE);
        switch (view.getId()) {
            case R.id.tv_deviceName1:
                // Each name view maps to a fixed list position, which holds because changeUI fills
                // slot n only from list index n.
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
                checkBluetoothScan();
                break;
        }
    }

    /**
     * 监测蓝牙是否支持
     */
    private void checkBluetoothScan() {
        // Without BLE or bluetooth support, the user sees a single-button dialog whose confirm
        // closes the host activity, and no scan starts.
        if (getPresenter().isNoSupportBleOpenLock()) {
            String message = getString(R.string.dialog_not_support_ble);
            BaseDialog.secondLevelHintDialog(getContext(), "", message, getString(R.string.confirm), (dialog, which) -> {
                dialog.dismiss();
                deviceActivity.finish();
            });
            return;
        }

        // Without the location permissions, a request is made and its Disposable is tracked by the
        // presenter; onGranted calls this method again to continue.
        if (!isRegisterGPSPermissions()) {
            String[] permission = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            Disposable disposable = PermissionsUtil.requestPermissions(this, onRequestListener, permission);
            getPresenter().getSubscriptionManager().add(disposable);
        } else {
            // Location services being off only prompts the user; the scan starts right away
            // without waiting on the dialog or the settings screen.
            if (!Utils.isOpenGPS(requireContext())) {
                openGPS();
            }
            getPresenter().startScan();

        }
    }

    private void openGPS() {
        String message = getString(R.string.dialog_search_device_open_gps_message);
        // Confirm opens the system location settings; cancel has no listener, so it only
        // dismisses.
        BaseDialog.secondLevelConfirmDialog(getContext(), "", message, R.string.open_immediately, R.string.cancel,
                (dialog, which) -> {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 2);
                }, null);
    }

    /**
     * 获取蓝牙扫描，权限请求
     */
    private PermissionsUtil.OnRequestListener onRequestListener = new PermissionsUtil.OnRequestListener() {
        @Override
        public void onGranted() {
            // Granting re-enters checkBluetoothScan, which then passes the permission check and
            // starts the scan.
            checkBluetoothScan();
        }

        @Override
        public void onRefuse() {

        }

        @Override
        public void onNoLongerAsk() {
            // Runs when the user has declined permanently; a plain refusal does nothing.
            String gps = getString(R.string.permissions_gps);
            BaseDialog.showPermissionsHintDialog(deviceActivity, gps);
        }
    };


    /**
     * 判断GPS权限
     */
    private boolean isRegisterGPSPermissions() {
        // Checks the coarse and fine location permissions together.
        return PermissionsUtil.isPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }


    /**
     * Shows the device at index in its matching name view, labelled name_id. A second or third
     * device whose label equals one already shown is removed from the list instead, because MAC
     * deduplication alone lets two MACs share a label. Example: if slot one shows Band_12 and the
     * next device is also Band_12, list index 1 is removed and slot two stays hidden. Filling the
     * third slot also stops the scan.
     */
    private void changeUI(int index) {
        String name = scanDeviceInfoList.get(index).getName() + "_" + scanDeviceInfoList.get(index).getId();
        if (index == 0) {
            tvDeviceName1.setVisibility(View.VISIBLE);
            tvDeviceName1.setText(name);
        } else if (index == 1) {
            if (tvDeviceName1.getText().toString().equals(name))
                scanDeviceInfoList.remove(1);
            else {
                tvDeviceName2.setVisibility(View.VISIBLE);
                tvDeviceName2.setText(name);
            }
        } else {
            if (tvDeviceName1.getText().toString().equals(name) || tvDeviceName2.getText().toString().equals(name))
                scanDeviceInfoList.remove(2);
            else {
                getPresenter().cancelScan();
                tvDeviceName3.setVisibility(View.VISIBLE);
                tvDeviceName3.setText(name);
            }
        }
    }

    @Override
    public void onApiRequestFail(int request, boolean canRetry) {
        // After the base failure handling, returns to the scan layout so the device names can be
        // tapped again.
        super.onApiRequestFail(request, canRetry);
        rlConnect.setVisibility(View.GONE);
        clScan.setVisibility(View.VISIBLE);
        tvDescription.setVisibility(View.VISIBLE);
    }
}
