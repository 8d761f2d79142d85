/*
 * Holds a search MyEditText, a FrameLayout, a RecyclerView, an area-number TextView and an
 * EnglishLettersView as public fields, with getRoot returning the private LinearLayout root.
 */
package com.calvoza.vastfit.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.EnglishLettersView;
import com.calvoza.vastfit.views.MyEditText;

public final class FragmentCountryOrRegionBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public MyEditText edtSearchAreaCode;

    @NonNull
    public FrameLayout flDefaultValue;

    @NonNull
    public RecyclerView rvCountryOrRegion;

    @NonNull
    public TextView tvAreaNum;

    /**
     * vEnglishLetter has the same EnglishLettersView type as viewEnglishLetter in
     * FragmentContactsBinding but a different name, so shared code must take each field by its own
     * name.
     */
    @NonNull
    public EnglishLettersView vEnglishLetter;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
