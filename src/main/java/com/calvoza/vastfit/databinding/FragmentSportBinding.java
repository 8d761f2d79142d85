/*
 * Gathers typed references to the views of a sport screen (a map, a RecyclerView of sport types
 * and four ImageViews) so callers use fields instead of id lookups.
 */
package com.calvoza.vastfit.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.amap.api.maps.MapView;

public final class FragmentSportBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @NonNull
  public ImageView ivRunPermissions;

  @NonNull
  public ImageView ivSportSetting;

  @NonNull
  public ImageView ivSportStart;

  @NonNull
  public ImageView ivSportTypeDate;

  @NonNull
  public MapView mvSportGaode;

  @NonNull
  public RecyclerView rvSportType;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
