/*
 * Holds references for a LinearLayout-rooted screen made of nine TextViews, seven of them named
 * for weekdays, and a classic androidx ViewPager.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

public final class FragmentMenstrualCalendarBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TextView tvFemaleHealthDate;

    @NonNull
    public TextView tvFemaleHealthFriday;

    @NonNull
    public TextView tvFemaleHealthHint;

    @NonNull
    public TextView tvFemaleHealthMonday;

    @NonNull
    public TextView tvFemaleHealthSaturday;

    @NonNull
    public TextView tvFemaleHealthSunday;

    @NonNull
    public TextView tvFemaleHealthThursday;

    @NonNull
    public TextView tvFemaleHealthTuesday;

    @NonNull
    public TextView tvFemaleHealthWednesday;

    /**
     * Uses androidx.viewpager's ViewPager, not ViewPager2, so it takes a PagerAdapter rather than
     * a RecyclerView.Adapter.
     */
    @NonNull
    public ViewPager vpFemaleHealth;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
