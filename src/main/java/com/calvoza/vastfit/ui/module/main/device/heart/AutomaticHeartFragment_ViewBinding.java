/*
 * Attaches the heart-rate fragment's switch field to its layout view and detaches it on unbind.
 */
package com.calvoza.vastfit.ui.module.main.device.heart;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;

public class AutomaticHeartFragment_ViewBinding implements Unbinder {
  private AutomaticHeartFragment target;

  @UiThread
  public AutomaticHeartFragment_ViewBinding(AutomaticHeartFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if the layout lacks this id or the view is not a Switch.
    target.swiAutomaticHeart = Utils.findRequiredViewAsType(source, R.id.swi_automatic_heart, "field 'swiAutomaticHeart'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutomaticHeartFragment target = this.target;
    // A second unbind throws because the first one clears target. Nulling the field releases the
    // switch.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swiAutomaticHeart = null;
  }
}
