/*
 * Butter Knife binding for MediaPreviewFragment. It finds the back button and the ViewPager2 in
 * the inflated layout, throwing if either required id is absent, and sends back-button clicks to
 * onViewClicked. unbind sets both fields to null and removes the click listener; calling it twice
 * throws.
 */
package com.calvoza.vastfit.ui.module.main.camera.album;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;

/**
 * Binds the pager and the back button of MediaPreviewFragment.
 */
public class MediaPreviewFragment_ViewBinding implements Unbinder {
    private MediaPreviewFragment target;

    /**
     * Kept only so unbind can detach the click listener.
     */
    private View ibBackView;

    @UiThread
    public MediaPreviewFragment_ViewBinding(final MediaPreviewFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onViewClicked'");
        target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
        ibBackView = view;
        // The debouncing listener drops an immediate repeat tap, so back runs once per press.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.photoViewPager = Utils.findRequiredViewAsType(source, R.id.photo_view_pager, "field 'photoViewPager'", ViewPager2.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MediaPreviewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ibBack = null;
        target.photoViewPager = null;

        ibBackView.setOnClickListener(null);
        ibBackView = null;
    }
}
