/*
 * Sits between the device-list screen and the model. It wraps the Bluetooth manager for the
 * support, enable and scan checks, and filters raw scan results into list entries. When a device
 * is selected it stops scanning, shows a loading dialog and starts the bind, whose result comes
 * back through connectDevice.
 */
package com.calvoza.vastfit.ui.module.main.device.bluetooth.devicelist;

import android.Manifest;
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

import com.orhanobut.logger.Logger;

import java.util.List;

public class BleDeviceListPresenter extends BluetoothPresenter<BleDeviceListContract.IBleDeviceListView, BleDeviceListModel> implements BleDeviceListContract.IBleDeviceListPresenter {
    private Context context;

    public BleDeviceListPresenter(Context context, BleDeviceListContract.IBleDeviceListView mView) {
        super(mView);
        this.context = context;
    }

    @Override
    public BleDeviceListModel createModel() {
        return new BleDeviceListModel(this);
    }

    public boolean isBluetoothUnsupported() {
        // Reports unsupported when either classic Bluetooth or BLE is missing on the device.
        return !bleManager.isBluetoothSupported() || !bleManager.isBleSupported();
    }

    @Override
    public boolean isBluetoothDisabled() {
        return !bleManager.isBluetoothEnabled();
    }

    public void startScan() {
        bleManager.startScan();
    }

    public void stopScanIfRunning() {
        // Stops only a scan that is running, so a call after the scan has ended does nothing.
        if (bleManager.isScanning()) {
            bleManager.stopScan();
        }
    }

    @Override
    public void scanStateChanged(int state) {
        getView().showScanState(state);
    }

    @Override
    public void switchStateChanged(int state) {
        if (getView() != null) {
            getView().showSwitchState(state);
        }
    }

    public void onDeviceSelected(ScanDeviceInfo scanDeviceInfo) {
        stopScanIfRunning();
        getView().showLoadingDialogRes(R.string.loading_bind);
        // Device type 9 sets the PREF_KEY_ZK_OTA preference to true and every other type sets it
        // to false, so the flag always matches the last device chosen.
        if (scanDeviceInfo.getDeviceType() == 9) {
            PrefUtil.putBoolean(Application.getInstance().getApplicationContext(), "PREF_KEY_ZK_OTA", true);
        } else {
            PrefUtil.putBoolean(Application.getInstance().getApplicationContext(), "PREF_KEY_ZK_OTA", false);
        }
        getModel().bindDevice(scanDeviceInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopScanIfRunning();
    }

    @Override
    public void connectDevice(String mac) {
        // Dismisses the bind loading dialog, starts the connection and then closes the screen
        // through openBindPage.
        getView().dismissLoadingDialog();
        bleManager.connect(mac);
        getView().openBindPage();
    }


    @Override
    public void onDeviceScanned(BluetoothDevice device, int rssi, List<ParcelUuid> serviceUuids, SparseArray<byte[]> manufacturerData) {
        // From API 31 on, reading the device name needs BLUETOOTH_CONNECT. Without that grant,
        // every result is dropped without notice.
        if (Build.VERSION.SDK_INT >= 31) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }

        String id = ProtocolUtils.parseDeviceId(serviceUuids, manufacturerData);
        Logger.d("蓝牙名称" + device.getName() + "id=" + id);

        // Devices whose advertising data yields no id, or that report no name, are left out of the
        // list.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(device.getName())) {
            return;
        }

        int brand = ProtocolUtils.parseBrand(serviceUuids, manufacturerData);
        ScanDeviceInfo dialDevice = new ScanDeviceInfo(id, device.getName(), device.getAddress(), brand);
        getView().addScannedDevice(dialDevice);
    }


}
