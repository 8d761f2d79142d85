/*
 * Binds LoginFragment's views and listeners with Butter Knife. The constructor looks up each
 * required view in the inflated layout, stores the needed ones in the fragment's fields, routes
 * clicks through DebouncingOnClickListener to LoginFragment.onClick, and sends the password
 * checkbox's changes to onCheckedChanged. Each view that gets a listener is also kept here so
 * unbind can detach it. unbind clears the fragment's fields and these listeners, and may run only
 * once.
 */
package com.braviza.vastfit.ui.module.account.login;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.vastfit.R;
import com.braviza.vastfit.views.MyButton;
import com.braviza.vastfit.views.MyEditText;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are already released.
   */
  private LoginFragment target;

  private View view7f0903d7;
  private View view7f0903d8;
  private View view7f0901df;
  private View view7f090088;
  private View view7f09036a;
  private View view7f090369;
  private View view7f0903d9;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.tv_go_directly, "field 'tvGoDirectly' and method 'onClick'");
    target.tvGoDirectly = Utils.castView(view, R.id.tv_go_directly, "field 'tvGoDirectly'", TextView.class);
    view7f0903d9 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before passing one on to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_left, "field 'tv_title_left' and method 'onClick'");
    target.tv_title_left = Utils.castView(view, R.id.tv_title_left, "field 'tv_title_left'", TextView.class);
    view7f0903d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tv_title_right' and method 'onClick'");
    target.tv_title_right = Utils.castView(view, R.id.tv_title_right, "field 'tv_title_right'", TextView.class);
    view7f0903d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three inputs are bound as fields only; no listener is attached to them here.
    target.et_account_phone = Utils.findRequiredViewAsType(source, R.id.et_account_phone, "field 'et_account_phone'", MyEditText.class);
    target.et_account_email = Utils.findRequiredViewAsType(source, R.id.et_account_email, "field 'et_account_email'", MyEditText.class);
    target.medt_input_psw = Utils.findRequiredViewAsType(source, R.id.medt_input_psw, "field 'medt_input_psw'", MyEditText.class);
    view = Utils.findRequiredView(source, R.id.mbtn_login, "field 'mbtn_login' and method 'onClick'");
    target.mbtn_login = Utils.castView(view, R.id.mbtn_login, "field 'mbtn_login'", MyButton.class);
    view7f0901df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The checkbox has no fragment field; it is kept only so unbind can remove its change
    // listener.
    view = Utils.findRequiredView(source, R.id.cb_login_password_is_visible, "method 'onCheckedChanged'");
    view7f090088 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    // The register and forgot-password links get click handlers but no fields.
    view = Utils.findRequiredView(source, R.id.tv_login_register, "method 'onClick'");
    view7f09036a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_forget_psw, "method 'onClick'");
    view7f090369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment keeps no view references after unbind.
    target.tvGoDirectly = null;
    target.tv_title_left = null;
    target.tv_title_right = null;
    target.et_account_phone = null;
    target.et_account_email = null;
    target.medt_input_psw = null;
    target.mbtn_login = null;

    // Each stored view loses its listener, so none calls back into the released fragment.
    view7f0903d7.setOnClickListener(null);
    view7f0903d7 = null;
    view7f0903d8.setOnClickListener(null);
    view7f0903d8 = null;
    view7f0901df.setOnClickListener(null);
    view7f0901df = null;
    ((CompoundButton) view7f090088).setOnCheckedChangeListener(null);
    view7f090088 = null;
    view7f09036a.setOnClickListener(null);
    view7f09036a = null;
    view7f090369.setOnClickListener(null);
    view7f090369 = null;
    view7f0903d9.setOnClickListener(null);
    view7f0903d9 = null;
  }
}
