/*
 * Keeps references to a LinearLayout root, three LeftRightTextView fields and a RecyclerView,
 * returning the root through getRoot.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.LeftRightTextView;

public final class FragmentMessageNoticeBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public LeftRightTextView lrtvCallNotice;

    @NonNull
    public LeftRightTextView lrtvMessageNotice;

    @NonNull
    public LeftRightTextView lrtvSmsNotice;

    /**
     * Needs a layout manager and an adapter set before it lays out any items.
     */
    @NonNull
    public RecyclerView rvNoticeList;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
