/*
 * Holds one Switch as a public field beside a private LinearLayout root, and getRoot returns that
 * root as the top view required by ViewBinding.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 自动心率
 * */
public final class FragmentAutomaticHeartBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public Switch swiAutomaticHeart;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
