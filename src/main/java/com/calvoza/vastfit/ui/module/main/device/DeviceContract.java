package com.calvoza.vastfit.ui.module.main.device;

import android.bluetooth.BluetoothDevice;

import com.calvoza.vastfit.entity.device.DialDetails;
import com.calvoza.vastfit.entity.device.HardwareVersion;
import com.calvoza.vastfit.ui.base.contract.BaseContract;

import java.util.List;

/**
 * Groups the view, model and presenter interfaces of the device page.
 */
public interface DeviceContract {
    interface IDeviceView extends BaseContract.IBaseView{

        void showBattery(int battery);

        void showDeviceName(String deviceName);

        void showDeviceVersion(String versionName);

        boolean isDeviceConnected();

        void showDefaultDialList(List<DialDetails> listBeans);

        /**
         * Passes the local edited dial image path together with the dial it belongs to.
         */
        void showDialDetails(String editImagePath, DialDetails details_default);

        void showConnectState(int connectedState);


        void refreshView();


        void showCurrentDial(DialDetails dialDetails);

        void showDeviceStatus(String name, int i);

        void showHardwareVersion(HardwareVersion hardwareVersion, String deviceMacAddress);
    }

    /**
     * Declares no methods.
     */
    interface IDeviceModel{

    }

    /**
     * Presenter calls for binding, connection, dial selection, battery, scanning and firmware
     * upgrade.
     */
    interface IDevicePresenter extends BaseContract.IBasePresenter {
        void bindDevice( String bindState);

        void setBrightScreen(int bright);

        int getConnectState();

        void refreshDevice();

        void setCurrentDial(int position);

        void setDeviceVersion(String deviceVersion);

        void setAutoConnect(boolean type);

        void setDialDetailsList(List<DialDetails> dialDetails);

        void onBatteryChanged(int battery);

        void onScanResult(BluetoothDevice device, int rssi);

        void upgradeHardware(HardwareVersion hardwareVersion, String fileName);
    }


}
