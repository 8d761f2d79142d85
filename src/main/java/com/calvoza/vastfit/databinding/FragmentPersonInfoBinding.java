/*
 * Keeps references for a LinearLayout-rooted screen: a CircleImageView, six LeftRightTextView
 * fields, a MyButton and a TextView.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.CircleImageView;
import com.calvoza.vastfit.views.LeftRightTextView;
import com.calvoza.vastfit.views.MyButton;

public final class FragmentPersonInfoBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public CircleImageView headImg;

    @NonNull
    public LeftRightTextView lrtvBirthYear;

    @NonNull
    public LeftRightTextView lrtvHeight;

    @NonNull
    public LeftRightTextView lrtvName;

    @NonNull
    public LeftRightTextView lrtvSex;

    @NonNull
    public LeftRightTextView lrtvTargetSteps;

    @NonNull
    public LeftRightTextView lrtvWeight;

    @NonNull
    public MyButton mbtnComplete;

    @NonNull
    public TextView tvTips;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
