/*
 * Holds references for a LinearLayout-rooted screen: a NestedScrollView, five TextViews and a
 * SleepHistogramView, with getRoot returning the outer LinearLayout.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.histogram.SleepHistogramView;

public final class FragmentSleepBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * Unlike the heart and HRV bindings, the scroll view here is a child field and not the root.
     */
    @NonNull
    public NestedScrollView nsvSleep;

    @NonNull
    public TextView tvA3;

    @NonNull
    public TextView tvA4;

    @NonNull
    public TextView tvSleepDeepTime;

    @NonNull
    public TextView tvSleepLightTime;

    @NonNull
    public TextView tvSleepWakingTime;

    @NonNull
    public SleepHistogramView viewSleepHistogram;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
