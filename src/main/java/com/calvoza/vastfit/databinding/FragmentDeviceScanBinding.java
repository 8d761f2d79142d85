/*
 * Holds a background ImageView, a center status ImageView, a RadarDiffuseView and title and
 * subtitle TextViews as public fields, with getRoot returning the private ConstraintLayout root.
 */
package com.calvoza.vastfit.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.RadarDiffuseView;

public final class FragmentDeviceScanBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @NonNull
    public ImageView ivScanBg;

    @NonNull
    public ImageView ivScanCenterStatus;

    /**
     * The same RadarDiffuseView type appears in the scanning and Bluetooth-connect bindings, each
     * time under the name radarView.
     */
    @NonNull
    public RadarDiffuseView radarView;

    @NonNull
    public TextView tvScanSubtitle;

    @NonNull
    public TextView tvScanTitle;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
