/*
 * Declares the view and presenter roles for editing a watch dial. The presenter saves settings or
 * toggles the dial, and the view shows dial info, closes itself, or opens a download of built dial
 * bytes. The model interface declares no methods.
 */
package com.calvoza.vastfit.ui.module.main.device.editwatch;

import com.calvoza.vastfit.entity.device.DialInfo;
import com.calvoza.vastfit.ui.base.contract.BaseContract;

public interface WatchEditContract {

    interface IWatchEditModel {

    }

    interface IWatchEditPresenter extends BaseContract.IBasePresenter {
        void saveDialSettings();
        void setDialEnabled(boolean enabled);
    }

    interface IWatchEditView extends BaseContract.IBaseView {
        /**
         *  显示表盘信息
         * @param dialInfo
         */
        void showDialInfo(DialInfo dialInfo);

        void closeView();


        void openDownload(byte[] dialData);
    }

}
