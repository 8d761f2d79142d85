/*
 * Holds a LinearLayout named llDrinkTime and three LeftRightTextView rows as public fields, with
 * getRoot returning the private LinearLayout root.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.LeftRightTextView;

/**
 * 喝水提醒
 * */
public final class FragmentDrinkWaterNoticeBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * llDrinkTime and lrtvDrinkTime are separate fields, one a container and one a row, so
     * changing one through this class does not touch the other.
     */
    @NonNull
    public LinearLayout llDrinkTime;

    @NonNull
    public LeftRightTextView lrtvDrinkNotice;

    @NonNull
    public LeftRightTextView lrtvDrinkNoticeTime;

    @NonNull
    public LeftRightTextView lrtvDrinkTime;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
