/*
 * Renders one alarm row: a zero-padded HH:mm time, the alarm name, the on/off switch state, and a
 * repeat label. The repeat label comes from two special repeat values or from the weekday names
 * matched to single-bit day values.
 */
package com.calvoza.vastfit.ui.module.main.device.alarmclock;

import android.widget.Switch;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.device.AlarmInfo;
import com.calvoza.vastfit.ui.module.application.Application;

import java.util.Arrays;
import java.util.List;

public class AlarmClockAdapter extends BaseQuickAdapter<AlarmInfo, BaseViewHolder> {

    /**
     * Weekday names from R.array.Week. Positions 0 to 6 are used for bit values 1, 2, 4 … 64.
     */
    private List<String> listWeek;


    public AlarmClockAdapter(int layoutResId) {
        super(layoutResId);
        // Loaded once through the application context, so the names are fixed for this adapter's
        // lifetime.
        listWeek = Arrays.asList(Application.getInstance().getApplicationContext().getResources().getStringArray(R.array.Week));
    }

    @Override
    public void convert(BaseViewHolder helper, AlarmInfo item) {
        // Each part below 10 gets a leading zero. For example, hour 7 and minute 5 give "07:05".
        StringBuilder time = new StringBuilder();
        if (item.getHour() < 10) {
            time.append("0");
        }
        time.append(item.getHour()).append(":");
        if (item.getMinute() < 10) {
            time.append("0");
        }
        time.append(item.getMinute());
        helper.setText(R.id.tv_alarm_time, time.toString());
        helper.setText(R.id.tv_alarm_name, item.getName());

        ((Switch) helper.getView(R.id.swi_alarm_switch)).setChecked(item.getState() == 1);

        // 127 and 255 are checked first. Any other value builds its label from getRepeatDays.
        final int type = item.getWeekRepeat();

        if (type == 127) {
            helper.setText(R.id.tv_alarm_repeat, R.string.not_repeat);
        } else if (type == 255) {
            helper.setText(R.id.tv_alarm_repeat, R.string.every_day);
        } else {
            // Names are joined with single spaces. For example, days [1, 4] give the names at
            // positions 0 and 2.
            final StringBuilder typeBuilder = new StringBuilder();
            for (Integer tempType : item.getRepeatDays()) {
                if (typeBuilder.length() > 0) {
                    typeBuilder.append(" ");
                }
                // Each repeat day is a single bit, Monday first
                switch (tempType) {
                case 1:
                    typeBuilder.append(listWeek.get(0));
                    break;
                case 2:
                    typeBuilder.append(listWeek.get(1));
                    break;
                case 4:
                    typeBuilder.append(listWeek.get(2));
                    break;
                case 8:
                    typeBuilder.append(listWeek.get(3));
                    break;
                case 16:
                    typeBuilder.append(listWeek.get(4));
                    break;
                case 32:
                    typeBuilder.append(listWeek.get(5));
                    break;
                case 64:
                    typeBuilder.append(listWeek.get(6));
                    break;
                // Any other value adds no name, but the space before it has already been added if
                // earlier names exist.
                default:
                    break;
                }
            }
            helper.setText(R.id.tv_alarm_repeat, typeBuilder.toString());
        }
    }

}
