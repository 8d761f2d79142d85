/*
 * Connects MainActivity's annotated fields and click handler to the inflated layout. The
 * constructor looks up the pager and the four tab buttons, stores them on the target or in its own
 * fields, and routes every tab click to MainActivity.onClick. Only the health button is also
 * assigned to a target field, which MainActivity uses to re-check it.
 */
package com.calvoza.vastfit.ui.module.main;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveActivity_ViewBinding;
import com.calvoza.vastfit.views.MyViewPage;

public class MainActivity_ViewBinding extends BaseImmersiveActivity_ViewBinding {
  private MainActivity target;

  private View rbMainHealthView;

  private View rbMainSportView;

  private View rbMainDeviceView;

  private View rbMainMineView;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required lookup throws an exception naming the field when the id is missing from the
    // layout, so a renamed view fails at bind time rather than later.
    target.vp_main = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vp_main'", MyViewPage.class);
    view = Utils.findRequiredView(source, R.id.rb_main_health, "field 'rbMainHealth' and method 'onClick'");
    target.rbMainHealth = Utils.castView(view, R.id.rb_main_health, "field 'rbMainHealth'", RadioButton.class);
    rbMainHealthView = view;
    // The debouncing listener drops further clicks until the pending one has been handled on the
    // main thread, so a rapid double tap cannot run onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_main_sport, "method 'onClick'");
    rbMainSportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_main_device, "method 'onClick'");
    rbMainDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_main_mine, "method 'onClick'");
    rbMainMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }
}
