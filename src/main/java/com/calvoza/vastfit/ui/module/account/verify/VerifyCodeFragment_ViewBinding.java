/*
 * Wires VerifyCodeFragment's annotated fields and handlers to the views in its layout. The
 * constructor looks up each required id, casts it to the field's type and stores it in the
 * fragment. Views with click handlers get a debounced listener that calls target.onClick, and the
 * password-visibility box calls target.onCheckedChanged. Each view that carries a listener is also
 * kept in a private field so unbind can detach it. unbind works once: it clears every fragment
 * field and listener, and a second call throws.
 */
package com.calvoza.vastfit.ui.module.account.verify;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.views.LeftRightTextView;
import com.calvoza.vastfit.views.MyButton;
import com.calvoza.vastfit.views.MyEditText;

public class VerifyCodeFragment_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind; null from then on marks the bindings as gone.
     */
    private VerifyCodeFragment target;
    /**
     * These views are kept only so that unbind can remove their listeners.
     */
    private View viewArea;
    private View viewTitleLeft;
    private View viewTitleRight;
    private View viewRegister;
    private View viewSendVerifyCode;
    private View viewPasswordVisible;
    private View viewNoVerification;

    @UiThread
    public VerifyCodeFragment_ViewBinding(VerifyCodeFragment target, View source) {
        this.target = target;

        View view;
        target.underline = Utils.findRequiredView(source, R.id.v_underline, "field 'underline'");
        view = Utils.findRequiredView(source, R.id.ll_area, "field 'll_area' and method 'onClick'");
        target.ll_area = Utils.castView(view, R.id.ll_area, "field 'll_area'", LinearLayout.class);
        viewArea = view;
        // DebouncingOnClickListener collapses rapid repeat taps, so a quick double tap reaches
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });


        target.tv_country_code =
                Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'tv_country_code'",
                        TextView.class);
        target.et_account_phone =
                Utils.findRequiredViewAsType(source, R.id.et_account_phone, "field 'et_account_phone'",
                        MyEditText.class);
        target.et_account_email =
                Utils.findRequiredViewAsType(source, R.id.et_account_email, "field 'et_account_email'",
                        MyEditText.class);
        target.medt_input_psw =
                Utils.findRequiredViewAsType(source, R.id.medt_input_psw, "field 'medt_input_psw'",
                        MyEditText.class);
        target.medt_input_code =
                Utils.findRequiredViewAsType(source, R.id.medt_input_code, "field 'medt_input_code'",
                        MyEditText.class);
        view =
                Utils.findRequiredView(source, R.id.tv_title_left, "field 'tv_title_left' and method 'onClick'");
        target.tv_title_left = Utils.castView(view, R.id.tv_title_left, "field 'tv_title_left'",
                TextView.class);
        viewTitleLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view =
                Utils.findRequiredView(source, R.id.tv_title_right, "field 'tv_title_right' and method 'onClick'");
        target.tv_title_right = Utils.castView(view, R.id.tv_title_right, "field 'tv_title_right'",
                TextView.class);
        viewTitleRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // check_code and tv_tips are bound as fields only and get no listener.
        target.check_code =
                Utils.findRequiredViewAsType(source, R.id.check_code, "field 'check_code'",
                        LinearLayout.class);
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mbtn_register, "field 'mbtn_register' and method 'onClick'");
        target.mbtn_register = Utils.castView(view, R.id.mbtn_register, "field 'mbtn_register'", MyButton.class);
        viewRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.lrtv_area = Utils.findRequiredViewAsType(source, R.id.lrtv_area, "field 'lrtv_area'", LeftRightTextView.class);
        view = Utils.findRequiredView
                (source, R.id.bt_send_verify_code, "field 'bt_send_verify_code' and method 'onClick'");
        target.bt_send_verify_code = Utils.castView
                (view, R.id.bt_send_verify_code, "field 'bt_send_verify_code'", Button.class);
        viewSendVerifyCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvVerifyCodeContent = Utils.findRequiredViewAsType(source,
                R.id.tv_verify_code_content, "field 'tvVerifyCodeContent'", TextView.class);
        target.cb_agree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cb_agree'",
                CheckBox.class);
        target.tv_service_terms = Utils.findRequiredViewAsType(source,
                R.id.tv_service_terms, "field 'tv_service_terms'", TextView.class);
        // This checkbox and tv_no_verification have no fragment field; only their listeners are
        // attached.
        view = Utils.findRequiredView
                (source, R.id.cb_login_password_is_visible,
                        "method 'onCheckedChanged'");
        viewPasswordVisible = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCheckedChanged(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView
                (source, R.id.tv_no_verification,
                        "method 'onClick'");
        viewNoVerification = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        VerifyCodeFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The fields are nulled so the fragment keeps no views after its view is destroyed.
        target.underline = null;
        target.ll_area = null;
        target.tv_country_code = null;
        target.et_account_phone = null;
        target.et_account_email = null;
        target.medt_input_psw = null;
        target.medt_input_code = null;
        target.tv_title_left = null;
        target.tv_title_right = null;
        target.check_code = null;
        target.tv_tips = null;
        target.mbtn_register = null;
        target.lrtv_area = null;
        target.bt_send_verify_code = null;
        target.tvVerifyCodeContent = null;
        target.cb_agree = null;
        target.tv_service_terms = null;

        // Removing the listeners drops the views' references to the fragment, which the anonymous
        // listeners hold.
        viewArea.setOnClickListener(null);
        viewArea = null;
        viewTitleLeft.setOnClickListener(null);
        viewTitleLeft = null;
        viewTitleRight.setOnClickListener(null);
        viewTitleRight = null;
        viewRegister.setOnClickListener(null);
        viewRegister = null;
        viewSendVerifyCode.setOnClickListener(null);
        viewSendVerifyCode = null;
        ((CompoundButton) viewPasswordVisible).setOnCheckedChangeListener(null);
        viewPasswordVisible = null;
        viewNoVerification.setOnClickListener(null);
        viewNoVerification = null;
    }
}
