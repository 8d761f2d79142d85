/*
 * Butter Knife binding for the sport type fragment: the constructor fills its two RecyclerView
 * fields from the inflated view, and unbind clears them again.
 */
package com.calvoza.vastfit.ui.module.main.sport.sporttype;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;

public class SportTypeFragment_ViewBinding implements Unbinder {
  private SportTypeFragment target;

  @UiThread
  public SportTypeFragment_ViewBinding(SportTypeFragment target, View source) {
    this.target = target;

    // Butter Knife throws if either view id is missing from the layout or the view found is not a
    // RecyclerView.
    target.rv_selected_sport_type = Utils.findRequiredViewAsType(source, R.id.rv_selected_sport_type, "field 'rv_selected_sport_type'", RecyclerView.class);
    target.rv_selectable_sport_type = Utils.findRequiredViewAsType(source, R.id.rv_selectable_sport_type, "field 'rv_selectable_sport_type'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SportTypeFragment target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of clearing
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_selected_sport_type = null;
    target.rv_selectable_sport_type = null;
  }
}
