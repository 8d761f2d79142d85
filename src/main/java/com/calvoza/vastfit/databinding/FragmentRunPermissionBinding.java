/*
 * Holds a ScrollView root, a Button, a RecyclerView and a TextView, returning the ScrollView
 * through getRoot.
 */
package com.calvoza.vastfit.databinding;

import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentRunPermissionBinding implements ViewBinding {
    @NonNull
    private ScrollView rootView;

    @NonNull
    public Button btnRunPermissionOpen;

    /**
     * Lists nothing until it is given a layout manager and an adapter.
     */
    @NonNull
    public RecyclerView rvRunPermission;

    @NonNull
    public TextView tvRunPermissionTitle;

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }
}
