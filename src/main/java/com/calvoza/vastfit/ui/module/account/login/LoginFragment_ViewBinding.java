/*
 * Connects LoginFragment's annotated fields and handlers to views in its layout through
 * ButterKnife. The constructor looks up each id, stores the views in the fragment's fields, and
 * installs listeners. These listeners forward clicks to onClick and the checkbox change to
 * onCheckedChanged. Each view that gets a listener is also kept in a field here, so unbind can
 * remove its listener later. unbind may run once, and afterwards the fragment's view fields are
 * null.
 */
package com.calvoza.vastfit.ui.module.account.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.views.MyButton;
import com.calvoza.vastfit.views.MyEditText;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a second unbind finds it null and throws.
   */
  private LoginFragment target;

  /**
   * Views are held here only so unbind can detach their listeners, one field per view that
   * received a listener.
   */
  private View view7f0a0ddf;

  private View view7f0a0de0;

  private View view7f0a08df;

  private View view7f0a023c;

  private View view7f0a08e3;

  private View view7f0a0d27;

  private View view7f0a0d26;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_title_left, "field 'tv_title_left' and method 'onClick'");
    target.tv_title_left = Utils.castView(view, R.id.tv_title_left, "field 'tv_title_left'", TextView.class);
    view7f0a0ddf = view;
    // DebouncingOnClickListener ignores further taps until the current one has been handled, so a
    // quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tv_title_right' and method 'onClick'");
    target.tv_title_right = Utils.castView(view, R.id.tv_title_right, "field 'tv_title_right'", TextView.class);
    view7f0a0de0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a handler are bound by type alone and need no stored reference.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_account_phone, "field 'etPhone'", MyEditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_account_email, "field 'etEmail'", MyEditText.class);
    target.medt_input_psw = Utils.findRequiredViewAsType(source, R.id.medt_input_psw, "field 'medt_input_psw'", MyEditText.class);
    target.cb_agree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cb_agree'", CheckBox.class);
    target.tv_service_terms = Utils.findRequiredViewAsType(source, R.id.tv_service_terms, "field 'tv_service_terms'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mbtn_login, "field 'mbtn_login' and method 'onClick'");
    target.mbtn_login = Utils.castView(view, R.id.mbtn_login, "field 'mbtn_login'", MyButton.class);
    view7f0a08df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The password-visibility checkbox is not assigned to any field; only its change listener is
    // installed.
    view = Utils.findRequiredView(source, R.id.cb_login_password_is_visible, "method 'onCheckedChanged'");
    view7f0a023c = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.mbtn_tourist_login, "method 'onClick'");
    view7f0a08e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_register, "method 'onClick'");
    view7f0a0d27 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_forget_psw, "method 'onClick'");
    view7f0a0d26 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_left = null;
    target.tv_title_right = null;
    target.etPhone = null;
    target.etEmail = null;
    target.medt_input_psw = null;
    target.cb_agree = null;
    target.tv_service_terms = null;
    target.mbtn_login = null;

    view7f0a0ddf.setOnClickListener(null);
    view7f0a0ddf = null;
    view7f0a0de0.setOnClickListener(null);
    view7f0a0de0 = null;
    view7f0a08df.setOnClickListener(null);
    view7f0a08df = null;
    ((CompoundButton) view7f0a023c).setOnCheckedChangeListener(null);
    view7f0a023c = null;
    view7f0a08e3.setOnClickListener(null);
    view7f0a08e3 = null;
    view7f0a0d27.setOnClickListener(null);
    view7f0a0d27 = null;
    view7f0a0d26.setOnClickListener(null);
    view7f0a0d26 = null;
  }
}
