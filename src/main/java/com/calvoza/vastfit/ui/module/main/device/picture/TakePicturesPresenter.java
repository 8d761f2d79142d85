package com.calvoza.vastfit.ui.module.main.device.picture;

import com.calvoza.vastfit.ui.base.presenter.BluetoothPresenter;

/**
 * Passes the fragment's start and stop requests to the model, and turns the device's ready or
 * error reply into takePhoto or finishPage on the view.
 */
public class TakePicturesPresenter extends BluetoothPresenter<TakePicturesContract.ITakePicturesView, TakePicturesModel>
        implements TakePicturesContract.ITakePicturesPresenter {
    public TakePicturesPresenter(TakePicturesContract.ITakePicturesView v) {
        super(v);
    }

    public void startPhotograph() {
        getModel().sendStartPhotograph();
    }

    public void stopPhotograph() {
        getModel().sendStopPhotograph();
    }

    /**
     * 手环开始拍照，调用系统照相
     */
    @Override
    public void onPhotographReady() {
        getView().takePhoto();
    }

    /**
     * 手环拍照异常，退出拍照
     */
    @Override
    public void onPhotographError() {
        getView().finishPage();
    }

    @Override
    public TakePicturesModel createModel() {
        return new TakePicturesModel(this);
    }
}
