/*
 * Binds the activity's root LinearLayout after the base binding has run; a missing view, or one of
 * another type, makes ButterKnife throw during construction.
 */
package com.calvoza.vastfit.ui.module.main.device;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveActivity_ViewBinding;

public class DeviceActivity_ViewBinding extends BaseImmersiveActivity_ViewBinding {
  private DeviceActivity target;

  @UiThread
  public DeviceActivity_ViewBinding(DeviceActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ll_common_view = Utils.findRequiredViewAsType(source, R.id.ll_common_view, "field 'll_common_view'", LinearLayout.class);
  }
}
