package com.calvoza.vastfit.ui.module.main.device.morewatch;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.device.DialDetails;
import com.calvoza.vastfit.ui.base.presenter.BasePresenter;
import com.calvoza.vastfit.ui.module.application.Application;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Watch-face market: pages of dials from the server, and the download of one dial (its preview
 * picture, then its file) before the transfer page opens.
 */
public class WatchMarketPresenter extends BasePresenter<WatchMarketContract.IWatchMarketView, WatchMarketModel> implements WatchMarketContract.IWatchMarketPresenter {

    private static final int PAGE_SIZE = 10;

    private int currentPage = 1;

    /**
     * Set while a load-more page is on its way; cancelLoadMore drops its answer.
     */
    private boolean isLoadingMore;

    private DialDetails downloadDial;

    public WatchMarketPresenter(WatchMarketContract.IWatchMarketView view) {
        super(view);
    }

    @Override
    public WatchMarketModel createModel() {
        return new WatchMarketModel(this);
    }

    public void loadDialList() {
        currentPage = 1;
        isLoadingMore = false;
        getModel().getDialList(PAGE_SIZE, currentPage);
    }

    public void loadMoreDialList() {
        isLoadingMore = true;
        getModel().getDialList(PAGE_SIZE, currentPage + 1);
    }

    public void cancelLoadMore() {
        isLoadingMore = false;
        getModel().cancelSubscriptions();
    }

    /**
     * 下载表盘：先下载预览图，再下载表盘文件
     */
    public void downloadDial(DialDetails dialDetails) {
        downloadDial = dialDetails;
        if (hasView()) {
            getView().showLoadingDialogRes(R.string.loading);
        }
        getModel().downDialImage(dialDetails.getPreviewUrl());
    }

    @Override
    public void onDialListLoaded(List<DialDetails> dialList) {
        if (isLoadingMore) {
            isLoadingMore = false;
            if (dialList != null && !dialList.isEmpty()) {
                currentPage++;
            }
        }
        if (hasView()) {
            getView().showWatchMarketList(dialList);
        }
    }

    /**
     * Keeps the preview picture of the dial being downloaded in the app's cache, then fetches the
     * dial file. Runs on the download thread.
     */
    @Override
    public void parseDialList(ResponseBody responseBody) {
        DialDetails dialDetails = downloadDial;
        if (dialDetails == null) {
            return;
        }
        File dir = new File(Application.getInstance().getCacheDir(), "dial");
        File file = new File(dir, "preview_" + dialDetails.getDialId() + ".png");
        try {
            byte[] bytes = responseBody.bytes();
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("no dial cache folder");
            }
            try (FileOutputStream outputStream = new FileOutputStream(file)) {
                outputStream.write(bytes);
            }
            dialDetails.setImagePath(file.getAbsolutePath());
        } catch (IOException e) {
            onStatusUpdated(-2, true);
            return;
        }
        getModel().getDialFile(dialDetails.getFileUrl());
    }

    /**
     * The dial file's bytes go to the transfer page. Runs on the download thread.
     */
    @Override
    public void parseDialDetails(ResponseBody responseBody) {
        DialDetails dialDetails = downloadDial;
        byte[] data;
        try {
            data = responseBody.bytes();
        } catch (IOException e) {
            onStatusUpdated(-2, true);
            return;
        }
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            if (hasView()) {
                getView().dismissLoadingDialog();
                getView().showDownloadPage(dialDetails, data);
            }
        });
    }

    /**
     * The download callbacks come on a background thread; the screen is told on the main thread.
     */
    @Override
    public void onStatusUpdated(int type, boolean showToast) {
        AndroidSchedulers.mainThread().scheduleDirect(() -> super.onStatusUpdated(type, showToast));
    }
}
