/*
 * Connects the market fragment's annotated fields to views in its inflated layout and releases
 * them on unbind.
 */
package com.braviza.vastfit.ui.module.main.device.morewatch;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braviza.vastfit.R;

public class WatchMarketFragment_ViewBinding implements Unbinder {
  private WatchMarketFragment target;

  /**
   * Looks up each view by id in source and stores it in the matching field. A missing view, or one
   * of another type, throws an error that names the field.
   */
  @UiThread
  public WatchMarketFragment_ViewBinding(WatchMarketFragment target, View source) {
    this.target = target;

    target.srlWatchMarket = Utils.findRequiredViewAsType(source, R.id.srl_watch_market, "field 'srlWatchMarket'", SwipeRefreshLayout.class);
    target.rvWatchMarketList = Utils.findRequiredViewAsType(source, R.id.rv_watch_market_list, "field 'rvWatchMarketList'", RecyclerView.class);
    target.tvWatchMarketNoInternet = Utils.findRequiredViewAsType(source, R.id.tv_watch_market_no_internet, "field 'tvWatchMarketNoInternet'", TextView.class);
    target.tvWatchMarketNoData = Utils.findRequiredViewAsType(source, R.id.tv_watch_market_no_data, "field 'tvWatchMarketNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchMarketFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running again. Nulling the
    // fields drops the fragment's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlWatchMarket = null;
    target.rvWatchMarketList = null;
    target.tvWatchMarketNoInternet = null;
    target.tvWatchMarketNoData = null;
  }
}
