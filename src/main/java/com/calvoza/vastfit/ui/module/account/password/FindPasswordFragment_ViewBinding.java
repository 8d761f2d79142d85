/*
 * ButterKnife binding for FindPasswordFragment. The constructor finds each annotated view in the
 * source view and stores it on the fragment. It routes clicks on the send-code button, the next
 * button, the area row and the no-verification text through debouncing listeners to the fragment's
 * onClick. unbind nulls the fragment's fields and removes those four listeners, and may run only
 * once per binding.
 */
package com.calvoza.vastfit.ui.module.account.password;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.views.LeftRightTextView;
import com.calvoza.vastfit.views.MyButton;
import com.calvoza.vastfit.views.MyEditText;

public class FindPasswordFragment_ViewBinding implements Unbinder {
  private FindPasswordFragment target;

  /**
   * The four clickable views are kept here because unbind must detach their listeners after the
   * fragment's own fields are cleared.
   */
  private View viewLlArea;

  private View viewSendCode;

  private View viewNext;

  private View viewNoVerification;

  @UiThread
  public FindPasswordFragment_ViewBinding(final FindPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.underline = Utils.findRequiredView(source, R.id.v_underline, "field 'underline'");
    target.linearFindPwdList = Utils.findRequiredViewAsType(source, R.id.linear_find_pwd_list, "field 'linearFindPwdList'", LinearLayout.class);
    target.llAreas = Utils.findRequiredViewAsType(source, R.id.ll_areas, "field 'llAreas'", LinearLayout.class);
    target.lrtvArea = Utils.findRequiredViewAsType(source, R.id.lrtv_area, "field 'lrtvArea'", LeftRightTextView.class);
    target.tvCountryCode = Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'tvCountryCode'", TextView.class);
    target.etAccountPhone = Utils.findRequiredViewAsType(source, R.id.et_account_phone, "field 'etAccountPhone'", MyEditText.class);
    target.etAccountEmail = Utils.findRequiredViewAsType(source, R.id.et_account_email, "field 'etAccountEmail'", MyEditText.class);
    target.medtInputCode = Utils.findRequiredViewAsType(source, R.id.medt_input_code, "field 'medtInputCode'", MyEditText.class);
    // The description text names the field and method in the error thrown when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.bt_send_verify_code, "field 'btSendVerifyCode' and method 'onClick'");
    target.btSendVerifyCode = Utils.castView(view, R.id.bt_send_verify_code, "field 'btSendVerifyCode'", Button.class);
    viewSendCode = view;
    // Debouncing listeners drop further clicks until the first has been handled on the main
    // thread, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mbtn_next, "field 'mbtnNext' and method 'onClick'");
    target.mbtnNext = Utils.castView(view, R.id.mbtn_next, "field 'mbtnNext'", MyButton.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvFindPwdContent = Utils.findRequiredViewAsType(source, R.id.tv_find_pwd_content, "field 'tvFindPwdContent'", TextView.class);
    // ll_area is bound only for its click and has no field. It is a different id from the ll_areas
    // container field.
    view = Utils.findRequiredView(source, R.id.ll_area, "method 'onClick'");
    viewLlArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like the area row, the no-verification text is bound here only as a click target.
    view = Utils.findRequiredView(source, R.id.tv_no_verification, "method 'onClick'");
    viewNoVerification = view;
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
    FindPasswordFragment target = this.target;
    // Unbinding twice throws because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.underline = null;
    target.linearFindPwdList = null;
    target.llAreas = null;
    target.lrtvArea = null;
    target.tvCountryCode = null;
    target.etAccountPhone = null;
    target.etAccountEmail = null;
    target.medtInputCode = null;
    target.btSendVerifyCode = null;
    target.mbtnNext = null;
    target.tvFindPwdContent = null;

    // Removing the listeners drops the views' reference to the fragment.
    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewLlArea.setOnClickListener(null);
    viewLlArea = null;
    viewNoVerification.setOnClickListener(null);
    viewNoVerification = null;
  }
}
