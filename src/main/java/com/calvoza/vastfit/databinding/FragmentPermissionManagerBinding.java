/*
 * Holds a RecyclerView as the layout root together with a separately declared RecyclerView field;
 * getRoot returns the root field.
 */
package com.calvoza.vastfit.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentPermissionManagerBinding implements ViewBinding {
    @NonNull
    private RecyclerView rootView;

    @NonNull
    public RecyclerView rvPermissionManager;

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

}
