/*
 * Shows a paged two-column grid of watch dials with pull-to-refresh and load-more, and opens a
 * download screen when a dial is tapped. Pages arrive through showDialList and errors through
 * onApiRequestFail, and both check the adapter's load-more state to tell a first page from an
 * appended one. A refresh turns load-more off until its result or failure arrives, so the two
 * kinds of request do not overlap. A tap asks the presenter for the dial's data, which comes back
 * through setDialData.
 */
package com.braviza.vastfit.ui.module.main.device.morewatch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.braviza.vastfit.R;
import com.braviza.vastfit.entity.device.DialDetails;
import com.braviza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.braviza.vastfit.ui.module.main.device.DeviceActivity;
import com.braviza.vastfit.ui.module.main.device.morewatch.watchdownload.WatchDownloadFragment;
import com.braviza.vastfit.views.recycler.GridSpacingItemDecoration;

import java.util.List;

/**
 * Description：表盘市场
 */
public class WatchMarketFragment extends BaseImmersiveFragment<WatchMarketPresenter> implements WatchMarketContract.IWatchMarketView, OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.srl_watch_market)
    SwipeRefreshLayout srlWatchMarket;
    @BindView(R.id.rv_watch_market_list)
    RecyclerView rvWatchMarketList;
    @BindView(R.id.tv_watch_market_no_internet)
    TextView tvWatchMarketNoInternet;
    @BindView(R.id.tv_watch_market_no_data)
    TextView tvWatchMarketNoData;

    /**
     * Host activity, which supplies the container id the download screen is added into. It is set
     * in initUI by a cast, so the host must be a DeviceActivity.
     */
    private DeviceActivity mDeviceActivity;
    private WatchMarketAdapter mWatchMarketAdapter;

    @NonNull
    @Override
    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_watch_market, container, false);
    }

    @Override
    protected void initUI() {
        mDeviceActivity = (DeviceActivity) getActivity();
        mWatchMarketAdapter = new WatchMarketAdapter(R.layout.item_more_watch);
        rvWatchMarketList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvWatchMarketList.setAdapter(mWatchMarketAdapter);
        int dp24 = getResources().getDimensionPixelSize(R.dimen.dp_24);
        int dp22 = getResources().getDimensionPixelSize(R.dimen.dp_22);
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(dp24, dp24, dp22, dp22, dp22, 2);
        rvWatchMarketList.addItemDecoration(itemDecoration);
        // How far, in pixels, the user must pull before a refresh fires.
        srlWatchMarket.setDistanceToTriggerSync(200);
        mWatchMarketAdapter.setOnItemClickListener(this);
        srlWatchMarket.setOnRefreshListener(this);
        mWatchMarketAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
    }

    @Override
    protected WatchMarketPresenter initPresenter() {
        return new WatchMarketPresenter(this);
    }

    @Override
    protected void initData() {
        getPresenter().getDialList();
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
        DialDetails dialDetails = mWatchMarketAdapter.getItem(position);
        getPresenter().getDialData(dialDetails);
    }

    @Override
    public void onRefresh() {
        // Load-more stays off during a refresh. It is turned back on when the refresh ends in
        // showDialList or onApiRequestFail.
        mWatchMarketAdapter.getLoadMoreModule().setEnableLoadMore(false);
        // A load-more that is still in flight is passed to the presenter's close() before the
        // first page is requested again.
        if (mWatchMarketAdapter.getLoadMoreModule().isLoading()){
            getPresenter().close();
        }
        getPresenter().getDialList();
    }

    @Override
    public void onLoadMore() {
        getPresenter().getMoreDialList();
    }

    @Override
    public void showDialList(List<DialDetails> dialDetail) {
        // The empty label is judged only for a fresh list, because an empty appended page does not
        // mean the grid is empty.
        if (!mWatchMarketAdapter.getLoadMoreModule().isLoading()){
            tvWatchMarketNoData.setVisibility(dialDetail == null || dialDetail.size() <=0 ? View.VISIBLE : View.GONE);
        }
        tvWatchMarketNoInternet.setVisibility(View.GONE);
        if (srlWatchMarket.isRefreshing()){
            srlWatchMarket.setRefreshing(false);
            mWatchMarketAdapter.getLoadMoreModule().setEnableLoadMore(true);
        }
        // An appended page with no items or more than ten ends paging. One to ten items completes
        // the load so the footer can ask again; for example, eight items are appended and loading
        // continues.
        if (mWatchMarketAdapter.getLoadMoreModule().isLoading()) {
            if (dialDetail == null || dialDetail.isEmpty() || dialDetail.size() > 10) {
                mWatchMarketAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                mWatchMarketAdapter.getLoadMoreModule().loadMoreComplete();
            }

            if (dialDetail != null){
                mWatchMarketAdapter.addData(dialDetail);
            }

        } else {
            // A first page or a refresh replaces the whole list.
            mWatchMarketAdapter.setNewInstance(dialDetail);
        }
    }

    @Override
    public void setDialData(DialDetails details, byte[] dialData) {
        // The download screen gets the dial under dial_details and its bytes under data. It is
        // added on top of this fragment in the activity's container.
        WatchDownloadFragment downloadFragment = new WatchDownloadFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("dial_details", details);
        bundle.putByteArray("data", dialData);
        downloadFragment.setArguments(bundle);
        readyGoAdd(mDeviceActivity.getFragmentId(), this, downloadFragment);
    }

    @Override
    public void onApiRequestFail(int errorCode, boolean showToast) {
        if (srlWatchMarket.isRefreshing()){
            srlWatchMarket.setRefreshing(false);
            mWatchMarketAdapter.getLoadMoreModule().setEnableLoadMore(true);
        }
        // A showToast of false marks a failed list request, and the footer shows a load failure.
        // An empty grid shows the no-internet label instead of a toast, while a grid that has
        // items keeps its content and falls back to a toast.
        if (!showToast) {
            mWatchMarketAdapter.getLoadMoreModule().loadMoreFail();
            if (mWatchMarketAdapter.getItemCount() == 0) {
                tvWatchMarketNoInternet.setVisibility(View.VISIBLE);
            } else {
                showToast = true;
            }
        }
        super.onApiRequestFail(errorCode, showToast);
    }
}
