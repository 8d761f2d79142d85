/*
 * Holds three TextViews of an agreement dialog layout (a content view plus left and right ones),
 * with getRoot returning the root LinearLayout.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogAgreementBinding implements ViewBinding {

  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView tvContent;

  @NonNull
  public TextView tvDialogAgreementLeft;

  @NonNull
  public TextView tvDialogAgreementRight;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
