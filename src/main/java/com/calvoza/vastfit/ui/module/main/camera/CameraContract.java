/*
 * Declares the camera page's roles: an empty model, view callbacks for flash, zoom and photo/video
 * mode, and a presenter entry for same-screen bytes.
 */
package com.calvoza.vastfit.ui.module.main.camera;

import com.calvoza.vastfit.ui.base.contract.BaseContract;

public interface CameraContract {
    interface ICameraModel {

    }

    interface ICameraView extends BaseContract.IBaseView {
        // 应用相机相关
        void onFlashSent();
        void setZoom(float value);
        void setPhotoVideoMode(int value);
    }

    interface ICameraPresenter extends BaseContract.IBasePresenter {
        void onSameScreenData(byte[] data);
    }
}
