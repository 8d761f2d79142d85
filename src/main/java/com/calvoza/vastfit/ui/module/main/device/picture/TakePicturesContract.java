/*
 * Declares the view, presenter and model roles for the photo screen: the presenter answers device
 * ready or error signals by asking the view to shoot or to close.
 */
package com.calvoza.vastfit.ui.module.main.device.picture;

import com.calvoza.vastfit.ui.base.contract.BaseContract;

public interface TakePicturesContract {

    interface ITakePicturesView extends BaseContract.IBaseView {

        void takePhoto();

        void finishPage();
    }

    interface ITakePicturesPresenter extends BaseContract.IBasePresenter {

        void onPhotographReady();

        void onPhotographError();
    }

    interface ITakePicturesModel {

    }
}
