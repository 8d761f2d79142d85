package com.calvoza.vastfit.ui.module.main.mine.setting.security;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.manager.UserManager;
import com.calvoza.vastfit.ui.base.presenter.BasePresenter;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.main.mine.MineActivity;
import com.calvoza.vastfit.views.LeftRightTextView;

/**
 * Account security page of the settings: shows the account the user signed in with (the phone
 * number or the e-mail address stored at login). There is no presenter.
 */
public class AccountSecurityFragment extends BaseImmersiveFragment {

    @BindView(R.id.lrtv_phone)
    LeftRightTextView lrtvPhone;

    private MineActivity mineActivity;

    @Override
    @NonNull
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    @NonNull
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_account_security, container, false);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews() {
        mineActivity = (MineActivity) getActivity();
        if (mineActivity != null && !mineActivity.isFinishing()) {
            mineActivity.setToolbarTitleRes(R.string.account_security);
        }
    }

    @Override
    public void initData() {
        // Tourists have no stored account, so the row stays empty for them.
        lrtvPhone.setRightText(UserManager.getInstance().getPhone());
    }
}
