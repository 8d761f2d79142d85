/*
 * Holds the views of a NestedScrollView-rooted screen as public fields: a test Button, a
 * RecyclerView list, five TextViews and a custom BloodOxygenHistogramView from the app's histogram
 * package; getRoot returns the private root.
 */
package com.calvoza.vastfit.databinding;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.histogram.BloodOxygenHistogramView;

/**
 * 血氧
 * */
public final class FragmentBloodOxygenBinding implements ViewBinding {
    @NonNull
    private NestedScrollView rootView;

    @NonNull
    public Button btnBloodOxygenTest;

    /**
     * This is a second NestedScrollView reference kept apart from rootView, and nothing here ties
     * the two to the same view.
     */
    @NonNull
    public NestedScrollView nsvBloodOxygen;

    @NonNull
    public RecyclerView rvOxygenList;

    @NonNull
    public TextView tvA3;

    @NonNull
    public TextView tvA5;

    @NonNull
    public TextView tvOxygenGone;

    @NonNull
    public TextView tvOxygenHigh;

    @NonNull
    public TextView tvOxygenLow;

    @NonNull
    public BloodOxygenHistogramView viewBloodOxygenHistogram;

    /**
     * The covariant return lets callers use the root's NestedScrollView methods without casting
     * from View.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

}
