/*
 * Ties the watch market screen together: the presenter turns raw HTTP response bodies into a dial
 * list or dial details. The view either lists the dials or opens the download page with a dial and
 * its image bytes.
 */
package com.calvoza.vastfit.ui.module.main.device.morewatch;

import com.calvoza.vastfit.entity.device.DialDetails;
import com.calvoza.vastfit.ui.base.contract.BaseContract;

import java.util.List;

import okhttp3.ResponseBody;

public interface WatchMarketContract {

    interface IWatchMarketPresenter extends BaseContract.IBasePresenter {
        void parseDialList(ResponseBody responseBody);

        void parseDialDetails(ResponseBody responseBody);

        void onDialListLoaded(List<DialDetails> dialList);
    }

    interface IWatchMarketModel {
    }

    interface IWatchMarketView extends BaseContract.IBaseView {
        void showWatchMarketList(List<DialDetails> dialList);

        void showDownloadPage(DialDetails dialDetails, byte[] imageResource);
    }
}
