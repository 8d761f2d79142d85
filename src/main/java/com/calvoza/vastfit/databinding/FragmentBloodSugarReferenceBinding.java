/*
 * Holds five Button fields, two for deletion and three numbered ones, plus a private
 * NestedScrollView root handed back by getRoot.
 */
package com.calvoza.vastfit.databinding;

import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class FragmentBloodSugarReferenceBinding implements ViewBinding {
    @NonNull
    private NestedScrollView rootView;

    @NonNull
    public Button btnDeleteAll;

    @NonNull
    public Button btnDeleteOne;

    @NonNull
    public Button btnOne;

    @NonNull
    public Button btnThree;

    @NonNull
    public Button btnTwo;

    /**
     * Returns the scroll container itself as the root view, typed as NestedScrollView instead of
     * View.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

}
