/*
 * Data side of the device tab. Watch commands are built by ProtocolAppToDevice and written to the
 * connected device through bleManager. Server calls go through baseApi with RxJava: they run on a
 * new thread and deliver their results on the main thread to ApiObserver callbacks. The dial
 * record is read and written through greenDAO. State about the bound watch lives in the
 * DeviceManager singleton, which several methods read and clearDevice resets. Bluetooth, battery
 * and watch events arrive through EventBus subscribers on the main thread and are forwarded to the
 * presenter; onDeviceInfo is where the firmware check starts.
 */
package com.calvoza.vastfit.ui.module.main.device;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.calvoza.vastfit.api.ApiObserver;
import com.calvoza.vastfit.data.greendao.DialInfoDao;
import com.calvoza.vastfit.entity.device.DialDetails;
import com.calvoza.vastfit.entity.device.DialInfo;
import com.calvoza.vastfit.entity.device.HardwareVersion;
import com.calvoza.vastfit.eventbus.BatteryElectricityEvent;
import com.calvoza.vastfit.eventbus.BluetoothConnectStateEvent;
import com.calvoza.vastfit.eventbus.BluetoothSwitchStateEvent;
import com.calvoza.vastfit.eventbus.DeviceAnswerEvent;
import com.calvoza.vastfit.eventbus.DeviceInfoEvent;
import com.calvoza.vastfit.eventbus.FunctionControlEvent;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.manager.UserManager;
import com.calvoza.vastfit.protocol.ProtocolAppToDevice;
import com.calvoza.vastfit.ui.base.model.BluetoothModel;
import com.calvoza.vastfit.ui.module.main.device.update.HardwareUpdateModel;
import com.calvoza.vastfit.utils.DateUtils;
import com.calvoza.vastfit.utils.JsonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Model of the device tab: the bound device, its icon and dial list from the server, the dial
 * record, and the commands the tab sends (find watch, sync, factory reset, switch dial).
 */
public class DeviceModel extends BluetoothModel<DeviceContract.IDevicePresenter> implements DeviceContract.IDeviceModel {

    public DeviceModel(DeviceContract.IDevicePresenter presenter) {
        super(presenter);
    }

    /**
     * The bound device is kept in DeviceManager; the tab shows it and the flags the watch reported.
     */
    public void loadDevice() {
        // The name is pushed even when no watch is connected. Function flags are passed only for a
        // connected watch, and onViewReady always comes last.
        getPresenter().bindDevice(DeviceManager.getInstance().getDeviceName());
        if (isDeviceConnected()) {
            getPresenter().onFunctionFlags(DeviceManager.getInstance().getFunctionControl());
        }
        getPresenter().onViewReady();
    }

    /**
     * 查找手表
     */
    public void requestSync() {
        // Writes the packet from buildFindDevice to the connected watch; no reply is awaited here.
        bleManager.sendData(getConnectedDevice(), ProtocolAppToDevice.buildFindDevice());
    }

    public void resetDevice() {
        // Sends the factory-reset packet only; DeviceManager is left as it is, unlike in
        // clearDevice.
        bleManager.sendData(getConnectedDevice(), ProtocolAppToDevice.buildFactoryReset());
    }

    public void startSync(boolean all) {
        bleManager.sendData(getConnectedDevice(), ProtocolAppToDevice.buildSyncData(all));
        // The last sync time is stamped when the request is sent, as local text in yyyy-MM-dd
        // HH:mm:ss, not when the data comes back.
        DeviceManager.getInstance().setLastSyncTime(DateUtils.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
    }

    public void switchDial(DialDetails dialDetails) {
        // A null dial sends nothing. The watch's answer to a switch comes back through
        // onDeviceAnswer, which refreshes the view.
        if (dialDetails == null) {
            return;
        }
        bleManager.sendData(getConnectedDevice(), ProtocolAppToDevice.buildSwitchDial(dialDetails.getDialIndex()));
    }

    public void writeGpsData(byte[] data) {
        // The bytes go out unchanged, so the caller must supply a complete packet;
        // writeWeatherData works the same way.
        bleManager.sendData(getConnectedDevice(), data);
    }

    public void writeWeatherData(byte[] data) {
        bleManager.sendData(getConnectedDevice(), data);
    }

    /**
     * 表盘信息，按设备查询
     */
    public DialInfo getDialInfo() {
        // Clearing the session drops greenDAO's cached entities, so the row is read from the
        // database and is not an object edited elsewhere. unique() returns null when the device
        // has no record and throws if more than one matches.
        daoSession.clear();
        long deviceId = DeviceManager.getInstance().getDeviceId();
        WhereCondition whereCondition = DialInfoDao.Properties.DeviceId.eq(deviceId);
        return daoSession.getDialInfoDao().queryBuilder().where(whereCondition).unique();
    }

    public void saveDialInfo(DialInfo dialInfo) {
        // insertOrReplace overwrites the row with the same key, so saving a record that already
        // exists updates it.
        daoSession.getDialInfoDao().insertOrReplace(dialInfo);
    }

    /**
     * The name the watch was bound under is stored again when it differs.
     */
    public void updateDeviceName(String deviceName) {
        // deviceName must not be null, since equals is called on it. An equal name neither writes
        // nor rebinds.
        if (!deviceName.equals(DeviceManager.getInstance().getDeviceName())) {
            DeviceManager.getInstance().setDeviceName(deviceName);
            getPresenter().bindDevice(deviceName);
        }
    }

    public void fetchDeviceIcon(String macAddress) {
        String watchId = DeviceManager.getInstance().getWatchId();
        // Without a watch id no request is made and the current icon stays.
        if (TextUtils.isEmpty(watchId)) {
            return;
        }
        baseApi.getDeviceIcon(UserManager.getInstance().getAccessToken(), watchId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Map<String, Object>>(this) {
                    @Override
                    public void saveResult(Map<String, Object> setting) {
                        // The value is turned into text with String.valueOf, whatever type the
                        // JSON produced; a missing key leaves the icon as it is.
                        if (setting != null && setting.get("deviceIcon") != null) {
                            getPresenter().setDeviceIcon(String.valueOf(setting.get("deviceIcon")));
                        }
                    }

                    @Override
                    public void errorCode(int ec) {
                        // The default icon stays; no toast for a missing icon.
                    }
                });
    }

    public void fetchDialList(String macAddress) {
        String watchId = DeviceManager.getInstance().getWatchId();
        if (TextUtils.isEmpty(watchId)) {
            return;
        }
        baseApi.getDefaultDialList(UserManager.getInstance().getAccessToken(), "1", "20", watchId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<List<DialDetails>>(this) {
                    @Override
                    public void saveResult(List<DialDetails> dialDetails) {
                        // A null list leaves the presenter's list untouched, while an empty list
                        // is passed on.
                        if (dialDetails != null) {
                            getPresenter().setDialDetailsList(dialDetails);
                        }
                    }

                    @Override
                    public void errorCode(int ec) {
                    }
                });
    }

    /**
     * 解绑并清除手表信息
     */
    public void removeDevice() {
        // When isLoginType is false the server is skipped and the device is cleared locally at
        // once.
        if (!UserManager.getInstance().isLoginType()) {
            clearDevice();
            return;
        }
        // Calls removeAndDeleteInfo, where unbindDevice calls removeDevice. clearDevice runs only
        // from saveResult, so nothing here clears the device when the request fails.
        baseApi.removeAndDeleteInfo(UserManager.getInstance().getAccessToken(), createJsonBody(getUnbindJson()))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(this) {
                    @Override
                    public void saveResult(Object o) {
                        clearDevice();
                    }
                });
    }

