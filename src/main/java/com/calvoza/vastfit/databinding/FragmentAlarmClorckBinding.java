/*
 * Holds an add-alarm Button, a RecyclerView for the alarm list and a TextView for the no-alarm
 * case, plus the root LinearLayout from getRoot.
 */
package com.calvoza.vastfit.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentAlarmClorckBinding implements ViewBinding {

  @NonNull
  public Button btnAddAlarm;

  @NonNull
  private LinearLayout rootView;

  @NonNull
  public RecyclerView rvAlarmList;

  @NonNull
  public TextView tvNoAlarm;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
