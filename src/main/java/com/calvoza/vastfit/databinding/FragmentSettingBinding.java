/*
 * Holds a LinearLayout root and four LeftRightTextView fields, returning the root through getRoot.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.LeftRightTextView;

public final class FragmentSettingBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * Public and not final like every widget field here, so code holding the binding reads or
     * replaces it directly.
     */
    @NonNull
    public LeftRightTextView lrtvAccountSecurity;

    @NonNull
    public LeftRightTextView lrtvPermissionManager;

    @NonNull
    public LeftRightTextView lrtvUnitSetting;

    @NonNull
    public LeftRightTextView lrtvUserRights;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
