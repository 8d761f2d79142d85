package com.calvoza.vastfit.ui.module.main.device.morewatch.watchdownload;

import com.calvoza.vastfit.ui.base.contract.BaseContract;

/**
 * Sending one watch face to the watch, packet by packet.
 */
public interface WatchDownloadContract {

    interface IWatchDownloadModel {
    }

    interface IWatchDownloadView extends BaseContract.IBaseView {

        /**
         * 0..100
         */
        void showProgress(int progress);

        void onDownloadComplete();

        /**
         * May be called from the thread that builds the packets.
         */
        void onDownloadFailed();
    }

    interface IWatchDownloadPresenter extends BaseContract.IBasePresenter {

        /**
         * The watch answered the last packet.
         */
        void onPackageAck(boolean success);
    }
}
