/*
 * Connects BaseImmersiveActivity's toolbar fields to views in an inflated layout and routes their
 * taps to onClickToolbar. The constructor fills each target field and attaches a debouncing
 * listener to the five tappable views, keeping its own references to them. unbind reverses this
 * once, clearing the fields and listeners so the views no longer point back into the activity.
 */
package com.calvoza.vastfit.ui.base.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;

public class BaseImmersiveActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private BaseImmersiveActivity target;

  /**
   * These references outlive the target's fields, so unbind can still reach the views to detach
   * their listeners after it has nulled the target's fields.
   */
  private View flToolbarLeftView;
  private View ivToolbarLeftView;
  private View flToolbarRightView;
  private View ivToolbarRightView;
  private View tvToolbarRightView;

  @UiThread
  public BaseImmersiveActivity_ViewBinding(final BaseImmersiveActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has a different
    // type, so a layout without these views fails when it is bound.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_base, "field 'toolbar'", Toolbar.class);
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_toolbar_left, "field 'fl_toolbar_left' and method 'onClickToolbar'");
    target.fl_toolbar_left = Utils.castView(view, R.id.fl_toolbar_left, "field 'fl_toolbar_left'", FrameLayout.class);
    flToolbarLeftView = view;
    // DebouncingOnClickListener drops repeat taps that arrive in quick succession, so one tap
    // calls onClickToolbar once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToolbar(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "field 'iv_toolbar_left' and method 'onClickToolbar'");
    target.iv_toolbar_left = Utils.castView(view, R.id.iv_toolbar_left, "field 'iv_toolbar_left'", ImageView.class);
    ivToolbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToolbar(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_toolbar_right, "field 'fl_toolbar_right' and method 'onClickToolbar'");
    target.fl_toolbar_right = Utils.castView(view, R.id.fl_toolbar_right, "field 'fl_toolbar_right'", FrameLayout.class);
    flToolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToolbar(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_toolbar_right, "field 'iv_toolbar_right' and method 'onClickToolbar'");
    target.iv_toolbar_right = Utils.castView(view, R.id.iv_toolbar_right, "field 'iv_toolbar_right'", ImageView.class);
    ivToolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToolbar(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "field 'tv_toolbar_right' and method 'onClickToolbar'");
    target.tv_toolbar_right = Utils.castView(view, R.id.tv_toolbar_right, "field 'tv_toolbar_right'", TextView.class);
    tvToolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToolbar(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    BaseImmersiveActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tv_toolbar_title = null;
    target.fl_toolbar_left = null;
    target.iv_toolbar_left = null;
    target.fl_toolbar_right = null;
    target.iv_toolbar_right = null;
    target.tv_toolbar_right = null;

    // Removing the listeners drops the anonymous classes that hold the target, so the views no
    // longer keep the activity alive.
    flToolbarLeftView.setOnClickListener(null);
    flToolbarLeftView = null;
    ivToolbarLeftView.setOnClickListener(null);
    ivToolbarLeftView = null;
    flToolbarRightView.setOnClickListener(null);
    flToolbarRightView = null;
    ivToolbarRightView.setOnClickListener(null);
    ivToolbarRightView = null;
    tvToolbarRightView.setOnClickListener(null);
    tvToolbarRightView = null;
  }
}
