/*
 * Shows one switch for automatic heart-rate measurement. The stored value is loaded in initData,
 * and each tap sends the new state through the presenter.
 */
package com.calvoza.vastfit.ui.module.main.device.heart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;

public class AutomaticHeartFragment extends BaseImmersiveFragment<AutomaticHeartPresenter> implements AutomaticHeartContract.IAutomaticHeartView, View.OnClickListener {

    @BindView(R.id.swi_automatic_heart)
    Switch swiAutomaticHeart;

    @NonNull
    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_automatic_heart, container, false);
    }

    @Override
    public void initViews() {
        // Only user taps send a command, because setChecked in showHeartSetting does not fire this
        // listener.
        swiAutomaticHeart.setOnClickListener(this);
    }

    @Override
    public AutomaticHeartPresenter createPresenter() {
        return new AutomaticHeartPresenter(this);
    }

    @Override
    public void initData() {
        getPresenter().getHeartSetting();
    }



    @Override
    public void showHeartSetting(int heartAuto) {
        // Only the value 1 turns the switch on; 0 or any other value shows it off.
        if (heartAuto == 1) {
            swiAutomaticHeart.setChecked(true);
        } else {
            swiAutomaticHeart.setChecked(false);
        }
    }


    @Override
    public void onClick(View v) {
        // A Switch toggles before its click listener runs, so isChecked already holds the new
        // state. That state is sent as 1 for on and 0 for off.
        int isChecked = swiAutomaticHeart.isChecked()?1:0;
        getPresenter().updateHeartSetting(isChecked);
    }
}
