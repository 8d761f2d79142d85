/*
 * Declares the roles of the wallet QR screen: an empty model marker, a presenter that relays bind
 * success, and a view that shows bind success and image scan results.
 */
package com.calvoza.vastfit.ui.module.main.device.wallet.qrcode;

import android.graphics.Bitmap;

import com.calvoza.vastfit.ui.base.contract.BaseContract;

public interface QRCodeContract {

    interface IQRCodeModel {

    }

    interface IQRCodePresenter extends BaseContract.IBasePresenter {
        void showBindSucceed();
    }

    interface IQRCodeView extends BaseContract.IBaseView {

        void showBindSucceed();

        void showScanResult(String path, String result, Bitmap bitmap);
    }
}
