/*
 * Holds a LinearLayout root, two MyEditText fields, etAccountEmail and etAccountPhone, and the
 * TextView tvCountryCode, each final and assigned once by the private constructor.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.MyEditText;

public final class LayoutInputAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's MyEditText rather than a platform class, so its own members are reachable
   * without a cast.
   */
  @NonNull
  public final MyEditText etAccountEmail;

  @NonNull
  public final MyEditText etAccountPhone;

  @NonNull
  public final TextView tvCountryCode;

  private LayoutInputAccountBinding(@NonNull LinearLayout rootView,
      @NonNull MyEditText etAccountEmail, @NonNull MyEditText etAccountPhone,
      @NonNull TextView tvCountryCode) {
    this.rootView = rootView;
    this.etAccountEmail = etAccountEmail;
    this.etAccountPhone = etAccountPhone;
    this.tvCountryCode = tvCountryCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
