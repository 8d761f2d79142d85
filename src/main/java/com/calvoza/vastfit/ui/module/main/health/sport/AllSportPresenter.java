/*
 * Turns the model's workouts into what the page shows. While the model is built, it receives every
 * workout of the device and records, per "yyyy-MM" month, the days that have workouts, plus a list
 * of months from the first workout through the current one; the day picker uses both. It also
 * receives the distance unit at that time. Later, loadRange and loadMonth turn dates into a
 * seconds range and ask the model, and onRangeRecordsLoaded sums the rows into the totals passed
 * to the view.
 */
package com.calvoza.vastfit.ui.module.main.health.sport;

import com.calvoza.vastfit.entity.device.UnitSetting;
import com.calvoza.vastfit.entity.health.sport.SportModeInfo;
import com.calvoza.vastfit.protocol.ProtocolUtils;
import com.calvoza.vastfit.ui.base.presenter.BasePresenter;
import com.calvoza.vastfit.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sums the workouts of the chosen period and keeps the months and days a user can pick.
 */
public class AllSportPresenter extends BasePresenter<AllSportContract.IAllSportView, AllSportModel> implements AllSportContract.IAllSportPresenter {

    // Filled from createModel(), before field initialisers would run: no initialisers here.
    private List<String> listDate;
    private Map<String, List<Integer>> mapSelectDate;
    /**
     * Set by onUnitSettingLoaded, which the model constructor calls, so like the fields above it
     * has no initialiser.
     */
    private int distanceUnit;

    public AllSportPresenter(AllSportContract.IAllSportView view) {
        super(view);
    }

    @Override
    public AllSportModel createModel() {
        return new AllSportModel(this);
    }

    public int getDistanceUnit() {
        return distanceUnit;
    }

    /**
     * One day ("yyyy-MM-dd") or the days from start to end, both included.
     */
    public void loadRange(String startDate, String endDate) {
        long start = DateUtils.parseDate(startDate, "yyyy-MM-dd") / 1000L;
        // Midnight of endDate in seconds plus 86399 is the last second of that day, so a workout
        // started late on the end day is still included.
        long end = DateUtils.parseDate(endDate, "yyyy-MM-dd") / 1000L + 24 * 3600 - 1;
        getModel().loadRecords(start, end);
    }

    public void loadMonth(int year, int month) {
        String first = year + "-" + (month < 10 ? "0" + month : month) + "-01";
        int days = DateUtils.getDaysInMonth(year, month);
        // Both parts are padded to two digits so loadRange can parse them; for example, month 2
        // with 29 days gives "-02-01" to "-02-29".
        String last = year + "-" + (month < 10 ? "0" + month : month) + "-" + (days < 10 ? "0" + days : days);
        loadRange(first, last);
    }

    @Override
    public void onRangeRecordsLoaded(List<SportModeInfo> records) {
        // Once the view is gone, the result is dropped.
        if (!hasView()) return;
        if (records == null || records.isEmpty()) {
            getView().showSportRecords("--", "--", "--", new ArrayList<>());
            return;
        }
        int distance = 0;
        int duration = 0;
        int calories = 0;
        for (SportModeInfo info : records) {
            distance += info.getDistance();
            duration += info.getDuration();
            calories += info.getCalories();
        }
        // Calories are divided by 1000 for the kcal total, so 2500 gives "2".
        getView().showSportRecords(ProtocolUtils.formatDistance(distance, distanceUnit),
                DateUtils.formatDuration(duration), String.valueOf(calories / 1000), records);
    }

    @Override
    public void onRecordsLoaded(List<SportModeInfo> records) {
        listDate = new ArrayList<>();
        mapSelectDate = new HashMap<>();
        if (records == null || records.isEmpty()) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        for (SportModeInfo info : records) {
            calendar.setTimeInMillis(info.getStartTime() * 1000L);
            String key = monthKey(calendar);
            List<Integer> days = mapSelectDate.get(key);
            if (days == null) {
                days = new ArrayList<>();
                mapSelectDate.put(key, days);
            }
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Several workouts on one day add that day only once, and days arrive in ascending
            // order because the records are oldest first.
            if (!days.contains(day)) {
                days.add(day);
            }
        }
        // records are oldest first: every month from the first workout through this month
        calendar.setTimeInMillis(records.get(0).getStartTime() * 1000L);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Calendar now = Calendar.getInstance();
        // Months without workouts are listed too; for example, a first workout in November with
        // the current month February yields four keys, November through February.
        while (calendar.get(Calendar.YEAR) < now.get(Calendar.YEAR)
                || (calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR) && calendar.get(Calendar.MONTH) <= now.get(Calendar.MONTH))) {
            listDate.add(monthKey(calendar));
            calendar.add(Calendar.MONTH, 1);
        }
    }

    private static String monthKey(Calendar calendar) {
        int month = calendar.get(Calendar.MONTH) + 1;
        return calendar.get(Calendar.YEAR) + "-" + (month < 10 ? "0" + month : month);
    }

    @Override
    public void onUnitSettingLoaded(UnitSetting unitSetting) {
        distanceUnit = unitSetting == null ? 0 : unitSetting.getDistanceUnit();
    }

    /**
     * Never empty: falls back to the current month.
     */
    public List<String> getDateList() {
        if (listDate == null) {
            listDate = new ArrayList<>();
        }
        if (listDate.isEmpty()) {
            // Adds to the stored list, so the fallback stays for later calls, and the page's
            // earliest day then becomes the first of the current month.
            listDate.add(DateUtils.getCurrentDate("yyyy-MM"));
        }
        return listDate;
    }

    public Map<String, List<Integer>> getSelectDateMap() {
        if (mapSelectDate == null) {
            mapSelectDate = new HashMap<>();
        }
        return mapSelectDate;
    }
}
