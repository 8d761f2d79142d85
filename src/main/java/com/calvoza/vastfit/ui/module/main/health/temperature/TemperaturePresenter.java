/*
 * Turns temperature records into display text for a day, week or month view. The three load entry
 * points ask the model for the unit setting before the records. The model's callbacks fill
 * tempUnit, which every later formatTemp call reads. showRangeRecords folds a list into averages
 * and extremes, and onRecordSelected formats one record. onRecordsLoaded rebuilds the month list
 * and the per-month day map that getMonthList and getDateMap hand out. View callbacks are dropped
 * while no view is attached.
 */
package com.calvoza.vastfit.ui.module.main.health.temperature;

import com.calvoza.vastfit.entity.device.UnitSetting;
import com.calvoza.vastfit.entity.health.temp.TempRecord;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.protocol.ProtocolUtils;
import com.calvoza.vastfit.ui.module.main.health.BleConnectStatePresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 体温 presenter: body and skin statistics of a day, week or month, as text in the unit of the
 * unit setting. Stored values are hundredths of ℃.
 */
public class TemperaturePresenter extends BleConnectStatePresenter<TemperatureContract.ITemperatureView, TemperatureModel> implements TemperatureContract.ITemperaturePresenter {

    // Filled from createModel(), before field initialisers would run: no initialisers here.
    private List<String> monthList;
    private Map<String, List<Integer>> dateMap;
    /**
     * This is 0 until onUnitSettingLoaded runs, and also 0 when that setting is null. It is used
     * both for formatting and as the unit passed to the view.
     */
    private int tempUnit;

    public TemperaturePresenter(TemperatureFragment view) {
        super(view);
    }

    @Override
    public TemperatureModel createModel() {
        return new TemperatureModel(this);
    }

    /**
     * The measure button is offered while the watch is connected.
     */
    public boolean isTestEnabled() {
        return isDeviceConnected();
    }

    /**
     * Skin temperature comes with function bit 0x1000, the bit the data parser reads too.
     */
    public boolean isSkinTempSupported() {
        return ProtocolUtils.hasFlag(DeviceManager.getInstance().getFunctionControl(), 0x1000);
    }

    public void setDate(String date) {
        // The unit setting is requested before the record, the same order the week and month loads
        // use.
        getModel().loadUnitSetting();
        getModel().loadRecord(date);
    }

    public int getTempUnit() {
        return tempUnit;
    }

    public void toggleMeasure(int state) {
        getModel().sendMeasureCommand(state);
    }

    public void loadWeekRecords(String startDate, String endDate) {
        getModel().loadUnitSetting();
        getModel().loadRecordsByWeek(startDate, endDate);
    }

    public void loadMonthRecords(int year, int month) {
        getModel().loadUnitSetting();
        getModel().loadRecordsByMonth(year, month);
    }

    /**
     * Months from the first record to this one, "yyyy-MM"; never empty.
     */
    public List<String> getMonthList() {
        if (monthList == null) {
            monthList = new ArrayList<>();
        }
        // Before any records load, or when none of them parse, the list holds just the current
        // month, so a month picker always has an entry.
        if (monthList.isEmpty()) {
            monthList.add(formatMonth(Calendar.getInstance()));
        }
        return monthList;
    }

    /**
     * "yyyy-MM" → days of that month with a record.
     */
    public Map<String, List<Integer>> getDateMap() {
        if (dateMap == null) {
            dateMap = new HashMap<>();
        }
        return dateMap;
    }

    public void release() {
        onDestroy();
    }

    private String formatTemp(int hundredths) {
        // Example: 3650 hundredths becomes 36.5 before ProtocolUtils formats it in tempUnit.
        return ProtocolUtils.formatTemp(hundredths / 100.0, tempUnit);
    }

