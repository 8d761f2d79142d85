/*
 * Binds a weather screen: three ImageViews, two LeftRightTextView rows for today and yesterday,
 * and a high/low TextView, under a LinearLayout root.
 */
package com.calvoza.vastfit.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.LeftRightTextView;

public final class FragmentWeatherBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView ivWeather;

  @NonNull
  public ImageView ivWeatherToday;

  @NonNull
  public ImageView ivWeatherYesterday;

  /**
   * Today and yesterday each have a matching ImageView and LeftRightTextView field, while
   * ivWeather has no such pair.
   */
  @NonNull
  public LeftRightTextView lrtvWeatherToday;

  @NonNull
  public LeftRightTextView lrtvWeatherYesterday;

  @NonNull
  public TextView tvTemperatureHighLow;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
