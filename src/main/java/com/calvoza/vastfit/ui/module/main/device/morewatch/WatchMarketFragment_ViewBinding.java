/*
 * Binds the market fragment's refresh layout, grid, status texts, download count and unlock button
 * to their views in the inflated layout, and clears them on unbind.
 */
package com.calvoza.vastfit.ui.module.main.device.morewatch;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;

public class WatchMarketFragment_ViewBinding implements Unbinder {
  private WatchMarketFragment target;

  @UiThread
  public WatchMarketFragment_ViewBinding(WatchMarketFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or holds another view type, and the
    // quoted field is named in the message. A layout edit that drops one of these ids therefore
    // fails at bind time.
    target.srlWatchMarket = Utils.findRequiredViewAsType(source, R.id.srl_watch_market, "field 'srlWatchMarket'", SwipeRefreshLayout.class);
    target.rvWatchMarketList = Utils.findRequiredViewAsType(source, R.id.rv_watch_market_list, "field 'rvWatchMarketList'", RecyclerView.class);
    target.tvWatchMarketNoInternet = Utils.findRequiredViewAsType(source, R.id.tv_watch_market_no_internet, "field 'tvWatchMarketNoInternet'", TextView.class);
    target.tvWatchMarketNoData = Utils.findRequiredViewAsType(source, R.id.tv_watch_market_no_data, "field 'tvWatchMarketNoData'", TextView.class);
    target.tvDownloadCount = Utils.findRequiredViewAsType(source, R.id.tv_download_count, "field 'tvDownloadCount'", TextView.class);
    target.tvUnlockMore = Utils.findRequiredViewAsType(source, R.id.tv_unlock_more, "field 'tvUnlockMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchMarketFragment target = this.target;
    // A second unbind throws because the first one cleared target; afterwards every bound field is
    // null, so fragment code that touches them must not run after unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlWatchMarket = null;
    target.rvWatchMarketList = null;
    target.tvWatchMarketNoInternet = null;
    target.tvWatchMarketNoData = null;
    target.tvDownloadCount = null;
    target.tvUnlockMore = null;
  }
}
