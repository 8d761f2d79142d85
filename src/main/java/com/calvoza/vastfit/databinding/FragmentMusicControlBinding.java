/*
 * Holds a LinearLayout root, a RecyclerView and one TextView, and returns the root through
 * getRoot.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentMusicControlBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * Shows no items until it is given a layout manager and an adapter.
     */
    @NonNull
    public RecyclerView rvMusicControl;

    @NonNull
    public TextView tvMusicAppName;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
