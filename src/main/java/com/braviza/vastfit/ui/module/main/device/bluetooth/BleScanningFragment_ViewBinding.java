/*
 * Connects the scanning fragment to its layout. The constructor looks up each required view by id
 * and assigns it to the matching fragment field. It gives the three device name views and the
 * refresh view click listeners that forward to onViewClicked. unbind reverses this once, clearing
 * the fragment fields and the listeners so that no view keeps a reference to the fragment.
 */
package com.braviza.vastfit.ui.module.main.device.bluetooth;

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

import com.braviza.vastfit.R;
import com.braviza.vastfit.views.RadarDiffuseView;

public class BleScanningFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which marks the bindings as cleared.
   */
  private BleScanningFragment target;

  /**
   * Kept so that unbind can remove the click listener from this view after the fragment field has
   * been nulled.
   */
  private View deviceName1ClickView;

  private View deviceName2ClickView;

  private View deviceName3ClickView;

  private View refreshClickView;

  @UiThread
  public BleScanningFragment_ViewBinding(final BleScanningFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.radarView = Utils.findRequiredViewAsType(source, R.id.radarView, "field 'radarView'", RadarDiffuseView.class);
    target.clScan = Utils.findRequiredViewAsType(source, R.id.cl_scan, "field 'clScan'", ConstraintLayout.class);
    target.rlConnect = Utils.findRequiredViewAsType(source, R.id.rl_connect, "field 'rlConnect'", FrameLayout.class);
    target.ivCenter = Utils.findRequiredViewAsType(source, R.id.iv_center, "field 'ivCenter'", ImageView.class);
    // Each clickable view is fetched once as a plain view, cast for the field and kept in the
    // local for the listener, so the field and the listener share one instance.
    view = Utils.findRequiredView(source, R.id.tv_deviceName1, "field 'tvDeviceName1' and method 'onViewClicked'");
    target.tvDeviceName1 = Utils.castView(view, R.id.tv_deviceName1, "field 'tvDeviceName1'", TextView.class);
    deviceName1ClickView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_deviceName2, "field 'tvDeviceName2' and method 'onViewClicked'");
    target.tvDeviceName2 = Utils.castView(view, R.id.tv_deviceName2, "field 'tvDeviceName2'", TextView.class);
    deviceName2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_deviceName3, "field 'tvDeviceName3' and method 'onViewClicked'");
    target.tvDeviceName3 = Utils.castView(view, R.id.tv_deviceName3, "field 'tvDeviceName3'", TextView.class);
    deviceName3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onViewClicked'");
    target.tvRefresh = Utils.castView(view, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    refreshClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BleScanningFragment target = this.target;
    // A second unbind throws IllegalStateException because the first one nulled target.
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

    // Listeners are removed through the stored views, which is why those views were kept as
    // fields.
    deviceName1ClickView.setOnClickListener(null);
    deviceName1ClickView = null;
    deviceName2ClickView.setOnClickListener(null);
    deviceName2ClickView = null;
    deviceName3ClickView.setOnClickListener(null);
    deviceName3ClickView = null;
    refreshClickView.setOnClickListener(null);
    refreshClickView = null;
  }
}
