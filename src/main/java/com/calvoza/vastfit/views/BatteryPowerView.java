/*
 * Inflates its layout into itself and exposes the bar's value as a percentage clamped to 0-100.
 */
package com.calvoza.vastfit.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.calvoza.vastfit.R;

/**
 * 电池电量图标：电池身体是进度条，右边一个小凸点
 */
public class BatteryPowerView extends LinearLayout {

    private final ProgressBar pbBatteryPower;

    public BatteryPowerView(Context context) {
        this(context, null);
    }

    public BatteryPowerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryPowerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot true makes this LinearLayout the parent, so findViewById below finds the
        // bar.
        LayoutInflater.from(context).inflate(R.layout.layout_battery_power, this, true);
        pbBatteryPower = findViewById(R.id.pb_battery_power);
        pbBatteryPower.setMax(100);
    }

    /**
     * 电量百分比 0~100
     */
    public void setProgress(int progress) {
        // Out-of-range input is clamped, so 150 shows 100 and -5 shows 0.
        pbBatteryPower.setProgress(Math.max(0, Math.min(100, progress)));
    }

    public int getProgress() {
        return pbBatteryPower.getProgress();
    }
}
