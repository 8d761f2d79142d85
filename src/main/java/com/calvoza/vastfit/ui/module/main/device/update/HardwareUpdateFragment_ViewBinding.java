/*
 * Connects HardwareUpdateFragment's annotated fields to the views of its inflated layout and
 * routes taps on the update button to onViewClicked. The constructor looks up each view by id and
 * type. If a view is missing or has the wrong type, it fails with the quoted field name. unbind
 * reverses every assignment and clears the listener, and it may run only once per binding.
 */
package com.calvoza.vastfit.ui.module.main.device.update;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.views.CircularProgressView;

public class HardwareUpdateFragment_ViewBinding implements Unbinder {
  private HardwareUpdateFragment target;

  /**
   * The button view is kept so that unbind can still detach the listener after it has cleared the
   * fragment's field.
   */
  private View btnUpdateView;

  @UiThread
  public HardwareUpdateFragment_ViewBinding(final HardwareUpdateFragment target, View source) {
    this.target = target;

    target.ivAnimalLoading = Utils.findRequiredViewAsType(source, R.id.iv_animal_loading, "field 'ivAnimalLoading'", ImageView.class);
    target.tvDeviceUpgradeState = Utils.findRequiredViewAsType(source, R.id.tv_device_upgrade_state, "field 'tvDeviceUpgradeState'", TextView.class);
    target.flDeviceUpgradeLoading = Utils.findRequiredViewAsType(source, R.id.fl_device_upgrade_loading, "field 'flDeviceUpgradeLoading'", FrameLayout.class);
    target.progressCircular = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'progressCircular'", CircularProgressView.class);
    target.tvProgressValue = Utils.findRequiredViewAsType(source, R.id.tv_progress_value, "field 'tvProgressValue'", TextView.class);
    target.flUpdateLoading = Utils.findRequiredViewAsType(source, R.id.fl_update_loading, "field 'flUpdateLoading'", FrameLayout.class);
    target.tvNewVersion = Utils.findRequiredViewAsType(source, R.id.tv_new_version, "field 'tvNewVersion'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvUpdateDesc = Utils.findRequiredViewAsType(source, R.id.tv_update_desc, "field 'tvUpdateDesc'", TextView.class);
    // The lookup message names both the field and the click method, because the button serves
    // both.
    View view = Utils.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'onViewClicked'");
    target.btnUpdate = Utils.castView(view, R.id.btn_update, "field 'btnUpdate'", Button.class);
    btnUpdateView = view;
    // The debouncing listener ignores taps that come in quick succession after one has been
    // handled, so a double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HardwareUpdateFragment target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAnimalLoading = null;
    target.tvDeviceUpgradeState = null;
    target.flDeviceUpgradeLoading = null;
    target.progressCircular = null;
    target.tvProgressValue = null;
    target.flUpdateLoading = null;
    target.tvNewVersion = null;
    target.tvVersion = null;
    target.tvUpdateDesc = null;
    target.btnUpdate = null;

    // Removing the listener stops the button from holding on to the fragment through the anonymous
    // callback.
    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
  }
}
