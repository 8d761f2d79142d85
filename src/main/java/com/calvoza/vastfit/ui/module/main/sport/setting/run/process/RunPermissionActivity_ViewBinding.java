/*
 * Binds the permission activity's two extra views after the base binding has bound the inherited
 * ones. findRequiredView throws when an id is absent from the inflated layout, so both ids must
 * exist in activity_run_permission.
 */
package com.calvoza.vastfit.ui.module.main.sport.setting.run.process;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveActivity_ViewBinding;

/**
 * 跑步自启动权限设置
 */
public class RunPermissionActivity_ViewBinding extends BaseImmersiveActivity_ViewBinding {
  private RunPermissionActivity target;

  @UiThread
  public RunPermissionActivity_ViewBinding(RunPermissionActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ll_common_view = Utils.findRequiredViewAsType(source, R.id.ll_common_view, "field 'll_common_view'", LinearLayout.class);
    target.underline = Utils.findRequiredView(source, R.id.v_underline, "field 'underline'");
  }

}
