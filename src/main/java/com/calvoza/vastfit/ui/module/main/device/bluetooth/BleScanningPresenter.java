/*
 * Sits between the scan screen and the model. It starts and stops the BLE scan, filters scan
 * results into ScanDeviceInfo entries for the view, and starts a bind by stopping the scan,
 * showing a loading dialog and calling the model. When the model reports a device ready,
 * connectDevice starts the Bluetooth connection and asks the view to close with a bound result.
 */
package com.calvoza.vastfit.ui.module.main.device.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.device.ScanDeviceInfo;
import com.calvoza.vastfit.protocol.ProtocolUtils;
import com.calvoza.vastfit.ui.base.presenter.BluetoothPresenter;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.utils.PrefUtil;

import java.util.List;

public class BleScanningPresenter
        extends BluetoothPresenter<BleScanningContract.IBleScanningView, BleScanningModel>
        implements BleScanningContract.IBleScanningPresenter {

    private Context context;

    public BleScanningPresenter(Context context, BleScanningContract.IBleScanningView view) {
        super(view);
        this.context = context;
    }

    @Override
    public BleScanningModel createModel() {
        return new BleScanningModel(this);
    }

    /**
     * True when the hardware lacks BLE or Bluetooth is switched off; startScan shows its
     * unsupported dialog in both cases.
     */
    public boolean isBleUnavailable() {
        return !bleManager.isBleSupported() || !bleManager.isBluetoothEnabled();
    }

    @Override
    public void onScanStateChanged(int states) {
        getView().onScanStateChanged(states);

    }

    @Override
    public void onSwitchStateChanged(int state) {
        if (getView() != null) {
            getView().onSwitchStateChanged(state);
        }
    }

    @Override
    public void connectDevice(String macAddress) {
        getView().dismissLoadingDialog();
        bleManager.connect(macAddress);
        getView().openBindPage();
    }

    @Override
    public void onDeviceScanned(BluetoothDevice device, int rssi, List<ParcelUuid> serviceUuids,
                                SparseArray<byte[]> manufacturerData) {

        // From Android 12 the device name needs BLUETOOTH_CONNECT, so results are dropped without
        // it; older versions skip the check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED) {

            String deviceProductName = ProtocolUtils.parseDeviceName(serviceUuids, manufacturerData);

            // A result is passed on only if the advertising data yields a product name, the device
            // has a name, and the scan is still running, so results arriving after stopBleScan are
            // ignored.
            if (!TextUtils.isEmpty(deviceProductName)) {

                if (!TextUtils.isEmpty(device.getName())) {

                    if (bleManager.isScanning()) {

                        int deviceType = ProtocolUtils.parseDeviceType(serviceUuids, manufacturerData);

                        getView().addScanDevice(new ScanDeviceInfo(deviceProductName, device.getName(), device.getAddress(), deviceType));
                    }

                }
            }

        }

    }

    public void startBleScan() {
        bleManager.startScan();
    }

    public void stopBleScan() {
        // Stopping is skipped when no scan is running, so stopBleScan may be called repeatedly, as
        // bindDevice and onDestroy both do.
        if (bleManager.isScanning()) {
            bleManager.stopScan();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopBleScan();
    }

    public void bindDevice(ScanDeviceInfo scanDeviceInfo) {
        stopBleScan();
        getView().showLoadingDialogRes(R.string.loading_bind);

        // The stored flag is true only for device type 9 and reset to false otherwise, so each
        // bind overwrites the previous value.
        if (scanDeviceInfo.getDeviceType() == 9) {
            PrefUtil.putBoolean(Application.getInstance().getApplicationContext(), "PREF_KEY_ZK_OTA", true);
        } else {
            PrefUtil.putBoolean(Application.getInstance().getApplicationContext(), "PREF_KEY_ZK_OTA", false);
        }

        getModel().bindScannedDevice(scanDeviceInfo);
    }

}
