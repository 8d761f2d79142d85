/*
 * Holds a LinearLayout root, the CheckBox cbLoginPasswordIsVisible and the MyEditText medtInputPsw
 * as final fields filled once.
 */
package com.calvoza.vastfit.databinding;

import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.MyEditText;

public final class LayoutInputPswBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the reference is kept here; this class does not link the box's checked state to the text
   * field, so any such link lives outside it.
   */
  @NonNull
  public final CheckBox cbLoginPasswordIsVisible;

  @NonNull
  public final MyEditText medtInputPsw;

  private LayoutInputPswBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbLoginPasswordIsVisible, @NonNull MyEditText medtInputPsw) {
    this.rootView = rootView;
    this.cbLoginPasswordIsVisible = cbLoginPasswordIsVisible;
    this.medtInputPsw = medtInputPsw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
