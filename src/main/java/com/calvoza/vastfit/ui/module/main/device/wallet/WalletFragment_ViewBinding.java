/*
 * Connects the four wallet entries in WalletFragment's layout to its onClick method. The
 * constructor looks up each view by id, keeps a reference to it and gives it a debouncing listener
 * that forwards the click to target.onClick. unbind reverses this by removing each listener and
 * dropping every reference, and it may run only once per binding.
 */
package com.calvoza.vastfit.ui.module.main.device.wallet;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;

public class WalletFragment_ViewBinding implements Unbinder {
  private WalletFragment target;

  private View viewAlipay;

  private View viewWechat;

  private View viewPaypal;

  private View viewGooglepay;

  @UiThread
  public WalletFragment_ViewBinding(final WalletFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, so a missing wallet entry
    // fails at bind time rather than on a later click.
    view = Utils.findRequiredView(source, R.id.tv_alipay, "method 'onClick'");
    viewAlipay = view;
    // The debouncing listener drops repeated clicks that arrive before it is re-enabled, so a
    // quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat, "method 'onClick'");
    viewWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_paypal, "method 'onClick'");
    viewPaypal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_googlepay, "method 'onClick'");
    viewGooglepay = view;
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
    // target doubles as the "still bound" flag, so a second unbind throws instead of failing on
    // the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners stops the views from holding the anonymous listeners, which reference
    // the fragment.
    viewAlipay.setOnClickListener(null);
    viewAlipay = null;
    viewWechat.setOnClickListener(null);
    viewWechat = null;
    viewPaypal.setOnClickListener(null);
    viewPaypal = null;
    viewGooglepay.setOnClickListener(null);
    viewGooglepay = null;
  }
}
