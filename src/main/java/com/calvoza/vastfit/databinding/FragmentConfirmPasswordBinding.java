/*
 * Holds two password MyEditText fields, each with its own visibility CheckBox, plus a MyButton and
 * a title TextView under a private LinearLayout root returned by getRoot.
 */
package com.calvoza.vastfit.databinding;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.MyButton;
import com.calvoza.vastfit.views.MyEditText;

public final class FragmentConfirmPasswordBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * The numeric suffixes pair each CheckBox with the MyEditText of the same number, so 1 goes
     * with medtPsw1 and 2 goes with medtPsw2.
     */
    @NonNull
    public CheckBox cbLoginPasswordIsVisible1;

    @NonNull
    public CheckBox cbLoginPasswordIsVisible2;

    @NonNull
    public MyButton mbtnConfirm;

    @NonNull
    public MyEditText medtPsw1;

    @NonNull
    public MyEditText medtPsw2;

    @NonNull
    public TextView tvTitle;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
