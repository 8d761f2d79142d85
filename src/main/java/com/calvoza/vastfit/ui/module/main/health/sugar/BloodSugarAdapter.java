/*
 * Binds each BloodSugarInfo to a list row, showing its value in mmol/L and its time, shortened to
 * hour and minute when the reading falls on today.
 */
package com.calvoza.vastfit.ui.module.main.health.sugar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.health.sugar.BloodSugarInfo;
import com.calvoza.vastfit.utils.DateUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class BloodSugarAdapter extends BaseQuickAdapter<BloodSugarInfo, BaseViewHolder> {

    public BloodSugarAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, BloodSugarInfo item) {
        // Values are stored in hundredths, e.g. 561 gives "5.61mmol/L"; the "#.##" pattern drops
        // trailing zeros, so 600 gives "6mmol/L".
        double res = (double) item.getValue() / (double) 100;
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.CHINA);
        decimalFormat.applyPattern("#.##");
        String result = decimalFormat.format(res) + "mmol/L";
        helper.setText(R.id.tv_common_value, result);
        String time = formatTime(item.getTime());
        helper.setText(R.id.tv_common_time, time);
    }

    /**
     * Takes seconds, not milliseconds; readings from other days come out as "yyyy-MM-dd/HH:mm".
     */
    public final String formatTime(long milliseconds) {
        String today = DateUtils.getCurrentDate("yyyy-MM-dd");
        milliseconds = milliseconds * 1000;
        String DateStr = DateUtils.formatDate(milliseconds, "yyyy-MM-dd");
        String timeStr = "";
        timeStr = DateUtils.formatDate(milliseconds, "HH:mm");
        if(today.equals(DateStr)){
            return timeStr;
        }else {
            return DateStr+"/"+timeStr;
        }
    }

}
