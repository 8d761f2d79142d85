/*
 * Binds SportFragment's views and click handlers. It looks up the sport type list and the
 * run-permission icon as required typed views and stores them in the fragment. It then gives the
 * start, setting and type-management buttons a debouncing click listener each. Every listener
 * forwards the click to SportFragment.onClick, which tells the buttons apart by view id. unbind
 * undoes the wiring by dropping the fragment reference, removing the three listeners and clearing
 * the button references.
 */
package com.calvoza.vastfit.ui.module.main.sport;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;

public class SportFragment_ViewBinding implements Unbinder {

    private SportFragment target;
    private View startView;
    private View settingView;
    private View typeDateView;

    @UiThread
    public SportFragment_ViewBinding(final SportFragment target, View source) {
        this.target = target;

        // Each required lookup throws when its id is missing from the layout, so fragment_sport
        // must contain all five ids.
        target.rvSportType = Utils.findRequiredViewAsType(source, R.id.rv_sport_type, "field 'rvSportType'", RecyclerView.class);
        target.ivRunPermissions = Utils.findRequiredViewAsType(source, R.id.iv_run_permissions, "field 'ivRunPermissions'", ImageView.class);
        startView = Utils.findRequiredView(source, R.id.iv_sport_start, "method 'onClick'");
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled, so a quick double tap on start does not launch SportActivity twice.
        startView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });

        settingView = Utils.findRequiredView(source, R.id.iv_sport_setting, "method 'onClick'");
        settingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });

        typeDateView = Utils.findRequiredView(source, R.id.iv_sport_type_date, "method 'onClick'");
        typeDateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        target = null;

        // Removing the listeners before dropping the references keeps the buttons from calling
        // back into a fragment that is no longer bound.
        startView.setOnClickListener(null);
        startView = null;
        settingView.setOnClickListener(null);
        settingView = null;
        typeDateView.setOnClickListener(null);
        typeDateView = null;
    }

}
