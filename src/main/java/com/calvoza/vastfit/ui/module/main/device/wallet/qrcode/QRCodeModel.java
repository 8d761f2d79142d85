/*
 * Sends the wallet QR bind packet to the connected Bluetooth device and reports the device's
 * success back to the presenter. The packet is built from the wallet type and the QR bytes, and
 * answers arrive as events on the main thread.
 */
package com.calvoza.vastfit.ui.module.main.device.wallet.qrcode;

import com.calvoza.vastfit.eventbus.DeviceAnswerEvent;
import com.calvoza.vastfit.protocol.ProtocolAppToDevice;
import com.calvoza.vastfit.ui.base.model.BluetoothModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QRCodeModel extends BluetoothModel<QRCodeContract.IQRCodePresenter> implements QRCodeContract.IQRCodeModel {
    public QRCodeModel(QRCodeContract.IQRCodePresenter presenter) {
        super(presenter);
    }

    public void sendBindData(int type, byte[] result) {
        // The protocol class packs the type and the QR bytes into one command frame, which is sent
        // to the currently connected device.
        byte[] data = ProtocolAppToDevice.getQrCodeBindProtocol(type, result);
        bleManager.sendData(getConnectedDevice(), data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event) {
        // 138: the device's answer to the wallet QR code command
        if (event.getCommand() == 138) {
            // A failed answer produces no callback, so the view shows nothing in that case.
            if (event.isSuccess()) {
                getPresenter().showBindSucceed();
            }
        }
    }
}
