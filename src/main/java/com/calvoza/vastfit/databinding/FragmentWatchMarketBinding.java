/*
 * Binds a watch market screen: a RecyclerView list, four TextViews for counts and status, and a
 * SwipeRefreshLayout field, with a SwipeRefreshLayout root.
 */
package com.calvoza.vastfit.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentWatchMarketBinding implements ViewBinding {
  @NonNull
  private SwipeRefreshLayout rootView;

  @NonNull
  public RecyclerView rvWatchMarketList;

  /**
   * After a pull, SwipeRefreshLayout keeps showing its spinner until the caller calls
   * setRefreshing(false).
   */
  @NonNull
  public SwipeRefreshLayout srlWatchMarket;

  @NonNull
  public TextView tvDownloadCount;

  @NonNull
  public TextView tvUnlockMore;

  @NonNull
  public TextView tvWatchMarketNoData;

  @NonNull
  public TextView tvWatchMarketNoInternet;

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }
}
