/*
 * Binds and releases the three view fields of TemperatureSettingFragment: the constructor looks up
 * each view by id in source and assigns it to the fragment, and unbind sets them back to null.
 */
package com.calvoza.vastfit.ui.module.main.device.temperature;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.views.LeftRightTextView;

public class TemperatureSettingFragment_ViewBinding implements Unbinder {
  private TemperatureSettingFragment target;

  @UiThread
  public TemperatureSettingFragment_ViewBinding(TemperatureSettingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // class; the quoted field name appears in that error.
    target.lrtvTemperatureSet = Utils.findRequiredViewAsType(source, R.id.lrtv_temperature_set, "field 'lrtvTemperatureSet'", LeftRightTextView.class);
    target.lrtvIntervalTime = Utils.findRequiredViewAsType(source, R.id.lrtv_interval_time, "field 'lrtvIntervalTime'", LeftRightTextView.class);
    target.linearTemperatureSetting = Utils.findRequiredViewAsType(source, R.id.linear_temperature_setting, "field 'linearTemperatureSetting'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemperatureSettingFragment target = this.target;
    // unbind can run only once per binding; a second call throws because target was already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrtvTemperatureSet = null;
    target.lrtvIntervalTime = null;
    target.linearTemperatureSetting = null;
  }
}
