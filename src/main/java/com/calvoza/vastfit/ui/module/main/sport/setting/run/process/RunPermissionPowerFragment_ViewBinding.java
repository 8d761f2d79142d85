/*
 * Binds the power fragment's title, list and button to its fields, and routes button taps to
 * onViewClicked through a DebouncingOnClickListener, which suppresses rapid repeat clicks. unbind
 * reverses the binding exactly once and throws IllegalStateException on a second call.
 */
package com.calvoza.vastfit.ui.module.main.sport.setting.run.process;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;

public class RunPermissionPowerFragment_ViewBinding implements Unbinder {
  private RunPermissionPowerFragment target;

  private View btnRunPermissionOpenView;

  @UiThread
  public RunPermissionPowerFragment_ViewBinding(final RunPermissionPowerFragment target,
      View source) {
    this.target = target;

    target.tvRunPermissionTitle = Utils.findRequiredViewAsType(source, R.id.tv_run_permission_title, "field 'tvRunPermissionTitle'", TextView.class);
    target.rvRunPermission = Utils.findRequiredViewAsType(source, R.id.rv_run_permission, "field 'rvRunPermission'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_run_permission_open, "field 'btnRunPermissionOpen' and method 'onViewClicked'");
    target.btnRunPermissionOpen = Utils.castView(view, R.id.btn_run_permission_open, "field 'btnRunPermissionOpen'", Button.class);
    // The button view is also kept in its own field, so unbind can still detach the listener after
    // the fragment's button field has been nulled.
    btnRunPermissionOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RunPermissionPowerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRunPermissionTitle = null;
    target.rvRunPermission = null;
    target.btnRunPermissionOpen = null;

    // Clearing the listener stops a late click from calling onViewClicked on a fragment whose
    // bound fields are now null.
    btnRunPermissionOpenView.setOnClickListener(null);
    btnRunPermissionOpenView = null;
  }
}
