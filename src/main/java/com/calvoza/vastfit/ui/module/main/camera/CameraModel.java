/*
 * Carries same-screen picture packets from Bluetooth to the camera presenter and sends command
 * bytes to the connected device. Packets arrive either through RxBus, subscribed when the model is
 * built, or through an EventBus subscriber. Both paths end in onSameScreenPictureData, which logs
 * the bytes in hex and hands them to the presenter.
 */
package com.calvoza.vastfit.ui.module.main.camera;

import com.calvoza.vastfit.eventbus.BluetoothReadSameScreenPictureDataEvent;
import com.calvoza.vastfit.ui.base.model.BluetoothModel;
import com.calvoza.vastfit.utils.DataConvertUtils;
import com.calvoza.vastfit.utils.RxBus;

import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class CameraModel extends BluetoothModel<CameraContract.ICameraPresenter> implements CameraContract.ICameraModel {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public CameraModel(CameraContract.ICameraPresenter iPresenter) {
        super(iPresenter);
        // Subscribing in the constructor makes events flow as soon as the presenter builds the
        // model; cancelSubscriptions ends the flow.
        subscribeToEvents();
    }

    private void subscribeToEvents() {
        // Consecutive events that are equal by the event's equals are dropped, then at most the
        // latest event per 300 ms window passes on, on the main thread. An error is logged and, as
        // with any RxJava stream, ends this subscription.
        disposables.add(RxBus.getInstance().toObservable(BluetoothReadSameScreenPictureDataEvent.class)
                .distinctUntilChanged()
                .throttleLast(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> onSameScreenPictureData(data), throwable -> Logger.e("RxBus error: " + throwable.getMessage())));
    }

    public final void onSameScreenPictureData(BluetoothReadSameScreenPictureDataEvent s) throws Exception {
        byte[] resp = s.getData();
        String string = "CameraModel same-screen data = " + DataConvertUtils.bytesToHexString(resp);
        Logger.d(string);

        // With no presenter the packet is only logged.
        if (getPresenter() != null) {
            getPresenter().onSameScreenData(resp);
        }
    }

    /**
     * The same data when it is posted on EventBus (MainPresenter posts it there) rather than on
     * RxBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothReadSameScreenData(BluetoothReadSameScreenPictureDataEvent data) throws Exception {
        // This path skips the RxBus distinct filter and the 300 ms throttle.
        onSameScreenPictureData(data);
    }

    @Override
    public void cancelSubscriptions() {
        super.cancelSubscriptions();
        // clear disposes the current subscriptions but keeps the container usable for later adds.
        disposables.clear();
    }

    public void sendData(byte[] data) {
        // Without a BLE manager the bytes are dropped with no error.
        if (bleManager == null)
            return;

        bleManager.sendData(getConnectedDevice(),data);
    }
}
