/*
 * Butter Knife binding for AppAboutFragment. It finds the version text view and both document
 * rows, and throws if any of them is missing from the layout. It attaches debouncing click
 * listeners, which drop rapid repeated clicks, and each listener calls onViewClicked. unbind
 * clears the text view field and detaches the listeners.
 */
package com.calvoza.vastfit.ui.module.main.mine.about;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;

public class AppAboutFragment_ViewBinding implements Unbinder {
  private AppAboutFragment target;

  /**
   * Kept so that unbind can remove its listener.
   */
  private View viewUserAgreement;

  private View viewPrivacyPolicy;

  @UiThread
  public AppAboutFragment_ViewBinding(final AppAboutFragment target, View source) {
    this.target = target;

    View view;
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lrtv_user_agreement, "method 'onViewClicked'");
    viewUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lrtv_privacy_policy, "method 'onViewClicked'");
    viewPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppAboutFragment target = this.target;
    // A second unbind call throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAppVersion = null;

    viewUserAgreement.setOnClickListener(null);
    viewUserAgreement = null;
    viewPrivacyPolicy.setOnClickListener(null);
    viewPrivacyPolicy = null;
  }
}
