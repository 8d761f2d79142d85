/*
 * Holds references for a NestedScrollView-rooted screen with one Button, two TextViews and an
 * HRVHistogramView, plus a second NestedScrollView field declared apart from the root.
 */
package com.calvoza.vastfit.databinding;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.histogram.HRVHistogramView;

public final class FragmentHrvBinding implements ViewBinding {
    /**
     * Returned by getRoot; the other fields are public, so callers read them without accessors.
     */
    @NonNull
    private NestedScrollView rootView;

    @NonNull
    public Button btnHrvTest;

    @NonNull
    public NestedScrollView nsvHrv;

    @NonNull
    public TextView tvHrvHigh;

    @NonNull
    public TextView tvHrvLow;

    @NonNull
    public HRVHistogramView viewHrvHistogram;

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }
}
