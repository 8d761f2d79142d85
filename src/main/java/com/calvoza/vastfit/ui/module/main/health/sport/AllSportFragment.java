/*
 * Lists the workouts of the period chosen with the inherited day / week / month switch and shows
 * their totals. Each switch change or picked day ends in a presenter load: loadRange for a day or
 * week, loadMonth for a month. The presenter answers through showSportRecords, which writes the
 * totals and hands the rows to the adapter. initViews must run before initData, because the
 * adapter and the date text have to exist before the first load, and the unit must reach the
 * adapter before rows arrive. Tapping a row passes that workout to the sport details page.
 */
package com.calvoza.vastfit.ui.module.main.health.sport;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calvoza.vastfit.R;
import com.calvoza.vastfit.dialog.PopupWindowDialog;
import com.calvoza.vastfit.entity.health.sport.SportModeInfo;
import com.calvoza.vastfit.map.Maps;
import com.calvoza.vastfit.ui.module.main.health.HealthActivity;
import com.calvoza.vastfit.ui.module.main.health.SwitchDateFragment;
import com.calvoza.vastfit.ui.module.main.health.sport.details.SportDetailsFragment;
import com.calvoza.vastfit.utils.DateUtils;

import java.util.List;

/**
 * All workouts of a day, week or month with their totals; a row opens the sport details page.
 */
public class AllSportFragment extends SwitchDateFragment<AllSportPresenter> implements AllSportContract.IAllSportView, OnItemClickListener {

    /**
     * Binds the same view as the inherited tv_time, so text written here is what the base class
     * reads back as the shown day.
     */
    @BindView(R.id.tv_switch_date_time)
    TextView tvSwitchDateTime;
    @BindView(R.id.tv_all_sport_total_distance)
    TextView tvAllSportTotalDistance;
    @BindView(R.id.tv_all_sport_total_duration)
    TextView tvAllSportTotalDuration;
    @BindView(R.id.tv_all_sport_total_calories)
    TextView tvAllSportTotalCalories;
    @BindView(R.id.tv_all_sport_record)
    TextView tvAllSportRecord;
    @BindView(R.id.rv_all_sport_list)
    RecyclerView rvAllSportList;

    private HealthActivity healthActivity;
    private AllSportAdapter allSportAdapter;

    @NonNull
    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_all_sport, container, false);
    }

    @Override
    public void initViews() {
        super.initViews();
        healthActivity = (HealthActivity) getActivity();
        // Starts on today; the base class takes its current day from this text on the next switch
        // or arrow press.
        tvSwitchDateTime.setText(DateUtils.getCurrentDate("yyyy-MM-dd"));
        allSportAdapter = new AllSportAdapter(R.layout.item_sport_record, getResources().getStringArray(R.array.SportType));
        allSportAdapter.setOnItemClickListener(this);
        rvAllSportList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvAllSportList.setAdapter(allSportAdapter);
    }

    @Override
    public void initData() {
        allSportAdapter.setDistanceUnit(getPresenter().getDistanceUnit());
        String today = tvSwitchDateTime.getText().toString();
        getPresenter().loadRange(today, today);
        // The first entry of the presenter's month list is the oldest month with a workout, or the
        // current month if there is none. Its first day becomes the earliest day the back arrow
        // can reach.
        registerTime = getPresenter().getDateList().get(0) + "-01";
    }

    @Override
    public AllSportPresenter createPresenter() {
        return new AllSportPresenter(this);
    }

    @Override
    public void showSportRecords(String distance, String duration, String calories, List<SportModeInfo> list) {
        String unit = getString(getPresenter().getDistanceUnit() == 0 ? R.string.unit_km : R.string.mile);
        // The "--" placeholders for an empty period are shown without a unit.
        tvAllSportTotalDistance.setText("--".equals(distance) ? distance : distance + " " + unit);
        tvAllSportTotalDuration.setText(duration);
        tvAllSportTotalCalories.setText("--".equals(calories) ? calories : calories + " " + getString(R.string.unit_kcal));
        tvAllSportRecord.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        allSportAdapter.setList(list);
    }

    @Override
    public void onTimeClick(View v, String time) {
        PopupWindowDialog.showSelectDateDialog(healthActivity, v, time, getPresenter().getDateList(),
                getPresenter().getSelectDateMap(), date -> {
                    tv_time.setText(date);
                    // The picked day is written to the text only, and the base class picks it up
                    // from there on its next switch or arrow press. This call loads that day right
                    // away.
                    onDayChanged(date);
                });
    }

    @Override
    public void onDayChanged(String date) {
        getPresenter().loadRange(date, date);
    }

    @Override
    public void onWeekChanged(String startDate, String endDate) {
        getPresenter().loadRange(startDate, endDate);
    }

    @Override
    public void onMonthChanged(String date) {
        // Splits "yyyy-MM" into year and month; Integer.valueOf parses "03" as 3.
        String[] time = date.split("-");
        getPresenter().loadMonth(Integer.valueOf(time[0]), Integer.valueOf(time[1]));
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        SportModeInfo sportModeInfo = allSportAdapter.getItem(position);
        SportDetailsFragment sportDetailsFragment = Maps.getInstance().getSportDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("sport_mode_info", sportModeInfo);
        sportDetailsFragment.setArguments(bundle);
        switchFragment(healthActivity.getFragmentId(), this, sportDetailsFragment);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getPresenter().onDestroy();
    }
}
