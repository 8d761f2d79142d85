/*
 * Sits between the fragment and BloodOxygenModel. Load and measure requests from the view go
 * straight to the model, and the model's results come back here to be turned into display strings.
 * Week and month records are folded into one average, minimum and maximum. A single day's record
 * is passed through as is. When nothing was found, "--" and a null list are sent instead. It also
 * builds, from all records, the month list and the month-to-days map that the date picker uses.
 */
package com.calvoza.vastfit.ui.module.main.health.oxygen;

import com.calvoza.vastfit.entity.health.oxygen.BloodOxygenRecord;
import com.calvoza.vastfit.ui.module.main.health.BleConnectStatePresenter;
import com.calvoza.vastfit.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BloodOxygenPresenter extends BleConnectStatePresenter<BloodOxygenContract.IBloodOxygenView, BloodOxygenModel> implements BloodOxygenContract.IBloodOxygenPresenter {
    /**
     * Every month from the first record's month through the current month, as zero-padded yyyy-MM
     * strings.
     */
    private List<String> listDate;
    /**
     * Maps a yyyy-MM key to the days in that month that have a record, in record order.
     */
    private Map<String, List<Integer>> mapSelectDate;

    public BloodOxygenPresenter(BloodOxygenContract.IBloodOxygenView view) {
        super(view);
    }

    @Override
    public BloodOxygenModel createModel() {
        return new BloodOxygenModel(this);
    }

    /**
     * 根据年月日获取血氧数据
     * 周期性数据
     */
    public void loadMonth(int year, int month) {
        getModel().loadMonthRecords(year, month);
    }

    /**
     * 根据年月日获取血氧数据
     */
    public void loadDay(String day) {
        getModel().loadDayRecord(day);
    }

    /**
     * 根据年月日获取血氧数据
     * 周期性数据
     */
    public void loadWeek(String startTime, String endTime) {
        getModel().loadWeekRecords(startTime, endTime);
    }

    public void requestMeasure(int flag) {
        getModel().sendMeasureCommand(flag);
    }

    //1.统计血氧数据
    //2.显示血氧数据
    @Override
    public void summarizeRecords(List<BloodOxygenRecord> recordList) {
        // An empty list shows "--" for all three values and sends no records to the view.
        if (recordList.size() == 0) {
            getView().showRecordStats("--", "--", "--", null);
            return;
        }
        // Seeding with the first record's values means min and max come only from real records.
        int min = recordList.get(0).getMin();
        int max = recordList.get(0).getMax();
        // avg sums each record's average and is divided by the count at the end using integer
        // division. Averages 97, 96 and 98 sum to 291 and give 97, while 97 and 96 give 96 because
        // the remainder is dropped.
        int avg = 0;
        for (int i = 0; i < recordList.size(); i++) {
            avg += recordList.get(i).getAverage();
            if (max < recordList.get(i).getMax()) {
                max = recordList.get(i).getMax();
            }
            if (min > recordList.get(i).getMin()) {
                min = recordList.get(i).getMin();
            }
        }
        getView().showRecordStats(String.valueOf(avg / recordList.size()), String.valueOf(min), String.valueOf(max), recordList);
    }

    //1.统计当前所有的数据存在哪些天
    @Override
    public void buildDateList(List<BloodOxygenRecord> recordList) {
        // With no records both fields keep their previous values, null at first, and the getters
        // then supply defaults.
        if (recordList == null || recordList.isEmpty()) {
            return;
        }
        mapSelectDate = new HashMap<>();
        listDate = new ArrayList<>();
        String minDate = null;
        for (int i = 0; i < recordList.size(); i++) {
            String date = recordList.get(i).getTime();
            // The first record is taken as the earliest, so the month range relies on records
            // arriving oldest first.
            if (i == 0) {
                minDate = date;
            }
            int y = DateUtils.getYear(date, "yyyy-MM-dd");
            int m = DateUtils.getMonth(date, "yyyy-MM-dd");
            int d = DateUtils.getDayOfMonth(date, "yyyy-MM-dd");
            // Zero-padding makes keys match the listDate form; a record in month 3 gets the key
            // yyyy-03.
            String key = y + "-" + (m < 10 ? "0" + m : m);
            // A day that appears twice within one month is added twice, since the list is not
            // deduplicated.
            List<Integer> value = mapSelectDate.get(key);
            if (value == null) {
                value = new ArrayList<>();
            }
            value.add(d);
            mapSelectDate.put(key, value);
        }
        int yearMin = DateUtils.getYear(minDate, "yyyy-MM-dd");
        int monthMin = DateUtils.getMonth(minDate, "yyyy-MM-dd");
        String today = DateUtils.getCurrentDate("yyyy-MM-dd");
        int yearMax = DateUtils.getYear(today, "yyyy-MM-dd");
        int monthMax = DateUtils.getMonth(today, "yyyy-MM-dd");
        // Walks every month from the earliest record to today inclusive, whether or not it has
        // data. An earliest month of 11 with today in month 2 of the next year gives 11, 12, 01,
        // 02.
        for (int y = yearMin; y <= yearMax; y++) {
            int start = 1;
            if (y == yearMin) {
                start = monthMin;
            }
            int end = 12;
            if (y == yearMax) {
                end = monthMax;
            }
            for (int m = start; m <= end; m++) {
                listDate.add(y + "-" + (m < 10 ? "0" + m : m));
            }
        }
    }

    @Override
    public void updateMeasureState(int state) {
        getView().setMeasureState(state);
    }

    @Override
    public void showSelectedRecord(BloodOxygenRecord record) {
        if (record == null) {
            getView().showDayData("--", "--", "--", null);
            return;
        }
        getView().showDayData(String.valueOf(record.getAverage()), String.valueOf(record.getMin()),
                String.valueOf(record.getMax()), record.getInfoList());
    }

    @Override
    public void refreshData() {
        getView().refreshData();
    }

    public List<String> getDateList() {
        // Never returns an empty list: if no dates were built, it falls back to the current month,
        // which initData relies on when it calls get(0).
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
