/*
 * Connects MainActivity to its layout: it finds the pager and the health radio button, stores them
 * in the activity's fields, and routes clicks on all four tab buttons to MainActivity.onClick
 * through debouncing listeners. The four button views are kept so unbind can detach their
 * listeners, and unbind clears the activity's fields; a second unbind throws
 * IllegalStateException.
 */
package com.braviza.vastfit.ui.module.main;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.vastfit.R;
import com.braviza.vastfit.ui.base.view.BaseImmersiveActivity_ViewBinding;
import com.braviza.vastfit.views.MyViewPage;

public class MainActivity_ViewBinding extends BaseImmersiveActivity_ViewBinding {
    private MainActivity target;

    private View rbMainHealthView;
    private View rbMainSportView;
    private View rbMainDeviceView;
    private View rbMainMineView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        super(target, source);

        this.target = target;

        // The required-view lookups throw when the id is missing; the message strings name the
        // field or method for that error.
        target.vp_main = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vp_main'", MyViewPage.class);
        View view = Utils.findRequiredView(source, R.id.rb_main_health, "field 'rbMainHealth' and method 'onClick'");
        target.rbMainHealth = Utils.castView(view, R.id.rb_main_health, "field 'rbMainHealth'", RadioButton.class);
        rbMainHealthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The other three tabs only get a click handler; no activity field holds them.
        view = Utils.findRequiredView(source, R.id.rb_main_sport, "method 'onClick'");
        rbMainSportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.rb_main_device, "method 'onClick'");
        rbMainDeviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.rb_main_mine, "method 'onClick'");
        rbMainMineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // target doubles as the bound flag: null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.vp_main = null;
        target.rbMainHealth = null;

        rbMainHealthView.setOnClickListener(null);
        rbMainHealthView = null;
        rbMainSportView.setOnClickListener(null);
        rbMainSportView = null;
        rbMainDeviceView.setOnClickListener(null);
        rbMainDeviceView = null;
        rbMainMineView.setOnClickListener(null);
        rbMainMineView = null;

        super.unbind();
    }
}
