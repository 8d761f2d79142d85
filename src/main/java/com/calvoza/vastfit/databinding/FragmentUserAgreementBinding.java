/*
 * Wraps a user-agreement layout whose root is itself a WebView; getRoot returns that WebView
 * without needing a cast.
 */
package com.calvoza.vastfit.databinding;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentUserAgreementBinding implements ViewBinding {
  @NonNull
  private WebView rootView;

  @NonNull
  public WebView wvUserAgreement;

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }
}
