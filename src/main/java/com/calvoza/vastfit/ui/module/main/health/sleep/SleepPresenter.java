/*
 * Turns sleep records into display strings for the sleep view. showRecord formats one day's record
 * as hours, minutes, start and end clock times and a wake count. showAverage averages a week or
 * month of records, taking start times the short way around midnight. initSelectDates, called from
 * the model's constructor, builds the per-month day map and the ordered month list that the
 * fragment reads through getSelectDateMap and getDateList.
 */
package com.calvoza.vastfit.ui.module.main.health.sleep;

import com.calvoza.vastfit.entity.health.sleep.SleepRecord;
import com.calvoza.vastfit.ui.base.presenter.BluetoothPresenter;
import com.calvoza.vastfit.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SleepPresenter extends BluetoothPresenter<SleepContract.ISleepView, SleepModel> implements SleepContract.ISleepPresenter {
    /**
     * Keys are "yyyy-MM"; values are the days of that month that have a record, in record order,
     * and a day repeats if two records share a date.
     */
    private Map<String, List<Integer>> mapSelectDate;
    /**
     * Every month as "yyyy-MM" from the first record's month up to the current month, oldest
     * first, including months without records.
     */
    private List<String> listDate;

    public SleepPresenter(SleepContract.ISleepView view) {
        super(view);
    }

    @Override
    public SleepModel createModel() {
        return new SleepModel(this);
    }

    @Override
    public void showRecord(SleepRecord sleepRecord) {
        if (sleepRecord == null) {
            // No record for the day: every text value becomes "--" and the chart list is null.
            getView().showSleepInfo("--", "--", "--", "--", "--", null);
            return;
        }
        // Times are in seconds, e.g. a sleep time of 27000 gives 7 hours 30 minutes, and a start
        // time of 82800 gives "23:00".
        int sleepHour = sleepRecord.getSleepTime() / 3600;
        int sleepMinute = (sleepRecord.getSleepTime() % 3600) / 60;

        int starH = sleepRecord.getStartTime() / 3600;
        int startM = (sleepRecord.getStartTime() % 3600) / 60;

        StringBuilder sb = new StringBuilder();
        if (starH < 10) sb.append("0");
        sb.append(starH).append(":");
        if (startM < 10) sb.append("0");
        sb.append(startM);

        int endH = sleepRecord.getEndTime() / 3600;
        int endM = (sleepRecord.getEndTime() % 3600) / 60;

        StringBuilder sb2 = new StringBuilder();
        if (endH < 10) sb2.append("0");
        sb2.append(endH).append(":");
        if (endM < 10) sb2.append("0");
        sb2.append(endM);

        // The start and end clock strings fill the view's third and fourth arguments, and the wake
        // count shown is the stored wake frequency minus one.
        getView().showSleepInfo(String.valueOf(sleepHour), String.valueOf(sleepMinute), sb.toString(), sb2.toString(), String.valueOf(sleepRecord.getWakeFrequency() - 1), sleepRecord.getSleepInfoList());
    }

    public void loadDate(String date) {
        getModel().loadRecordByDate(date);
    }

    public void loadAverageByMonth(int year, int month) {
        getModel().loadRecordsByMonth(year, month);
    }

    @Override
    public void initSelectDates(List<SleepRecord> listRecord) {
        // With no records the map and list stay null, and the getters then supply an empty map and
        // a list holding only the current month.
        if (listRecord == null || listRecord.isEmpty()) {
            return;
        }

        mapSelectDate = new HashMap<>();
        listDate = new ArrayList<>();

        String firstTime = null;
        for (int i = 0; i < listRecord.size(); i++) {
            SleepRecord record = listRecord.get(i);
            String dateTime = record.getTime();
            if (i == 0) {
                firstTime = dateTime;
            }
            int year = DateUtils.getYear(dateTime, "yyyy-MM-dd");
            int month = DateUtils.getMonth(dateTime, "yyyy-MM-dd");
            int day = DateUtils.getDayOfMonth(dateTime, "yyyy-MM-dd");

            // Months are zero-padded so keys match the strings in listDate, e.g. month 3 becomes
            // "-03".
            String sbYM = year + "-" + (month < 10 ? "0" + month : month);
            List<Integer> listDay = mapSelectDate.get(sbYM);
            if (listDay == null) {
                listDay = new ArrayList<>();
            }
            listDay.add(day);
            mapSelectDate.put(sbYM, listDay);
        }
        // The month range starts at the first record in the list, not at the earliest date found,
        // so the records must come oldest first.
        int startYear = DateUtils.getYear(firstTime, "yyyy-MM-dd");
        int startMonth = DateUtils.getMonth(firstTime, "yyyy-MM-dd");
        String currentTime = DateUtils.getCurrentDate("yyyy-MM-dd");
        int currentYear = DateUtils.getYear(currentTime, "yyyy-MM-dd");
        int currentMonth = DateUtils.getMonth(currentTime, "yyyy-MM-dd");
        for (int y = startYear; y <= currentYear; y++) {
            for (int m = ((y == startYear) ? startMonth : 1); m <= ((y == currentYear) ?
                    currentMonth : 12); m++) {
                String sbYM = y + "-" + (m < 10 ? "0" + m : m);
                listDate.add(sbYM);
            }
        }

    }

    @Override
    public void showAverage(List<SleepRecord> listRecord) {
        if (listRecord.size() == 0) {
            getView().showSleepRecords("--", "--", "--", "--", "--", null);
            return;
        }
        int sleepTime = 0, startTime = 0, endTime = 0, wakeTime = 0;
        // Start times are summed as offsets from the first record's start, taken the short way round the clock.
        int firstStart = listRecord.get(0).getStartTime();
        for (int i = 0; i < listRecord.size(); i++) {
            sleepTime += listRecord.get(i).getSleepTime();
            wakeTime += listRecord.get(i).getWakeFrequency();
            int startOffset = listRecord.get(i).getStartTime() - firstStart;
            // Offsets beyond half a day are wrapped, so 23:00 and 00:30 average to 23:45: with
            // firstStart 82800 the second offset is 1800 − 82800 = −81000, wrapped to 5400, the
            // mean is 2700, and 82800 + 2700 = 85500.
            if (startOffset > 43200) startOffset -= 86400;
            else if (startOffset < -43200) startOffset += 86400;
            startTime += startOffset;
            endTime += listRecord.get(i).getEndTime();
        }

        int averageSleepTime = sleepTime / listRecord.size();
        // The double modulo keeps the result in 0..86399 when the mean offset is negative, e.g. a
        // first start of 600 with a mean offset of −1200 gives 85800, "23:50".
        startTime = ((firstStart + startTime / listRecord.size()) % 86400 + 86400) % 86400;
        // End times and wake counts are plain integer means without the wrap used for start times,
        // and each division drops the remainder.
        endTime = endTime / listRecord.size();
        wakeTime = wakeTime / listRecord.size();
        int sleepHour = averageSleepTime / 3600;
        int sleepMinute = (averageSleepTime % 3600) / 60;

        int startH = startTime / 3600;
        int startM = (startTime % 3600) / 60;

        StringBuilder sb = new StringBuilder();
        if (startH < 10) sb.append("0");
        sb.append(startH).append(":");
        if (startM < 10) sb.append("0");
        sb.append(startM);

        int endH = endTime / 3600;
        int endM = (endTime % 3600) / 60;

        StringBuilder sb2 = new StringBuilder();
        if (endH < 10) sb2.append("0");
        sb2.append(endH).append(":");
        if (endM < 10) sb2.append("0");
        sb2.append(endM);

        getView().showSleepRecords(String.valueOf(sleepHour), String.valueOf(sleepMinute), sb.toString(), sb2.toString(), String.valueOf(wakeTime - 1), listRecord);

    }

    @Override
    public void refreshData() {
        // The view may already be detached when the model's event arrives, and the call is then
        // skipped.
        if (hasView()) {
            getView().refreshData();
        }
    }

    public void loadRange(String start, String end) {
        getModel().loadRecordsByRange(start, end);
    }

    public Map<String, List<Integer>> getSelectDateMap() {
        if (mapSelectDate == null) {
            mapSelectDate = new HashMap<>();
        }
        return mapSelectDate;
    }

    public List<String> getDateList() {
        if (listDate == null) {
            listDate = new ArrayList<>();
        }
        if (listDate.isEmpty()) {
            String date = DateUtils.getCurrentDate("yyyy-MM");
            listDate.add(date);
        }
        return listDate;
    }
}
