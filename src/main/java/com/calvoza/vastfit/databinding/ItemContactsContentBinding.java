/*
 * Binds one contact list row: a selection CheckBox, a content LinearLayout, and initials, name and
 * phone TextViews, under a FrameLayout root.
 */
package com.calvoza.vastfit.databinding;

import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemContactsContentBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @NonNull
  public CheckBox cbContactPerson;

  @NonNull
  public LinearLayout linearContactContent;

  /**
   * This class sets no text or visibility, so deciding when to show the initials is up to the
   * caller.
   */
  @NonNull
  public TextView tvContactInitials;

  @NonNull
  public TextView tvContactName;

  @NonNull
  public TextView tvContactPhone;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
