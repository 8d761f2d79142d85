/*
 * Connects WatchEditFragment's bound fields to views in its inflated layout and sends clicks on
 * five views to onViewClicked. The constructor looks up each view and stores it. Views that take
 * clicks are also kept in private fields, so unbind can later clear their listeners and the
 * fragment's fields. unbind may run only once.
 */
package com.calvoza.vastfit.ui.module.main.device.editwatch;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.views.LeftRightTextView;

public class WatchEditFragment_ViewBinding implements Unbinder {
  /**
   * It is set to null by unbind, which is how a second unbind is detected.
   */
  private WatchEditFragment target;

  private View viewTimeBottom;

  private View viewTimePosition;

  private View viewTimeTop;

  private View viewRestoreDefault;

  private View viewSelectPic;

  @UiThread
  public WatchEditFragment_ViewBinding(final WatchEditFragment target, View source) {
    this.target = target;

    View view;
    target.iv_weather_edit_img = Utils.findRequiredViewAsType(source, R.id.iv_weather_edit_img, "field 'iv_weather_edit_img'", ImageView.class);
    target.linear_watch_edit_type = Utils.findRequiredViewAsType(source, R.id.linear_watch_edit_type, "field 'linear_watch_edit_type'", LinearLayout.class);
    target.rv_text_color = Utils.findRequiredViewAsType(source, R.id.rv_text_color, "field 'rv_text_color'", RecyclerView.class);
    // These views are both fields and click targets, so they are looked up once and then cast to
    // the field type.
    view = Utils.findRequiredView(source, R.id.lrtv_time_position, "field 'lrtvTimePosition' and method 'onViewClicked'");
    target.lrtvTimePosition = Utils.castView(view, R.id.lrtv_time_position, "field 'lrtvTimePosition'", LeftRightTextView.class);
    viewTimePosition = view;
    // Butter Knife's DebouncingOnClickListener drops a click that comes right after another, so a
    // quick double tap cannot open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lrtv_time_top, "field 'lrtvTimeTop' and method 'onViewClicked'");
    target.lrtvTimeTop = Utils.castView(view, R.id.lrtv_time_top, "field 'lrtvTimeTop'", LeftRightTextView.class);
    viewTimeTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lrtv_time_bottom, "field 'lrtvTimeBottom' and method 'onViewClicked'");
    target.lrtvTimeBottom = Utils.castView(view, R.id.lrtv_time_bottom, "field 'lrtvTimeBottom'", LeftRightTextView.class);
    viewTimeBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTimeTopType = Utils.findRequiredViewAsType(source, R.id.tv_watch_edit_time_Top_type, "field 'tvTimeTopType'", TextView.class);
    target.tvTimeCenter = Utils.findRequiredViewAsType(source, R.id.tv_watch_edit_time_center, "field 'tvTimeCenter'", TextView.class);
    target.tvTimeBottomType = Utils.findRequiredViewAsType(source, R.id.tv_watch_edit_time_bottom_type, "field 'tvTimeBottomType'", TextView.class);
    // The picture and restore-default buttons are not fields; they are bound only for clicks.
    view = Utils.findRequiredView(source, R.id.tv_select_pic, "method 'onViewClicked'");
    viewSelectPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_restore_default, "method 'onViewClicked'");
    viewRestoreDefault = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WatchEditFragment target = this.target;
    // A second call fails here, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views after its view hierarchy is gone.
    target.iv_weather_edit_img = null;
    target.linear_watch_edit_type = null;
    target.rv_text_color = null;
    target.lrtvTimePosition = null;
    target.lrtvTimeTop = null;
    target.lrtvTimeBottom = null;
    target.tvTimeTopType = null;
    target.tvTimeCenter = null;
    target.tvTimeBottomType = null;

    // Listeners are removed so that the views no longer reference the fragment through their click
    // callbacks.
    viewTimePosition.setOnClickListener(null);
    viewTimePosition = null;
    viewTimeTop.setOnClickListener(null);
    viewTimeTop = null;
    viewTimeBottom.setOnClickListener(null);
    viewTimeBottom = null;
    viewSelectPic.setOnClickListener(null);
    viewSelectPic = null;
    viewRestoreDefault.setOnClickListener(null);
    viewRestoreDefault = null;
  }
}
