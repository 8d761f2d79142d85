/*
 * Shows the settings menu inside MineActivity and, when one of four rows is tapped, swaps itself
 * for the matching sub-page (account security, units, permissions or user rights) in the
 * activity's fragment container. The activity reference is taken in initViews and later used for
 * both the toolbar title and the container id, so those calls rely on initViews having run first.
 */
package com.calvoza.vastfit.ui.module.main.mine.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.main.mine.MineActivity;
import com.calvoza.vastfit.ui.module.main.mine.setting.permission.PermissionManagerFragment;
import com.calvoza.vastfit.ui.module.main.mine.setting.rights.UserRightsFragment;
import com.calvoza.vastfit.ui.module.main.mine.setting.security.AccountSecurityFragment;
import com.calvoza.vastfit.ui.module.main.mine.setting.unit.UnitSettingFragment;
import com.calvoza.vastfit.views.LeftRightTextView;

public class SettingFragment extends BaseImmersiveFragment<SettingPresenter> implements SettingContract.ISettingView {

    private MineActivity mineActivity;
    @BindView(R.id.lrtv_user_rights)
    LeftRightTextView lrtv_user_rights;

    @Override
    @NonNull
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void initData() {
    }

    @Override
    @NonNull
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    public void initViews() {
        // Casts the host, so this fragment must be attached to a MineActivity; any other host
        // throws ClassCastException here.
        mineActivity = (MineActivity) getActivity();
    }

    @Override
    public SettingPresenter createPresenter() {
        return new SettingPresenter(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the user comes back from a sub-page, this page stops being hidden, and the toolbar
        // title is set back, since a sub-page such as the permission page sets its own title.
        if (!hidden)
            mineActivity.setToolbarTitleRes(R.string.setting);
    }

    @OnClick({R.id.lrtv_account_security, R.id.lrtv_unit_setting, R.id.lrtv_permission_manager,
            R.id.lrtv_user_rights})
    public void onViewClicked(View view) {
        // Each case passes a new instance of the sub-page, with this fragment as the one being
        // replaced.
        switch (view.getId()) {
            case R.id.lrtv_account_security:
                switchFragment(mineActivity.getFragmentId(), this, new AccountSecurityFragment());
                break;

            case R.id.lrtv_unit_setting:
                switchFragment(mineActivity.getFragmentId(), this, new UnitSettingFragment());
                break;
            case R.id.lrtv_permission_manager:
                switchFragment(mineActivity.getFragmentId(), this, new PermissionManagerFragment());
                break;
            case R.id.lrtv_user_rights:
                switchFragment(mineActivity.getFragmentId(), this, new UserRightsFragment());
                break;
        }
    }
}
