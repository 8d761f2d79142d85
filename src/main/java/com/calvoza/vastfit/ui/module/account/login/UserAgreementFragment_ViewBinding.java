/*
 * ButterKnife view binding for UserAgreementFragment. The constructor finds the agreement WebView
 * in the source view and stores it on the fragment, and unbind clears it again.
 */
package com.calvoza.vastfit.ui.module.account.login;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;

public class UserAgreementFragment_ViewBinding implements Unbinder {
    private UserAgreementFragment target;

    @UiThread
    public UserAgreementFragment_ViewBinding(UserAgreementFragment target, View source) {
        this.target = target;

        target.wv_user_agreement = Utils.findRequiredViewAsType(source, R.id.wv_user_agreement, "field 'wv_user_agreement'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserAgreementFragment target = this.target;
        // A second unbind throws, since the target reference is already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wv_user_agreement = null;
    }
}
