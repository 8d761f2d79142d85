/*
 * Keeps references to a LinearLayout root, a Button, a RecyclerView and a TextView, and returns
 * the root via getRoot.
 */
package com.calvoza.vastfit.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentMedicineBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public Button btnAddMedicine;

    /**
     * A RecyclerView lays out nothing until a layout manager and an adapter are set on it.
     */
    @NonNull
    public RecyclerView rvMedicineList;

    @NonNull
    public TextView tvNoMedicine;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
