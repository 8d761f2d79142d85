package com.calvoza.vastfit.ui.module.main.device.picture;

import com.calvoza.vastfit.eventbus.PhotographStateEvent;
import com.calvoza.vastfit.protocol.ProtocolAppToDevice;
import com.calvoza.vastfit.ui.base.model.BluetoothModel;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

/**
 * Sends photograph start and stop commands over Bluetooth to the connected device. It turns each
 * PhotographStateEvent from the event bus into a ready or error call on the presenter.
 */
public class TakePicturesModel extends BluetoothModel<TakePicturesContract.ITakePicturesPresenter> implements TakePicturesContract.ITakePicturesModel {
    public TakePicturesModel(TakePicturesContract.ITakePicturesPresenter p) {
        super(p);
    }

    public void sendStartPhotograph() {
        // The command is built with 1 to start; sendStopPhotograph builds the same command with 0.
        byte[] instruction = ProtocolAppToDevice.buildPhotographCommand(1);
        bleManager.sendData(getConnectedDevice(), instruction);
    }

    public void sendStopPhotograph() {
        byte[] instruction = ProtocolAppToDevice.buildPhotographCommand(0);
        bleManager.sendData(getConnectedDevice(), instruction);
    }

    /**
     * Delivered on the main thread. A state of 1 means ready and leads to a photo; any other value
     * counts as an error and closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotographState(PhotographStateEvent event) {
        if (event.getState() == 1) {
            getPresenter().onPhotographReady();
        } else {
            getPresenter().onPhotographError();
        }
    }
}
