/*
 * Holds a LinearLayout root and four LeftRightTextView references, exposing the root through
 * getRoot.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.LeftRightTextView;

public final class FragmentMenstrualModeBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * Each LeftRightTextView field is public and not final, so a caller can replace the reference
     * held here.
     */
    @NonNull
    public LeftRightTextView lrtvCycleReminders;

    @NonNull
    public LeftRightTextView lrtvOvulationEndReminder;

    @NonNull
    public LeftRightTextView lrtvOvulationPeakReminder;

    @NonNull
    public LeftRightTextView lrtvOvulationReminder;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
