/*
 * Holds five LeftRightTextView rows, one per daily target kind, as public fields under a private
 * LinearLayout root that getRoot returns.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.LeftRightTextView;

/**
 * 每天个目标
 * */
public final class FragmentDailyTargetBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public LeftRightTextView lrtvDailyCalorieTarget;

    /**
     * All five fields share the lrtvDaily prefix and the Target suffix, with calorie, steps,
     * sleep, distance and time named between them.
     */
    @NonNull
    public LeftRightTextView lrtvDailyDailyStepsTarget;

    @NonNull
    public LeftRightTextView lrtvDailySleepTarget;

    @NonNull
    public LeftRightTextView lrtvDailySportDistanceTarget;

    @NonNull
    public LeftRightTextView lrtvDailySportTimeTarget;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
