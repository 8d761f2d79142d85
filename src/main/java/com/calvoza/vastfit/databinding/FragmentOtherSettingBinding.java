/*
 * Stores references for a LinearLayout-rooted screen: an inner LinearLayout, two LeftRightTextView
 * fields and four android.widget.Switch widgets.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.LeftRightTextView;

public final class FragmentOtherSettingBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public LinearLayout llNotDisturbModeTime;

    @NonNull
    public LeftRightTextView lrtvMusicControl;

    @NonNull
    public LeftRightTextView lrtvNotDisturbModeTime;

    /**
     * These are framework Switch widgets, so state is read with isChecked and changes are observed
     * through setOnCheckedChangeListener.
     */
    @NonNull
    public Switch swiAutomaticHeartTest;

    @NonNull
    public Switch swiComplianceReminder;

    @NonNull
    public Switch swiNotDisturbMode;

    @NonNull
    public Switch swiTimeFormat;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }


}
