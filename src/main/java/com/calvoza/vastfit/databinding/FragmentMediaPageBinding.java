/*
 * Holds references for a FrameLayout-rooted page: two ImageViews, a LinearLayout, a media3
 * PlayerView and two TextViews, with the FrameLayout returned by getRoot.
 */
package com.calvoza.vastfit.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentMediaPageBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @NonNull
    public ImageView ivMedia;

    @NonNull
    public ImageView ivPlayOverlay;

    @NonNull
    public LinearLayout layoutVideoTime;

    /**
     * Typed as the androidx.media3 PlayerView, so a media3 Player is attached to it through
     * setPlayer.
     */
    @NonNull
    public PlayerView pvMedia;

    @NonNull
    public TextView tvCurrentTime;

    @NonNull
    public TextView tvTotalTime;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
