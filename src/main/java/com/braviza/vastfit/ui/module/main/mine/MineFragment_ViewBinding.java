/*
 * Wires MineFragment's layout views into its fields and sends clicks on eight of them to the
 * fragment's single onViewClicked handler. The constructor looks up each view by id under source,
 * casts it into the matching target field, keeps each clickable view in a private field and gives
 * it a debouncing click listener. unbind undoes this once, after the fragment's view is gone: it
 * clears the target's view fields, detaches every listener and drops its own references. Calling
 * unbind a second time throws IllegalStateException.
 */
package com.braviza.vastfit.ui.module.main.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.vastfit.R;
import com.braviza.vastfit.views.CircleImageView;
import com.braviza.vastfit.views.MyButton;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value here is what marks the bindings as already
   * cleared.
   */
  private MineFragment target;

  /**
   * The clickable views are kept here, apart from the target's fields, so unbind can still detach
   * their listeners after nulling those fields.
   */
  private View ivEdtInfoView;
  private View circleHeadView;
  private View tvDayTargetView;
  private View tvSettingView;
  private View tvCheckUpdateView;
  private View tvAppAboutView;
  private View mbtnLoginOutView;
  private View tvUseExplainView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string only
    // names the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.iv_edt_info, "field 'ivEdtInfo' and method 'onViewClicked'");
    target.ivEdtInfo = Utils.castView(view, R.id.iv_edt_info, "field 'ivEdtInfo'", ImageView.class);
    ivEdtInfoView = view;
    // The debouncing listener drops clicks that come too close together. All eight listeners call
    // the same onViewClicked, so the handler can only tell the views apart through p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.circle_head, "field 'circleHead' and method 'onViewClicked'");
    target.circleHead = Utils.castView(view, R.id.circle_head, "field 'circleHead'", CircleImageView.class);
    circleHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a listener, so there is no private copy of it to clean up in unbind.
    target.tvMineName = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'tvMineName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_day_target, "field 'tvDayTarget' and method 'onViewClicked'");
    target.tvDayTarget = Utils.castView(view, R.id.tv_day_target, "field 'tvDayTarget'", TextView.class);
    tvDayTargetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onViewClicked'");
    target.tvSetting = Utils.castView(view, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    tvSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_update, "field 'tvCheckUpdate' and method 'onViewClicked'");
    target.tvCheckUpdate = Utils.castView(view, R.id.tv_check_update, "field 'tvCheckUpdate'", TextView.class);
    tvCheckUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_app_about, "field 'tvAppAbout' and method 'onViewClicked'");
    target.tvAppAbout = Utils.castView(view, R.id.tv_app_about, "field 'tvAppAbout'", TextView.class);
    tvAppAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Also bound as display only; like tvMineName it gets no click listener.
    target.tv_check_version = Utils.findRequiredViewAsType(source, R.id.tv_check_version, "field 'tv_check_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mbtn_login_out, "field 'mbtnLoginOut' and method 'onViewClicked'");
    target.mbtnLoginOut = Utils.castView(view, R.id.mbtn_login_out, "field 'mbtnLoginOut'", MyButton.class);
    mbtnLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view gets a listener but no target field, so the fragment never holds it and unbind
    // only detaches the listener.
    view = Utils.findRequiredView(source, R.id.tv_use_explain, "method 'onViewClicked'");
    tvUseExplainView = view;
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
    MineFragment target = this.target;
    // Guards against a second unbind; target is read into a local first so the fields can be
    // nulled after the shared reference is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivEdtInfo = null;
    target.circleHead = null;
    target.tvMineName = null;
    target.tvDayTarget = null;
    target.tvSetting = null;
    target.tvCheckUpdate = null;
    target.tvAppAbout = null;
    target.tv_check_version = null;
    target.mbtnLoginOut = null;

    // Each listener captures the target, so removing it drops the view's hold on the fragment
    // after unbinding.
    ivEdtInfoView.setOnClickListener(null);
    ivEdtInfoView = null;
    circleHeadView.setOnClickListener(null);
    circleHeadView = null;
    tvDayTargetView.setOnClickListener(null);
    tvDayTargetView = null;
    tvSettingView.setOnClickListener(null);
    tvSettingView = null;
    tvCheckUpdateView.setOnClickListener(null);
    tvCheckUpdateView = null;
    tvAppAboutView.setOnClickListener(null);
    tvAppAboutView = null;
    mbtnLoginOutView.setOnClickListener(null);
    mbtnLoginOutView = null;
    tvUseExplainView.setOnClickListener(null);
    tvUseExplainView = null;
  }
}
