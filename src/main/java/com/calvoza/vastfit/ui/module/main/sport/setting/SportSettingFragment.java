/*
 * Shows the sport settings page inside SportActivity: three switches and a row that leads to
 * run-permission settings. initViews styles the host toolbar, seeds each switch from DeviceManager
 * and registers this fragment as their listener. Switch changes go to the presenter, and the row
 * opens RunSettingFragment.
 */
package com.calvoza.vastfit.ui.module.main.sport.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.main.sport.SportActivity;
import com.calvoza.vastfit.ui.module.main.sport.setting.run.RunSettingFragment;
import com.calvoza.vastfit.utils.RunPermissionUtil;
import com.calvoza.vastfit.views.LeftRightTextView;

public class SportSettingFragment extends BaseImmersiveFragment<SportSettingPresenter> implements SportSettingContract.ISportSettingView, LeftRightTextView.ChangeSwitchState, View.OnClickListener {


    @BindView(R.id.ll_run_permissions)
    RelativeLayout llRunPermissions;
    @BindView(R.id.iv_run_permissions)
    ImageView ivRunPermissions;
    @BindView(R.id.lrtv_sport_auto_pause)
    LeftRightTextView lrtvSportAutoPause;
    @BindView(R.id.lrtv_sport_voice)
    LeftRightTextView lrtvSportVoice;
    @BindView(R.id.lrtv_screen_light_up)
    LeftRightTextView lrtvScreenLightUp;
    private SportActivity sportActivity;

    @Override
    public void onSwitchChanged(LeftRightTextView leftRightTextView, boolean state) {
        // The switch view itself goes along with the value, so the presenter can tell by its id
        // which setting changed. On maps to 1 and off maps to 0.
        this.getPresenter().updateSwitchSetting(leftRightTextView, getContext(), state ? 1 : 0);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        // The permissions row is the only view given this listener, so every click here switches
        // from this fragment to a new RunSettingFragment in the container the activity reports.
        switchFragment(sportActivity.getFragmentId(), this, new RunSettingFragment());
    }

    @Override
    @NonNull
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    @NonNull
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_sport_setting, container, false);
    }

    @Override
    public void initViews() {
        // The cast assumes a SportActivity host; any other host throws ClassCastException here.
        sportActivity = (SportActivity) getActivity();
        sportActivity.setCommonViewColor(getResources().getColor(R.color.color_FFFFFF));
        sportActivity.setToolbarLeftIcon(R.mipmap.ic_back_black);
        sportActivity.setToolbarTitleRes(R.string.setting);
        sportActivity.setUnderlineHidden(false);
        lrtvSportAutoPause.setBtnRightCheckState(DeviceManager.getInstance().getSportAutoPause());
        lrtvSportVoice.setBtnRightCheckState(DeviceManager.getInstance().getSportVoice());
        lrtvScreenLightUp.setBtnRightCheckState(DeviceManager.getInstance().getScreenLight());
        llRunPermissions.setOnClickListener(this);
        lrtvSportAutoPause.setChangeSwitchState(this);
        lrtvSportVoice.setChangeSwitchState(this);
        lrtvScreenLightUp.setChangeSwitchState(this);
    }

    @Override
    public SportSettingPresenter createPresenter() {
        return new SportSettingPresenter(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // RunSettingFragment sets its own toolbar title, so the settings title is restored
            // each time this fragment becomes visible again.
            sportActivity.setToolbarTitleRes(R.string.setting);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the indicator follows permission changes made elsewhere. It is
        // visible only while at least one run permission is missing.
        if (RunPermissionUtil.hasAllRunPermissions(getContext())) {
            ivRunPermissions.setVisibility(View.GONE);
        } else {
            ivRunPermissions.setVisibility(View.VISIBLE);
        }
    }
}
