/*
 * Holds the single Button of a forced-logout dialog layout and the root LinearLayout returned by
 * getRoot.
 */
package com.calvoza.vastfit.databinding;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogForcedLogoutBinding implements ViewBinding {

  @NonNull
  public Button btForcedLogout;

  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
