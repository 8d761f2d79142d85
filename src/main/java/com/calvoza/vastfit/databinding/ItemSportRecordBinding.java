/*
 * Holds a LinearLayout root, the ImageView ivSportType and six TextViews: five named tvAllSport
 * followed by Energy, Km, Speed, Time and Type, plus tvTimeRecord. Each field is final and set
 * once by the private constructor.
 */
package com.calvoza.vastfit.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemSportRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSportType;

  @NonNull
  public final TextView tvAllSportEnergy;

  @NonNull
  public final TextView tvAllSportKm;

  @NonNull
  public final TextView tvAllSportSpeed;

  @NonNull
  public final TextView tvAllSportTime;

  @NonNull
  public final TextView tvAllSportType;

  @NonNull
  public final TextView tvTimeRecord;

  /**
   * Takes eight arguments, the root, one ImageView and six TextViews in alphabetical field order;
   * with six of the same type in a row, a misplaced argument still compiles.
   */
  private ItemSportRecordBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSportType,
      @NonNull TextView tvAllSportEnergy, @NonNull TextView tvAllSportKm,
      @NonNull TextView tvAllSportSpeed, @NonNull TextView tvAllSportTime,
      @NonNull TextView tvAllSportType, @NonNull TextView tvTimeRecord) {
    this.rootView = rootView;
    this.ivSportType = ivSportType;
    this.tvAllSportEnergy = tvAllSportEnergy;
    this.tvAllSportKm = tvAllSportKm;
    this.tvAllSportSpeed = tvAllSportSpeed;
    this.tvAllSportTime = tvAllSportTime;
    this.tvAllSportType = tvAllSportType;
    this.tvTimeRecord = tvTimeRecord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
