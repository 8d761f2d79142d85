/*
 * Connects QRCodeFragment's fields and click handler to its layout. The constructor looks up the
 * image view and the hint text, and sends clicks on the image and on the bind button to onClick
 * through debouncing listeners. unbind undoes this once by clearing the fields and listeners, and
 * a second call throws.
 */
package com.calvoza.vastfit.ui.module.main.device.business.qrcode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;

public class QRCodeFragment_ViewBinding implements Unbinder {
    private QRCodeFragment target;
    private View ivBindQrCodeView;
    private View btnQrCodeBindView;

    @UiThread
    public QRCodeFragment_ViewBinding(final QRCodeFragment target, View source) {
        this.target = target;

        View view;
        // Required lookup: if the layout lacks this id, binding fails with a message naming the
        // field and the method.
        view = Utils.findRequiredView(source, R.id.iv_bind_qr_code, "field 'ivBindQRCode' and method 'onClick'");
        target.ivBindQRCode = Utils.castView(view, R.id.iv_bind_qr_code, "field 'ivBindQRCode'", ImageView.class);
        ivBindQrCodeView = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so a quick
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvBindHint = Utils.findRequiredViewAsType(source, R.id.tv_bind_hint, "field 'tvBindHint'", TextView.class);
        // The bind button has no field in the fragment; its view is kept here only so unbind can
        // remove its listener.
        view = Utils.findRequiredView(source, R.id.btn_qr_code_bind, "method 'onClick'");
        btnQrCodeBindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        QRCodeFragment target = this.target;
        // Clearing target first makes any later unbind call fail at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBindQRCode = null;
        target.tvBindHint = null;

        ivBindQrCodeView.setOnClickListener(null);
        ivBindQrCodeView = null;
        btnQrCodeBindView.setOnClickListener(null);
        btnQrCodeBindView = null;
    }
}
