package com.calvoza.vastfit.ui.module.main;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import com.calvoza.vastfit.ble.BleConnectService;
import com.calvoza.vastfit.data.ChatMessageData;
import com.calvoza.vastfit.entity.health.chat.ChatMessageInfo;
import com.calvoza.vastfit.eventbus.BluetoothAudioStateDataEvent;
import com.calvoza.vastfit.eventbus.BluetoothConnectStateEvent;
import com.calvoza.vastfit.eventbus.DeviceAnswerEvent;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.protocol.ProtocolAppToDevice;
import com.calvoza.vastfit.ui.base.model.BluetoothModel;
import com.calvoza.vastfit.utils.RxBus;
import com.orhanobut.logger.Logger;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面的蓝牙与AI对话数据：向手表发送AI文本/状态，读取聊天记录，转交手表的录音状态与写入应答
 */
public class MainModel extends BluetoothModel<MainContract.IMainPresenter> implements MainContract.IMainModel {

    public MainModel(MainContract.IMainPresenter presenter) {
        super(presenter);
        // The watch starts (18) and stops (20) its voice recording through command 52.
        getSubscriptionManager().addSubscription(RxBus.getInstance().toObservable(BluetoothAudioStateDataEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    MainContract.IMainPresenter currentPresenter = getPresenter();
                    if (currentPresenter != null) {
                        currentPresenter.onRecordStateChanged(event.getType());
                    }
                }, throwable -> Logger.e("录音状态" + throwable)));
        if (isDeviceConnected()) {
            listenSameScreen(getConnectedDevice());
        }
    }

    /**
     * The watch's same-screen channel (its camera request, its recorded voice) reaches the
     * presenter while the watch is connected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectState(BluetoothConnectStateEvent event) {
        if (event.getState() == BleConnectService.STATE_CONNECTED) {
            listenSameScreen(event.getDevice());
        }
    }

    private void listenSameScreen(BluetoothDevice device) {
        if (getPresenter() instanceof BleConnectService.SameScreenReceiveListener) {
            bleManager.setSameScreenReceiveListener(device, (BleConnectService.SameScreenReceiveListener) getPresenter());
        }
    }

    /**
     * Each AI text message the watch acknowledges lets the presenter send the next one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event) {
        if (event.getCommand() == ProtocolAppToDevice.CMD_AI_TEXT && getPresenter() != null) {
            getPresenter().onAiTextAcknowledged(event.isSuccess());
        }
    }

    /**
     * Once the watch is linked its same-screen frames (the camera request) come to the main page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothConnectState(BluetoothConnectStateEvent event) {
        if (event.getState() == BluetoothProfile.STATE_CONNECTED && getPresenter() instanceof MainPresenter) {
            ((MainPresenter) getPresenter()).startSameScreenReceive();
        }
    }

    /**
     * Writes one message to the connected watch; nothing is written without a connection.
     */
    public void sendData(byte[] data) {
        BluetoothDevice device = getConnectedDevice();
        if (device != null && bleManager.isConnected(device)) {
            bleManager.sendData(device, data);
        }
    }

    /**
     * Tells the watch that the app has finished with its recording.
     */
    public void stopRecord() {
        sendData(ProtocolAppToDevice.buildRecordState(0));
    }

    /**
     * Reports the AI service state (23 ready, 24 failed, 25 connecting) to the watch.
     */
    public void sendAiState() {
        sendData(ProtocolAppToDevice.buildAiState(DeviceManager.getInstance().getChatType()));
    }

    public void sendAiTextEnd() {
        sendData(ProtocolAppToDevice.buildAiTextPackets(1, null).get(0));
    }

    public List<ChatMessageInfo> getChatMessages(long userId) {
        return ChatMessageData.getInstance().getMessages(userId);
    }
}
