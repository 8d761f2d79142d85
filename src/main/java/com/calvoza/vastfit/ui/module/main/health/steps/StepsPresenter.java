/*
 * Turns step records loaded by StepsModel into display values for the steps view. The query
 * methods forward to the model, which answers through onRecordsLoaded, onRangeRecordsLoaded and
 * onDayRecordLoaded. The first of these rebuilds the month list and day map behind the date
 * picker, and the other two sum or format totals for the view. Zero-step records count as empty in
 * all three callbacks. A UnitSetting read once in the constructor picks the distance unit passed
 * to every formatter call.
 */
package com.calvoza.vastfit.ui.module.main.health.steps;

import com.calvoza.vastfit.entity.device.UnitSetting;
import com.calvoza.vastfit.entity.health.sport.SportDetails;
import com.calvoza.vastfit.entity.health.sport.SportRecord;
import com.calvoza.vastfit.protocol.ProtocolUtils;
import com.calvoza.vastfit.ui.base.presenter.BluetoothPresenter;
import com.calvoza.vastfit.utils.DateUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Steps presenter
 */
public class StepsPresenter extends BluetoothPresenter<StepsContract.IStepsView, StepsModel> implements StepsContract.IStepsPresenter {

    /**
     * Null until setTargetSteps runs, so showStepNumber before that passes null to the view.
     */
    private String stepNumber;
    /**
     * Months as "yyyy-MM" strings; onRecordsLoaded replaces this list and the map below with new
     * objects rather than clearing them.
     */
    private List<String> listDate;
    /**
     * Maps a "yyyy-MM" key to the day-of-month numbers that have steps in that month.
     */
    private Map<String, List<Integer>> mapSelectDate;
    private UnitSetting unitSetting ;

    public StepsPresenter(StepsContract.IStepsView mvpView) {
        super(mvpView);
        // Falls back to a default UnitSetting so the getDistanceUnit calls below never run on
        // null.
        unitSetting =  getModel().getUnitSetting();
        if(null == unitSetting)
            unitSetting = new UnitSetting();
    }

    /**
     * Never returns an empty list: when nothing was loaded, or every loaded record had zero steps,
     * it holds just the current month.
     */
    public List<String> getListDate() {
        if (listDate == null) {
            listDate = new ArrayList<>();
        }
        if (listDate != null && listDate.isEmpty()) {
            listDate.add(DateUtils.getCurrentDate("yyyy-MM"));
        }
        return listDate;
    }

    public Map<String, List<Integer>> getMapSelectDate() {
        if (mapSelectDate == null) {
            mapSelectDate = new HashMap<>();
        }
        return mapSelectDate;
    }

    public void showStepNumber() {
        getView().showTargetSteps(stepNumber);
    }

    //----------------------------------------------------------------------------
    // BluetoothPresenter class implement
    //----------------------------------------------------------------------------
    @Override
    public StepsModel createModel() {
        return new StepsModel(this);
    }

    /**
     * Results arrive later through the callbacks below, not as a return value.
     */
    public void queryRecordsByPage(int year, int month) {
        getModel().loadRecordsForMonth(year, month);
    }

    public void queryRecordsByDate(String date) {
        getModel().loadRecordForDate(date);
    }

    public void queryRecordsBetween(String start, String end) {
        getModel().loadRecordsForRange(start, end);
    }

