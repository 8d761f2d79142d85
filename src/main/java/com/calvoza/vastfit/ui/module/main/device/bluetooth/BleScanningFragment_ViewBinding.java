/*
 * Connects BleScanningFragment to its inflated layout. The constructor looks up each required view
 * by id and stores it in the fragment's fields, and four of them, the three device-name slots and
 * refresh, get click listeners that forward to onViewClicked. unbind reverses this by clearing the
 * fields and detaching the listeners, and it may run only once per binding.
 */
package com.calvoza.vastfit.ui.module.main.device.bluetooth;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.views.RadarDiffuseView;

public class BleScanningFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets this to null, which marks the binding as
   * cleared.
   */
  private BleScanningFragment target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners after the fragment's
   * fields are nulled.
   */
  private View deviceName1View;

  private View deviceName2View;

  private View deviceName3View;

  private View refreshView;

  @UiThread
  public BleScanningFragment_ViewBinding(final BleScanningFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at once if a view id is missing or the view has another type, so the
    // layout and the fields must match.
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.radarView = Utils.findRequiredViewAsType(source, R.id.radarView, "field 'radarView'", RadarDiffuseView.class);
    target.clScan = Utils.findRequiredViewAsType(source, R.id.cl_scan, "field 'clScan'", ConstraintLayout.class);
    target.rlConnect = Utils.findRequiredViewAsType(source, R.id.rl_connect, "field 'rlConnect'", FrameLayout.class);
    target.ivCenter = Utils.findRequiredViewAsType(source, R.id.iv_center, "field 'ivCenter'", ImageView.class);
    // The description names both the field and the click method, for the error raised when the
    // view is absent.
    view = Utils.findRequiredView(source, R.id.tv_deviceName1, "field 'tvDeviceName1' and method 'onViewClicked'");
    target.tvDeviceName1 = Utils.castView(view, R.id.tv_deviceName1, "field 'tvDeviceName1'", TextView.class);
    deviceName1View = view;
    // The debouncing listener drops rapid repeat clicks, so a fast double tap yields one
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_deviceName2, "field 'tvDeviceName2' and method 'onViewClicked'");
    target.tvDeviceName2 = Utils.castView(view, R.id.tv_deviceName2, "field 'tvDeviceName2'", TextView.class);
    deviceName2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_deviceName3, "field 'tvDeviceName3' and method 'onViewClicked'");
    target.tvDeviceName3 = Utils.castView(view, R.id.tv_deviceName3, "field 'tvDeviceName3'", TextView.class);
    deviceName3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onViewClicked'");
    target.tvRefresh = Utils.castView(view, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BleScanningFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDescription = null;
    target.radarView = null;
    target.clScan = null;
    target.rlConnect = null;
    target.ivCenter = null;
    target.tvDeviceName1 = null;
    target.tvDeviceName2 = null;
    target.tvDeviceName3 = null;
    target.tvRefresh = null;

    // Listeners are cleared so the views no longer hold references back to the fragment.
    deviceName1View.setOnClickListener(null);
    deviceName1View = null;
    deviceName2View.setOnClickListener(null);
    deviceName2View = null;
    deviceName3View.setOnClickListener(null);
    deviceName3View = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
