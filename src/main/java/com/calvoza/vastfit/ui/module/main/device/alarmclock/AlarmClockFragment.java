/*
 * Hosts the alarm list screen inside DeviceActivity. Tapping a row opens AddAlarmNoticeFragment
 * with that alarm as an argument, and the add button opens it with no argument. Flipping a row's
 * switch sets the alarm's state and next alarm date, then saves through the presenter, which
 * uploads it. When shown, the screen sets the toolbar, reloads alarms from the local database and
 * registers the presenter for events. When hidden, it calls the presenter's onDestroy, the same
 * call it makes on destroy.
 */
package com.calvoza.vastfit.ui.module.main.device.alarmclock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.device.AlarmInfo;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.main.device.DeviceActivity;
import com.calvoza.vastfit.ui.module.main.device.alarmclock.alarmnotice.AddAlarmNoticeFragment;
import com.calvoza.vastfit.utils.DateUtils;

import java.util.List;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class AlarmClockFragment extends BaseImmersiveFragment<AlarmClockPresenter> implements AlarmClockContract.IAlarmClockView, OnItemClickListener, OnItemChildClickListener {
    @BindView(R.id.rv_alarm_list)
    RecyclerView rv_alarm_list;
    @BindView(R.id.tv_no_alarm)
    TextView tvNoAlarm;
    @BindView(R.id.btn_add_alarm)
    Button btnAddAlarm;
    private AlarmClockAdapter alarmClockAdapter;
    /**
     * Set by casting the host activity in initViews, so any other host throws ClassCastException.
     */
    private DeviceActivity mDeviceActivity;

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_alarm_clorck, container, false);
    }

    @Override
    @NonNull
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void initViews() {
        mDeviceActivity = (DeviceActivity) getActivity();
        alarmClockAdapter = new AlarmClockAdapter(R.layout.item_alarm_content);
        rv_alarm_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv_alarm_list.setAdapter(alarmClockAdapter);
        // Registering the switch id routes toggles to onItemChildClick instead of onItemClick.
        alarmClockAdapter.addChildClickViewIds(R.id.swi_alarm_switch);
        alarmClockAdapter.setOnItemClickListener(this);
        alarmClockAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void initData() {

    }


    @Override
    public AlarmClockPresenter createPresenter() {
        return new AlarmClockPresenter(this);
    }

    /*----------事件监听处理----------*/

    @OnClick({R.id.btn_add_alarm})
    public void onViewClicked() {
        // Opens the editor with no arguments, unlike onItemClick, which passes the tapped alarm.
        switchFragment(mDeviceActivity.getFragmentId(), this, new AddAlarmNoticeFragment());

    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // The cast holds because the switch is the only registered child click id.
        Switch tempSwitch = (Switch) view;
        AlarmInfo alarmInfo = alarmClockAdapter.getItem(position);
        // Uses 1 for on and 0 for off, the same values the adapter reads to check the switch.
        alarmInfo.setState(tempSwitch.isChecked() ? 1 : 0);
        long clockTime = DateUtils.parseDate(alarmInfo.getHour() + ":" + alarmInfo.getMinute(), "HH:mm");
        long nowTime = DateUtils.getCurrentTimeMillis("HH:mm");
        // If the alarm time is later than now, today's date is used, otherwise tomorrow's. For
        // example, a 06:30 alarm toggled at 08:00 gets tomorrow's date, and an equal time also
        // goes to tomorrow.
        alarmInfo.setAlarmDate(clockTime > nowTime ? DateUtils.getCurrentDate("yyyy-MM-dd") : DateUtils.addDays(DateUtils.getCurrentDate("yyyy-MM-dd"), 1));
        getPresenter().saveAlarm(alarmInfo);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        AlarmInfo alarmInfo = alarmClockAdapter.getItem(position);
        AddAlarmNoticeFragment alarmNoticeFragment = new AddAlarmNoticeFragment();
        Bundle bundle = new Bundle();
        // The alarm is passed to the editor under the key "alarm_info".
        bundle.putParcelable("alarm_info", alarmInfo);
        alarmNoticeFragment.setArguments(bundle);
        switchFragment(mDeviceActivity.getFragmentId(), this, alarmNoticeFragment);
    }

    @Override
    public void showAlarmList(List<AlarmInfo> alarmInfos) {
        // The adapter list is replaced before any visibility checks.
        alarmClockAdapter.setList(alarmInfos);
        if (alarmInfos.size() == 0) {
            tvNoAlarm.setVisibility(View.VISIBLE);
            // An empty list shows the placeholder and returns early, leaving the add button as it
            // was.
            return;
        } else {
            tvNoAlarm.setVisibility(View.GONE);
        }
        // Only a count of exactly 5 hides the add button. For example, 4 alarms keep it visible.
        if (alarmInfos.size() == 5) {
            btnAddAlarm.setVisibility(View.GONE);
        } else {
            btnAddAlarm.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs the presenter's teardown after the fragment's own.
        getPresenter().onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the screen becomes visible, it reloads from the local database and registers
        // for events again.
        if (!hidden) {
            mDeviceActivity.setToolbarTitleRes(R.string.watch_alarm_clock);
            mDeviceActivity.setToolbarRightTextRes(0, 0, false);
            getPresenter().refreshAlarmList();
            getPresenter().registerEventBus();
        } else {
            getPresenter().onDestroy();
        }
    }
}
