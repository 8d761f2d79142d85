/*
 * Carries the same field set as FragmentBleScanningBinding plus three ImageViews, ivDevice1 to
 * ivDevice3, numbered like the device-name TextViews. All are public fields, and getRoot returns
 * the private LinearLayout root.
 */
package com.calvoza.vastfit.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.RadarDiffuseView;

/**
 * 连接蓝牙界面
 * */
public final class FragmentConnectBtBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public ConstraintLayout clScan;

    @NonNull
    public ImageView ivCenter;

    /**
     * ivDevice1 to ivDevice3 share suffixes with tvDeviceName1 to tvDeviceName3, so slot 2, for
     * example, uses ivDevice2 with tvDeviceName2.
     */
    @NonNull
    public ImageView ivDevice1;

    @NonNull
    public ImageView ivDevice2;

    @NonNull
    public ImageView ivDevice3;

    @NonNull
    public RadarDiffuseView radarView;

    /**
     * rlConnect is a FrameLayout here, as it is in the scanning binding.
     */
    @NonNull
    public FrameLayout rlConnect;

    @NonNull
    public TextView tvDescription;

    @NonNull
    public TextView tvDeviceName1;

    @NonNull
    public TextView tvDeviceName2;

    @NonNull
    public TextView tvDeviceName3;

    @NonNull
    public TextView tvRefresh;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
