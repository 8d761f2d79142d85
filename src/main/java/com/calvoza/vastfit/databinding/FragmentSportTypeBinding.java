/*
 * Holds the two RecyclerViews of a sport-type screen, one named for selected and one for
 * selectable types, under a LinearLayout root returned by getRoot.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentSportTypeBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public RecyclerView rvSelectableSportType;

  @NonNull
  public RecyclerView rvSelectedSportType;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
