/*
 * Backs the reference screen by forwarding reads and saves to its model. It also converts between
 * "HH:mm" text and minutes of the day, and between decimal text and the whole hundredths used for
 * stored values.
 */
package com.calvoza.vastfit.ui.module.main.health.sugar;

import com.calvoza.vastfit.entity.health.sugar.BloodSugarReference;
import com.calvoza.vastfit.entity.health.sugar.BloodSugarStandard;
import com.calvoza.vastfit.ui.base.presenter.BasePresenter;

import java.math.BigDecimal;
import java.util.List;

public class BloodSugarReferencePresenter extends BasePresenter<BloodSugarReferenceContract.IBloodSugarReferenceView, BloodSugarReferenceModel> implements BloodSugarReferenceContract.IBloodSugarReferencePresenter {

    public BloodSugarReferencePresenter(BloodSugarReferenceContract.IBloodSugarReferenceView view) {
        super(view);
    }


    public List<BloodSugarReference> getReferences(int group) {
        return getModel().getReferences(group);
    }

    public List<BloodSugarReference> getReferencesByPeriod(int period) {
        return getModel().getReferencesByPeriod(period);
    }

    /**
     * 获取标准血糖数据
     */
    public List<BloodSugarStandard> getStandards() {
        return getModel().getStandards();
    }

    /**
     * 新建一个参考值
     */
    public BloodSugarReference createReference(int group, int period, int hour, int minute, int value) {
        // Builds an unsaved reference; nothing reaches the store until it is passed to
        // saveReferences.
        BloodSugarReference reference = new BloodSugarReference();
        reference.setDataType(group);
        reference.setReferenceType(period);
        reference.setStartTime(hour);
        reference.setEndTime(minute);
        reference.setReference(value);
        return reference;
    }


    public void saveReferences(List<BloodSugarReference> list) {
        getModel().saveReferences(list);
    }

    public void saveStandards(List<BloodSugarStandard> mListStandard) {
        getModel().saveStandards(mListStandard);
    }

    public int parseTimeToMinutes(String time) {
        // Splits at the first colon: "07:30" gives 7*60+30 = 450. Text with no colon makes
        // substring throw.
        int index = time.indexOf(":");
        int hour = Integer.parseInt(time.substring(0, index));
        int minute = Integer.parseInt(time.substring(index + 1));
        return hour * 60 + minute;
    }

    public int parseSugarValue(String sugar) {
        double value = Double.parseDouble(sugar);
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return (int) (value * 100);
        }
        // BigDecimal.valueOf works from the double's decimal text, so "0.29" gives exactly 29,
        // where 0.29*100 in double arithmetic is 28.999999999999996 and would cast to 28. Digits
        // past the second place are dropped, so "5.678" gives 567.
        return (int) BigDecimal.valueOf(value).movePointRight(2).doubleValue();
    }

    public String formatMinutesToTime(int minutes) {
        // Reverses parseTimeToMinutes: 450 gives "07:30". Hours do not wrap at 24, so 1500 gives
        // "25:00".
        int hour = minutes / 60;
        int minute = minutes % 60;
        String hourStr = hour < 10 ? "0" + hour : String.valueOf(hour);
        if (minute < 10) {
            return hourStr + ":0" + minute;
        }
        return hourStr + ":" + minute;
    }


    public String formatTwoDigits(int value) {
        if (value < 10) {
            return "0" + value;
        } else {
            return String.valueOf(value);
        }
    }

    @Override
    public BloodSugarReferenceModel createModel() {
        return new BloodSugarReferenceModel(this);
    }

    public boolean isNumeric(String str) {
        try {
            // Anything parseDouble accepts counts, including "NaN", "Infinity" and "1e3". A null
            // string throws NullPointerException instead of returning false.
            Double.parseDouble(str);
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }
}
