/*
 * Turns stored blood pressure records into display values for the fragment. Loads are passed to
 * the model, which calls back into showDayRecord or calculateAverages. Those methods format the
 * numbers as strings, or as "--" placeholders, and push them to the view. initDateRange, called
 * from the model's constructor, fills the month list and the month-to-days map that the date
 * picker reads through getDateList and getDateSelectMap.
 */
package com.calvoza.vastfit.ui.module.main.health.pressure;

import com.calvoza.vastfit.entity.health.pressure.BloodPressureRecord;
import com.calvoza.vastfit.ui.module.main.health.BleConnectStatePresenter;
import com.calvoza.vastfit.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BloodPressurePresenter extends BleConnectStatePresenter<BloodPressureContract.IBloodPressureView, BloodPressureModel> implements BloodPressureContract.IBloodPressurePresenter {

    /**
     * Every month from the first stored record's month to the current month, as "yyyy-MM".
     */
    private List<String> listDate;
    /**
     * Maps each "yyyy-MM" that has records to the days of the month those records fall on.
     */
    private Map<String, List<Integer>> mapSelectDate;

    public BloodPressurePresenter(BloodPressureContract.IBloodPressureView view) {
        super(view);
    }

    @Override
    public BloodPressureModel createModel() {
        return new BloodPressureModel(this);
    }

    public void loadMonthData(int year, int month) {
        getModel().loadMonthRecords(year, month);
    }

    public void loadDayData(String date) {
        getModel().loadDayRecord(date);
    }

    public void loadWeekData(String startData, String endData) {
        getModel().loadWeekRecords(startData, endData);
    }

    public void sendMeasureCommand(int flag) {
        getModel().sendMeasureCommand(flag);
    }

    @Override
    public void showDayRecord(BloodPressureRecord record) {
        // A day with no stored record shows "--" in every slot and passes no reading list.
        if (null == record) {
            getView().showDayStatistics("--", "--", "--", "--", "--", "--", null);
        } else {
            getView().showDayStatistics(
                    String.valueOf(record.getAvgSbp()),
                    String.valueOf(record.getAvgDbp()),
                    String.valueOf(record.getMinSbp()),
                    String.valueOf(record.getMinDbp()),
                    String.valueOf(record.getMaxSbp()),
                    String.valueOf(record.getMaxDbp()),
                    record.getInfoList());
        }
    }

    @Override
    public void calculateAverages(List<BloodPressureRecord> records) {
        // An empty result returns early with placeholders, which also keeps the divisions below
        // away from zero.
        if (records.size() == 0) {
            getView().showRecordStatistics("--", "--", "--", "--", "--", "--", null);
            return;
        }
        // The first record seeds the four running extremes, and the loop compares every record,
        // including the first, against them.
        int minSbp = records.get(0).getMinDbp();
        int maxSbp = records.get(0).getMaxDbp();
        int minDbp = records.get(0).getMinSbp();
        int maxDbp = records.get(0).getMaxSbp();
        int sumSbp = 0;
        int sumDbp = 0;

        for (int i = 0; i < records.size(); i++) {
            sumSbp = sumSbp + records.get(i).getAvgSbp();
            sumDbp = sumDbp + records.get(i).getAvgDbp();
            if (minSbp > records.get(i).getMinDbp()) {
                minSbp = records.get(i).getMinDbp();
            }
            if (maxSbp < records.get(i).getMaxDbp()) {
                maxSbp = records.get(i).getMaxDbp();
            }
            if (minDbp > records.get(i).getMinSbp()) {
                minDbp = records.get(i).getMinSbp();
            }
            if (maxDbp < records.get(i).getMaxSbp()) {
                maxDbp = records.get(i).getMaxSbp();
            }
        }
        // Each average is the mean of the records' own averages, one weight per record, truncated
        // by integer division. For example, record averages 120 and 131 sum to 251 and give 125.
        int avgSbp = sumSbp / records.size();
        int avgDbp = sumDbp / records.size();
        getView().showRecordStatistics(String.valueOf(avgSbp), String.valueOf(avgDbp), String.valueOf(minSbp), String.valueOf(maxSbp), String.valueOf(minDbp), String.valueOf(maxDbp), records);
    }

    @Override
    public void initDateRange(List<BloodPressureRecord> recordList) {
        // With no records, both fields stay null; getDateList and getDateSelectMap then supply the
        // current month and an empty map.
        if (recordList == null || recordList.isEmpty()) return;

        mapSelectDate = new HashMap<>();
        listDate = new ArrayList<>();

        String startTime = null;
        for (int i = 0; i < recordList.size(); i++) {
            String currentDate = recordList.get(i).getTime();
            // The first record's date, not the smallest date, starts the month list.
            if (i == 0) {
                startTime = currentDate;
            }
            int year = DateUtils.getYear(currentDate, "yyyy-MM-dd");
            int month = DateUtils.getMonth(currentDate, "yyyy-MM-dd");
            int day = DateUtils.getDayOfMonth(currentDate, "yyyy-MM-dd");

            // Months are zero-padded so keys match the "yyyy-MM" form; month 3 becomes "-03" after
            // the year.
            String date = year + "-" + (month < 10 ? "0" + month : month);
            List<Integer> dayList = mapSelectDate.get(date);
            if (dayList == null) {
                dayList = new ArrayList<>();
            }
            // Every record adds its day, so two records on the same date list that day twice.
            dayList.add(day);
            mapSelectDate.put(date, dayList);
        }

        int startYear = DateUtils.getYear(startTime, "yyyy-MM-dd");
        int startMonth = DateUtils.getMonth(startTime, "yyyy-MM-dd");
        String currentDate = DateUtils.getCurrentDate("yyyy-MM-dd");
        int endYear = DateUtils.getYear(currentDate, "yyyy-MM-dd");
        int endMonth = DateUtils.getMonth(currentDate, "yyyy-MM-dd");

        // Emits every month in between, across year ends. A first record in November with today in
        // February of the next year gives November, December, January and February.
        for (int i = startYear; i <= endYear; i++) {
            for (int j = (i == startYear ? startMonth : 1); j <= (i == endYear ? endMonth : 12); j++) {
                listDate.add(i + "-" + (j < 10 ? "0" + j : j));
            }
        }
    }

    @Override
    public void onMeasureStateChanged(int state) {
        getView().updateMeasureState(state);
    }

    @Override
    public void refreshData() {
        getView().refreshData();
    }

    public List<String> getDateList() {
        // Never returns null or an empty list. Without records, the list holds only the current
        // month, and that entry stays in the field for later calls.
        if (listDate == null) {
            listDate = new ArrayList<>();
        }

        if (listDate.isEmpty()) {
            String currentDate = DateUtils.getCurrentDate("yyyy-MM");
            listDate.add(currentDate);
        }

        return listDate;
    }

    public Map<String, List<Integer>> getDateSelectMap() {
        if (mapSelectDate == null) {
            mapSelectDate = new HashMap<>();
        }
        return mapSelectDate;
    }
}
