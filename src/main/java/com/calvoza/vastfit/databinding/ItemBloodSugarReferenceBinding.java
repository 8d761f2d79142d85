/*
 * Binds a blood sugar reference row: a LinearLayout and four TextViews for the state and the
 * ideal, passable and poor levels, under a LinearLayout root.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemBloodSugarReferenceBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout llReference;

  @NonNull
  public TextView tvReferenceIdeal;

  @NonNull
  public TextView tvReferencePassable;

  @NonNull
  public TextView tvReferencePoor;

  @NonNull
  public TextView tvReferenceState;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
