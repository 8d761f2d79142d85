/*
 * Lists watch dials in a two-column grid with pull-to-refresh and paging, and lets a dial be
 * downloaded only while a download count, raised by rewarded ads, is above zero. Pages reach
 * showWatchMarketList, which replaces the list or appends a page depending on whether a load-more
 * is running. Tapping a dial asks the presenter to fetch it, and the presenter then calls
 * showDownloadPage, which spends one download and opens the download screen.
 * WatchMarketRewardHelper keeps the counts, limit and cooldown that the labels show.
 */
package com.calvoza.vastfit.ui.module.main.device.morewatch;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ads.AdCallback;
import com.calvoza.vastfit.ads.Ads;
import com.calvoza.vastfit.entity.device.DialDetails;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.main.device.DeviceActivity;
import com.calvoza.vastfit.ui.module.main.device.morewatch.watchdownload.WatchDownloadFragment;
import com.calvoza.vastfit.views.recycler.GridSpacingItemDecoration;

import java.util.List;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

public class WatchMarketFragment extends BaseImmersiveFragment<WatchMarketPresenter> implements WatchMarketContract.IWatchMarketView, OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.srl_watch_market)
    SwipeRefreshLayout srlWatchMarket;
    @BindView(R.id.rv_watch_market_list)
    RecyclerView rvWatchMarketList;
    @BindView(R.id.tv_watch_market_no_internet)
    TextView tvWatchMarketNoInternet;
    @BindView(R.id.tv_watch_market_no_data)
    TextView tvWatchMarketNoData;
    @BindView(R.id.tv_download_count)
    TextView tvDownloadCount;
    @BindView(R.id.tv_unlock_more)
    TextView tvUnlockMore;
    private WatchMarketAdapter mWatchMarketAdapter;
    private DeviceActivity mDeviceActivity;
    /**
     * Records whether the current ad attempt has already granted its reward, which keeps
     * grantReward to one call per attempt. It is reset when a new attempt starts and when the ad
     * closes.
     */
    private boolean isRewardEarned;
    /**
     * True from the start of an ad attempt until the ad is received, fails or closes; while it is
     * set, another tap only shows the loading dialog again.
     */
    private boolean isRewardLoading;

    @Override
    public void showWatchMarketList(List<DialDetails> dials) {
        // The empty-data text is updated only for a full list, not for an appended page, and a
        // null list leaves it as it was.
        if (dials != null && !mWatchMarketAdapter.getLoadMoreModule().isLoading()) {
            if (dials.size() > 0) {
                tvWatchMarketNoData.setVisibility(View.GONE);
            } else {
                tvWatchMarketNoData.setVisibility(View.VISIBLE);
            }
        }

        tvWatchMarketNoInternet.setVisibility(View.GONE);
        if (srlWatchMarket.isRefreshing()) {
            srlWatchMarket.setRefreshing(false);
            mWatchMarketAdapter.getLoadMoreModule().setEnableLoadMore(true);
        }

        // While paging, the size of the new page decides the footer: 8 dials call loadMoreComplete
        // so paging can go on, while 12 dials or an empty or null page call loadMoreEnd. Any
        // non-null page is appended.
        if (mWatchMarketAdapter.getLoadMoreModule().isLoading()) {
            if (dials != null && !dials.isEmpty()) {
                if (dials.size() <= 10) {
                    mWatchMarketAdapter.getLoadMoreModule().loadMoreComplete();
                } else {
                    mWatchMarketAdapter.getLoadMoreModule().loadMoreEnd();
                }
            } else {
                mWatchMarketAdapter.getLoadMoreModule().loadMoreEnd();
            }

            if (dials != null) {
                mWatchMarketAdapter.addData(dials);
            }
        } else {
            // With no load-more in progress, the page replaces the whole list, as on first load
            // and on refresh.
            mWatchMarketAdapter.setList(dials);
        }
    }


    @Override
    public void updateStatus(int id, boolean connected) {
        if (srlWatchMarket.isRefreshing()) {
            srlWatchMarket.setRefreshing(false);
            mWatchMarketAdapter.getLoadMoreModule().setEnableLoadMore(true);
        }
        // A lost connection fails any pending page; when items are already listed, super is given
        // true instead of false, so only an empty list shows the no-internet text.
        if (!connected) {
            mWatchMarketAdapter.getLoadMoreModule().loadMoreFail();
            if (mWatchMarketAdapter.getItemCount() == 0) {
                tvWatchMarketNoInternet.setVisibility(View.VISIBLE);
            } else {
                connected = true;
            }
        }
        super.updateStatus(id, connected);
    }

    @Override
    public void onLoadMore() {
        getPresenter().loadMoreDialList();
    }

    @NonNull
    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void initData() {
        getPresenter().loadDialList();
    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_watch_market, container, false);
    }

    @Override
    public void initViews() {
        mDeviceActivity = (DeviceActivity) getActivity();
        mWatchMarketAdapter = new WatchMarketAdapter(R.layout.item_more_watch);
        rvWatchMarketList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvWatchMarketList.setAdapter(mWatchMarketAdapter);
        int spacing1 = getResources().getDimensionPixelSize(R.dimen.dp_24);
        int spacing2 = getResources().getDimensionPixelSize(R.dimen.dp_22);
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(spacing1, spacing1, spacing2, spacing2, spacing2, 2);
        rvWatchMarketList.addItemDecoration(decoration);
        srlWatchMarket.setDistanceToTriggerSync(200);
        mWatchMarketAdapter.setOnItemClickListener(this);
        srlWatchMarket.setOnRefreshListener(this);
        mWatchMarketAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        tvUnlockMore.setOnClickListener(this::onUnlockMoreClick);
        // Counts are drawn here and again in onResume, so changes made while away from this screen
        // show on return.
        updateRewardViews();
    }

    @Override
    public void onRefresh() {
        // Paging is switched off for the refresh and any running page load is cancelled, so a late
        // page cannot be appended to the fresh list; showWatchMarketList or updateStatus turns
        // paging back on when the refresh ends.
        mWatchMarketAdapter.getLoadMoreModule().setEnableLoadMore(false);
        if (mWatchMarketAdapter.getLoadMoreModule().isLoading()) {
            getPresenter().cancelLoadMore();
        }
        getPresenter().loadDialList();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateRewardViews();
    }

    @Override
    public WatchMarketPresenter createPresenter() {
        return new WatchMarketPresenter(this);
    }

    public final void onUnlockMoreClick(View view) {
        onRewardClick();
    }

    public final void showRewardAd() {
        if (mDeviceActivity == null || mDeviceActivity.isFinishing()) {
            return;
        }
        Ads.getInstance().loadRewardedAd(mDeviceActivity, new AdCallback() {
            @Override
            public void onClosed() {
                isRewardLoading = false;
                if (!isRewardEarned) {
                    showResToast(R.string.watch_market_reward_not_completed);
                }
                isRewardEarned = false;
                updateRewardViews();
            }

            @Override
            public void onError(String err) {
                dismissLoadingDialog();
                isRewardLoading = false;
                Context context = getContext();
                // A load error still grants the reward once, unless onReward already granted it
                // for this attempt. It then reports the error text, or an empty string when the
                // error is null.
                if (context != null && !isRewardEarned) {
                    isRewardEarned = true;
                    WatchMarketRewardHelper.grantReward(context);
                    updateRewardViews();
                }
                showToast(getString(R.string.watch_market_reward_load_failed, err == null ? "" : err));
            }

            @Override
            public void onReceived() {
                dismissLoadingDialog();
                isRewardLoading = false;
            }

            @Override
            public void onReward() {
                Context context = getContext();
                // The reward is granted at most once per attempt, and a null context, as when the
                // fragment is detached, skips the grant.
                if (context != null && !isRewardEarned) {
                    isRewardEarned = true;
                    WatchMarketRewardHelper.grantReward(context);
                    updateRewardViews();
                    showResToast(R.string.watch_market_reward_success);
                }
            }
        });
    }

    public final void showResToast(int resId) {
        showToast(getString(resId));
    }

    public final void showToast(String text) {
        Context context = getContext();
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public final void onRewardClick() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Checks run in order: an attempt already in progress, then the reward limit, then the
        // cooldown; each of them stops the click with a message.
        if (isRewardLoading) {
            showLoadingDialogRes(R.string.watch_market_reward_loading);
            return;
        }
        if (WatchMarketRewardHelper.isRewardLimitReached(context)) {
            showResToast(R.string.watch_market_reward_limit_reached);
            return;
        }
        long cooldownMillis = WatchMarketRewardHelper.getCooldownRemainingMillis(context);
        if (cooldownMillis > 0L) {
            // Rounds up to whole seconds so a short wait never shows as zero: 1,500 ms gives
            // (1,500 + 999) / 1,000 = 2, and 1 ms gives 1.
            long cooldownSeconds = (cooldownMillis + 999L) / 1000L;
            showToast(getString(R.string.watch_market_reward_cooldown, cooldownSeconds));
            return;
        }
        isRewardEarned = false;
        isRewardLoading = true;
        showLoadingDialogRes(R.string.watch_market_reward_loading);
        showRewardAd();
    }

    public final void updateRewardViews() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        int downloadCount = WatchMarketRewardHelper.getDownloadCount(context);
        int unlockCount = WatchMarketRewardHelper.getRemainingUnlockCount(context);
        tvDownloadCount.setText(getString(R.string.watch_market_download_count, downloadCount));
        tvUnlockMore.setText(getString(R.string.watch_market_unlock_more, unlockCount));
        // With no unlocks left the button is disabled and drawn at half opacity; at one or more it
        // is fully opaque and clickable.
        tvUnlockMore.setEnabled(unlockCount > 0);
        tvUnlockMore.setAlpha(unlockCount > 0 ? 1f : 0.5f);
    }

    @Override
    public void showDownloadPage(DialDetails dialDetails, byte[] imageResource) {
        Context context = getContext();
        if (context != null) {
            // One download is spent only when the page opens, not on the tap; without a context
            // none is spent, but the page still opens.
            WatchMarketRewardHelper.consumeDownload(context);
            updateRewardViews();
        }
        WatchDownloadFragment watchDownloadFragment = new WatchDownloadFragment();
        Bundle arguments = new Bundle();
        // The dial goes under "dial_details" and its image bytes under "data"; these keys must
        // match what the download page reads.
        arguments.putParcelable("dial_details", dialDetails);
        arguments.putByteArray("data", imageResource);
        watchDownloadFragment.setArguments(arguments);
        switchFragment(mDeviceActivity.getFragmentId(), this, watchDownloadFragment);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // A tap starts a download only when at least one download is left; the count itself drops
        // later, in showDownloadPage.
        if (WatchMarketRewardHelper.getDownloadCount(context) <= 0) {
            showResToast(R.string.watch_market_need_unlock_first);
            return;
        }
        DialDetails item = mWatchMarketAdapter.getItem(position);
        getPresenter().downloadDial(item);
    }
}
