/*
 * Holds a LinearLayout and two LeftRightTextView rows as public fields, with getRoot returning the
 * private LinearLayout root.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.LeftRightTextView;

/**
 * 紧急联系人
 * */
public final class FragmentEmergencyContactsBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * llEmergencyContracts and lrtvEmergencyContracts share a stem but differ in type, since one
     * is a container and the other a row view.
     */
    @NonNull
    public LinearLayout llEmergencyContracts;

    @NonNull
    public LeftRightTextView lrtvEmergencyContracts;

    @NonNull
    public LeftRightTextView lrtvSosSet;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
