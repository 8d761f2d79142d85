/*
 * Binds the self-start fragment's title and list fields and attaches a DebouncingOnClickListener
 * to the open button that calls onViewClicked. The button has no field of its own, so only its
 * view is kept for unbinding. unbind may run once: it nulls the target and both fields, then
 * detaches the click listener, and a second call throws IllegalStateException.
 */
package com.calvoza.vastfit.ui.module.main.sport.setting.run.process;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;

public class RunPermissionSelfFragment_ViewBinding implements Unbinder {
  private RunPermissionSelfFragment target;

  private View btnRunPermissionOpenView;

  @UiThread
  public RunPermissionSelfFragment_ViewBinding(final RunPermissionSelfFragment target,
      View source) {
    this.target = target;

    target.tvRunPermissionTitle = Utils.findRequiredViewAsType(source, R.id.tv_run_permission_title, "field 'tvRunPermissionTitle'", TextView.class);
    target.rvRunPermission = Utils.findRequiredViewAsType(source, R.id.rv_run_permission, "field 'rvRunPermission'", RecyclerView.class);
    View view;
    // The description names only the method because no field binds this view. findRequiredView
    // still throws if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_run_permission_open, "method 'onViewClicked'");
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
    RunPermissionSelfFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRunPermissionTitle = null;
    target.rvRunPermission = null;

    btnRunPermissionOpenView.setOnClickListener(null);
    btnRunPermissionOpenView = null;
  }
}
