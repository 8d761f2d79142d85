/*
 * Keeps references for a ScrollView-rooted screen: a RelativeLayout, a RecyclerView and eleven
 * TextViews, three pairs of which differ only by a Setting suffix in their names. getRoot returns
 * the ScrollView.
 */
package com.calvoza.vastfit.databinding;

import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentRunSettingBinding implements ViewBinding {
    /**
     * A plain framework ScrollView, and getRoot returns it with that type, so no cast is needed.
     */
    @NonNull
    private ScrollView rootView;

    @NonNull
    public RelativeLayout rlSelfStart;

    @NonNull
    public RecyclerView rvSelfStart;

    @NonNull
    public TextView tvAllowedInform;

    @NonNull
    public TextView tvAllowedInformSetting;

    @NonNull
    public TextView tvGpsAlwaysAllows;

    @NonNull
    public TextView tvGpsSetting;

    @NonNull
    public TextView tvSelfSetting;

    @NonNull
    public TextView tvSelfStart;

    @NonNull
    public TextView tvSelfStartRemind;

    @NonNull
    public TextView tvShowUpperLayer;

    @NonNull
    public TextView tvShowUpperLayerSetting;

    @NonNull
    public TextView tvUnlimited;

    @NonNull
    public TextView tvUnlimitedSetting;

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }
}
