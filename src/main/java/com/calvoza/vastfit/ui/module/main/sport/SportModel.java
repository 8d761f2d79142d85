/*
 * Model for the sport page, built on the Bluetooth model base with the page's presenter. It holds
 * an EventBus subscription for DeviceInfoEvent, delivered on the main thread.
 */
package com.calvoza.vastfit.ui.module.main.sport;

import com.calvoza.vastfit.eventbus.DeviceInfoEvent;
import com.calvoza.vastfit.ui.base.model.BluetoothModel;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class SportModel extends BluetoothModel<SportContract.ISportPresenter> implements SportContract.ISportModel {

    public SportModel(SportContract.ISportPresenter presenter) {
        super(presenter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfo(DeviceInfoEvent deviceInfoEvent) {
    }
}
