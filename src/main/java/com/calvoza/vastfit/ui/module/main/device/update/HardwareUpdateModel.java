/*
 * Carries out the network and Bluetooth work of the firmware update. It posts the version check,
 * downloads the firmware file, writes packets to the connected device, and turns event-bus
 * messages from the device into presenter callbacks. Results flow one way, from here to the
 * presenter through the IHardwareUpdatePresenter methods. Both event handlers are EventBus
 * subscribers that run on the main thread.
 */
package com.calvoza.vastfit.ui.module.main.device.update;

import androidx.annotation.NonNull;

import com.calvoza.vastfit.api.ApiObserver;
import com.calvoza.vastfit.entity.device.HardwareVersion;
import com.calvoza.vastfit.eventbus.DeviceAnswerEvent;
import com.calvoza.vastfit.eventbus.ZKBluetoothOtaDataEvent;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.manager.UserManager;
import com.calvoza.vastfit.ui.base.model.BluetoothModel;
import com.calvoza.vastfit.utils.JsonUtils;
import com.calvoza.vastfit.utils.Utils;

import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HardwareUpdateModel extends BluetoothModel<HardwareUpdateContract.IHardwareUpdatePresenter> implements HardwareUpdateContract.IHardwareUpdateModel {

    /**
     * The token is read once, when the model is created. A token that changes later is not seen by
     * this instance.
     */
    private String accessToken = UserManager.getInstance().getAccessToken();

    public HardwareUpdateModel(HardwareUpdateContract.IHardwareUpdatePresenter presenter) {
        super(presenter);
    }

    // 请求固件版本号
    public void requestUpdateInfo() {
        String hardwareVersion = DeviceManager.getInstance().getHardwareVersion();
        // getConnectedDevice must return a device here, because its MAC address goes into the
        // request body.
        String params = buildUpdateInfoParams(hardwareVersion, getConnectedDevice().getAddress());

        // The request runs on a new thread and the callbacks arrive on the main thread, so the
        // presenter can update views directly.
        baseApi.checkForUpdate(accessToken, createJsonBody(params))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<HardwareVersion>(this) {
                    @Override
                    public void saveResult(HardwareVersion version) {
                        HardwareUpdateModel.this.getPresenter().onVersionChecked(version, hardwareVersion);

                    }

                    @Override
                    public void errorCode(int errorCode) {
                        // The base observer's handling runs first, and then the presenter shows
                        // the check-error state.
                        super.errorCode(errorCode);
                        Logger.e("问题失败码"+errorCode);
                        HardwareUpdateModel.this.getPresenter().onCheckError(errorCode);
                    }
                });
    }

    /** The body of app-device/checkForUpdate: the watch's firmware and id, its MAC, the language. */
    public static String buildUpdateInfoParams(String hardwareVersion, String macAddress) {
        String language = Utils.getLanguageName(Locale.getDefault().getLanguage());
        String watchId = DeviceManager.getInstance().getWatchId();
        Map<String, Object> map = new HashMap<>();
        map.put("currentFirmware", hardwareVersion);
        map.put("language", language);
        map.put("macAddress", macAddress);
        map.put("watchId", watchId);
       String params = JsonUtils.toJson(map);
        return params;
    }

    public void downloadFirmware(String url) {
        // enqueue runs the download asynchronously, and the body is handed to the presenter from
        // the Retrofit callback.
        baseApi.downloadFile(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                HardwareUpdateModel.this.getPresenter().saveFirmware(response.body());
            }
            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // -2 is the status the presenter's onStatusUpdated treats as a failed download.
                // That handler clears the download flag and deletes the partial file.
                HardwareUpdateModel.this.getPresenter().onStatusUpdated(-2, false);
            }
        });
    }

    /**
     * Only codes 1, 11 and 2 have their own text. Any other code returns the unknown-error text
     * followed by the code, so 7 gives the prefix plus 7. The result is only logged.
     */
    public final String getErrorMessage(int errorCode) {
        String message = null;

        switch (errorCode) {
            case 1:
                message = "固件相同";
                break;
            case 11:
                message = "CRC错误";
                break;
            case 2:
                message = "Key不对应";
                break;
            default:
                return "未知错误" + errorCode;
        }

        return message;
    }

    public void sendData(byte[] data){
        // Writes one packed packet to the connected device. The device's answer comes back through
        // onDeviceAnswer.
        bleManager.sendData(getConnectedDevice(), data);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent answerEvent){
        // Only command 202 is handled. Its success flag drives the packet loop in the presenter's
        // onSendResult.
        switch (answerEvent.getCommand()) {
            case 202:
                getPresenter().onSendResult(answerEvent.isSuccess());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void onZKBluetoothOtaData(ZKBluetoothOtaDataEvent otaDataEvent){
        // Types 3, 5 and 8 feed the OTA path, and other types are ignored. An error is reported as
        // onSendResult(false), which resets the packet index and shows the failed state.
        switch (otaDataEvent.getType()){
            case 3://进度
                getPresenter().onUpgradeProgress(otaDataEvent.getValue());
                break;
            case 5: //升级完成
                getPresenter().onUpgradeFinished();
                break;
            case 8://升级错误
                String errorMessage = getErrorMessage(otaDataEvent.getValue());
                Logger.e(errorMessage);
                getPresenter().onSendResult(false);
                break;
        }
    }
}
