/*
 * Drives the device screen: it passes view requests such as connect, sync, remove, GPS and weather
 * sends on to DeviceModel, and passes model and Bluetooth callbacks back to the view. It holds
 * state across these calls. onViewReady sets isGetDevice, which makes refreshDeviceState rebind
 * from DeviceManager instead of asking the model to load. setDialDetailsList fills listDialDetails
 * and dialSize, which syncDialDetails then reads, so the list should arrive first; before that,
 * dialSize is 0 and the list is null. The dial that syncDialDetails last showed is kept and sent
 * again by setAutoConnect, and the fetched device icon is cached so bindDevice fetches it only
 * once.
 */
package com.calvoza.vastfit.ui.module.main.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.text.TextUtils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.device.DialDetails;
import com.calvoza.vastfit.entity.device.DialInfo;
import com.calvoza.vastfit.entity.device.HardwareVersion;
import com.calvoza.vastfit.entity.device.WeatherInfo;
import com.calvoza.vastfit.entity.health.GPSBean;
import com.calvoza.vastfit.entity.health.WeatherBean;
import com.calvoza.vastfit.entity.health.WeatherDetails;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.protocol.ProtocolAppToDevice;
import com.calvoza.vastfit.protocol.ProtocolUtils;
import com.calvoza.vastfit.ui.base.presenter.BluetoothPresenter;
import com.calvoza.vastfit.utils.DateUtils;
import com.calvoza.vastfit.utils.ImageUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DevicePresenter extends BluetoothPresenter<DeviceContract.IDeviceView, DeviceModel> implements DeviceContract.IDevicePresenter {

    /**
     * Stays false until onViewReady has run. Until then refreshDeviceState asks the model to load
     * the device instead of binding from DeviceManager.
     */
    private boolean isGetDevice;

    /**
     * Holds the caller's list, sorted by ascending dial index, with type 1 entries removed. It is
     * null until setDialDetailsList runs.
     */
    private List<DialDetails> listDialDetails;

    /**
     * Cached icon reference. bindDevice fetches it through the model only while this is empty, and
     * setDeviceIcon fills it.
     */
    private String deviceIcon;
    /**
     * The dial last passed to showCurrentDial by syncDialDetails. setAutoConnect sends it again;
     * it is null before the first sync.
     */
    private DialDetails dialDetails;
    /**
     * Size of the dial list before type 1 entries are removed, so it can be larger than
     * listDialDetails.size().
     */
    private int dialSize;

    public DevicePresenter(DeviceContract.IDeviceView view) {
        super(view);
    }

    @Override
    public void upgradeHardware(HardwareVersion hardwareVersion,String currentVersion) {
        // Nothing is checked here; both versions go straight to the view.
        getView().showHardwareVersion(hardwareVersion,currentVersion);
    }
    /**
     * Does nothing while getDeviceConnectState() reports 1 or 2, or when no connected device is known.
     */
    public void connectBluetoothDevice() {
        if (getDeviceConnectState() == 1 || getDeviceConnectState() == 2) {
            return;
        }
        BluetoothDevice bluetoothDevice = getConnectedDevice();
        if (bluetoothDevice != null)
            bleManager.connect(bluetoothDevice);
    }

    public void disconnectBluetoothDevice() {
        // With no known connected device, nothing is disconnected.
        BluetoothDevice bluetoothDevice = getConnectedDevice();
        if (bluetoothDevice != null)
            bleManager.disconnect(bluetoothDevice);
    }

    public void requestDeviceSync() {
        getModel().requestSync();
    }

    /**
     * Converts a weather condition code into the icon code used by the device.
     */
    public final String mapWeatherIconCode(String weatherCode) {
        // Matches are exact string comparisons, so "05" maps to "14" but "5" falls through. A null
        // code throws NullPointerException on the first equals.
        if (weatherCode.equals("00")) {
            return "10";
        } else if (weatherCode.equals("01")) {
            return "11";
        } else if (weatherCode.equals("02")) {
            return "12";
        } else if (weatherCode.equals("03")) {
            return "13";
        } else if (weatherCode.equals("04") || weatherCode.equals("05")) {
            return "14";
        } else if (weatherCode.equals("07") || weatherCode.equals("21") || weatherCode.equals("301")) {
            return "15";
        } else if (weatherCode.equals("08") || weatherCode.equals("22")) {
            return "16";
        } else if (weatherCode.equals("09") || weatherCode.equals("10") ||
                weatherCode.equals("11") || weatherCode.equals("12") ||
                weatherCode.equals("23") || weatherCode.equals("24") ||
                weatherCode.equals("25")) {
            return "17";
        } else if (weatherCode.equals("06") || weatherCode.equals("13") || weatherCode.equals("19")) {
            return "18";
        } else if (weatherCode.equals("14") || weatherCode.equals("26") ||
                weatherCode.equals("34") || weatherCode.equals("302")) {
            return "19";
        } else if (weatherCode.equals("15") || weatherCode.equals("27")) {
            return "20";
        } else if (weatherCode.equals("16") || weatherCode.equals("17") ||
                weatherCode.equals("28")) {
            return "21";
        } else if (weatherCode.equals("53") || weatherCode.equals("32") ||
                weatherCode.equals("18") || weatherCode.equals("35") ||
                weatherCode.equals("49") || weatherCode.equals("54") ||
                weatherCode.equals("55") || weatherCode.equals("56") ||
                weatherCode.equals("57") || weatherCode.equals("58")) {
            return "22";
        } else if (weatherCode.equals("29") || weatherCode.equals("30") ||
                weatherCode.equals("31") || weatherCode.equals("20") ||
                weatherCode.equals("33")) {
            return "23";
        } else {
            // Any code not listed above maps to "100". For example, "99" gives "100".
            return "100";
        }
    }

    public void refreshDeviceState() {
        // Once the view is ready, the name comes from DeviceManager and bindDevice redraws without
        // a model round trip.
        if (isGetDevice) {
            bindDevice(DeviceManager.getInstance().getDeviceName());
        } else {
            getModel().loadDevice();
        }
    }

    public boolean isSupportedVersion(int tempSoftwareVersion, int tempHardwareVersion) {
        // The result is whatever ProtocolUtils.hasFlag reports for the two version values.
        return ProtocolUtils.hasFlag(tempSoftwareVersion, tempHardwareVersion);
    }

    public void syncDialDetails() {
        DialInfo dialInfo = getModel().getDialInfo();
        // Without stored dial info, nothing is shown or saved.
        if (dialInfo == null) {
            return;
        }
        // An index of -1 is replaced by dialSize, the full list count, and saved. For example, 6
        // dials give index 6.
        if (dialInfo.getDialIndex() == -1) {
            dialInfo.setDialIndex(dialSize);
            getModel().saveDialInfo(dialInfo);
        }
        String dialName = dialInfo.getDialName();
        String builtinImage = dialInfo.getImagePath();
        DialDetails builtinDial = null;
        // If a custom image file exists, its slot is one past the highest listed index, because
        // the list is sorted ascending. For example, with indices 0..4 the slot is 5, and a saved
        // index of 7 is clamped to 5.
        if (ImageUtil.isFileExists(builtinImage) && listDialDetails != null && !listDialDetails.isEmpty()) {
            int index = listDialDetails.get(listDialDetails.size() - 1).getDialIndex() + 1;
            if (dialInfo.getDialIndex() > index) {
                dialInfo.setDialIndex(index);
                getModel().saveDialInfo(dialInfo);
            }
            builtinDial = new DialDetails();
            builtinDial.setDialIndex(index);
            builtinDial.setImagePath(builtinImage);
        } else {
            // Without a custom image, an index at or past dialSize is reset to 0. For example,
            // with dialSize 6, index 6 becomes 0.
            if (dialInfo.getDialIndex() >= dialSize) {
                dialInfo.setDialIndex(0);
                getModel().saveDialInfo(dialInfo);
            }
        }
        // builtinDial stays null when there is no custom image or no dial list.
        getView().showDialDetails(builtinImage, builtinDial);

        DialDetails dialDetails = new DialDetails();
        dialDetails.setDialIndex(dialInfo.getDialIndex());
        // The local dialDetails shadows the field. The view is updated only when the index differs
        // from the one shown last.
        if (this.dialDetails == null || this.dialDetails.getDialIndex() != dialDetails.getDialIndex()) {
            this.dialDetails = dialDetails;
            getView().showCurrentDial(dialDetails);
        }
    }

    @Override
    public DeviceModel createModel() {
        return new DeviceModel(this);
    }

    @Override
    public void setDialDetailsList(List<DialDetails> listDialDetails) {
        // Counted before filtering, so type 1 entries still count toward dialSize.
        dialSize = listDialDetails.size();
        // Sorts the caller's list in place, ascending by dial index. syncDialDetails relies on the
        // last element holding the highest index.
        Collections.sort(listDialDetails, (o1, o2) -> o1.getDialIndex() - o2.getDialIndex());
        // Iterates backwards so that each removal does not shift elements that have not been
        // checked yet.
        for (int i = listDialDetails.size() - 1; i >= 0; i--) {
            if (listDialDetails.get(i).getType() == 1) {
                listDialDetails.remove(i);
            }
        }
        this.listDialDetails = listDialDetails;
        getView().showDefaultDialList(listDialDetails);
    }

    public void removeDevice() {
        // Shows the same loading text as unbindDevice before the model starts the removal.
        // bindDevice and setAutoConnect dismiss this dialog.
        getView().showLoadingDialogRes(R.string.loading_remove_device);
        getModel().removeDevice();
    }

    public void unbindDevice() {
        getView().showLoadingDialogRes(R.string.loading_remove_device);
        getModel().unbindDevice();
    }

    public void resetDevice() {
        getModel().resetDevice();
    }

    public void sendGpsData(GPSBean gpsBean) {
        // Packs latitude and longitude into the device byte format before the model writes them.
        byte[] data = ProtocolAppToDevice.buildGpsData(gpsBean.getLatitude(), gpsBean.getLongitude());
        getModel().writeGpsData(data);
    }

    public void sendWeatherData(WeatherBean weatherToday) {

        // Produces one WeatherInfo per details entry, in the same order. An empty details list
        // sends a packet with no days.
        List<WeatherDetails> listWeatherDetails = weatherToday.getDetails();
        List<WeatherInfo> listWeatherInfo = new ArrayList<>();
        for (int i = 0; i < listWeatherDetails.size(); i++) {
            WeatherInfo weatherInfo = new WeatherInfo();
            // The first day uses the overall code from weatherToday, and later days use each
            // entry's day code. The mapped string is parsed to int, so "14" becomes 14.
            if (i == 0) {
                weatherInfo.setWeatherCode(Integer.valueOf(mapWeatherIconCode(weatherToday.getCode())));
            } else {
                weatherInfo.setWeatherCode(Integer.valueOf(mapWeatherIconCode(listWeatherDetails.get(i).getDayCode())));
            }
            weatherInfo.setMaxTemp(Integer.valueOf(listWeatherDetails.get(i).getMaxTemp()));
            weatherInfo.setMinTemp(Integer.valueOf(listWeatherDetails.get(i).getMinTemp()));
            listWeatherInfo.add(weatherInfo);
        }
        // Current milliseconds divided by 1000 gives epoch seconds, narrowed to int for the
        // packet.
        int timeStamp = (int) (DateUtils.getCurrentTimeMillis() / 1000);
        byte[] data = ProtocolAppToDevice.buildWeatherData(timeStamp, listWeatherInfo);
        getModel().writeWeatherData(data);
    }

    public void updateSyncState(boolean allSync) {
        // With no recorded last sync time, a partial request is turned into a full sync. For
        // example, false becomes true on first use.
        if (TextUtils.isEmpty(DeviceManager.getInstance().getLastSyncTime()) && !allSync) {
            allSync = true;
        }
        getModel().startSync(allSync);
    }

    @Override
    public int getDialSize() {
        return dialSize;
    }

    @Override
    public void onFunctionFlags(int functionFlags) {
        getView().showFeatureCards(functionFlags);
    }

    @Override
    public void onViewReady() {
        // The flag is set after the base setup, so later refreshDeviceState calls use the bind
        // path.
        super.onViewReady();
        isGetDevice = true;
    }

    @Override
    public void onBatteryChanged(int battery) {
        getView().showBattery(battery);
    }

    @Override
    public void bindDevice(String deviceName) {
        // Dismisses any loading dialog, such as the one from removeDevice, then shows the name and
        // the stored battery level.
        getView().dismissLoadingDialog();
        getView().showDeviceName(deviceName);
        onBatteryChanged(DeviceManager.getInstance().getBatteryPower());

        String macAddress = DeviceManager.getInstance().getDeviceMac();
        // With no stored MAC, the icon and dial-list requests are skipped, because both need the
        // address.
        if (TextUtils.isEmpty(macAddress)) {
            return;
        }

        if (TextUtils.isEmpty(deviceIcon)) {
            getModel().fetchDeviceIcon(macAddress);
        } else {
            getView().showDeviceIcon(deviceIcon);
        }


        // The dial list is fetched only while none is held. Otherwise the held list is shown
        // again.
        if (listDialDetails == null || listDialDetails.isEmpty()) {
            getModel().fetchDialList(macAddress);
        } else {
            getView().showDefaultDialList(listDialDetails);
        }
    }

    @Override
    public void onConnectStateChanged(BluetoothDevice device, int state) {
        String deviceName = DeviceManager.getInstance().getDeviceName();
        // The raw Bluetooth profile state goes to the view together with the stored name.
        getView().showDeviceStatus(deviceName, state);

        if (state == BluetoothProfile.STATE_CONNECTED) {
            TextUtils.isEmpty(DeviceManager.getInstance().getLastSyncTime());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setAutoConnect(boolean autoConnect) {
        // The dialog is dismissed in every case. The remembered dial is shown and switched on the
        // device only if the view reports a connection and autoConnect is true.
        getView().dismissLoadingDialog();
        if (getView().isDeviceConnected() && autoConnect) {
            getView().showCurrentDial(dialDetails);
            getModel().switchDial(dialDetails);
        }
    }

    @Override
    public void setDeviceIcon(String deviceIcon) {
        // Caching the icon here lets later bindDevice calls show it without another fetch.
        this.deviceIcon = deviceIcon;
        getView().showDeviceIcon(deviceIcon);
    }

    @Override
    public void refreshDevice() {
        getView().refreshView();
    }

    /**
     * switchState 1 triggers a reconnect. switchState 3 passes STATE_CONNECTED + 3 (2 + 3 = 5) as the state
     * to the view. Other values do nothing.
     */
    @Override
    public void onBluetoothSwitchChanged(int switchState) {
        if (switchState == 1) {
            connectBluetoothDevice();
        }
        if (switchState == 3) {
            String deviceName = DeviceManager.getInstance().getDeviceName();
            getView().showDeviceStatus(deviceName, BluetoothProfile.STATE_CONNECTED + 3);
        }
    }

    public void syncDeviceName() {
        final String deviceName = DeviceManager.getInstance().getDeviceName();
        // An empty or null name is not sent to the model.
        if (!TextUtils.isEmpty(deviceName)) {
            getModel().updateDeviceName(deviceName);
        }
    }

}