    @Override
    public void onRecordsLoaded(List<SportRecord> sportRecords) {

        // A null or empty result keeps the previous list and map untouched.
        if (sportRecords == null || sportRecords.isEmpty()) {
            return;
        }
        mapSelectDate = new HashMap<>();
        listDate = new ArrayList<>();
        String firstDate = null;
        for (int i = 0; i < sportRecords.size(); i++) {
            SportRecord record = sportRecords.get(i);
            if (record.getTotalSteps() == 0) {
                continue;
            }
            String date = record.getTime();
            // The month range below starts from the first non-zero record in list order, not from
            // the earliest date found.
            if (firstDate == null) {
                firstDate = date;
            }
            int selectYear = DateUtils.getYear(date, "yyyy-MM-dd");  // 年
            int selectMouth = DateUtils.getMonth(date, "yyyy-MM-dd");  // 月
            int selectDay = DateUtils.getDayOfMonth(date, "yyyy-MM-dd");// 月的天
            // Pads single-digit months so keys match the "yyyy-MM" format, e.g. month 3 becomes
            // "-03".
            String yearMonthStr = selectYear + "-" + (selectMouth < 10 ? "0" + selectMouth : selectMouth);
            List<Integer> dayList = mapSelectDate.get(yearMonthStr);
            // A new day list is created only for the first day seen in a month, and later days in
            // that month are appended to the same list.
            if (dayList == null) {
                dayList = new ArrayList<>();
            }
            dayList.add(selectDay);
            mapSelectDate.put(yearMonthStr, dayList);
        }
        // Every record had zero steps: the map and list stay empty, and getListDate will supply
        // the current month.
        if (firstDate == null) {
            return;
        }
        int firstYear = DateUtils.getYear(firstDate, "yyyy-MM-dd");
        int firstMouth = DateUtils.getMonth(firstDate, "yyyy-MM-dd");

        String lastDate = DateUtils.getCurrentDate("yyyy-MM-dd");
        int endYear = DateUtils.getYear(lastDate, "yyyy-MM-dd");
        int endMouth = DateUtils.getMonth(lastDate, "yyyy-MM-dd");

        // Lists each month from the first record's month up to the current month, e.g. November of
        // one year through February of the next gives four entries: 11, 12, 01, 02.
        for (int year = firstYear; year <= endYear; year++) {
            int startMouth = year == firstYear ? firstMouth : 1;
            int selectMouth = year == endYear ? endMouth : 12;
            for (int i = startMouth; i <= selectMouth; i++) {
                listDate.add(year + "-" + (i < 10 ? ("0" + i) : i));
            }
        }
    }

    @Override
    public void onRangeRecordsLoaded(List<SportRecord> list) {

        // Totals include only records with steps, but the view still receives the whole list.
        int totalSteps = 0;
        int totalCalorie = 0;
        int totalDuration = 0;
        int totalDistance = 0;

        for (int i = 0; i < list.size(); i++) {
            SportRecord record = list.get(i);
            int totalStep = record.getTotalSteps();
            if (totalStep == 0) {
                continue;
            }
            totalSteps += totalStep;
            totalDuration += record.getTotalTime();
            totalCalorie += record.getTotalCalories();
            totalDistance += record.getTotalDistance();
        }
        // Calories are divided by 1000.0 before formatting, e.g. 12345 becomes 12.345.
        String calories = ProtocolUtils.formatWithUnit(totalCalorie / 1000.0, unitSetting.getDistanceUnit());
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.CHINA);
        decimalFormat.applyPattern("0.00");
        String distance = ProtocolUtils.formatDistance(totalDistance, unitSetting.getDistanceUnit());
        getView().showRecordStats(String.valueOf(totalSteps), DateUtils.formatDuration(totalDuration), distance, calories, list);
    }

    @Override
    public void refresh() {
        getView().refreshData();
    }

    @Override
    public void onDayRecordLoaded(SportRecord record) {
        // A missing or zero-step day shows zero placeholders and no detail list.
        if (record == null || record.getTotalSteps() == 0) {
            getView().showDetailStats("0", "00:00:00", "0", "0", null);
            return;
        }
        String calories = ProtocolUtils.formatWithUnit(record.getTotalCalories() / 1000.0, unitSetting.getDistanceUnit());
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.CHINA);
        decimalFormat.applyPattern("0.00");
        String distance = ProtocolUtils.formatDistance(record.getTotalDistance(), unitSetting.getDistanceUnit());
        List<SportDetails> sportDetails1 = record.getSportDetails();
        // Sorts the list returned by getSportDetails in place, ascending by time, comparing whole
        // seconds parsed with "yyyy-MM-dd HH:mm".
        Collections.sort(sportDetails1, (o1, o2) -> {
            long time1 = DateUtils.parseDate(o1.getTime(), "yyyy-MM-dd HH:mm");
            long time2 = DateUtils.parseDate(o2.getTime(), "yyyy-MM-dd HH:mm");
            return (int) ((time1 / 1000) - (time2 / 1000));
        });
        getView().showDetailStats(String.valueOf(record.getTotalSteps()), DateUtils.formatDuration(record.getTotalTime()), distance, calories, sportDetails1);
    }

    @Override
    public void setTargetSteps(int numbers) {
        // Kept as a string so showStepNumber can show the same value again later.
        stepNumber = String.valueOf(numbers);
        getView().showTargetSteps(stepNumber);
    }

    public int getUnitType() {
        return unitSetting.getDistanceUnit();
    }
}
