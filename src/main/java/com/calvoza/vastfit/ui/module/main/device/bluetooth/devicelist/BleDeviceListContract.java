/*
 * Declares the three roles of the device-list screen. The view shows scan progress, adds devices
 * and opens the bind page. The presenter receives scan state, switch state and raw scan results,
 * and asks for connections. The model interface has no members.
 */
package com.calvoza.vastfit.ui.module.main.device.bluetooth.devicelist;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;
import android.util.SparseArray;

import com.calvoza.vastfit.entity.device.ScanDeviceInfo;
import com.calvoza.vastfit.ui.base.contract.BaseContract;

import java.util.List;

public interface BleDeviceListContract {

    interface IBleDeviceListView extends BaseContract.IBaseView {
        void showScanState(int state);

        void openBindPage();

        void showSwitchState(int state);

        void addScannedDevice(ScanDeviceInfo scanDeviceInfo);
    }

    interface IBleDeviceListModel {

    }

    interface IBleDeviceListPresenter extends BaseContract.IBasePresenter {

        void scanStateChanged(int state);

        void switchStateChanged(int state);

        void connectDevice(String mac);

        void onDeviceScanned(BluetoothDevice device, int rssi, List<ParcelUuid> serviceUuids, SparseArray<byte[]> manufacturerData);
    }

}
