/*
 * Binds a usage-explanation screen whose FrameLayout root holds two LinearLayouts, a RecyclerView,
 * and title and content TextViews, all exposed as typed fields.
 */
package com.calvoza.vastfit.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentUseExplainBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  /**
   * This class only stores the references; showing or hiding linearUseExplainItem or
   * linearUseExplainList is left to the caller.
   */
  @NonNull
  public LinearLayout linearUseExplainItem;

  @NonNull
  public LinearLayout linearUseExplainList;

  @NonNull
  public RecyclerView rvUseExplain;

  @NonNull
  public TextView tvUseExplainContent;

  @NonNull
  public TextView tvUseExplainTitle;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
