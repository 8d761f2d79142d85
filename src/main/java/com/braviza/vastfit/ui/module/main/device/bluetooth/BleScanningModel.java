/*
 * Bridges bluetooth events and the server for the scan screen. Switch, scan state and scan result
 * events are handled on the main thread and passed to the presenter. Scan results are passed on
 * after their service UUIDs and manufacturer data are pulled from the advertisement record.
 * bindDevice posts the chosen device to the server; on success it fetches the user's device info,
 * stores the first entry in DeviceManager and reports its MAC back to the presenter.
 */
package com.braviza.vastfit.ui.module.main.device.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.ParcelUuid;
import android.util.SparseArray;

import com.braviza.vastfit.api.ApiObserver;
import com.braviza.vastfit.entity.ResponseContent;
import com.braviza.vastfit.entity.device.ScanDeviceInfo;
import com.braviza.vastfit.entity.user.UserDeviceInfo;
import com.braviza.vastfit.eventbus.BluetoothScanDeviceEvent;
import com.braviza.vastfit.eventbus.BluetoothScanStateEvent;
import com.braviza.vastfit.eventbus.BluetoothSwitchStateEvent;
import com.braviza.vastfit.manager.DeviceManager;
import com.braviza.vastfit.manager.UserManager;
import com.braviza.vastfit.ui.base.model.BluetoothModel;
import com.braviza.vastfit.utils.JsonUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BleScanningModel extends BluetoothModel<BleScanningContract.IBleScanningPresenter> implements BleScanningContract.IBleScanningModel {

    public BleScanningModel(BleScanningContract.IBleScanningPresenter presenter) {
        super(presenter);
    }

    /**
     * 蓝牙开关状态
     *
     * @param bluetoothSwitchStateEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothSwitchState(BluetoothSwitchStateEvent bluetoothSwitchStateEvent) {
        // Delivered on the main thread, so the presenter can update views directly; the state int
        // is passed through unchanged.
        getPresenter().onBleSwitchState(bluetoothSwitchStateEvent.getBleSwitchState());
    }

    /**
     * 扫描状态
     *
     * @param bluetoothScanStateEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothScanState(BluetoothScanStateEvent bluetoothScanStateEvent) {
        getPresenter().onScanState(bluetoothScanStateEvent.getBleScanState());
    }

    /**
     * 扫描到设备
     *
     * @param bluetoothScanDeviceEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothScanDevice(BluetoothScanDeviceEvent bluetoothScanDeviceEvent) {
        ScanResult scanResult = bluetoothScanDeviceEvent.getScanResult();
        // Events that carry no scan result are ignored.
        if (scanResult == null) return;

        BluetoothDevice device = scanResult.getDevice();
        int rssi = scanResult.getRssi();
        ScanRecord scanRecord = scanResult.getScanRecord();

        // Both stay null when the result has no scan record, and the presenter then receives them
        // as null.
        List<ParcelUuid> parcelUuids = null;
        SparseArray<byte[]> manufacturerData = null;
        if (scanRecord != null) {
            parcelUuids = scanRecord.getServiceUuids();
            manufacturerData = scanRecord.getManufacturerSpecificData();
        }

        // A null presenter drops the result instead of throwing.
        if (getPresenter() != null) {
            getPresenter().onScanDevice(device, rssi, parcelUuids, manufacturerData);
        }
    }


    /**
     * 绑定手环
     *
     * @param scanDeviceInfo 设备信息
     */
    @Override
    public void bindDevice(ScanDeviceInfo scanDeviceInfo) {
        String accessToken = UserManager.getInstance().getAccessToken();
        long userId = UserManager.getInstance().getUserId();
        // The name sent is name_id, the same label the fragment shows on the tapped view.
        String name = scanDeviceInfo.getName() + "_" + scanDeviceInfo.getId();
        Map<String, Object> map = new HashMap<>();
        map.put("macAddress", scanDeviceInfo.getMac());
        map.put("name", name);
        map.put("userId", userId);

        String json = JsonUtils.mapToJson(map);

        // Two chained requests: the bind, then, only when it returns code 0, a device info fetch
        // with the arguments 0, 1 and the user id.
        baseApi.bindDevice(accessToken, getBody(json))
                .flatMap((Function<ResponseContent, ObservableSource<ResponseContent<List<UserDeviceInfo>>>>) response -> {
                    if (response.getCode() == 0) {
                        return baseApi.getDeviceInfo(accessToken, 0, 1, userId);
                    } else {
                        // A non-zero bind code is copied into a new ResponseContent with the same
                        // code and message, so the failure reaches the observer in the same type
                        // as the fetch branch.
                        ResponseContent responseContent = new ResponseContent();
                        responseContent.setCode(response.getCode());
                        responseContent.setMsg(response.getMsg());
                        return Observable.just(responseContent);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<List<UserDeviceInfo>>(this) {
                    @Override
                    protected void saveResult(List<UserDeviceInfo> list) {
                        // Expects at least one fetched entry and uses only the first; an
                        // activation value of 1 is treated as active.
                        UserDeviceInfo userDeviceInfo = list.get(0);
                        boolean activation = userDeviceInfo.getActivation() == 1;
                        DeviceManager.getInstance().bindDevice(userDeviceInfo.getId(), userDeviceInfo.getName(), userDeviceInfo.getMacAddress(), activation);
                        BleScanningModel.this.getPresenter().onBindSuccess(userDeviceInfo.getMacAddress());
                    }
                });
    }
}
