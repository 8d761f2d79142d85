/*
 * Connects StartSportFragment's fields to the views in its inflated layout by id, and routes
 * clicks on eight views to target.onClick. The constructor looks up each required id in the source
 * view, casts it where a field type is declared, and stores the result on the fragment. For
 * clickable views it also keeps the view locally and installs a debouncing listener. unbind
 * reverses all of this: it clears the fragment's fields, removes the listeners and drops the
 * references, and it may run only once.
 */
package com.calvoza.vastfit.ui.module.main.sport.start;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.views.LongPressButton;
import com.calvoza.vastfit.views.SlideLockView;

public class StartSportFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null target marks the bindings as already released.
   */
  private StartSportFragment target;

  /**
   * Views with click listeners are kept here so unbind can detach them. Map, pause and voice also
   * have fragment fields; close, continue, complete, slide lock and setting do not.
   */
  private View viewStartSportMap;

  private View viewStartSportPause;

  private View viewVoice;

  private View viewStartSportClose;

  private View viewStartSportContinue;

  private View viewStartSportComplete;

  private View viewSlideLock;

  private View viewSportSetting;

  @UiThread
  public StartSportFragment_ViewBinding(final StartSportFragment target, View source) {
    this.target = target;

    // A scratch reference reused for each clickable view before it is stored in its own field.
    View view;
    // The description string passed with each lookup names the field, and the method where
    // relevant, for the error raised when the id is absent from source.
    target.tv_start_sport_count_down = Utils.findRequiredViewAsType(source, R.id.tv_start_sport_count_down, "field 'tv_start_sport_count_down'", TextView.class);
    target.view_start_sport = Utils.findRequiredView(source, R.id.view_start_sport, "field 'view_start_sport'");
    target.rl_start_sport_head = Utils.findRequiredViewAsType(source, R.id.rl_start_sport_head, "field 'rl_start_sport_head'", RelativeLayout.class);
    target.tv_start_sport_gps = Utils.findRequiredViewAsType(source, R.id.tv_start_sport_gps, "field 'tv_start_sport_gps'", TextView.class);
    target.tv_start_sport_type = Utils.findRequiredViewAsType(source, R.id.tv_start_sport_type, "field 'tv_start_sport_type'", TextView.class);
    // For a view that is both a field and a click target, the plain view is looked up first and
    // then cast. The uncast reference is kept for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.iv_start_sport_map, "field 'iv_start_sport_map' and method 'onClick'");
    target.iv_start_sport_map = Utils.castView(view, R.id.iv_start_sport_map, "field 'iv_start_sport_map'", ImageView.class);
    viewStartSportMap = view;
    // DebouncingOnClickListener swallows repeat clicks fired in quick succession, so a fast double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_start_sport_km = Utils.findRequiredViewAsType(source, R.id.tv_start_sport_km, "field 'tv_start_sport_km'", TextView.class);
    target.tv_start_sport_distance_unit = Utils.findRequiredViewAsType(source, R.id.tv_start_sport_distance_unit, "field 'tv_start_sport_distance_unit'", TextView.class);
    target.tv_start_sport_duration = Utils.findRequiredViewAsType(source, R.id.tv_start_sport_duration, "field 'tv_start_sport_duration'", TextView.class);
    target.tv_start_sport_speed = Utils.findRequiredViewAsType(source, R.id.tv_start_sport_speed, "field 'tv_start_sport_speed'", TextView.class);
    target.tv_start_sport_heart_rate = Utils.findRequiredViewAsType(source, R.id.tv_start_sport_heart_rate, "field 'tv_start_sport_heart_rate'", TextView.class);
    target.linear_start_sport_pause = Utils.findRequiredViewAsType(source, R.id.linear_start_sport_pause, "field 'linear_start_sport_pause'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_start_sport_pause, "field 'iv_start_sport_pause' and method 'onClick'");
    target.iv_start_sport_pause = Utils.castView(view, R.id.iv_start_sport_pause, "field 'iv_start_sport_pause'", ImageView.class);
    viewStartSportPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.linear_start_sport_continue = Utils.findRequiredViewAsType(source, R.id.linear_start_sport_continue, "field 'linear_start_sport_continue'", LinearLayout.class);
    target.view_start_sport_stop = Utils.findRequiredViewAsType(source, R.id.view_start_sport_stop, "field 'view_start_sport_stop'", LongPressButton.class);
    target.view_start_sport_map = Utils.findRequiredView(source, R.id.view_start_sport_map, "field 'view_start_sport_map'");
    target.fl_start_sporting = Utils.findRequiredViewAsType(source, R.id.fl_start_sporting, "field 'fl_start_sporting'", FrameLayout.class);
    target.tv_start_sport_map_km = Utils.findRequiredViewAsType(source, R.id.tv_start_sport_map_km, "field 'tv_start_sport_map_km'", TextView.class);
    target.tv_start_sport_map_distance_unit = Utils.findRequiredViewAsType(source, R.id.tv_start_sport_map_distance_unit, "field 'tv_start_sport_map_distance_unit'", TextView.class);
    target.tv_start_sport_map_duration = Utils.findRequiredViewAsType(source, R.id.tv_start_sport_map_duration, "field 'tv_start_sport_map_duration'", TextView.class);
    target.tv_start_sport_map_speed = Utils.findRequiredViewAsType(source, R.id.tv_start_sport_map_speed, "field 'tv_start_sport_map_speed'", TextView.class);
    target.tv_start_sport_map_heart_rate = Utils.findRequiredViewAsType(source, R.id.tv_start_sport_map_heart_rate, "field 'tv_start_sport_map_heart_rate'", TextView.class);
    target.llSportDetail = Utils.findRequiredViewAsType(source, R.id.ll_sport_detail, "field 'llSportDetail'", LinearLayout.class);
    target.tv_slide_lock = Utils.findRequiredViewAsType(source, R.id.tv_slide_lock, "field 'tv_slide_lock'", SlideLockView.class);
    target.view_slide_lock = Utils.findRequiredView(source, R.id.view_slide_lock, "field 'view_slide_lock'");
    target.rlControl = Utils.findRequiredViewAsType(source, R.id.rl_control, "field 'rlControl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'ivVoice' and method 'onClick'");
    target.ivVoice = Utils.castView(view, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    viewVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivRunPermissions = Utils.findRequiredViewAsType(source, R.id.iv_run_permissions, "field 'ivRunPermissions'", ImageView.class);
    // These click-only views are looked up by id with no cast, because the fragment holds no field
    // for them.
    view = Utils.findRequiredView(source, R.id.iv_start_sport_close, "method 'onClick'");
    viewStartSportClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_start_sport_continue, "method 'onClick'");
    viewStartSportContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_start_sport_complete, "method 'onClick'");
    viewStartSportComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_slide_lock, "method 'onClick'");
    viewSlideLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sport_setting, "method 'onClick'");
    viewSportSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StartSportFragment target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released before the fields are cleared, so any later unbind call fails the
    // check above.
    this.target = null;

    // Nulling each bound field lets the fragment drop its references to the destroyed view tree.
    // Afterwards, any fragment code touching these fields meets null.
    target.tv_start_sport_count_down = null;
    target.view_start_sport = null;
    target.rl_start_sport_head = null;
    target.tv_start_sport_gps = null;
    target.tv_start_sport_type = null;
    target.iv_start_sport_map = null;
    target.tv_start_sport_km = null;
    target.tv_start_sport_distance_unit = null;
    target.tv_start_sport_duration = null;
    target.tv_start_sport_speed = null;
    target.tv_start_sport_heart_rate = null;
    target.linear_start_sport_pause = null;
    target.iv_start_sport_pause = null;
    target.linear_start_sport_continue = null;
    target.view_start_sport_stop = null;
    target.view_start_sport_map = null;
    target.fl_start_sporting = null;
    target.tv_start_sport_map_km = null;
    target.tv_start_sport_map_distance_unit = null;
    target.tv_start_sport_map_duration = null;
    target.tv_start_sport_map_speed = null;
    target.tv_start_sport_map_heart_rate = null;
    target.llSportDetail = null;
    target.tv_slide_lock = null;
    target.view_slide_lock = null;
    target.rlControl = null;
    target.ivVoice = null;
    target.ivRunPermissions = null;

    // Detaching each listener stops it from reaching the fragment through target.onClick after
    // unbinding.
    viewStartSportMap.setOnClickListener(null);
    viewStartSportMap = null;
    viewStartSportPause.setOnClickListener(null);
    viewStartSportPause = null;
    viewVoice.setOnClickListener(null);
    viewVoice = null;
    viewStartSportClose.setOnClickListener(null);
    viewStartSportClose = null;
    viewStartSportContinue.setOnClickListener(null);
    viewStartSportContinue = null;
    viewStartSportComplete.setOnClickListener(null);
    viewStartSportComplete = null;
    viewSlideLock.setOnClickListener(null);
    viewSlideLock = null;
    viewSportSetting.setOnClickListener(null);
    viewSportSetting = null;
  }
}
