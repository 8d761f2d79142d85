/*
 * Binds a wallet screen with four TextView fields under a LinearLayout root returned by getRoot.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentWalletBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView tvAlipay;

  @NonNull
  public TextView tvGooglepay;

  @NonNull
  public TextView tvPaypal;

  @NonNull
  public TextView tvWechat;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
