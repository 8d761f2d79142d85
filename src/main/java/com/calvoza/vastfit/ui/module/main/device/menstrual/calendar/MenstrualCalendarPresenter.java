/*
 * Predicts each month's period dates and ovulation days from the stored cycle record (first start,
 * period length, cycle length). getMonthMenstrual finds the cycle numbers that can touch the month
 * and builds one entry per cycle, giving each a past-or-future state and the ovulation days inside
 * the month.
 */
package com.calvoza.vastfit.ui.module.main.device.menstrual.calendar;

import com.calvoza.vastfit.entity.device.MenstrualCycleInfo;
import com.calvoza.vastfit.ui.module.main.device.menstrual.MenstrualCyclePresenter;
import com.calvoza.vastfit.entity.device.MenstrualInfo;
import com.calvoza.vastfit.ui.base.presenter.BasePresenter;
import com.calvoza.vastfit.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class MenstrualCalendarPresenter
        extends BasePresenter<MenstrualCalendarContract.IFemaleHealthView, MenstrualCalendarModel>
        implements MenstrualCalendarContract.IFemaleHealthPresenter {

    public MenstrualCalendarPresenter(MenstrualCalendarContract.IFemaleHealthView view) {
        super(view);
    }

    @Override
    public MenstrualCalendarModel createModel() {
        return new MenstrualCalendarModel(this);
    }

    /**
     * Falls back to default cycle settings when no record is stored.
     */
    public MenstrualCycleInfo getCycleInfo(){
        MenstrualCycleInfo cycleInfo = getModel().getCycleInfo();
        return cycleInfo != null ? cycleInfo : MenstrualCyclePresenter.createDefaultCycleInfo();
    }

    /**
     * A month ending before the first recorded start yields an empty list. Example: a 28-day cycle
     * and a 5-day period, with a 30-day month starting 40 days after the first start. The offsets
     * 40 and 70 give indexes 1 and 2. Cycle 1 (days 28 to 33) misses the month and gets no dates
     * but is still added; cycle 2, from day 56, gets both dates.
     */
    public List<MenstrualInfo> getMonthMenstrual(String currentMonth, String pattern) {
        List<MenstrualInfo> menstrualInfoList = new ArrayList<>();
        MenstrualCycleInfo menstrualCycleInfo = getCycleInfo();
        //timestamp
        long nowDay = DateUtils.getCurrentTimeMillis("yyyy-MM-dd");
        long menstrualStart = menstrualCycleInfo.getMenstrualStartDate();
        int menstrualLast = menstrualCycleInfo.getMenstrualDayNumber();
        int menstrualCycle = menstrualCycleInfo.getMenstrualWeek();
        //month range timestamp
        long startInt = DateUtils.parseDate(currentMonth, pattern);
        long endInt = DateUtils.addMonths(startInt, 1);
        if (endInt >= menstrualStart) {
            // Whole days from the first start to each month bound; integer division drops partial
            // days.
            int startOffset = (int) ((startInt - menstrualStart) / 1000 / 3600 / 24);
            int endOffset = (int) ((endInt - menstrualStart) / 1000 / 3600 / 24);
            // cycleDays must be non-zero because it divides the offsets. For a month starting
            // before the first start, indexes begin at cycle 0.
            int startIndex = startOffset > 0 ? startOffset / menstrualCycle : 0;
            int lastIndex = endOffset / menstrualCycle;
            for (int i = startIndex; i <= lastIndex; i++) {
                MenstrualInfo menstrualInfo = new MenstrualInfo();
                long startTime = DateUtils.addDays(menstrualStart, i * menstrualCycle);
                long endTime = DateUtils.addDays(startTime, menstrualLast);
                if (startTime < endInt && endTime >= startInt) {
                    String startDay = DateUtils.formatDate(startTime, "yyyy-MM-dd");
                    menstrualInfo.setStartDate(startDay);
                    // The stored end date is the period's last day, one day before endTime.
                    menstrualInfo.setEndDate(DateUtils.addDaysToDate(startDay, "yyyy-MM-dd", menstrualLast - 1));
                }
                // cycles starting after today get state 2, the others state 1
                if (startTime > nowDay) {
                    menstrualInfo.setState(2);
                } else {
                    menstrualInfo.setState(1);
                }
                menstrualInfoList.add(menstrualInfo);
                // Start of the next cycle, from which fillMenstrualInfo counts back.
                startTime = DateUtils.addDays(menstrualStart, (i + 1) * menstrualCycle);
                fillMenstrualInfo(menstrualInfo, currentMonth, pattern, "yyyy-MM-dd", startTime);
            }
        }
        return menstrualInfoList;
    }

    /**
     * Places a ten-day ovulation window that ends ten days before startTime; if the next period
     * starts on the 30th, the window runs from the 11th to the 20th. Only the days inside
     * currentMonth are kept: the window is cut at month end or starts at 1, and one wholly outside
     * leaves both fields untouched.
     */
    public final void fillMenstrualInfo(MenstrualInfo menstrualInfo, String currentMonth, String pattern, String source, long startTime) {
        String endDay = DateUtils.formatDate(DateUtils.addDays(startTime, -10), source);
        String startDay = DateUtils.addDaysToDate(endDay, source, -9);
        String startMonth = DateUtils.convertFormat(startDay, source, pattern);
        String endMonth = DateUtils.convertFormat(endDay, source, pattern);
        int startInt = DateUtils.getDayOfMonth(startDay, source);
        int endInt = DateUtils.getDayOfMonth(endDay, source);
        if (startMonth.equals(currentMonth) && endMonth.equals(currentMonth)) {
            menstrualInfo.setOvulationStartDay(startInt);
            menstrualInfo.setOvulationEndDay(endInt);
        } else if (startMonth.equals(currentMonth)) {
            menstrualInfo.setOvulationStartDay(startInt);
            menstrualInfo.setOvulationEndDay(DateUtils.getDaysInMonth(currentMonth, pattern));
        } else if (endMonth.equals(currentMonth)) {
            menstrualInfo.setOvulationStartDay(1);
            menstrualInfo.setOvulationEndDay(endInt);
        }
    }

}
