/*
 * Declares the three roles of the scanning screen. The model reports switch state, scan state and
 * found devices to the presenter, which filters them and pushes results to the view. The view asks
 * the presenter to bind a chosen device, and the presenter hands that request to the model.
 */
package com.braviza.vastfit.ui.module.main.device.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;
import android.util.SparseArray;

import com.braviza.vastfit.entity.device.ScanDeviceInfo;
import com.braviza.vastfit.ui.base.contract.BaseContract;

import java.util.List;

public interface BleScanningContract {

    interface IBleScanningView extends BaseContract.IBaseView {

        /**
         * Receives the switch state int exactly as the presenter forwards it; no meaning for its
         * values is fixed here.
         */
        void onBleSwitchState(int state);

        /**
         * 蓝牙扫描状态
         *
         * @param state
         */
        void onScanState(int state);

        /**
         * 添加设备
         *
         * @param scanDeviceInfo
         */
        void addDevice(ScanDeviceInfo scanDeviceInfo);

        /**
         * 关闭绑定设备页面
         */
        void closeBindDevice();
    }

    /**
     * These callbacks are fed by the model's event handlers, and onBindSuccess is given the MAC
     * returned by the server rather than the scanned one.
     */
    interface IBleScanningPresenter extends BaseContract.IBasePresenter {

        /**
         * 蓝牙开关变化
         */
        void onBleSwitchState(int state);

        /**
         * 扫描状态变化
         */
        void onScanState(int state);

        /**
         * 扫描设备
         */
        void onScanDevice(BluetoothDevice device, int rssi, List<ParcelUuid> parcelUuids, SparseArray<byte[]> manufacturerData);

        /**
         * 绑定成功
         *
         * @param mac macHex
         */
        void onBindSuccess(String mac);
    }

    interface IBleScanningModel {

        /**
         * 绑定设备
         */
        void bindDevice(ScanDeviceInfo scanDeviceInfo);
    }
}
