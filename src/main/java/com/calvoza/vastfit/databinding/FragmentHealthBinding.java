/*
 * Stores typed references to the widgets of a LinearLayout-rooted screen: a RelativeLayout, three
 * ImageViews, three inner LinearLayouts, a CircularProgressView, a RecyclerView and thirteen
 * TextViews. Callers read the public fields directly and reach the whole view tree through
 * getRoot.
 */
package com.calvoza.vastfit.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.CircularProgressView;

public final class FragmentHealthBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, unlike the widget fields, which are public
     * and not final, so any code holding the binding can reassign them.
     */
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public RelativeLayout adBannerView;

    @NonNull
    public ImageView ivC1;

    @NonNull
    public ImageView ivChatLogo;

    @NonNull
    public ImageView ivWhether;

    @NonNull
    public LinearLayout llHealthHabit;

    @NonNull
    public LinearLayout llLastSport;

    @NonNull
    public LinearLayout llSteps;

    @NonNull
    public CircularProgressView progressCircular;

    @NonNull
    public RecyclerView rvStatusList;

    @NonNull
    public TextView tvA1;

    @NonNull
    public TextView tvA2;

    @NonNull
    public TextView tvDate;

    @NonNull
    public TextView tvHealthCalories;

    @NonNull
    public TextView tvHealthDistance;

    @NonNull
    public TextView tvHealthTime;

    @NonNull
    public TextView tvHomeSportTime;

    @NonNull
    public TextView tvMile;

    @NonNull
    public TextView tvSportCalorie;

    @NonNull
    public TextView tvSportPace;

    @NonNull
    public TextView tvSteps;

    @NonNull
    public TextView tvTitle;

    @NonNull
    public TextView tvWeather;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
