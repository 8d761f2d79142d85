/*
 * Shows eight labelled entries and opens QRCodeFragment for the one the user taps. There is no
 * presenter and no data to load. initViews stores the host activity as a DeviceActivity, and
 * onClick needs it for the container id when switching fragments. Each click builds a Bundle
 * holding an integer under "qr_code" and a display name under "qr_code_name". That Bundle becomes
 * the arguments of the new QR fragment.
 */
package com.calvoza.vastfit.ui.module.main.device.business;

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
import com.calvoza.vastfit.ui.module.main.device.business.qrcode.QRCodeFragment;

public class BusinessCarFragment extends BaseImmersiveFragment {
    private DeviceActivity deviceActivity;

    @NonNull
    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void initData() {
    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_business_car, container, false);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews() {
        // The cast throws ClassCastException if the fragment is hosted by any other activity type.
        deviceActivity = (DeviceActivity) getActivity();
    }

    /**
     * All eight ids share one handler, which branches on the clicked view's id.
     */
    @OnClick({R.id.tv_qq,R.id.tv_wechat,R.id.tv_facebook,R.id.tv_twitter,R.id.tv_whatsapp,R.id.tv_instagram,R.id.tv_personage,R.id.tv_other})
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        int id = view.getId();
        if (id == R.id.tv_qq) {
            // Codes 6 through 11 go to the first six entries, personage gets 1 and other gets 12,
            // so no two entries share a code.
            bundle.putInt("qr_code", 6);
            bundle.putString("qr_code_name", getString(R.string.qq));
        } else if (id == R.id.tv_wechat) {
            bundle.putInt("qr_code", 7);
            bundle.putString("qr_code_name", getString(R.string.wechat));
        } else if (id == R.id.tv_facebook) {
            bundle.putInt("qr_code", 8);
            bundle.putString("qr_code_name", getString(R.string.facebook));
        } else if (id == R.id.tv_twitter) {
            bundle.putInt("qr_code", 9);
            bundle.putString("qr_code_name", getString(R.string.twitter));
        } else if (id == R.id.tv_whatsapp) {
            bundle.putInt("qr_code", 10);
            bundle.putString("qr_code_name", getString(R.string.whatsApp));
        } else if (id == R.id.tv_instagram) {
            bundle.putInt("qr_code", 11);
            bundle.putString("qr_code_name", getString(R.string.instagram));
        } else if (id == R.id.tv_personage) {
            bundle.putInt("qr_code", 1);
            bundle.putString("qr_code_name", getString(R.string.personage));
        } else if (id == R.id.tv_other) {
            bundle.putInt("qr_code", 12);
            bundle.putString("qr_code_name", getString(R.string.other));
        }
        // Through the bindings only these eight ids arrive, so each opened QR fragment receives
        // both keys.
        QRCodeFragment qrCodeFragment = new QRCodeFragment();
        qrCodeFragment.setArguments(bundle);
        // Swaps this fragment for the QR fragment inside the container whose id the DeviceActivity
        // supplies.
        switchFragment(deviceActivity.getFragmentId(), BusinessCarFragment.this, qrCodeFragment);
    }
}
