/*
 * Sits between the scan screen and the bluetooth manager. It starts and stops scans, and while a
 * scan runs it passes on only devices whose advertisement yields a broadcast id. For binding it
 * stops the scan and shows progress before the model's request. On success it hides progress,
 * connects to the returned MAC and closes the screen.
 */
package com.braviza.vastfit.ui.module.main.device.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.SparseArray;

import com.braviza.vastfit.R;
import com.braviza.vastfit.entity.device.ScanDeviceInfo;
import com.braviza.vastfit.protocol.ProtocolUtils;
import com.braviza.vastfit.ui.base.presenter.BluetoothPresenter;

import java.util.List;

public class BleScanningPresenter extends BluetoothPresenter<BleScanningContract.IBleScanningView, BleScanningModel> implements BleScanningContract.IBleScanningPresenter {

    public BleScanningPresenter(BleScanningContract.IBleScanningView view) {
        super(view);
    }

    @Override
    protected BleScanningModel initModel() {
        return new BleScanningModel(this);
    }

    /**
     * 判断设备是否支持蓝牙
     *
     * @return
     */
    @Override
    public boolean isNoSupportBleOpenLock() {
        // True when either BLE support or bluetooth support is missing.
        return !bleManager.checkIfSupportBle() || !bleManager.checkIfSupportBluetooth();
    }

    /**
     * 是否没有开启蓝牙
     *
     * @return
     */
    @Override
    public boolean isNoOpenBluetooth() {
        return !bleManager.checkIfOpenBluetooth();
    }

    /**
     * 蓝牙开关状态变化
     */
    @Override
    public void onBleSwitchState(int state) {
        getView().onBleSwitchState(state);
    }

    /**
     * 开启扫描
     */
    void startScan() {
        bleManager.startScan();
    }

    /**
     * 移除扫描
     */
    void cancelScan() {
        // Stops only if a scan is running, so repeated calls do nothing more.
        if (bleManager.isScanning()) {
            bleManager.stopScan();
        }
    }

    /**
     * 扫描状态变化
     */
    @Override
    public void onScanState(int state) {
        getView().onScanState(state);
    }

    /**
     * 扫描出设备
     */
    @Override
    public void onScanDevice(BluetoothDevice device, int rssi, List<ParcelUuid> parcelUuids, SparseArray<byte[]> manufacturerData) {
        // The id is derived from the advertised service UUIDs and manufacturer data, either of
        // which may be null. Results with an empty id, or that arrive once the scan has stopped
        // (as bindDevice does first), are dropped.
        String broadcastId = ProtocolUtils.getBleDeviceId(parcelUuids, manufacturerData);
        //判断广播的厂家ID是否有值，决定是不是过滤设备
        if (!TextUtils.isEmpty(broadcastId) && bleManager.isScanning()) {
            getView().addDevice(new ScanDeviceInfo(broadcastId, device.getName(), device.getAddress()));
        }
    }

    /**
     * 绑定手环设备
     *
     * @param scanDeviceInfo 扫描信息
     */
    void bindDevice(ScanDeviceInfo scanDeviceInfo) {
        cancelScan();
        getView().showLoading(R.string.loading_bind);
        getModel().bindDevice(scanDeviceInfo);
    }

    /**
     * 绑定成功
     *
     * @param mac macHex
     */
    @Override
    public void onBindSuccess(String mac) {
        getView().dismissLoading();
        // Connects using the MAC from the server response, not the scanned one.
        bleManager.connect(mac);
        getView().closeBindDevice();
    }

    @Override
    public void close() {
        // Base cleanup runs first, then any running scan is stopped.
        super.close();
        cancelScan();
    }
}
