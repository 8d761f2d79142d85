/*
 * Bundles typed references to a NestedScrollView-rooted screen: a CheckBox, four ImageViews, two
 * MyButton instances and six TextViews. getRoot hands back the scroll view, and single widgets are
 * reached through the public fields.
 */
package com.calvoza.vastfit.databinding;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.MyButton;

public final class FragmentLoginBinding implements ViewBinding {
    @NonNull
    private NestedScrollView rootView;

    @NonNull
    public CheckBox cbAgree;

    @NonNull
    public ImageView ivFacebookLogin;

    @NonNull
    public ImageView ivGoogleLogin;

    @NonNull
    public ImageView ivTwiterLogin;

    @NonNull
    public ImageView ivWechatLogin;

    @NonNull
    public MyButton mbtnLogin;

    @NonNull
    public MyButton mbtnTouristLogin;

    @NonNull
    public TextView tvLoginForgetPsw;

    @NonNull
    public TextView tvLoginRegister;

    @NonNull
    public TextView tvQuickLogin;

    @NonNull
    public TextView tvServiceTerms;

    @NonNull
    public TextView tvTitleLeft;

    @NonNull
    public TextView tvTitleRight;

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }
}
