/*
 * Looks up the account row by id when the fragment's view is bound, failing if the layout has no
 * such view. The field is cleared again on unbind.
 */
package com.calvoza.vastfit.ui.module.main.mine.setting.security;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.views.LeftRightTextView;

/**
 * Binds the account row of AccountSecurityFragment.
 */
public class AccountSecurityFragment_ViewBinding implements Unbinder {
    private AccountSecurityFragment target;

    @UiThread
    public AccountSecurityFragment_ViewBinding(AccountSecurityFragment target, View source) {
        this.target = target;

        target.lrtvPhone = Utils.findRequiredViewAsType(source, R.id.lrtv_phone, "field 'lrtvPhone'", LeftRightTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountSecurityFragment target = this.target;
        // Unbinding twice throws, since target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment must not touch lrtvPhone after this.
        target.lrtvPhone = null;
    }
}
