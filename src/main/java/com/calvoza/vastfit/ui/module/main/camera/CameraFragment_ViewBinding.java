/*
 * Connects CameraFragment's fields to views in its layout and routes taps on sixteen controls to
 * the fragment's single onViewClicked method. The constructor looks up each view by id and casts
 * it to the field's type. For every clickable view it also keeps the found View in a private
 * field, so that unbind can later detach its listener. unbind clears every fragment field and
 * every listener, after which the binding holds no reference to the fragment; a second call
 * throws.
 */
package com.calvoza.vastfit.ui.module.main.camera;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.camera.view.PreviewView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;

public class CameraFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind, which uses it as the "already cleared"
   * marker.
   */
  private CameraFragment target;

  /**
   * This and the following View fields hold each clickable view only so unbind can remove its
   * click listener. The fragment gets a typed field for all of them except the four layout_*
   * containers.
   */
  private View ibBackView;

  private View ibFlashView;

  private View ibCaptureView;

  private View ibPhotoView;

  private View ibScanView;

  private View ibSwitchView;

  private View ibMirrorView;

  private View tvZoom1View;

  private View tvZoom15View;

  private View tvZoom2View;

  private View tvModePhotoView;

  private View tvModeVideoView;

  private View layoutGalleryView;

  private View layoutScanView;

  private View layoutFlipView;

  private View layoutMirrorView;

  @UiThread
  public CameraFragment_ViewBinding(final CameraFragment target, View source) {
    this.target = target;

    // Required lookups throw with the given description if the layout lacks the id, so a layout
    // that drops a view fails here at bind time rather than later.
    target.viewFinder = Utils.findRequiredViewAsType(source, R.id.view_finder, "field 'viewFinder'", PreviewView.class);
    target.flOverlayContainer = Utils.findRequiredViewAsType(source, R.id.fl_overlay_container, "field 'flOverlayContainer'", FrameLayout.class);
    target.layoutTopBar = Utils.findRequiredViewAsType(source, R.id.layout_top_bar, "field 'layoutTopBar'", LinearLayout.class);
    // Reused for every clickable control: found once, cast into the fragment field, kept for
    // unbind, then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onViewClicked'");
    // castView checks that the found view is an ImageButton and throws, naming the field, if it is
    // not.
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    ibBackView = view;
    // DebouncingOnClickListener shares one static enable flag across all instances. Taps that
    // arrive before the main thread posts its reset, even on different buttons, therefore yield
    // only one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same method and passes the tapped view, which is the only thing
        // telling the shared handler which control fired.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_flash, "field 'ibFlash' and method 'onViewClicked'");
    target.ibFlash = Utils.castView(view, R.id.ib_flash, "field 'ibFlash'", ImageButton.class);
    ibFlashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_capture, "field 'ibCapture' and method 'onViewClicked'");
    target.ibCapture = Utils.castView(view, R.id.ib_capture, "field 'ibCapture'", ImageButton.class);
    ibCaptureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_photo, "field 'ibPhoto' and method 'onViewClicked'");
    target.ibPhoto = Utils.castView(view, R.id.ib_photo, "field 'ibPhoto'", ImageButton.class);
    ibPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_scan, "field 'ibScan' and method 'onViewClicked'");
    target.ibScan = Utils.castView(view, R.id.ib_scan, "field 'ibScan'", ImageButton.class);
    ibScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_switch, "field 'ibSwitch' and method 'onViewClicked'");
    target.ibSwitch = Utils.castView(view, R.id.ib_switch, "field 'ibSwitch'", ImageButton.class);
    ibSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_mirror, "field 'ibMirror' and method 'onViewClicked'");
    target.ibMirror = Utils.castView(view, R.id.ib_mirror, "field 'ibMirror'", ImageButton.class);
    ibMirrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The focus indicator is bound with no listener.
    target.focusIndicator = Utils.findRequiredView(source, R.id.v_focus_indicator, "field 'focusIndicator'");
    // The three zoom labels get listeners that call the same handler as the buttons.
    view = Utils.findRequiredView(source, R.id.tv_zoom_1, "field 'tvZoom1' and method 'onViewClicked'");
    target.tvZoom1 = Utils.castView(view, R.id.tv_zoom_1, "field 'tvZoom1'", TextView.class);
    tvZoom1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zoom_15, "field 'tvZoom15' and method 'onViewClicked'");
    target.tvZoom15 = Utils.castView(view, R.id.tv_zoom_15, "field 'tvZoom15'", TextView.class);
    tvZoom15View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zoom_2, "field 'tvZoom2' and method 'onViewClicked'");
    target.tvZoom2 = Utils.castView(view, R.id.tv_zoom_2, "field 'tvZoom2'", TextView.class);
    tvZoom2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The photo and video mode labels, wired the same way.
    view = Utils.findRequiredView(source, R.id.tv_mode_photo, "field 'tvModePhoto' and method 'onViewClicked'");
    target.tvModePhoto = Utils.castView(view, R.id.tv_mode_photo, "field 'tvModePhoto'", TextView.class);
    tvModePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mode_video, "field 'tvModeVideo' and method 'onViewClicked'");
    target.tvModeVideo = Utils.castView(view, R.id.tv_mode_video, "field 'tvModeVideo'", TextView.class);
    tvModeVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These labels and the title are bound for display only, with no click handling.
    target.tvScanLabel = Utils.findRequiredViewAsType(source, R.id.tv_scan_label, "field 'tvScanLabel'", TextView.class);
    target.tvFlipLabel = Utils.findRequiredViewAsType(source, R.id.tv_flip_label, "field 'tvFlipLabel'", TextView.class);
    target.tvMirrorLabel = Utils.findRequiredViewAsType(source, R.id.tv_mirror_label, "field 'tvMirrorLabel'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRecordingTime = Utils.findRequiredViewAsType(source, R.id.tv_recording_time, "field 'tvRecordingTime'", TextView.class);
    // Layout containers are clickable but have no fragment field, so only the private View
    // reference is kept, for unbind.
    view = Utils.findRequiredView(source, R.id.layout_gallery, "method 'onViewClicked'");
    layoutGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_scan, "method 'onViewClicked'");
    layoutScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_flip, "method 'onViewClicked'");
    layoutFlipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_mirror, "method 'onViewClicked'");
    layoutMirrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraFragment target = this.target;
    // A second call, or a call after clearing, fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the marker is set even if a later line throws.
    this.target = null;

    // Nulling the fragment's fields drops its references to the view tree once its views are gone.
    target.viewFinder = null;
    target.flOverlayContainer = null;
    target.layoutTopBar = null;
    target.ibBack = null;
    target.ibFlash = null;
    target.ibCapture = null;
    target.ibPhoto = null;
    target.ibScan = null;
    target.ibSwitch = null;
    target.ibMirror = null;
    target.focusIndicator = null;
    target.tvZoom1 = null;
    target.tvZoom15 = null;
    target.tvZoom2 = null;
    target.tvModePhoto = null;
    target.tvModeVideo = null;
    target.tvScanLabel = null;
    target.tvFlipLabel = null;
    target.tvMirrorLabel = null;
    target.tvTitle = null;
    target.tvRecordingTime = null;

    // The anonymous listeners capture the fragment. Removing them stops the views referencing it,
    // and nulling the private fields drops the binding's hold on the views.
    ibBackView.setOnClickListener(null);
    ibBackView = null;
    ibFlashView.setOnClickListener(null);
    ibFlashView = null;
    ibCaptureView.setOnClickListener(null);
    ibCaptureView = null;
    ibPhotoView.setOnClickListener(null);
    ibPhotoView = null;
    ibScanView.setOnClickListener(null);
    ibScanView = null;
    ibSwitchView.setOnClickListener(null);
    ibSwitchView = null;
    ibMirrorView.setOnClickListener(null);
    ibMirrorView = null;
    tvZoom1View.setOnClickListener(null);
    tvZoom1View = null;
    tvZoom15View.setOnClickListener(null);
    tvZoom15View = null;
    tvZoom2View.setOnClickListener(null);
    tvZoom2View = null;
    tvModePhotoView.setOnClickListener(null);
    tvModePhotoView = null;
    tvModeVideoView.setOnClickListener(null);
    tvModeVideoView = null;
    layoutGalleryView.setOnClickListener(null);
    layoutGalleryView = null;
    layoutScanView.setOnClickListener(null);
    layoutScanView = null;
    layoutFlipView.setOnClickListener(null);
    layoutFlipView = null;
    layoutMirrorView.setOnClickListener(null);
    layoutMirrorView = null;
  }
}
