/*
 * Binds a user-rights screen: two LinearLayout options, a password area with a MyEditText and a
 * CheckBox, a MyButton, and hint and success TextViews, under a FrameLayout root.
 */
package com.calvoza.vastfit.databinding;

import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.MyButton;
import com.calvoza.vastfit.views.MyEditText;

public final class FragmentUserRightsBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @NonNull
  public MyButton btUserRightsOk;

  /**
   * This class adds no listener to this CheckBox or to etUserRightsPassword, so the caller must
   * set up any link between the box and password visibility.
   */
  @NonNull
  public CheckBox cbUserRightsPasswordVisibility;

  @NonNull
  public MyEditText etUserRightsPassword;

  @NonNull
  public FrameLayout flUserRightsPassword;

  @NonNull
  public LinearLayout linearClearAccount;

  @NonNull
  public LinearLayout linearClearData;

  @NonNull
  public LinearLayout linearUserRightsSelect;

  @NonNull
  public TextView tvUserRightsHint;

  @NonNull
  public TextView tvUserRightsSuccess;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