    @Override
    public void showRangeRecords(List<TempRecord> records) {
        if (!hasView()) return;
        if (records == null || records.isEmpty()) {
            // The records go through unchanged, so the view may get null here.
            getView().showRecords(tempUnit, "--", "--", "--", "--", "--", "--", records);
            return;
        }
        // Each average is the sum of every record's own average divided by the count with integer
        // division, e.g. 3650 and 3665 give 7315 / 2 = 3657. The extremes start from the first
        // record, so no sentinel value is needed.
        int avgBody = 0;
        int avgSkin = 0;
        int minBody = records.get(0).getMinBodyTemp();
        int maxBody = records.get(0).getMaxBodyTemp();
        int minSkin = records.get(0).getMinSkinTemp();
        int maxSkin = records.get(0).getMaxSkinTemp();
        for (TempRecord record : records) {
            avgBody += record.getAvgBodyTemp();
            avgSkin += record.getAvgSkinTemp();
            minBody = Math.min(minBody, record.getMinBodyTemp());
            maxBody = Math.max(maxBody, record.getMaxBodyTemp());
            minSkin = Math.min(minSkin, record.getMinSkinTemp());
            maxSkin = Math.max(maxSkin, record.getMaxSkinTemp());
        }
        getView().showRecords(tempUnit,
                formatTemp(avgBody / records.size()), formatTemp(avgSkin / records.size()),
                formatTemp(minBody), formatTemp(maxBody),
                formatTemp(minSkin), formatTemp(maxSkin),
                records);
    }

    @Override
    public void onRecordSelected(TempRecord tempRecord) {
        if (!hasView()) return;
        if (tempRecord == null) {
            // A null selection blanks all six values and gives the view an empty detail list.
            getView().showInfos(tempUnit, "--", "--", "--", "--", "--", "--", new ArrayList<>());
            return;
        }
        getView().showInfos(tempUnit,
                formatTemp(tempRecord.getAvgBodyTemp()), formatTemp(tempRecord.getAvgSkinTemp()),
                formatTemp(tempRecord.getMinBodyTemp()), formatTemp(tempRecord.getMaxBodyTemp()),
                formatTemp(tempRecord.getMinSkinTemp()), formatTemp(tempRecord.getMaxSkinTemp()),
                tempRecord.getTempInfoList());
    }

    @Override
    public void onRecordsLoaded(List<TempRecord> tempRecords) {
        // Both collections are replaced before the empty check, so an empty load clears earlier
        // months and days.
        monthList = new ArrayList<>();
        dateMap = new HashMap<>();
        if (tempRecords == null || tempRecords.isEmpty()) {
            return;
        }
        Calendar first = null;
        for (TempRecord record : tempRecords) {
            // record time is the day, "yyyy-MM-dd"
            String[] parts = record.getTime().split("-");
            if (parts.length < 3) {
                continue;
            }
            int year = Integer.parseInt(parts[0]);
            int month = Integer.parseInt(parts[1]);
            int day = Integer.parseInt(parts[2]);
            Calendar calendar = Calendar.getInstance();
            // clear() leaves only year, month and day 1 set. That way before() compares whole
            // months and the clone below starts on the first of the month.
            calendar.clear();
            // Calendar months are zero-based, so a month part of "03" gives index 2.
            calendar.set(year, month - 1, 1);
            if (first == null || calendar.before(first)) {
                first = calendar;
            }
            String key = formatMonth(calendar);
            List<Integer> days = dateMap.get(key);
            if (days == null) {
                days = new ArrayList<>();
                dateMap.put(key, days);
            }
            // Several records on one day keep a single entry.
            if (!days.contains(day)) {
                days.add(day);
            }
        }
        if (first == null) {
            return;
        }
        // every month from the first record through the current month
        Calendar now = Calendar.getInstance();
        Calendar month = (Calendar) first.clone();
        // The end month is inclusive. A first record in November of last year with now in February
        // adds four months, and a first month after now adds none.
        while (month.get(Calendar.YEAR) < now.get(Calendar.YEAR)
                || (month.get(Calendar.YEAR) == now.get(Calendar.YEAR) && month.get(Calendar.MONTH) <= now.get(Calendar.MONTH))) {
            monthList.add(formatMonth(month));
            month.add(Calendar.MONTH, 1);
        }
    }

    private static String formatMonth(Calendar calendar) {
        int month = calendar.get(Calendar.MONTH) + 1;
        // Month index 0 gives "01" and index 11 gives "12".
        return calendar.get(Calendar.YEAR) + "-" + (month < 10 ? "0" + month : month);
    }

    @Override
    public void onHealthDataReceived() {
        if (hasView()) {
            getView().refreshData();
        }
    }

    @Override
    public void onUnitSettingLoaded(UnitSetting unitSetting) {
        tempUnit = unitSetting == null ? 0 : unitSetting.getTempUnit();
    }

    @Override
    public void onSensorControl(int opType) {
        if (hasView()) {
            getView().setMeasureState(opType);
        }
    }
}
