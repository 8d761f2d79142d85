/*
 * Exposes a nested LinearLayout, a custom MyButton and five TextViews as public fields, with a
 * private LinearLayout root returned by getRoot.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.MyButton;

public final class FragmentChangePhoneBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * linearChangePhone has the same LinearLayout type as the root but is held in its own field.
     */
    @NonNull
    public LinearLayout linearChangePhone;

    @NonNull
    public MyButton mbtnChangeBind;

    @NonNull
    public TextView tvChangeAccountType;

    @NonNull
    public TextView tvChangePhoneContent;

    @NonNull
    public TextView tvChangeTips;

    @NonNull
    public TextView tvChangeTitle;

    @NonNull
    public TextView tvNoVerification;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
