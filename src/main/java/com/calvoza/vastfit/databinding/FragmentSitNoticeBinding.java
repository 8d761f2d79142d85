/*
 * Stores references for a LinearLayout-rooted screen: two inner LinearLayouts, two
 * LeftRightTextView fields, a RelativeLayout, a framework Switch and two TextViews.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.LeftRightTextView;

public final class FragmentSitNoticeBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public LinearLayout llSitNoticeTime;

    @NonNull
    public LinearLayout llSitSwitch;

    @NonNull
    public LeftRightTextView lrtvSitNotice;

    @NonNull
    public LeftRightTextView lrtvSitNoticeTime;

    @NonNull
    public RelativeLayout rlSitRepeat;

    /**
     * An android.widget.Switch; its checked state is read with isChecked and watched with
     * setOnCheckedChangeListener.
     */
    @NonNull
    public Switch swiNotDisturb;

    @NonNull
    public TextView tvSitRepeatLeft;

    @NonNull
    public TextView tvSitRepeatRight;

    /**
     * Returns the private root field with its LinearLayout type.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
