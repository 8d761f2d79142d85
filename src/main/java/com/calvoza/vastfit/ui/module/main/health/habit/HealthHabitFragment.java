/*
 * Shows the health habit menu inside HealthActivity. A tap on a row opens the drink-water or
 * sit-reminder settings page, but only while the paired device is connected over Bluetooth. The
 * page has no presenter; the host activity supplies the toolbar and the container id used for
 * switching fragments.
 */
package com.calvoza.vastfit.ui.module.main.health.habit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ble.BleManager;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.ui.base.presenter.BasePresenter;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.main.health.HealthActivity;
import com.calvoza.vastfit.ui.module.main.health.habit.drink.DrinkWaterNoticeFragment;
import com.calvoza.vastfit.ui.module.main.health.habit.sitnotice.SitNoticeFragment;

public class HealthHabitFragment extends BaseImmersiveFragment implements HealthHabitContract.IHealthHabitView {

    HealthActivity mHealthActivity;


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
        return inflater.inflate(R.layout.fragment_health_habit, container, false);
    }

    /**
     * No presenter: the page loads no data and only navigates.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews() {
        // Cached for onHiddenChanged and onViewClicked, which both assume the host is a
        // HealthActivity.
        mHealthActivity = (HealthActivity) getActivity();
    }

    /**
     * Child pages set their own toolbar title, so the habit title is restored each time this page
     * becomes visible again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mHealthActivity.setToolbarTitleRes(R.string.health_habit);
        }
    }

    @OnClick({R.id.ll_drink_habit, R.id.ll_sit_habit})
    public void onViewClicked(View view) {
        // Without a connection to the stored device address, a toast is shown and no page opens;
        // the settings pages send their data to the device.
        if (!BleManager.getInstance().isConnected(DeviceManager.getInstance().getDeviceMac())) {
            showToastRes(R.string.toast_not_connected_hint);
            return;
        }
        int viewId = view.getId();
        if (viewId==R.id.ll_drink_habit){// 设置喝水监测
            // switchFragment is given this page as the one being left, in the activity's fragment
            // container.
            switchFragment(mHealthActivity.getFragmentId(),HealthHabitFragment.this,new DrinkWaterNoticeFragment());
        }else if (viewId==R.id.ll_sit_habit){// 设置久坐提醒
            switchFragment(mHealthActivity.getFragmentId(),HealthHabitFragment.this,new SitNoticeFragment());
        }

    }
}
