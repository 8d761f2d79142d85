/*
 * Connects DeviceFragment's annotated fields to views found by id and routes clicks on five of
 * them to the single target.onViewClicked(View), which must tell them apart by view id. Each
 * clickable view is kept in a private field so unbind can later detach its listener. unbind nulls
 * every fragment field and listener, and throws if called a second time.
 */
package com.calvoza.vastfit.ui.module.main.device;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.views.BatteryPowerView;

public class DeviceFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which doubles as the already-cleared check.
   */
  private DeviceFragment target;

  private View ivDeviceIconView;

  private View btnRemoveDeviceView;

  /**
   * The version-update view has no fragment field, so this reference is the only way unbind can
   * remove its listener.
   */
  private View tvDeviceVersionUpdateView;

  private View tvBindView;

  private View tvMoreView;

  @UiThread
  public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
    this.target = target;

    // Reused for each clickable lookup; findRequiredView throws IllegalStateException with the
    // given description if the id is absent.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_device_icon, "field 'ivDeviceIcon' and method 'onViewClicked'");
    // castView checks the type separately, so the same view can serve both the field and the click
    // listener.
    target.ivDeviceIcon = Utils.castView(view, R.id.iv_device_icon, "field 'ivDeviceIcon'", ImageView.class);
    ivDeviceIconView = view;
    // DebouncingOnClickListener ignores further clicks on any bound view until the main thread
    // runs its re-enable post, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvDeviceIsConnect = Utils.findRequiredViewAsType(source, R.id.tv_device_is_connect, "field 'tvDeviceIsConnect'", TextView.class);
    target.batteryPower = Utils.findRequiredViewAsType(source, R.id.battery_power, "field 'batteryPower'", BatteryPowerView.class);
    target.rv_device_set_list = Utils.findRequiredViewAsType(source, R.id.rv_device_set_list, "field 'rv_device_set_list'", RecyclerView.class);
    target.rv_default_watch_list = Utils.findRequiredViewAsType(source, R.id.rv_default_watch_list, "field 'rv_default_watch_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_remove_device, "field 'btnRemoveDevice' and method 'onViewClicked'");
    target.btnRemoveDevice = Utils.castView(view, R.id.btn_remove_device, "field 'btnRemoveDevice'", Button.class);
    btnRemoveDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_device_version = Utils.findRequiredViewAsType(source, R.id.tv_device_version, "field 'tv_device_version'", TextView.class);
    target.tv_battery_power_value = Utils.findRequiredViewAsType(source, R.id.tv_battery_power_value, "field 'tv_battery_power_value'", TextView.class);
    target.ivConnectionStatus = Utils.findRequiredViewAsType(source, R.id.iv_connection_status, "field 'ivConnectionStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_bind, "field 'tvBind' and method 'onViewClicked'");
    target.tvBind = Utils.castView(view, R.id.tv_bind, "field 'tvBind'", TextView.class);
    tvBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a click binding is made here; the view is not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.tv_device_version_update, "method 'onViewClicked'");
    tvDeviceVersionUpdateView = view;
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
    DeviceFragment target = this.target;
    // A second call throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment no longer holds views after its layout is destroyed.
    target.ivDeviceIcon = null;
    target.tvDeviceName = null;
    target.tvDeviceIsConnect = null;
    target.batteryPower = null;
    target.rv_device_set_list = null;
    target.rv_default_watch_list = null;
    target.btnRemoveDevice = null;
    target.tv_device_version = null;
    target.tv_battery_power_value = null;
    target.ivConnectionStatus = null;
    target.tvBind = null;
    target.tvMore = null;

    // Clearing each listener drops the anonymous listener's reference to the fragment from the
    // view.
    ivDeviceIconView.setOnClickListener(null);
    ivDeviceIconView = null;
    btnRemoveDeviceView.setOnClickListener(null);
    btnRemoveDeviceView = null;
    tvBindView.setOnClickListener(null);
    tvBindView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    tvDeviceVersionUpdateView.setOnClickListener(null);
    tvDeviceVersionUpdateView = null;
  }
}
