/*
 * Binds a chosen device and passes Bluetooth events on to the presenter. For a logged-in user,
 * bindDevice sends the bind request, then loads the user's device info and stores its first entry
 * before asking the presenter to connect. A logged-out user's device is stored locally with id 0
 * and connected at once. Three EventBus handlers run on the main thread and pass scan results,
 * scan state and switch state to the presenter.
 */
package com.calvoza.vastfit.ui.module.main.device.bluetooth.devicelist;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.ParcelUuid;
import android.util.SparseArray;

import com.calvoza.vastfit.api.ApiObserver;
import com.calvoza.vastfit.entity.ResponseContent;
import com.calvoza.vastfit.entity.device.ScanDeviceInfo;
import com.calvoza.vastfit.entity.user.UserDeviceInfo;
import com.calvoza.vastfit.eventbus.BluetoothScanDeviceEvent;
import com.calvoza.vastfit.eventbus.BluetoothScanStateEvent;
import com.calvoza.vastfit.eventbus.BluetoothSwitchStateEvent;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.manager.UserManager;
import com.calvoza.vastfit.ui.base.model.BluetoothModel;
import com.calvoza.vastfit.utils.JsonUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BleDeviceListModel extends BluetoothModel<BleDeviceListContract.IBleDeviceListPresenter> implements BleDeviceListContract.IBleDeviceListModel {
    public BleDeviceListModel(BleDeviceListContract.IBleDeviceListPresenter presenter) {
        super(presenter);
    }

    public void bindDevice(ScanDeviceInfo scanDeviceInfo) {
        final String token = UserManager.getInstance().getAccessToken();
        final long id = UserManager.getInstance().getUserId();
        // The device name and product name are joined with an underscore, so "Band" and "X1" give
        // "Band_X1". The same string goes into the request and into the local record.
        final String deviceName = scanDeviceInfo.getDeviceName() + "_" + scanDeviceInfo.getProductName();
        Map<String, Object> params = new HashMap<>();
        params.put("macAddress", scanDeviceInfo.getMacAddress());
        params.put("name", deviceName);
        params.put("userId", id);
        final String content = JsonUtils.toJson(params);

        // The network calls run on a new thread, and saveResult or errorCode is delivered on the
        // main thread, where the presenter and the view are touched.
        if (UserManager.getInstance().isLoginType()) {
            // login
            baseApi.bindDevice(token, createJsonBody(content))
                    .flatMap((responseContent) -> resolveBindResponse(token, id, responseContent))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver<List<UserDeviceInfo>>(this) {
                        @Override
                        public void saveResult(List<UserDeviceInfo> data) {
                            // Only the first entry of the returned list is used, so the list must
                            // not be empty. An active value of 1 maps to true and any other value
                            // to false.
                            UserDeviceInfo userDeviceInfo = data.get(0);
                            boolean isActive = userDeviceInfo.getActive() == 1;
                            DeviceManager.getInstance().setDeviceInfo(userDeviceInfo.getId(), userDeviceInfo.getName(),
                                    userDeviceInfo.getMacAddress(), isActive);
                            BleDeviceListModel.this.getPresenter().connectDevice(userDeviceInfo.getMacAddress());
                        }

                        @Override
                        public void errorCode(int code) {
                            super.errorCode(code);
                            // Code 4001 is handled like a logged-out bind: the device is stored
                            // with id 0, the current active flag is kept and the connection goes
                            // ahead. Any other code is reported through onStatusUpdated, and no
                            // connection is made.
                            if (code == 4001) {
                                boolean isActive = DeviceManager.getInstance().isActive();
                                DeviceManager.getInstance().setDeviceInfo(0, deviceName, scanDeviceInfo.getMacAddress(), isActive);
                                BleDeviceListModel.this.getPresenter().connectDevice(scanDeviceInfo.getMacAddress());
                            } else {
                                BleDeviceListModel.this.getPresenter().onStatusUpdated(code, true);
                            }
                        }
                    });
        } else {
            // unLogin
            boolean isActive = DeviceManager.getInstance().isActive();
            // With no server call, the record gets id 0 and keeps the current active flag.
            DeviceManager.getInstance().setDeviceInfo(0, deviceName, scanDeviceInfo.getMacAddress(), isActive);
            getPresenter().connectDevice(scanDeviceInfo.getMacAddress());
        }
    }

    /**
     * Code 0 continues the chain with getDeviceInfo called with 0, 1 and the user id. Any other
     * code is copied, together with its message, into a new ResponseContent that is emitted at
     * once, so the observer's error handling receives it.
     */
    public final ObservableSource resolveBindResponse(String token, long id, ResponseContent responseContent) throws Exception {
        if (responseContent.getCode() == 0) {
            return baseApi.getDeviceInfo(token, 0, 1, id);
        } else {
            ResponseContent result = new ResponseContent();
            result.setCode(responseContent.getCode());
            result.setMsg(responseContent.getMsg());
            return Observable.just(result);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothScanDevice(BluetoothScanDeviceEvent event) {
        // A missing scan result is dropped. A missing scan record still passes the device and RSSI
        // on, with null service UUIDs and null manufacturer data.
        ScanResult scanResult = event.getScanResult();
        if (scanResult == null) {
            return;
        }
        BluetoothDevice device = scanResult.getDevice();
        int rssi = scanResult.getRssi();
        List<ParcelUuid> serviceUuids = null;
        SparseArray<byte[]> manufacturerData = null;
        ScanRecord scanRecord = scanResult.getScanRecord();
        if (scanRecord != null) {
            serviceUuids = scanRecord.getServiceUuids();
            manufacturerData = scanRecord.getManufacturerSpecificData();
        }

        getPresenter().onDeviceScanned(device, rssi, serviceUuids, manufacturerData);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothScanState(BluetoothScanStateEvent event) {
        // The null check skips events that arrive when no presenter is set.
        if (getPresenter() != null) {
            getPresenter().scanStateChanged(event.getState());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothSwitchState(BluetoothSwitchStateEvent event) {
        if (getPresenter() != null) {
            getPresenter().switchStateChanged(event.getState());
        }
    }
}
