/*
 * Computes a simulated blood-sugar reading from the stored time-segment standards and sends it to
 * the device. It also turns stored records into the summary strings and month lists the view
 * shows. Record queries go to the model, which answers by calling uploadRecords, editRecord or
 * loadRecords back on this presenter, and those methods format the results and push them to the
 * view. Stored values are whole hundredths and are shown divided by 100 with two decimals.
 */
package com.calvoza.vastfit.ui.module.main.health.sugar;

import android.content.Context;

import com.calvoza.vastfit.entity.health.sugar.BloodSugarRecord;
import com.calvoza.vastfit.entity.health.sugar.BloodSugarReference;
import com.calvoza.vastfit.entity.health.sugar.BloodSugarStandard;
import com.calvoza.vastfit.ui.module.main.health.BleConnectStatePresenter;
import com.calvoza.vastfit.utils.DateUtils;
import com.calvoza.vastfit.utils.PrefUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class BloodSugarPresenter extends BleConnectStatePresenter<BloodSugarContract.IBloodSugarView, BloodSugarModel> implements BloodSugarContract.IBloodSugarPresenter {

    /**
     * Month keys in yyyy-MM form, from the first record's month through the current month, built
     * by loadRecords.
     */
    private List<String> listDate;
    //map 的key 值为选中的月 value:为选中的的天数
    private Map<String, List<Integer>> mapSelectDate;

    /**
     * One of these offsets is picked at random and added on each calculation, so a reading moves
     * 10 up or down.
     */
    private int[] randomList = new int[]{10, -10};

    public BloodSugarPresenter(BloodSugarContract.IBloodSugarView view) {
        super(view);
    }

    /**
     * 根据规则计算血糖测量值
     * @param hour 时
     * @param minute 分
     * @return 血糖测量值
     */
    public int calculateSugarValue(int hour, int minute) {
        // Example: a standard from 06:00 (360) to 08:00 (480) with references 500 to 540 gives a
        // 120-minute range, 5 measurements and a 24-minute step. At 07:00 (420) the steps ending
        // at 384 and 408 are reached but 432 is not, so the result goes 500 then 510. The returned
        // value is 500 or 520.
        int nowTime = hour * 60 + minute;//当前时间（获得的是分钟数，方便比较）

        BloodSugarStandard standard = getModel().getStandardByTime(nowTime);
        // When no standard covers this time, the 8th segment (past midnight; positions count from 0) is used instead.
        if (standard == null) {
            standard = getModel().getStandardByIndex(7);
        }

        //标准的时间段
        int standardTime = getStandardRange(standard);
        //标准的测量次数
        int measureCount = Math.abs(standard.getEndReference() - standard.getStartReference()) / 10 + 1;
        //每次测量的间隔（分钟）
        int duration = standardTime / measureCount;

        // Stays 0 until the first step is reached. That step sets it to the start reference, and
        // each later step moves it 10 toward the end reference.
        int result = 0;
        // a segment may run past midnight
        if (nowTime < standard.getStartTime()) {
            // Moving the time forward one day lets a segment that starts in the evening be
            // compared with a time after midnight: 00:30 (30) becomes 1470 against a start of
            // 1320.
            nowTime += 24 * 60;
        }
        for (int i = 0; i < measureCount; i++) {
            if (standard.getStartTime() + duration * (i + 1) > nowTime) {//不到一次测量时间
                break;
            }
            if (result > 0) {
                if (standard.getStartReference() > standard.getEndReference()) {
                    result -= 10;
                } else {
                    result += 10;
                }
            } else {
                result = standard.getStartReference();
            }
        }

        //随机生成
        int i = new Random().nextInt(randomList.length);
        int addRandom = randomList[i];
        int value = result + addRandom;
        // A result still at 0 gives only plus or minus 10, which is below 200, so the end
        // reference plus the offset is used instead. The same applies to any value outside 200 to
        // 4000.
        if (value < 200 || value > 4000) {
            value = standard.getEndReference() + addRandom;
        }

        return value;

    }

    @Override
    public BloodSugarModel createModel() {
        // The model's constructor calls loadRecords on this presenter, so the month and day lists
        // are built while the model is created.
        return new BloodSugarModel(this);
    }

    /**
     * 获取标准时间段时长（分钟）
     */
    public final int getStandardRange(BloodSugarStandard standard) {
        // a range ending before its start runs past midnight
        return (standard.getEndTime() - standard.getStartTime() + 24 * 60) % (24 * 60);
    }

    public void loadRecordsByYearMonth(int year, int month) {
        getModel().loadRecordsByYearMonth(year, month);
    }




    public void loadRecordByDate(String uploadTime) {
        getModel().loadRecordByDate(uploadTime);
    }

    /**
     * 根据日期范围获取血糖数据
     */
    public void loadRecordsByDateRange(String beginDate, String endDate) {
        getModel().loadRecordsByDateRange(beginDate, endDate);
    }

    public int getReferenceCount() {
        List<BloodSugarReference> list = getModel().getReferences();
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    public List<BloodSugarStandard> getStandards() {
        return getModel().getStandards();
    }

    public void sendSugarSetting(int countdown, int bloodSugarValue) {
        getModel().sendSugarSetting(countdown, bloodSugarValue);
    }

    /**
     * 刷新血糖值
     */
    public void refreshSugarValue(Context context, int countdown) {
        //获取当前时间（小时、分钟）
        Calendar calendar = Calendar.getInstance();
        int tempHour = calendar.get(Calendar.HOUR_OF_DAY);
        int tempMinute = calendar.get(Calendar.MINUTE);

        //血糖值
        int bloodSugarValue = 0;

        // Times are compared as minutes of the day, with no date. A value saved at 23:55 (1435)
        // and a call at 00:05 (5) differ by 1430, so a new value is computed. With no saved time,
        // 0 (midnight) is compared.
        int tempTime = tempHour * 60 + tempMinute;
        //取出上次保存的测量时间
        int oldTime = PrefUtil.getInt(context, "blood_sugar_time", 0);
        //时间差（分钟）
        int diffTime = Math.abs(tempTime - oldTime);
        //大于10分钟根据规则重新计算血糖值进行保存
        if (diffTime > 10) {
            bloodSugarValue = calculateSugarValue(tempHour, tempMinute);
            PrefUtil.putInt(context, "blood_sugar_value", bloodSugarValue);
            PrefUtil.putInt(context, "blood_sugar_time", tempTime);
        } else {
            //小于10分钟，取出上次保存的测量值
            bloodSugarValue = PrefUtil.getInt(context, "blood_sugar_value", 0);
        }

        sendSugarSetting(countdown, bloodSugarValue);
    }

    public void saveStandards(List<BloodSugarStandard> mListStandard) {
        getModel().saveStandards(mListStandard);
    }


    /**
     * 统计并显示历史数据
     */
    @Override
    public void uploadRecords(List<BloodSugarRecord> list) {
        // An empty list shows placeholders and no list. Otherwise the minimum and maximum are
        // taken across all records, and the average is the mean of the records' own averages.
        if (list.size() == 0) {
            getView().showRecords("--", "--", "--", null);
            return;
        }
        double minValue = list.get(0).getMinValue();
        double maxValue = list.get(0).getMaxValue();
        int totalValue = 0;
        for (int i = 0; i < list.size(); i++) {
            totalValue += list.get(i).getAverageValue();
            if (maxValue < list.get(i).getMaxValue()) {
                maxValue = list.get(i).getMaxValue();
            }
            if (minValue > list.get(i).getMinValue()) {
                minValue = list.get(i).getMinValue();
            }
        }

        // The Chinese locale gives a dot as the decimal separator, and "0.00" always shows two
        // places.
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.CHINA);
        decimalFormat.applyPattern("0.00");

        // Example: record averages 550 and 610 sum to 1160; divided by 2 records and then by 100
        // this gives 5.80.
        double averageValue = (double) totalValue / list.size() / 100;
        minValue = minValue / 100;
        maxValue = maxValue / 100;
        getView().showRecords(decimalFormat.format(averageValue), decimalFormat.format(minValue), decimalFormat.format(maxValue), list);
    }


    /**
     * 显示单条历史数据
     */
    @Override
    public void editRecord(BloodSugarRecord record) {
        if (record == null) {
            getView().showSummary("--", "--", "--", null);
            return;
        }

        double averageValue = (double) record.getAverageValue() / 100;
        double minValue = (double) record.getMinValue() / 100;
        double maxValue = (double) record.getMaxValue() / 100;

        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.CHINA);
        decimalFormat.applyPattern("0.00");

        getView().showSummary(decimalFormat.format(averageValue), decimalFormat.format(minValue), decimalFormat.format(maxValue), record.getItems());
    }


    /**
     * 根据历史数据生成可选的月份和天数
     */
    @Override
    public void loadRecords(List<BloodSugarRecord> list) {
        // Null or empty input returns at once and leaves both collections as they were; the
        // getters below supply defaults.
        if (list == null || list.isEmpty()) return;
        mapSelectDate = new HashMap<>();
        listDate = new ArrayList<>();
        String startTime = null;
        for (int i = 0; i < list.size(); i++) {
            String uploadTime = list.get(i).getTime();
            if (i == 0) {
                startTime = uploadTime;
            }
            int year = DateUtils.getYear(uploadTime, "yyyy-MM-dd");
            int month = DateUtils.getMonth(uploadTime, "yyyy-MM-dd");
            int day = DateUtils.getDayOfMonth(uploadTime, "yyyy-MM-dd");
            String yearMonth = year + "-" + (month < 10 ? "0" + month : month);
            List<Integer> dayList = mapSelectDate.get(yearMonth);
            if (dayList == null) {
                dayList = new ArrayList<>();
            }
            // A day is added once per record, so two records on one day put that day in its list
            // twice.
            dayList.add(day);
            mapSelectDate.put(yearMonth, dayList);
        }

        // The month range starts at the first record's month, so that record is treated as the
        // earliest. Each year but the first starts at month 1, and each year but the last runs to
        // 12.
        int yearStart = DateUtils.getYear(startTime, "yyyy-MM-dd");
        int monthStart = DateUtils.getMonth(startTime, "yyyy-MM-dd");
        String endTime = DateUtils.getCurrentDate("yyyy-MM-dd");
        int yearEnd = DateUtils.getYear(endTime, "yyyy-MM-dd");
        int monthEnd = DateUtils.getMonth(endTime, "yyyy-MM-dd");
        for (int i = yearStart; i <= yearEnd; i++) {
            int monthStartTmp = i == yearStart ? monthStart : 1;
            int monthEndTmp = i == yearEnd ? monthEnd : 12;

            for (int j = monthStartTmp; j <= monthEndTmp; j++) {
                listDate.add(i + "-" + (j < 10 ? "0" + j : j));
            }
        }
    }

    @Override
    public void selectTab(int tabType) {
        getView().showMeasureState(tabType);
    }

    @Override
    public void refreshData() {
        getView().clearData();
    }

    public List<String> getDateList() {
        if (listDate == null) {
            listDate = new ArrayList<>();
        }
        // Falls back to the current month, so the view always has at least one month to offer.
        if (listDate.isEmpty()) {
            listDate.add(DateUtils.getCurrentDate("yyyy-MM"));
        }
        return listDate;
    }

    public Map<String, List<Integer>> getSelectedDateMap() {
        if (mapSelectDate == null) {
            mapSelectDate = new HashMap<>();
        }
        return mapSelectDate;
    }

}
