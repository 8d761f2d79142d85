/*
 * Holds typed references to a layout's views: four RadioButtons, a RadioGroup and a MyViewPage,
 * with getRoot returning the root LinearLayout as ViewBinding requires.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.MyViewPage;

public final class ActivityMainBinding implements ViewBinding {

  @NonNull
  public RadioButton rbMainDevice;

  @NonNull
  public RadioButton rbMainHealth;

  @NonNull
  public RadioButton rbMainMine;

  @NonNull
  public RadioButton rbMainSport;

  @NonNull
  public RadioGroup rgMainMenu;

  /**
   * Typed as the project's MyViewPage, so its own members are reachable without a cast.
   */
  @NonNull
  public MyViewPage vpMain;

  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
