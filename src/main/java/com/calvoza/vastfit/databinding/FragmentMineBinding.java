/*
 * Holds references for a NestedScrollView-rooted screen: a CircleImageView, an ImageView, a
 * MyButton and ten TextViews.
 */
package com.calvoza.vastfit.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.CircleImageView;
import com.calvoza.vastfit.views.MyButton;

public final class FragmentMineBinding implements ViewBinding {
    /**
     * The root keeps its concrete NestedScrollView type here and in getRoot, so callers may scroll
     * it without casting.
     */
    @NonNull
    private NestedScrollView rootView;

    /**
     * CircleImageView is a project view type; the binding only stores the reference and sets
     * nothing on it.
     */
    @NonNull
    public CircleImageView circleHead;

    @NonNull
    public ImageView ivEdtInfo;

    @NonNull
    public MyButton mbtnLoginOut;

    @NonNull
    public TextView tvAppAbout;

    @NonNull
    public TextView tvCheckUpdate;

    @NonNull
    public TextView tvCheckVersion;

    @NonNull
    public TextView tvDayTarget;

    @NonNull
    public TextView tvFriendSpace;

    @NonNull
    public TextView tvHealthy;

    @NonNull
    public TextView tvMineName;

    @NonNull
    public TextView tvPersonalWeekly;

    @NonNull
    public TextView tvSetting;

    @NonNull
    public TextView tvUseExplain;

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }
}
