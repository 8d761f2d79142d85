/*
 * Declares the three roles of the dial market screen. The model fetches dial pages, preview images
 * and dial files, the presenter receives those results, and the view shows the list or opens a
 * dial together with its bytes.
 */
package com.braviza.vastfit.ui.module.main.device.morewatch;

import com.braviza.vastfit.entity.device.DialDetails;
import com.braviza.vastfit.ui.base.contract.BaseContract;

import java.util.List;

import okhttp3.ResponseBody;

public interface WatchMarketContract {

    interface IWatchMarketModel {

        void getDialList(int limit, int page, String sort);

        void downDialImage(String img);

        void getDialFile(String url);
    }

    interface IWatchMarketView extends BaseContract.IBaseView {

        void showDialList(List<DialDetails> dialDetail);

        void setDialData(DialDetails details, byte[] dialData);
    }

    interface IWatchMarketPresenter extends BaseContract.IBasePresenter {

        void setDialList(List<DialDetails> dialDetail);

        void savePreviewImg(ResponseBody body);

        void onDialFile(ResponseBody body);
    }
}
