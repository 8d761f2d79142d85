/*
 * Shows the watch face being sent and the transfer progress, and starts the transfer through its
 * presenter. initViews reads the bundle arguments and draws the face picture; initData then raises
 * the download flag in ActivityManager and hands the dial, the file bytes and the edited info to
 * prepareDownloadAsync. The presenter reports back through showProgress, onDownloadComplete and
 * onDownloadFailed, and each posts its view changes to the main thread. Completion, failure and
 * onDestroy each lower the download flag again.
 */
package com.calvoza.vastfit.ui.module.main.device.morewatch.watchdownload;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.device.DialDetails;
import com.calvoza.vastfit.entity.device.DialInfo;
import com.calvoza.vastfit.manager.ActivityManager;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.utils.ImageUtil;

import java.text.MessageFormat;

/**
 * Shows the watch face being sent and the transfer's progress. Opened by the market
 * ("dial_details" + "data", the dial file) and by the editor ("dial_info" + "dial_details").
 */
public class WatchDownloadFragment extends BaseImmersiveFragment<WatchDownloadPresenter> implements WatchDownloadContract.IWatchDownloadView {

    @BindView(R.id.ll_watch_bg)
    LinearLayout llWatchBg;
    @BindView(R.id.iv_watch_face)
    ImageView ivWatchFace;
    @BindView(R.id.pb_download)
    ProgressBar pbDownload;
    @BindView(R.id.tv_download)
    TextView tvDownload;

    /**
     * Either dialDetails or dialInfo may be null, depending on which page opened this one; data is
     * set only when the file bytes were passed in.
     */
    private DialDetails dialDetails;
    private DialInfo dialInfo;
    private byte[] data;

    @NonNull
    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_watch_download, container, false);
    }

    @Override
    public WatchDownloadPresenter createPresenter() {
        return new WatchDownloadPresenter(this);
    }

    @Override
    public void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            dialDetails = bundle.getParcelable("dial_details");
            dialInfo = bundle.getParcelable("dial_info");
            data = bundle.getByteArray("data");
        }
        // The bar runs 0..100, the same range as the percent the presenter passes to showProgress.
        pbDownload.setMax(100);
        pbDownload.setProgress(0);
        tvDownload.setText(R.string.dial_downloading);
        showWatchFace();
    }

    @Override
    public void initData() {
        // Raised before the transfer is prepared, so it is already set when the first packet goes
        // out.
        ActivityManager.getInstance().setDownloadDial(true);
        getPresenter().prepareDownloadAsync(dialDetails, data, dialInfo);
    }

    /**
     * The edited picture, or the market dial's saved preview, or its preview address.
     */
    private void showWatchFace() {
        // An edited dial's picture comes first, then the market dial's saved preview. When neither
        // names an existing file, Glide loads the preview URL; with no URL nothing is drawn.
        String imagePath = dialInfo != null ? dialInfo.getImagePath() : dialDetails != null ? dialDetails.getImagePath() : null;
        if (ImageUtil.isFileExists(imagePath)) {
            ivWatchFace.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        } else if (dialDetails != null && !TextUtils.isEmpty(dialDetails.getPreviewUrl())) {
            Glide.with(this).load(dialDetails.getPreviewUrl()).into(ivWatchFace);
        }
    }

    @Override
    public void showProgress(int progress) {
        runOnMain(() -> {
            pbDownload.setProgress(progress);
            // Example: progress 42 shows "42%".
            tvDownload.setText(MessageFormat.format("{0}%", progress));
        });
    }

    @Override
    public void onDownloadComplete() {
        runOnMain(() -> {
            // The flag is lowered only when this block runs; if runOnMain skips it, onDestroy
            // lowers it later.
            ActivityManager.getInstance().setDownloadDial(false);
            pbDownload.setProgress(100);
            tvDownload.setText(R.string.dial_download_success);
            showToastRes(R.string.dial_download_success);
        });
    }

    @Override
    public void onDownloadFailed() {
        runOnMain(() -> {
            ActivityManager.getInstance().setDownloadDial(false);
            tvDownload.setText(R.string.dial_download_failed);
            showToastRes(R.string.dial_download_failed);
        });
    }

    /**
     * The packets are built on a pool thread; views change on the main thread only.
     */
    private void runOnMain(Runnable runnable) {
        // Skips the update when the fragment has no activity or tvDownload is null after
        // unbinding, because there are no views left to change.
        if (getActivity() != null && tvDownload != null) {
            getActivity().runOnUiThread(runnable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lowers the flag even if the transfer is still running, then runs the presenter's own
        // onDestroy.
        ActivityManager.getInstance().setDownloadDial(false);
        if (getPresenter() != null) {
            getPresenter().onDestroy();
        }
    }
}
