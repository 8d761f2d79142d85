/*
 * Defines the three roles of the firmware update screen. The model reports version-check,
 * download, send and progress results to the presenter through IHardwareUpdatePresenter, and the
 * presenter moves the view between the screen states in IHardwareUpdateView. The view is also a
 * ViewModelStoreOwner.
 */
package com.calvoza.vastfit.ui.module.main.device.update;

import androidx.lifecycle.ViewModelStoreOwner;

import com.calvoza.vastfit.entity.device.HardwareVersion;
import com.calvoza.vastfit.ui.base.contract.BaseContract;

import okhttp3.ResponseBody;

public interface HardwareUpdateContract {

    interface IHardwareUpdatePresenter extends BaseContract.IBasePresenter{
        /**
         * currentVersion is the firmware version that was sent in the check request.
         */
        void onVersionChecked(HardwareVersion version, String currentVersion);
        void onUpgradeProgress(int value);
        void onCheckError(int errorCode);
        void saveFirmware(ResponseBody body);
        void onSendResult(boolean sendResult);
        void onUpgradeFinished();
    }

    interface IHardwareUpdateModel{

    }

    /**
     * Each show method replaces the visible state of the screen rather than adding to it.
     */
    interface IHardwareUpdateView extends BaseContract.IBaseView, ViewModelStoreOwner {
        void showProgress(double progress);
        void showNoUpdate();
        void finishActivity();
        void showNewVersion(String version, String desc);
        void showCheckError(int code);
        void showUpgrading();
        void showUpgradeFailed();
    }
}
