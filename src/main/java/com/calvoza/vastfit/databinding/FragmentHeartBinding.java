/*
 * Keeps references for a NestedScrollView-rooted screen: a Button, a RecyclerView, three
 * TextViews, a HeartRateHistogramView and a separately declared NestedScrollView field.
 */
package com.calvoza.vastfit.databinding;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.histogram.HeartRateHistogramView;

public final class FragmentHeartBinding implements ViewBinding {
    @NonNull
    private NestedScrollView rootView;

    @NonNull
    public Button btnBloodHeartTest;

    @NonNull
    public NestedScrollView nsvHeart;

    @NonNull
    public RecyclerView rvHeartList;

    @NonNull
    public TextView tvHeartGone;

    @NonNull
    public TextView tvHeartHigh;

    @NonNull
    public TextView tvHeartLow;

    @NonNull
    public HeartRateHistogramView viewHeartRateHistogram;

    /**
     * Returns the NestedScrollView root; the covariant return type lets scroll methods be called
     * on it without a cast.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }
}
