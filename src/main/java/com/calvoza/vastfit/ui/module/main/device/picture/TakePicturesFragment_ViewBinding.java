package com.calvoza.vastfit.ui.module.main.device.picture;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.views.CameraPreview;
import com.calvoza.vastfit.views.CircleImageView;

/**
 * Butter Knife binding for TakePicturesFragment. The constructor finds the required views by id
 * and fills the preview and thumbnail fields. It sends clicks on four views, the thumbnail, close,
 * shutter and switch-camera, to target.onClick. unbind undoes all of this once.
 */
public class TakePicturesFragment_ViewBinding implements Unbinder {
    private TakePicturesFragment target;

    /**
     * Each field keeps a clicked view so unbind can detach its listener; the name carries the
     * view's resource id value.
     */
    private View view7f0a0483;
    private View view7f0a0482;
    private View view7f0a0481;
    private View view7f0a0484;

    @UiThread
    public TakePicturesFragment_ViewBinding(final TakePicturesFragment target, View source) {
        this.target = target;

        View view;
        target.camera_preview = Utils.findRequiredViewAsType(source, R.id.camera_preview, "field 'camera_preview'", CameraPreview.class);
        // The thumbnail is both a bound field and a click source, so it is looked up once, cast,
        // and kept for unbinding.
        view = Utils.findRequiredView(source, R.id.iv_take_photo_preview_image, "field 'iv_preview_image' and method 'onClick'");
        target.iv_preview_image = Utils.castView(view, R.id.iv_take_photo_preview_image, "field 'iv_preview_image'", CircleImageView.class);
        view7f0a0483 = view;
        // The debouncing listener ignores a click that arrives before the previous click has been
        // handled, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_take_photo_close, "method 'onClick'");
        view7f0a0482 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_take_photo, "method 'onClick'");
        view7f0a0481 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_take_photo_switch_camera, "method 'onClick'");
        view7f0a0484 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        TakePicturesFragment target = this.target;
        // target is cleared before anything else, so a second unbind finds it null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.camera_preview = null;
        target.iv_preview_image = null;

        // Clearing the listeners stops the views from keeping a reference to the fragment after
        // unbinding.
        view7f0a0483.setOnClickListener(null);
        view7f0a0483 = null;
        view7f0a0482.setOnClickListener(null);
        view7f0a0482 = null;
        view7f0a0481.setOnClickListener(null);
        view7f0a0481 = null;
        view7f0a0484.setOnClickListener(null);
        view7f0a0484 = null;
    }
}
