/*
 * Looks up MineActivity's ll_common_view and underline in the inflated layout once the base
 * binding has run. A missing id makes the lookup throw an exception whose message names the field.
 */
package com.calvoza.vastfit.ui.module.main.mine;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveActivity_ViewBinding;

public class MineActivity_ViewBinding extends BaseImmersiveActivity_ViewBinding {
  private MineActivity target;

  @UiThread
  public MineActivity_ViewBinding(MineActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ll_common_view = Utils.findRequiredViewAsType(source, R.id.ll_common_view, "field 'll_common_view'", LinearLayout.class);
    target.underline = Utils.findRequiredView(source, R.id.v_underline, "field 'underline'");
  }
}
