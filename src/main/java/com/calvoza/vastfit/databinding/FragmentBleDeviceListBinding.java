/*
 * Groups a ProgressBar, a RecyclerView, a SwipeRefreshLayout and a status TextView as public
 * fields beside a private LinearLayout root, which getRoot returns as ViewBinding requires.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentBleDeviceListBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public ProgressBar pbScanning;

    @NonNull
    public RecyclerView rvBleDeviceList;

    @NonNull
    public SwipeRefreshLayout srlBleDeviceList;

    @NonNull
    public TextView tvScanState;

    /**
     * Returns LinearLayout rather than View, a covariant override, so callers can use
     * layout-specific methods without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
