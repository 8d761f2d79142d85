/*
 * Binds a scanned device to the user and relays Bluetooth events to the presenter. For a logged-in
 * user, bindScannedDevice posts the MAC, a product_device name and the user id to the server, then
 * fetchBoundDevice reloads the stored record before connecting. Without login, or when the server
 * answers 4001, the device is stored locally with id 0 and connected at once. All three binding
 * paths that succeed end in presenter.connectDevice. The three subscriber methods receive scan
 * results, scan state and switch state on the main thread and forward them only while a presenter
 * is attached.
 */
package com.calvoza.vastfit.ui.module.main.device.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.ParcelUuid;
import android.util.SparseArray;

import com.calvoza.vastfit.api.ApiObserver;
import com.calvoza.vastfit.api.DeviceObserver;
import com.calvoza.vastfit.entity.device.ScanDeviceInfo;
import com.calvoza.vastfit.entity.user.UserDeviceInfo;
import com.calvoza.vastfit.eventbus.BluetoothScanDeviceEvent;
import com.calvoza.vastfit.eventbus.BluetoothScanStateEvent;
import com.calvoza.vastfit.eventbus.BluetoothSwitchStateEvent;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.manager.UserManager;
import com.calvoza.vastfit.ui.base.model.BluetoothModel;
import com.calvoza.vastfit.utils.JsonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class BleScanningModel extends BluetoothModel<BleScanningContract.IBleScanningPresenter>
        implements BleScanningContract.IBleScanningModel {

    public BleScanningModel(BleScanningContract.IBleScanningPresenter presenter) {
        super(presenter);
    }

    /**
     * Example request body for product Band and device A1: macAddress, name "Band_A1" and userId;
     * the name uses the same format the fragment shows.
     */
    public void bindScannedDevice(ScanDeviceInfo scanDeviceInfo) {

        final String token = UserManager.getInstance().getAccessToken();
        final long userid = UserManager.getInstance().getUserId();
        final String deviceName = scanDeviceInfo.getProductName() + "_" + scanDeviceInfo.getDeviceName();

        Map<String, Object> map = new HashMap<>();
        map.put("macAddress", scanDeviceInfo.getMacAddress());
        map.put("name", deviceName);
        map.put("userId", userid);

        String jsonString = JsonUtils.toJson(map);

        if (UserManager.getInstance().isLoginType()) {

            baseApi.bindDevice(token, createJsonBody(jsonString))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DeviceObserver<Object>(this) {

                        @Override
                        public void saveResult(Object o) {

                            // 绑定成功，刷新绑定的设备信息
                            fetchBoundDevice(token, userid);

                        }

                        @Override
                        public void errorCode(int code) {
                            super.errorCode(code);
                            // Code 4001 is not treated as a failure: the device is saved locally
                            // with id 0, keeping the current active flag, and connected. Every
                            // other code is passed to the presenter together with true.
                            if (code == 4001) {
                                boolean isStickOn = DeviceManager.getInstance().isActive();
                                DeviceManager.getInstance().setDeviceInfo(0L, deviceName, scanDeviceInfo.getMacAddress(), isStickOn);
                                BleScanningModel.this.getPresenter().connectDevice(scanDeviceInfo.getMacAddress());
                            } else {
                                BleScanningModel.this.getPresenter().onStatusUpdated(code, true);
                            }
                        }
                    });

        } else {

            // Same local record as the 4001 branch: id 0, the scanned name and MAC, and the active
            // flag DeviceManager already holds.
            boolean isStickOn = DeviceManager.getInstance().isActive();
            DeviceManager.getInstance().setDeviceInfo(0L, deviceName, scanDeviceInfo.getMacAddress(), isStickOn);
            getPresenter().connectDevice(scanDeviceInfo.getMacAddress());

        }

    }

    /**
     * Loads the user's device record after a bind; the server copy replaces the local one, so its
     * id, name and MAC are used, and active == 1 sets the stick-on flag.
     */
    public void fetchBoundDevice(final String token, final long userId) {

        baseApi.getDeviceInfo(token, 0, 1, userId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<List<UserDeviceInfo>>(this) {

                    @Override
                    public void saveResult(List<UserDeviceInfo> deviceInfoList) {

                        // Only the first returned entry is used; the list must hold at least one,
                        // since get(0) on an empty list throws.
                        UserDeviceInfo userDeviceInfo = deviceInfoList.get(0);
                        boolean isStickOn = userDeviceInfo.getActive() == 1;
                        DeviceManager.getInstance().setDeviceInfo(
                                userDeviceInfo.getId(),
                                userDeviceInfo.getName(),
                                userDeviceInfo.getMacAddress(),
                                isStickOn);
                        BleScanningModel.this.getPresenter().connectDevice(userDeviceInfo.getMacAddress());
                    }

                    @Override
                    public void errorCode(int code) {
                        super.errorCode(code);
                    }
                });

    }


    /**
     * Scan result events: a result without a scan record still reaches the presenter, with null
     * service UUIDs and manufacturer data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothScanDevice(BluetoothScanDeviceEvent event) {
        ScanResult result = event.getScanResult();
        if (result != null) {
            BluetoothDevice device = result.getDevice();
            int rssi = result.getRssi();
            ScanRecord scanRecord = result.getScanRecord();
            List<ParcelUuid> serviceUuids = null;
            SparseArray<byte[]> manufacturerData = null;
            if (scanRecord != null) {
                serviceUuids = scanRecord.getServiceUuids();
                manufacturerData = scanRecord.getManufacturerSpecificData();
            }
            // Nothing is forwarded when no presenter is attached; the other two subscribers use
            // the same guard.
            if (getPresenter() != null) {
                getPresenter().onDeviceScanned(device, rssi, serviceUuids, manufacturerData);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothScanState(BluetoothScanStateEvent event) {

        if (getPresenter() != null) {
            getPresenter().onScanStateChanged(event.getState());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothSwitchState(BluetoothSwitchStateEvent event) {

        if (getPresenter() != null) {
            getPresenter().onSwitchStateChanged(event.getState());
        }

    }
}
