/*
 * Holds one period entry: start and end dates as Strings, ovulation start and end days as ints,
 * and a state value, with getters and setters and no parsing or validation.
 */
package com.calvoza.vastfit.entity.device;

/**
 * One period of the menstrual calendar: its dates and ovulation days of the month.
 */
public class MenstrualInfo {

    /**
     * Dates are kept as text, so comparing or sorting them depends on a text format this class
     * does not define.
     */
    private String startDate;
    private String endDate;
    private int ovulationStartDay;
    private int ovulationEndDay;
    private int state;

    /**
     * Strings start null and ints start at 0.
     */
    public MenstrualInfo() {
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getOvulationStartDay() {
        return ovulationStartDay;
    }

    public void setOvulationStartDay(int ovulationStartDay) {
        this.ovulationStartDay = ovulationStartDay;
    }

    public int getOvulationEndDay() {
        return ovulationEndDay;
    }

    public void setOvulationEndDay(int ovulationEndDay) {
        this.ovulationEndDay = ovulationEndDay;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