    /**
     * 解绑，保留手表信息
     */
    public void unbindDevice() {
        if (!UserManager.getInstance().isLoginType()) {
            clearDevice();
            return;
        }
        // Same flow as removeDevice, but the server endpoint is removeDevice.
        baseApi.removeDevice(UserManager.getInstance().getAccessToken(), createJsonBody(getUnbindJson()))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(this) {
                    @Override
                    public void saveResult(Object o) {
                        clearDevice();
                    }
                });
    }

    private String getUnbindJson() {
        Map<String, Object> map = new HashMap<>();
        // The device id, MAC and user id are all read from the singletons at the moment of the
        // call.
        map.put("deviceId", DeviceManager.getInstance().getDeviceId());
        map.put("macAddress", DeviceManager.getInstance().getDeviceMac());
        map.put("userId", UserManager.getInstance().getUserId());
        return JsonUtils.toJson(map);
    }

    /**
     * Disconnects the watch, forgets it and shows the tab without a device.
     */
    private void clearDevice() {
        BluetoothDevice device = getConnectedDevice();
        // Only a watch that is currently connected is disconnected; DeviceManager is reset either
        // way.
        if (device != null) {
            bleManager.disconnect(device);
        }
        DeviceManager.getInstance().reset();
        // An empty name makes the tab show no device.
        getPresenter().bindDevice("");
        getPresenter().onViewReady();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryElectricity(BatteryElectricityEvent event) {
        getPresenter().onBatteryChanged(event.getElectricity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothConnectState(BluetoothConnectStateEvent event) {
        getPresenter().onConnectStateChanged(event.getDevice(), event.getState());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothSwitchState(BluetoothSwitchStateEvent event) {
        getPresenter().onBluetoothSwitchChanged(event.getState());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFunctionControl(FunctionControlEvent event) {
        getPresenter().onFunctionFlags(event.getFunctionFlags());
    }

    /**
     * The watch id is known once the watch has reported its device info: icon and dials follow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfo(DeviceInfoEvent event) {
        // The name is rebound from DeviceManager after every device-info event, whether or not a
        // watch is connected.
        getPresenter().bindDevice(DeviceManager.getInstance().getDeviceName());
        if (isDeviceConnected()) {
            // the connected watch is known: the AI service starts and its firmware is checked
            getPresenter().refreshDevice();
            checkHardwareUpdate();
        }
    }

    /**
     * Asks the server for newer firmware of the watch, as the update page does.
     */
    public void checkHardwareUpdate() {
        // Precondition: a watch must be connected, since its address is read directly;
        // onDeviceInfo calls this only after isDeviceConnected. The installed version is captured
        // here and handed to the presenter together with the server's answer.
        String hardwareVersion = DeviceManager.getInstance().getHardwareVersion();
        String params = HardwareUpdateModel.buildUpdateInfoParams(hardwareVersion, getConnectedDevice().getAddress());
        baseApi.checkForUpdate(UserManager.getInstance().getAccessToken(), createJsonBody(params))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<HardwareVersion>(this) {
                    @Override
                    public void saveResult(HardwareVersion version) {
                        getPresenter().upgradeHardware(version, hardwareVersion);
                    }

                    @Override
                    public void errorCode(int ec) {
                        // The version line stays as it is; the update page reports errors.
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event) {
        // Only switch-dial answers refresh the view; answers to other commands are ignored here.
        if (event.getCommand() == ProtocolAppToDevice.CMD_SWITCH_DIAL) {
            getPresenter().onViewReady();
        }
    }
}
