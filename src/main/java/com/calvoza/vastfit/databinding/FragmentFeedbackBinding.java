/*
 * Holds a submit Button, two MyEditText inputs for content and email, and a RecyclerView for
 * images as public fields under a private LinearLayout root returned by getRoot.
 */
package com.calvoza.vastfit.databinding;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.MyEditText;

/**
 * 意见反馈
 * */
public final class FragmentFeedbackBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public Button btFeedbackSubmit;

    /**
     * Both inputs are MyEditText, so they share one type and differ only by field name.
     */
    @NonNull
    public MyEditText etFeedbackContent;

    @NonNull
    public MyEditText etFeedbackEmail;

    @NonNull
    public RecyclerView rvFeedbackImage;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
