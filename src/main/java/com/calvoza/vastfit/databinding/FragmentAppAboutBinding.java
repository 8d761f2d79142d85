/*
 * Holds privacy-policy and user-agreement LeftRightTextViews and an app-version TextView, with
 * getRoot returning the root LinearLayout.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.LeftRightTextView;

public final class FragmentAppAboutBinding implements ViewBinding {

  @NonNull
  public LeftRightTextView lrtvPrivacyPolicy;

  @NonNull
  public LeftRightTextView lrtvUserAgreement;

  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView tvAppVersion;

  /**
   * Overrides ViewBinding.getRoot with a LinearLayout return type, so callers get the concrete
   * root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
