/*
 * Gathers the temperature screen's views as typed fields: a test Button, a RadioGroup with two
 * RadioButtons, a RecyclerView list, six TextViews and a TempHistogramView chart, inside a
 * NestedScrollView root.
 */
package com.calvoza.vastfit.databinding;

import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.histogram.TempHistogramView;

public final class FragmentTemperatureBinding implements ViewBinding {
  @NonNull
  private NestedScrollView rootView;

  @NonNull
  public Button btnTemperatureTest;

  @NonNull
  public NestedScrollView nsvTemperature;

  @NonNull
  public RadioButton rbSkinTemperature;

  @NonNull
  public RadioButton rbTemperature;

  /**
   * A RadioGroup keeps one choice checked only among the RadioButtons that are its direct
   * children, so rbSkinTemperature and rbTemperature exclude each other only if the layout places
   * them that way.
   */
  @NonNull
  public RadioGroup rgParent;

  @NonNull
  public RecyclerView rvTemperatureList;

  @NonNull
  public TextView tvBetween35;

  @NonNull
  public TextView tvLess35;

  @NonNull
  public TextView tvMore37;

  @NonNull
  public TextView tvTemperatureGone;

  @NonNull
  public TextView tvTemperatureHigh;

  @NonNull
  public TextView tvTemperatureLow;

  @NonNull
  public TempHistogramView viewTempHistogram;

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
