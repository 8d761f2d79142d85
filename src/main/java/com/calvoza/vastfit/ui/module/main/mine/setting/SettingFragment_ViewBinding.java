/*
 * Connects SettingFragment's layout to its code. It finds the four setting rows in the inflated
 * view, stores the user-rights row in the fragment's field and sends clicks on every row to
 * onViewClicked. It keeps its own reference to each row so that unbind can detach the listeners
 * and drop the references.
 */
package com.calvoza.vastfit.ui.module.main.mine.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.views.LeftRightTextView;

public class SettingFragment_ViewBinding implements Unbinder {
    private SettingFragment target;

    private View lrtvUserRightsView;
    private View lrtvAccountSecurityView;
    private View lrtvUnitSettingView;
    private View lrtvPermissionManagerView;

    @UiThread
    public SettingFragment_ViewBinding(final SettingFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not in the layout, and the text naming the field
        // and method is used only in that error message.
        view = Utils.findRequiredView(source, R.id.lrtv_user_rights, "field 'lrtv_user_rights' and method 'onViewClicked'");
        target.lrtv_user_rights =  Utils.castView(view, R.id.lrtv_user_rights, "field 'lrtv_user_rights'", LeftRightTextView.class);
        lrtvUserRightsView = view;
        // DebouncingOnClickListener ignores a click that follows right after another, so a quick
        // double tap opens one sub-page rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lrtv_account_security, "method 'onViewClicked'");
        lrtvAccountSecurityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lrtv_unit_setting, "method 'onViewClicked'");
        lrtvUnitSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lrtv_permission_manager, "method 'onViewClicked'");
        lrtvPermissionManagerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    public void unbind() {
        // Removing the listeners stops the rows from calling into the fragment. Unbind is meant to
        // run once, since a second call would dereference the fields it has just set to null.
        target = null;

        lrtvUserRightsView.setOnClickListener(null);
        lrtvUserRightsView = null;
        lrtvAccountSecurityView.setOnClickListener(null);
        lrtvAccountSecurityView = null;
        lrtvUnitSettingView.setOnClickListener(null);
        lrtvUnitSettingView = null;
        lrtvPermissionManagerView.setOnClickListener(null);
        lrtvPermissionManagerView = null;
    }
}
