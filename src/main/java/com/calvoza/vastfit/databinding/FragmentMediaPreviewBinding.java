/*
 * Holds a ConstraintLayout root, an ImageButton and a ViewPager2, returning the root through
 * getRoot.
 */
package com.calvoza.vastfit.databinding;

import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

public final class FragmentMediaPreviewBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @NonNull
    public ImageButton ibBack;

    /**
     * A ViewPager2, which takes a RecyclerView.Adapter for its pages.
     */
    @NonNull
    public ViewPager2 photoViewPager;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
