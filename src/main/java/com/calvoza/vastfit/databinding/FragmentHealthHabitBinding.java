/*
 * Holds the LinearLayout root of a small layout plus two inner LinearLayouts, returning the root
 * through getRoot.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentHealthHabitBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public LinearLayout llDrinkHabit;

    @NonNull
    public LinearLayout llSitHabit;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
