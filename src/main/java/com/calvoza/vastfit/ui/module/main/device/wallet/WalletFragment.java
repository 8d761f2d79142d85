/*
 * Shows the wallet choice screen and opens the QR code screen for the wallet the user taps. Each
 * of the four wallet entries leads into onClick, which puts a numeric wallet code and a display
 * name into a Bundle. The Bundle becomes the arguments of a new QRCodeFragment, which replaces
 * this fragment in the host activity's container. deviceActivity is assigned in initViews and read
 * in onClick, so the click path depends on initViews having run first. No presenter is created.
 */
package com.calvoza.vastfit.ui.module.main.device.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ui.base.presenter.BasePresenter;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.main.device.DeviceActivity;
import com.calvoza.vastfit.ui.module.main.device.wallet.qrcode.QRCodeFragment;

public class WalletFragment extends BaseImmersiveFragment {
    private DeviceActivity deviceActivity;

    @NonNull
    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void initData() {

    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_wallet, container, false);
    }

    @Override
    public BasePresenter createPresenter() {

        return null;
    }

    @Override
    public void initViews() {
        // Assumes the host is a DeviceActivity; any other host makes this cast throw
        // ClassCastException.
        deviceActivity = (DeviceActivity) getActivity();
    }

    @OnClick({R.id.tv_alipay, R.id.tv_wechat, R.id.tv_paypal, R.id.tv_googlepay})
    public void onClick(View v) {
        // If a view id not listed below ever reached here, the Bundle would stay empty, and
        // QRCodeFragment would then read type 0 and a null name.
        Bundle bundle = new Bundle();
        // The wallet type code is sent to the device together with the QR code content
        switch (v.getId()) {
            case R.id.tv_alipay:
                // For example, tapping Alipay stores 2 under "qr_code" and the localized Alipay
                // name under "qr_code_name"; QRCodeFragment reads both keys in initData.
                bundle.putInt("qr_code", 2);
                bundle.putString("qr_code_name", getString(R.string.alipay));
                break;
            case R.id.tv_wechat:
                bundle.putInt("qr_code", 3);
                bundle.putString("qr_code_name", getString(R.string.wechat));
                break;
            case R.id.tv_paypal:
                bundle.putInt("qr_code", 4);
                bundle.putString("qr_code_name", "Paypal");
                break;
            case R.id.tv_googlepay:
                bundle.putInt("qr_code", 5);
                bundle.putString("qr_code_name", "Google pay");
                break;
        }
        QRCodeFragment qrCodeFragment = new QRCodeFragment();
        // The arguments must be set before the swap, because the new fragment reads them in its
        // initData.
        qrCodeFragment.setArguments(bundle);
        switchFragment(deviceActivity.getFragmentId(), this, qrCodeFragment);
    }
}
