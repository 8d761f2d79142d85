/*
 * Wires the two habit rows of the layout to HealthHabitFragment.onViewClicked and removes that
 * wiring on unbind. Both rows use DebouncingOnClickListener, which ignores quick repeat taps, so
 * one tap opens one page.
 */
package com.calvoza.vastfit.ui.module.main.health.habit;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;

public class HealthHabitFragment_ViewBinding implements Unbinder {
    private HealthHabitFragment target;

    private View view7f0a0797;
    private View view7f0a07ab;

    @UiThread
    public HealthHabitFragment_ViewBinding(final HealthHabitFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks the row; the string only names this binding
        // in that error.
        view = Utils.findRequiredView(source, R.id.ll_drink_habit, "method 'onViewClicked'");
        view7f0a0797 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sit_habit, "method 'onViewClicked'");
        view7f0a07ab = view;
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
        // A second unbind throws, so each binding is released exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        // Clearing the listeners stops the rows from holding a reference to the fragment after
        // unbind.
        view7f0a0797.setOnClickListener(null);
        view7f0a0797 = null;
        view7f0a07ab.setOnClickListener(null);
        view7f0a07ab = null;
    }
}
