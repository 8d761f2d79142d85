/*
 * Stores a LinearLayout root, one inner LinearLayout and seven LeftRightTextView references, with
 * getRoot returning the root.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.LeftRightTextView;

public final class FragmentMenstrualCycleBinding implements ViewBinding {
    /**
     * Private and returned only by getRoot; the eight widget fields are public and not final.
     */
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public LinearLayout llMenstrual;

    @NonNull
    public LeftRightTextView lrtvCycleDay;

    @NonNull
    public LeftRightTextView lrtvCycleDuration;

    @NonNull
    public LeftRightTextView lrtvLastMenstrualPeriod;

    @NonNull
    public LeftRightTextView lrtvMenstrualCalendar;

    @NonNull
    public LeftRightTextView lrtvMenstrualSet;

    @NonNull
    public LeftRightTextView lrtvReminderTime;

    @NonNull
    public LeftRightTextView lrtvRemindersMode;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
