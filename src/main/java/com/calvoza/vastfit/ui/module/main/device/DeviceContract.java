/*
 * Declares the view and presenter contract for the device page. The view shows battery, device
 * name and icon, connection status, dial lists, the current dial, feature cards and hardware
 * version, and reports whether a device is connected. The presenter takes binding, Bluetooth
 * switch, battery and connection changes, dial lists, and auto-connect and icon settings, and
 * starts hardware upgrades. The model interface declares no methods.
 */
package com.calvoza.vastfit.ui.module.main.device;

import android.bluetooth.BluetoothDevice;

import com.calvoza.vastfit.entity.device.DialDetails;
import com.calvoza.vastfit.entity.device.HardwareVersion;
import com.calvoza.vastfit.ui.base.contract.BaseContract;

import java.util.List;

public interface DeviceContract {
    interface IDeviceView extends BaseContract.IBaseView{

        void showBattery(int battery);

        void showDeviceName(String deviceName);

        void showDeviceIcon(String iconUrl);

        boolean isDeviceConnected();

        void showDefaultDialList(List<DialDetails> listBeans);

        void showDialDetails(String editImagePath, DialDetails details_default);

        void showFeatureCards(int functionFlags);


        void refreshView();


        void showCurrentDial(DialDetails dialDetails);

        void showDeviceStatus(String deviceName, int connectState);

        void showHardwareVersion(HardwareVersion hardwareVersion, String currentVersion);
    }

    interface IDeviceModel{

    }

    interface IDevicePresenter extends BaseContract.IBasePresenter {
        void bindDevice( String bindState);

        void onFunctionFlags(int functionFlags);

        int getDialSize();

        void refreshDevice();

        void onBluetoothSwitchChanged(int switchState);

        void setDeviceIcon(String deviceIcon);

        void setAutoConnect(boolean type);

        void setDialDetailsList(List<DialDetails> dialDetails);

        void onBatteryChanged(int battery);

        void onConnectStateChanged(BluetoothDevice device, int state);

        void upgradeHardware(HardwareVersion hardwareVersion, String currentVersion);
    }


}
