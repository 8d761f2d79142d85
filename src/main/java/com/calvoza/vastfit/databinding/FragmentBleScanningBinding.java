/*
 * Gathers the widgets of one screen as public fields, including a custom RadarDiffuseView, three
 * numbered device-name TextViews and a FrameLayout named rlConnect, with a private LinearLayout
 * root returned by getRoot.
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
 * 扫描设备 , 等待配对页面
 * */
public final class FragmentBleScanningBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public ConstraintLayout clScan;

    @NonNull
    public ImageView ivCenter;

    @NonNull
    public RadarDiffuseView radarView;

    @NonNull
    public FrameLayout rlConnect;

    @NonNull
    public TextView tvDescription;

    /**
     * tvDeviceName1 to tvDeviceName3 are separate fields with no array or list over them, so code
     * filling them must address each one by name.
     */
    @NonNull
    public TextView tvDeviceName1;

    @NonNull
    public TextView tvDeviceName2;

    @NonNull
    public TextView tvDeviceName3;

    @NonNull
    public TextView tvRefresh;

    /**
     * Narrows the View return type of ViewBinding to LinearLayout so callers get the concrete type
     * directly.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
