/*
 * Butter Knife binding for GalleryFragment. The constructor looks up the three views in the
 * inflated layout, assigns them to the fragment's fields and routes back-button clicks to
 * onViewClicked, failing with an exception if a required id is missing. unbind clears those fields
 * and the click listener, and may run only once.
 */
package com.calvoza.vastfit.ui.module.main.camera.album;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;

/**
 * Binds the grid, the empty text and the back button of GalleryFragment.
 */
public class GalleryFragment_ViewBinding implements Unbinder {
    private GalleryFragment target;

    /**
     * Held only so unbind can remove the click listener from it later.
     */
    private View ibBackView;

    @UiThread
    public GalleryFragment_ViewBinding(final GalleryFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onViewClicked'");
        target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
        ibBackView = view;
        // The debouncing listener drops a repeat tap that comes right after the first, so a double
        // tap does not run the back action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rvMediaGrid = Utils.findRequiredViewAsType(source, R.id.rv_media_grid, "field 'rvMediaGrid'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GalleryFragment target = this.target;
        // A second unbind throws here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ibBack = null;
        target.rvMediaGrid = null;
        target.tvEmpty = null;

        ibBackView.setOnClickListener(null);
        ibBackView = null;
    }
}
