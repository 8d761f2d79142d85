/*
 * Binds the two views CameraActivity adds to its base page. The base binding fills the inherited
 * fields first, then the root layout and the underline are looked up by id, and each lookup throws
 * if its view is missing.
 */
package com.calvoza.vastfit.ui.module.main.camera;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveActivity_ViewBinding;

public class CameraActivity_ViewBinding extends BaseImmersiveActivity_ViewBinding {
  private CameraActivity target;

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target, View source) {
    super(target, source);

    this.target = target;

    target.llCommonView = Utils.findRequiredViewAsType(source, R.id.ll_common_view, "field 'llCommonView'", LinearLayout.class);
    target.underline = Utils.findRequiredView(source, R.id.v_underline, "field 'underline'");
  }
}
