/*
 * Pairs a Switch with a custom LeftRightTextView, both public fields, under a private LinearLayout
 * root that getRoot returns.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.LeftRightTextView;

/**
 * 亮屏
 * */
public final class FragmentBrightScreenBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public LeftRightTextView lrtvBrightScreenTime;

    /**
     * The Switch is its own field apart from the time row, so toggling it and updating that row
     * are two distinct view calls.
     */
    @NonNull
    public Switch swiBrightScreen;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
