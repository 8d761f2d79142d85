/*
 * Carries the views of a NestedScrollView-rooted screen as public fields: a test Button, a
 * RecyclerView, three TextViews and a BloodSugarHistogramView, and returns the private root from
 * getRoot.
 */
package com.calvoza.vastfit.databinding;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.histogram.BloodSugarHistogramView;

/**
 * 血糖
 * */
public final class FragmentBloodSugarBinding implements ViewBinding {
    @NonNull
    private NestedScrollView rootView;

    @NonNull
    public Button btnBloodSugarTest;

    @NonNull
    public NestedScrollView nsvBloodSugar;

    @NonNull
    public RecyclerView rvSugarList;

    /**
     * The three TextView fields share the tvSugar prefix with Gone, High and Low suffixes,
     * matching the tvOxygen and tvPressure fields of the neighbouring bindings.
     */
    @NonNull
    public TextView tvSugarGone;

    @NonNull
    public TextView tvSugarHigh;

    @NonNull
    public TextView tvSugarLow;

    @NonNull
    public BloodSugarHistogramView viewBloodSugarHistogram;

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

}
