/*
 * Connects a SwitchDateFragment to the views of its inflated layout. The constructor looks up the
 * radio group, the three radio buttons, the date text and the two arrows, and stores them in the
 * fragment's fields. It routes clicks on the date text and the arrows to onDateTextClick,
 * onPreviousClick and onNextClick. unbind reverses this by nulling the fields and detaching the
 * three click listeners, and it may run only once per binding. Subclass bindings call this
 * constructor first and this unbind last, so the switch is bound before their own views and
 * cleared after them.
 */
package com.calvoza.vastfit.ui.module.main.health;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;

/**
 * Binds the day / week / month switch of layout_health_title; the pages' bindings extend it.
 */
public class SwitchDateFragment_ViewBinding implements Unbinder {
    private SwitchDateFragment target;

    /**
     * Kept only so unbind can remove the click listener from this view; the same holds for the two
     * views below.
     */
    private View viewSwitchDateLeft;

    private View viewSwitchDateRight;

    private View viewSwitchDateTime;

    @UiThread
    public SwitchDateFragment_ViewBinding(final SwitchDateFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an exception naming the field when the layout lacks the
        // id or the view has another type, so every layout using this binding must contain all
        // seven ids.
        target.rg_day_week_month = Utils.findRequiredViewAsType(source, R.id.rg_day_week_month, "field 'rg_day_week_month'", RadioGroup.class);
        target.rb_day = Utils.findRequiredViewAsType(source, R.id.rb_day, "field 'rb_day'", RadioButton.class);
        target.rb_week = Utils.findRequiredViewAsType(source, R.id.rb_week, "field 'rb_week'", RadioButton.class);
        target.rb_month = Utils.findRequiredViewAsType(source, R.id.rb_month, "field 'rb_month'", RadioButton.class);
        // One lookup serves both the tv_time field and the click handler, which is why its
        // description names the field and the method.
        view = Utils.findRequiredView(source, R.id.tv_switch_date_time, "field 'tv_time' and method 'onDateTextClick'");
        target.tv_time = Utils.castView(view, R.id.tv_switch_date_time, "field 'tv_time'", TextView.class);
        viewSwitchDateTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDateTextClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_switch_date_left_day, "field 'iv_switch_date_left_day' and method 'onPreviousClick'");
        target.iv_switch_date_left_day = Utils.castView(view, R.id.iv_switch_date_left_day, "field 'iv_switch_date_left_day'", ImageView.class);
        viewSwitchDateLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPreviousClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_switch_date_right_day, "field 'iv_switch_date_right_day' and method 'onNextClick'");
        target.iv_switch_date_right_day = Utils.castView(view, R.id.iv_switch_date_right_day, "field 'iv_switch_date_right_day'", ImageView.class);
        viewSwitchDateRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SwitchDateFragment target = this.target;
        // A second unbind on the same binding fails here instead of touching views that were
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rg_day_week_month = null;
        target.rb_day = null;
        target.rb_week = null;
        target.rb_month = null;
        target.tv_time = null;
        target.iv_switch_date_left_day = null;
        target.iv_switch_date_right_day = null;

        viewSwitchDateTime.setOnClickListener(null);
        viewSwitchDateTime = null;
        viewSwitchDateLeft.setOnClickListener(null);
        viewSwitchDateLeft = null;
        viewSwitchDateRight.setOnClickListener(null);
        viewSwitchDateRight = null;
    }
}
