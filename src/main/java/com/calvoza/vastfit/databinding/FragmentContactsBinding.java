/*
 * Pairs a RecyclerView list with a custom EnglishLettersView, both public fields, under a private
 * FrameLayout root returned by getRoot.
 */
package com.calvoza.vastfit.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.EnglishLettersView;

public final class FragmentContactsBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @NonNull
    public RecyclerView rvContactsList;

    @NonNull
    public EnglishLettersView viewEnglishLetter;

    /**
     * Returns FrameLayout, the root's own type, instead of View.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

}
