/*
 * Holds the views of a verification-code screen as typed fields: an agreement CheckBox, two
 * LinearLayouts, a MyButton, six TextViews and a bare View named vUnderline, under a LinearLayout
 * root.
 */
package com.calvoza.vastfit.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.MyButton;

public final class FragmentVerifyCodeBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public CheckBox cbAgree;

  @NonNull
  public LinearLayout checkCode;

  @NonNull
  public LinearLayout llArea;

  @NonNull
  public MyButton mbtnRegister;

  @NonNull
  public TextView tvNoVerification;

  @NonNull
  public TextView tvServiceTerms;

  @NonNull
  public TextView tvTips;

  @NonNull
  public TextView tvTitleLeft;

  @NonNull
  public TextView tvTitleRight;

  @NonNull
  public TextView tvVerifyCodeContent;

  /**
   * Typed as a plain View, so only generic properties such as visibility or background can be
   * reached without a cast.
   */
  @NonNull
  public View vUnderline;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
