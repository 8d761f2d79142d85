/*
 * Holds a back ImageButton, a RecyclerView grid and an empty-state TextView as public fields under
 * a private ConstraintLayout root returned by getRoot.
 */
package com.calvoza.vastfit.databinding;

import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentGalleryBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @NonNull
    public ImageButton ibBack;

    @NonNull
    public RecyclerView rvMediaGrid;

    /**
     * tvEmpty and rvMediaGrid are separate views, so switching between the empty text and the grid
     * means setting visibility on each one.
     */
    @NonNull
    public TextView tvEmpty;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
