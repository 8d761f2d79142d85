/*
 * Sends the QR bind packet to the connected Bluetooth device and reports the device's confirmation
 * to the presenter.
 */
package com.calvoza.vastfit.ui.module.main.device.business.qrcode;

import com.calvoza.vastfit.eventbus.DeviceAnswerEvent;
import com.calvoza.vastfit.protocol.ProtocolAppToDevice;
import com.calvoza.vastfit.ui.base.model.BluetoothModel;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class QRCodeModel extends BluetoothModel<QRCodeContract.IQRCodePresenter> implements QRCodeContract.IQRCodeModel {
    public QRCodeModel(QRCodeContract.IQRCodePresenter presenter) {
        super(presenter);
    }

    public void sendBindCommand(int type, byte[] content) {
        byte[] protocol = ProtocolAppToDevice.getQrCodeBindProtocol(type, content);
        bleManager.sendData(getConnectedDevice(), protocol);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event) {
        // Only a successful answer with command 138 counts. Failures and other commands are
        // ignored, so the view never hears of a failed bind.
        if (event.getCommand() == 138 && event.isSuccess()) {
            getPresenter().notifyBindSucceed();
        }
    }
}
