/*
 * Holds two LinearLayouts, a MyButton, three TextViews and a plain View named vUnderline as public
 * fields, with getRoot returning the private LinearLayout root.
 */
package com.calvoza.vastfit.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.MyButton;

public final class FragmentFindPasswordBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public LinearLayout linearFindPwdList;

    @NonNull
    public LinearLayout llAreas;

    @NonNull
    public MyButton mbtnNext;

    @NonNull
    public TextView tvFindPwdContent;

    @NonNull
    public TextView tvNoVerification;

    @NonNull
    public TextView tvTitle;

    /**
     * vUnderline is typed as a plain View, so only base View calls such as visibility or
     * background are available without a cast.
     */
    @NonNull
    public View vUnderline;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
