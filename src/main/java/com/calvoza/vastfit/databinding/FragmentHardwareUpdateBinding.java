/*
 * Holds typed references to the widgets of a LinearLayout-rooted layout: a Button, two
 * FrameLayouts, an ImageView, a CircularProgressView and five TextViews. It only stores them and
 * returns the root through the ViewBinding contract.
 */
package com.calvoza.vastfit.databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.CircularProgressView;

/**
 * 硬件固件升级
 */

public final class FragmentHardwareUpdateBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public Button btnUpdate;

    @NonNull
    public FrameLayout flDeviceUpgradeLoading;

    @NonNull
    public FrameLayout flUpdateLoading;

    @NonNull
    public ImageView ivAnimalLoading;

    @NonNull
    public CircularProgressView progressCircular;

    @NonNull
    public TextView tvDeviceUpgradeState;

    @NonNull
    public TextView tvNewVersion;

    @NonNull
    public TextView tvProgressValue;

    @NonNull
    public TextView tvUpdateDesc;

    @NonNull
    public TextView tvVersion;

    /**
     * Narrows ViewBinding's View return type to LinearLayout, so callers get the root without a
     * cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
