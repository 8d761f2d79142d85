/*
 * Holds one LeftRightTextView for the phone entry and the root LinearLayout that getRoot returns.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.LeftRightTextView;

public final class FragmentAccountSecurityBinding implements ViewBinding {

  @NonNull
  public LeftRightTextView lrtvPhone;

  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
