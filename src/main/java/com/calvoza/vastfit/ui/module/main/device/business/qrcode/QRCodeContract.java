/*
 * Declares the QR-code bind screen's roles. The presenter learns when binding succeeds, and the
 * view shows that success or a scanned code with its image.
 */
package com.calvoza.vastfit.ui.module.main.device.business.qrcode;

import android.graphics.Bitmap;

import com.calvoza.vastfit.ui.base.contract.BaseContract;

public interface QRCodeContract {
    interface IQRCodeModel {
    }

    interface IQRCodePresenter extends BaseContract.IBasePresenter {
        void notifyBindSucceed();
    }

    interface IQRCodeView extends BaseContract.IBaseView {
        void showBindSuccess();

        void showScanResult(String path, String content, Bitmap bitmap);
    }
}
