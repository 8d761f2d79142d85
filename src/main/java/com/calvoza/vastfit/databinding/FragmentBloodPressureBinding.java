/*
 * Exposes the widgets of a scrolling screen as public fields: a test Button, a LinearLayout named
 * for a state row, a RecyclerView, five TextViews and a BloodPressureHistogramView, while getRoot
 * returns the private NestedScrollView root.
 */
package com.calvoza.vastfit.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.histogram.BloodPressureHistogramView;

/**
 * 血压
 * */
public final class FragmentBloodPressureBinding implements ViewBinding {
    @NonNull
    private NestedScrollView rootView;

    @NonNull
    public Button btnBloodPressureTest;

    @NonNull
    public LinearLayout linearBloodPressureState;

    @NonNull
    public NestedScrollView nsvBloodPressure;

    @NonNull
    public RecyclerView rvPressureList;

    /**
     * tvLeftPressure and tvRightPressure form a left and right pair, while the three tvPressure
     * fields declared between them are a separate group of gone, high and low labels.
     */
    @NonNull
    public TextView tvLeftPressure;

    @NonNull
    public TextView tvPressureGone;

    @NonNull
    public TextView tvPressureHigh;

    @NonNull
    public TextView tvPressureLow;

    @NonNull
    public TextView tvRightPressure;

    @NonNull
    public BloodPressureHistogramView viewBloodPressureHistogram;

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

}
