/*
 * Binds a LinearLayout root to the Button btSendVerifyCode and the MyEditText medtInputCode, both
 * final and set once by the private constructor.
 */
package com.calvoza.vastfit.databinding;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.MyEditText;

public final class LayoutInputCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A plain Button; this class stores the reference and attaches no listener or state to it.
   */
  @NonNull
  public final Button btSendVerifyCode;

  @NonNull
  public final MyEditText medtInputCode;

  private LayoutInputCodeBinding(@NonNull LinearLayout rootView, @NonNull Button btSendVerifyCode,
      @NonNull MyEditText medtInputCode) {
    this.rootView = rootView;
    this.btSendVerifyCode = btSendVerifyCode;
    this.medtInputCode = medtInputCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
