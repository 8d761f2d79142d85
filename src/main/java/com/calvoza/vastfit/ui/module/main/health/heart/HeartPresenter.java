/*
 * Connects HeartFragment to HeartModel. The fragment calls loadDay, loadWeek or loadMonth, and the
 * model queries storage and calls back onRecordLoaded or onRecordsLoaded. Those callbacks turn the
 * records into summary strings for the view. The presenter also keeps the month list and
 * month-to-days map used by the date picker, built once from all records when the model is
 * constructed. toggleMeasure forwards measure commands, while onMeasureStateChanged and
 * onDataRefresh relay device events to the view.
 */
package com.calvoza.vastfit.ui.module.main.health.heart;

import com.calvoza.vastfit.entity.health.heart.HeartRateRecord;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.protocol.ProtocolUtils;
import com.calvoza.vastfit.ui.module.main.health.BleConnectStatePresenter;
import com.calvoza.vastfit.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeartPresenter extends BleConnectStatePresenter<HeartContract.IHeartView, HeartModel> implements HeartContract.IHeartPresenter {

    /**
     * Consecutive "yyyy-MM" months from the first record's month through the current month; null
     * until built or first requested.
     */
    private List<String> listDate;
    /**
     * Maps a zero-padded "yyyy-MM" to the days of that month that have records, in record order
     * with duplicates kept.
     */
    private Map<String, List<Integer>> mapSelectDate;

    public HeartPresenter(HeartContract.IHeartView iHeartView) {
        super(iHeartView);
    }

    @Override
    public HeartModel createModel() {
        return new HeartModel(this);
    }

    public boolean isBloodTestSupported() {
        int functionControl = DeviceManager.getInstance().getFunctionControl();
        // Tests one bit of the device's function-control mask through ProtocolUtils.hasFlag.
        return ProtocolUtils.hasFlag(functionControl, 0x10000);
    }

    public void loadMonth(int year, int month) {
        getModel().queryRecordsByMonth(year, month);
    }

    public void loadDay(String day) {
        getModel().queryRecordByTime(day);
    }

    public void loadWeek(String startDate, String endDate) {
        getModel().queryRecordsByWeek(startDate, endDate);
    }

    @Override
    public void onRecordsLoaded(List<HeartRateRecord> list) {
        // list must be non-null. When it is empty, the view gets "--" for all three values and a
        // null list.
        if (list.size() == 0) {
            getView().showHeartRateRecords("--", "--", "--", null);
            return;
        }
        // The average uses integer division over the per-record averages. For (avg, max, min)
        // records (70, 120, 55) and (81, 140, 60), the total is 151, giving 151/2 = 75, with max
        // 140 and min 55.
        int max = list.get(0).getMaxHeartRate();
        int min = list.get(0).getMinHeartRate();
        int totalData = 0;
        for (int i = 0; i < list.size(); i++) {
            totalData += list.get(i).getAverageHeartRate();
            if (max < list.get(i).getMaxHeartRate()) {
                max = list.get(i).getMaxHeartRate();
            }

            if (min > list.get(i).getMinHeartRate()) {
                min = list.get(i).getMinHeartRate();
            }
        }
        getView().showHeartRateRecords(String.valueOf(totalData / list.size()), String.valueOf(max), String.valueOf(min), list);
    }

    public void toggleMeasure(int flag) {
        getModel().sendMeasureCommand(flag);
    }

    @Override
    public void buildDateList(List<HeartRateRecord> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        mapSelectDate = new HashMap<>();
        listDate = new ArrayList<>();
        String beginDate = null;
        for (int i = 0; i < list.size(); i++) {
            String date = list.get(i).getTime();
            if (i == 0) {
                beginDate = date;
            }
            int year = DateUtils.getYear(date, "yyyy-MM-dd");
            int month = DateUtils.getMonth(date, "yyyy-MM-dd");
            int day = DateUtils.getDayOfMonth(date, "yyyy-MM-dd");
            // Months are zero-padded so keys match the picker's "yyyy-MM" form; month 3 becomes
            // "03".
            String yearMonth = year + "-" + (month < 10 ? "0" + month : month);
            List<Integer> dayList = mapSelectDate.get(yearMonth);
            if (dayList == null) {
                dayList = new ArrayList<>();
            }
            dayList.add(day);
            mapSelectDate.put(yearMonth, dayList);
        }

        int beginYear = DateUtils.getYear(beginDate, "yyyy-MM-dd");
        int beginMonth = DateUtils.getMonth(beginDate, "yyyy-MM-dd");

        // The month list runs to today, so months with no records in between still appear. For
        // example, a first record in month 11 of year Y and a current month of 2 in Y+1 give Y-11,
        // Y-12, (Y+1)-01 and (Y+1)-02.
        String endDate = DateUtils.getCurrentDate("yyyy-MM-dd");
        int endYear = DateUtils.getYear(endDate, "yyyy-MM-dd");
        int endMonth = DateUtils.getMonth(endDate, "yyyy-MM-dd");

        for (int i = beginYear; i <= endYear; i++) {
            int mBeginMonth = i == beginYear ? beginMonth : 1;
            int mEndMonth = i == endYear ? endMonth : 12;
            for (int j = mBeginMonth; j <= mEndMonth; j++) {
                listDate.add(i + "-" + (j < 10 ? "0" + j : j));
            }
        }
    }

    @Override
    public void onMeasureStateChanged(int flag) {
        getView().setMeasuring(flag);
    }

    @Override
    public void onRecordLoaded(HeartRateRecord heartRateRecord) {
        // A null record means no data for that day, so the view gets "--" placeholders and a null
        // list.
        if (heartRateRecord == null) {
            getView().showHeartRateInfo("--", "--", "--", null);
            return;
        }
        getView().showHeartRateInfo(String.valueOf(heartRateRecord.getAverageHeartRate()), String.valueOf(heartRateRecord.getMaxHeartRate()),
                String.valueOf(heartRateRecord.getMinHeartRate()), heartRateRecord.getHeartRateInfoList());
    }

    @Override
    public void onDataRefresh() {
        getView().refreshData();
    }

    /**
     * Never returns an empty list: it falls back to the current month. The fragment's initData
     * relies on this when it reads element 0.
     */
    public List<String> getDateList() {
        if (listDate == null) {
            listDate = new ArrayList<>();
        }
        if (listDate.isEmpty()) {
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
