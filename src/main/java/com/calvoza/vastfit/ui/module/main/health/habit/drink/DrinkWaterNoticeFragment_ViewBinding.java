/*
 * Binds the four views of the drink reminder layout into DrinkWaterNoticeFragment's fields. Taps
 * on the time-window and interval rows reach onViewClicked through debounced listeners, which
 * ignore quick repeat taps. unbind clears both the fields and the listeners, and may run only
 * once.
 */
package com.calvoza.vastfit.ui.module.main.health.habit.drink;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.views.LeftRightTextView;

public class DrinkWaterNoticeFragment_ViewBinding implements Unbinder {
    private DrinkWaterNoticeFragment target;

    private View view7f0a07d5;
    private View view7f0a07d4;

    @UiThread
    public DrinkWaterNoticeFragment_ViewBinding(final DrinkWaterNoticeFragment target, View source) {
        this.target = target;

        View view;
        // The switch row and the time container are bound as fields only and get no click listener
        // here.
        target.lrtvDrinkNotice = Utils.findRequiredViewAsType(source, R.id.lrtv_drink_notice, "field 'lrtvDrinkNotice'", LeftRightTextView.class);
        // One lookup serves both the field and the click method; castView throws if the view is
        // not a LeftRightTextView.
        view = Utils.findRequiredView(source, R.id.lrtv_drink_time, "field 'lrtvDrinkTime' and method 'onViewClicked'");
        target.lrtvDrinkTime = Utils.castView(view, R.id.lrtv_drink_time, "field 'lrtvDrinkTime'", LeftRightTextView.class);
        view7f0a07d5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llDrinkTime = Utils.findRequiredViewAsType(source, R.id.ll_drink_time, "field 'llDrinkTime'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.lrtv_drink_notice_time, "field 'lrtvDrinkNoticeTime' and method 'onViewClicked'");
        target.lrtvDrinkNoticeTime = Utils.castView(view, R.id.lrtv_drink_notice_time, "field 'lrtvDrinkNoticeTime'", LeftRightTextView.class);
        view7f0a07d4 = view;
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
        // A local copy lets the fields be cleared after this.target has been nulled.
        DrinkWaterNoticeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to views that are going away.
        target.lrtvDrinkNotice = null;
        target.lrtvDrinkTime = null;
        target.llDrinkTime = null;
        target.lrtvDrinkNoticeTime = null;

        // Clearing the listeners drops the views' references to the fragment.
        view7f0a07d5.setOnClickListener(null);
        view7f0a07d5 = null;
        view7f0a07d4.setOnClickListener(null);
        view7f0a07d4 = null;
    }
}
