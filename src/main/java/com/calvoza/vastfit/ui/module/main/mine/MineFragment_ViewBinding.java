/*
 * Binds MineFragment's view fields and routes its clicks from the inflated layout, and undoes both
 * in unbind. For each clickable view, the constructor finds it, casts it to the field's type,
 * keeps it in a private field and attaches a debouncing listener that calls onViewClicked.
 * tvMineName and tv_check_version are only bound, while tv_use_explain only receives a listener.
 * unbind clears the target's fields and detaches every listener, and it may run only once.
 */
package com.calvoza.vastfit.ui.module.main.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.views.CircleImageView;
import com.calvoza.vastfit.views.MyButton;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the binding as already cleared.
   */
  private MineFragment target;

  /**
   * These private references let unbind detach listeners after the target's fields are nulled.
   * tv_use_explain has no field on the target, so view7f0a0df2 is its only reference here.
   */
  private View view7f0a044f;

  private View view7f0a0259;

  private View view7f0a0cd5;

  private View view7f0a0d84;

  private View view7f0a0cc1;

  private View view7f0a0ca1;

  private View view7f0a08e0;

  private View view7f0a0df2;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    View view;
    // A missing id throws. The message names both the field and the click method that needed the
    // view.
    view = Utils.findRequiredView(source, R.id.iv_edt_info, "field 'ivEdtInfo' and method 'onViewClicked'");
    target.ivEdtInfo = Utils.castView(view, R.id.iv_edt_info, "field 'ivEdtInfo'", ImageView.class);
    view7f0a044f = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it after
    // the current one, so a quick double tap makes a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.circle_head, "field 'circleHead' and method 'onViewClicked'");
    target.circleHead = Utils.castView(view, R.id.circle_head, "field 'circleHead'", CircleImageView.class);
    view7f0a0259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound for display only; no click listener is attached.
    target.tvMineName = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'tvMineName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_day_target, "field 'tvDayTarget' and method 'onViewClicked'");
    target.tvDayTarget = Utils.castView(view, R.id.tv_day_target, "field 'tvDayTarget'", TextView.class);
    view7f0a0cd5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onViewClicked'");
    target.tvSetting = Utils.castView(view, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    view7f0a0d84 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_update, "field 'tvCheckUpdate' and method 'onViewClicked'");
    target.tvCheckUpdate = Utils.castView(view, R.id.tv_check_update, "field 'tvCheckUpdate'", TextView.class);
    view7f0a0cc1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_app_about, "field 'tvAppAbout' and method 'onViewClicked'");
    target.tvAppAbout = Utils.castView(view, R.id.tv_app_about, "field 'tvAppAbout'", TextView.class);
    view7f0a0ca1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_check_version = Utils.findRequiredViewAsType(source, R.id.tv_check_version, "field 'tv_check_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mbtn_login_out, "field 'mbtnLoginOut' and method 'onViewClicked'");
    target.mbtnLoginOut = Utils.castView(view, R.id.mbtn_login_out, "field 'mbtnLoginOut'", MyButton.class);
    view7f0a08e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only a click source: the view is not stored on the target.
    view = Utils.findRequiredView(source, R.id.tv_use_explain, "method 'onViewClicked'");
    view7f0a0df2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind call throws IllegalStateException instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references means the fragment no longer holds views from the destroyed
    // layout.
    target.ivEdtInfo = null;
    target.circleHead = null;
    target.tvMineName = null;
    target.tvDayTarget = null;
    target.tvSetting = null;
    target.tvCheckUpdate = null;
    target.tvAppAbout = null;
    target.tv_check_version = null;
    target.mbtnLoginOut = null;

    // Detaching each listener releases the anonymous listeners, each of which holds the fragment
    // through target.
    view7f0a044f.setOnClickListener(null);
    view7f0a044f = null;
    view7f0a0259.setOnClickListener(null);
    view7f0a0259 = null;
    view7f0a0cd5.setOnClickListener(null);
    view7f0a0cd5 = null;
    view7f0a0d84.setOnClickListener(null);
    view7f0a0d84 = null;
    view7f0a0cc1.setOnClickListener(null);
    view7f0a0cc1 = null;
    view7f0a0ca1.setOnClickListener(null);
    view7f0a0ca1 = null;
    view7f0a08e0.setOnClickListener(null);
    view7f0a08e0 = null;
    view7f0a0df2.setOnClickListener(null);
    view7f0a0df2 = null;
  }
}
