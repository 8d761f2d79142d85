/*
 * Connects QRCodeFragment's layout to its fields and click handler. The QR image view fills a
 * field and also forwards clicks, the hint TextView only fills a field, and the bind button only
 * forwards clicks. Each listener debounces and passes the clicked view to target.onClick. unbind
 * nulls the fields, clears the listeners and throws if called twice.
 */
package com.calvoza.vastfit.ui.module.main.device.wallet.qrcode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;

public class QRCodeFragment_ViewBinding implements Unbinder {
  private QRCodeFragment target;

  private View viewIvBindQrCode;

  private View viewBtnQrCodeBind;

  @UiThread
  public QRCodeFragment_ViewBinding(final QRCodeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_bind_qr_code, "field 'ivBindQRCode' and method 'onClick'");
    // castView checks that the view really is an ImageView and throws with the field description
    // if it is not.
    target.ivBindQRCode = Utils.castView(view, R.id.iv_bind_qr_code, "field 'ivBindQRCode'", ImageView.class);
    viewIvBindQrCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBindHint = Utils.findRequiredViewAsType(source, R.id.tv_bind_hint, "field 'tvBindHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_qr_code_bind, "method 'onClick'");
    viewBtnQrCodeBind = view;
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
    // A local copy is kept because this.target is cleared before the fragment's fields are nulled.
    QRCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBindQRCode = null;
    target.tvBindHint = null;

    viewIvBindQrCode.setOnClickListener(null);
    viewIvBindQrCode = null;
    viewBtnQrCodeBind.setOnClickListener(null);
    viewBtnQrCodeBind = null;
  }
}
