/*
 * Declares the three roles of the BLE scan screen: the model feeds Bluetooth events to the
 * presenter, which filters them and passes found devices and scan state on to the view.
 */
package com.calvoza.vastfit.ui.module.main.device.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;
import android.util.SparseArray;

import com.calvoza.vastfit.entity.device.ScanDeviceInfo;
import com.calvoza.vastfit.ui.base.contract.BaseContract;

import java.util.List;

public interface BleScanningContract {
    interface IBleScanningModel {

    }

    interface IBleScanningPresenter extends BaseContract.IBasePresenter {

        /**
         * The fragment treats a state of 0 as scanning under way and any other value as scanning
         * ended.
         */
        void onScanStateChanged(int states);

        void connectDevice(String macAddress);

        void onDeviceScanned(BluetoothDevice device, int rssi, List<ParcelUuid> serviceUuids,
                             SparseArray<byte[]> manufacturerData);

        void onSwitchStateChanged(int state);
    }

    interface IBleScanningView extends BaseContract.IBaseView {

        void onScanStateChanged(int states);

        void openBindPage();

        void onSwitchStateChanged(int state);

        void addScanDevice(ScanDeviceInfo scanDeviceInfo);
    }
}
