/*
 * Binds MineActivity's underline and page-root fields to views found in the layout, and clears
 * them on unbind. The parent binding runs first, so base-class fields are filled before these two.
 * A second unbind throws because the stored target is cleared the first time.
 */
package com.braviza.vastfit.ui.module.main.mine;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.braviza.vastfit.R;
import com.braviza.vastfit.ui.base.view.BaseImmersiveActivity_ViewBinding;

public class MineActivity_ViewBinding extends BaseImmersiveActivity_ViewBinding {
  private MineActivity target;

  @UiThread
  public MineActivity_ViewBinding(MineActivity target) {
    // With no root given, views are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineActivity_ViewBinding(MineActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ll_common_view = Utils.findRequiredViewAsType(source, R.id.ll_common_view, "field 'll_common_view'", LinearLayout.class);
    target.underline = Utils.findRequiredView(source, R.id.v_underline, "field 'underline'");
  }

  @Override
  public void unbind() {
    MineActivity target = this.target;
    // The target reference doubles as a bound flag, so a repeated unbind fails here instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_common_view = null;
    target.underline = null;

    // Subclass fields are cleared before the parent clears its own.
    super.unbind();
  }
}
