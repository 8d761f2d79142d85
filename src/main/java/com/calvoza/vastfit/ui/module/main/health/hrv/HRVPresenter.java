/*
 * Connects the HRV fragment to HRVModel. Load calls go straight to the model, and its results
 * return through onRecordLoaded and onRecordsLoaded, which turn records into display strings. From
 * the full record list it also builds the selectable months and a per-month map of days with data.
 * The fragment's date picker reads both through getListDate and getMapSelectDate.
 */
package com.calvoza.vastfit.ui.module.main.health.hrv;

import com.calvoza.vastfit.entity.health.hrv.HRVRecord;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.protocol.ProtocolUtils;
import com.calvoza.vastfit.ui.module.main.health.BleConnectStatePresenter;
import com.calvoza.vastfit.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HRVPresenter extends BleConnectStatePresenter<HRVContract.IHRVView, HRVModel> implements HRVContract.IHRVPresenter {
    private List<String> listDate;
    private Map<String, List<Integer>> mapSelectDate;

    public HRVPresenter(HRVContract.IHRVView view) {
        super(view);
    }

    @Override
    public HRVModel createModel() {
        return new HRVModel(this);
    }

    public boolean isHrvSupported() {
        // HRV support is a bit in the device's function-control value, tested by
        // ProtocolUtils.hasFlag.
        return ProtocolUtils.hasFlag(DeviceManager.getInstance().getFunctionControl(), 65536);
    }

    public void loadMonthRecords(int year, int month) {
        getModel().loadMonthRecords(year, month);
    }

    public void loadRecord(String dateStr) {
        getModel().loadRecord(dateStr);
    }

    public void loadWeekRecords(String startDate, String endDate) {
        getModel().loadWeekRecords(startDate, endDate);
    }

    public void sendMeasureCommand(int flag) {
        getModel().sendMeasureCommand(flag);
    }

    @Override
    public void onRecordLoaded(HRVRecord r) {
        if (r == null) {
            getView().showSummary("--", "--", "--", null);
            return;
        }
        getView().showSummary(String.valueOf(r.getAverage()), String.valueOf(r.getMax()), String.valueOf(r.getMin()), r.getInfoList());
    }

    @Override
    public void onRecordsLoaded(List<HRVRecord> list) {
        // An empty list shows "--"; the list must not be null, because size() is called on it
        // directly.
        if (list.size() == 0) {
            getView().showRecords("--", "--", "--", null);
            return;
        }
        // The maximum shown is the largest per-record max, and the minimum is the smallest
        // per-record min. The average is the integer mean of the per-record averages: for example,
        // averages 40, 45 and 46 give 131 / 3 = 43.
        int maxAvgHrv = list.get(0).getMax();
        int minAvgHrv = list.get(0).getMin();
        int sumAvgHrv = 0;
        for (int i = 0; i < list.size(); i++) {
            sumAvgHrv += list.get(i).getAverage();
            if (maxAvgHrv < list.get(i).getMax()) {
                maxAvgHrv = list.get(i).getMax();
            }
            if (minAvgHrv > list.get(i).getMin()) {
                minAvgHrv = list.get(i).getMin();
            }
        }
        sumAvgHrv = sumAvgHrv / list.size();
        getView().showRecords(String.valueOf(sumAvgHrv), String.valueOf(maxAvgHrv), String.valueOf(minAvgHrv), list);
    }

    @Override
    public void initDates(List<HRVRecord> records) {
        // With no records, both collections stay null, and the getters later supply defaults.
        if (records == null || records.isEmpty()) {
            return;
        }
        mapSelectDate = new HashMap<>();
        listDate = new ArrayList<>();
        String firstDate = null;
        for (int i = 0; i < records.size(); i++) {
            // The month list starts at the first record's month, so records are expected to be
            // ordered oldest first.
            String date = records.get(i).getTime();
            if (i == 0) {
                firstDate = date;
            }
            int year = DateUtils.getYear(date, "yyyy-MM-dd");
            int month = DateUtils.getMonth(date, "yyyy-MM-dd");
            int day = DateUtils.getDayOfMonth(date, "yyyy-MM-dd");

            // Keys are the year, '-', and a two-digit month (4 becomes 04), matching the yyyy-MM
            // form; a day that appears in two records is added twice.
            String monthStr = "" + year + "-" + (month < 10 ? "0" + month : month);
            List<Integer> list = mapSelectDate.get(monthStr);
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(day);
            mapSelectDate.put(monthStr, list);
        }
        int firstYear = DateUtils.getYear(firstDate, "yyyy-MM-dd");
        int firstMonth = DateUtils.getMonth(firstDate, "yyyy-MM-dd");

        String nowDate = DateUtils.getCurrentDate("yyyy-MM-dd");
        int nowYear = DateUtils.getYear(nowDate, "yyyy-MM-dd");
        int nowMonth = DateUtils.getMonth(nowDate, "yyyy-MM-dd");
        // Lists every month from the first record's month through the current month, including
        // months without records. For example, month 11 of one year through month 2 of the next
        // gives 11, 12, 1, 2. The list is empty if the first record is later than today.
        for (int year = firstYear; year <= nowYear; year++) {
            int m = 1;
            if (year == firstYear) {
                m = firstMonth;
            }
            int mTo = 12;
            if (year == nowYear) {
                mTo = nowMonth;
            }
            for (int month = m; month <= mTo; month++) {
                String monthStr = "" + year + "-" + (month < 10 ? "0" + month : month);
                listDate.add(monthStr);
            }
        }
    }

    @Override
    public void onMeasureStateChanged(int state) {
        getView().updateTestState(state);
    }

    @Override
    public void onRefresh() {
        getView().refresh();
    }

    public List<String> getListDate() {
        // With no months, this falls back to the current month as yyyy-MM, so the result is never
        // empty.
        if (listDate == null) {
            listDate = new ArrayList<>();
        }
        if (listDate.isEmpty()) {
            String currentDate = DateUtils.getCurrentDate("yyyy-MM");
            listDate.add(currentDate);
        }
        return listDate;
    }

    public Map<String, List<Integer>> getMapSelectDate() {
        if (mapSelectDate == null) {
            mapSelectDate = new HashMap<>();
        }
        return mapSelectDate;
    }
}
