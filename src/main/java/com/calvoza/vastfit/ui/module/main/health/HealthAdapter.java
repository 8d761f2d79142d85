/*
 * Binds health summary cards in a BaseQuickAdapter list. convert looks up each row's views and
 * fills in the time, name and image. bindCardResult then picks the value, unit, text size and
 * image margins from the item's fragment name. A zero value or an empty string shows "--". The
 * looked-up views are kept in fields that bindCardResult reads, so it must run after convert has
 * set them for the same row.
 */
package com.calvoza.vastfit.ui.module.main.health;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.health.HealthCardInfo;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.ui.module.main.health.heart.HeartFragment;
import com.calvoza.vastfit.ui.module.main.health.hrv.HRVFragment;
import com.calvoza.vastfit.ui.module.main.health.oxygen.BloodOxygenFragment;
import com.calvoza.vastfit.ui.module.main.health.pressure.BloodPressureFragment;
import com.calvoza.vastfit.ui.module.main.health.sleep.SleepFragment;
import com.calvoza.vastfit.ui.module.main.health.sugar.BloodSugarFragment;
import com.calvoza.vastfit.ui.module.main.health.temperature.TemperatureFragment;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class HealthAdapter extends BaseQuickAdapter<HealthCardInfo, BaseViewHolder> {

    /**
     * Views of the row currently being bound; each convert call overwrites them.
     */
    private TextView tvTestTime, tv_result1, tv_result2, tv_result3, tv_result4;
    private ImageView ivCardImg;

    /**
     * resId is the row layout, which must hold the ids looked up in convert.
     */
    public HealthAdapter(int resId) {
        super(resId);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, HealthCardInfo item) {

        /// 1、初始化数据
        tv_result1 = helper.getView(R.id.tv_result1);
        tv_result2 = helper.getView(R.id.tv_result2);
        tv_result3 = helper.getView(R.id.tv_result3);
        tv_result4 = helper.getView(R.id.tv_result4);
        tvTestTime = helper.getView(R.id.tv_test_time);
        ivCardImg = helper.getView(R.id.iv_card_img);
        /// 2、bind数据
        tvTestTime.setText(item.getTestTime());
        helper.setText(R.id.tv_card_name, item.getCardName());
        ivCardImg.setBackgroundResource(item.getCardImg());
        bindCardResult(item);
    }

    public final void bindCardResult(HealthCardInfo item) {
        // A fresh, centered params object is made on each bind. Branches that set no margins leave
        // them at zero, and setMargins values are in pixels.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;

        // Rows are recycled, so the third and fourth fields are blanked for every card except
        // sleep, the only branch that fills them. Without this, a sleep row's minutes could
        // reappear on another card.
        if (!item.getFragmentName().equals(SleepFragment.class.getSimpleName())) {
            tv_result3.setText("");
            tv_result4.setText("");
        }

        Application application = Application.getInstance();
        Context context = application.getApplicationContext();

        // Text size is set on every bind, in raw pixels from the dimension resource, so a recycled
        // blood pressure row does not keep its smaller size.
        if (item.getFragmentName().equals(BloodPressureFragment.class.getSimpleName())) {
            tv_result1.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.sp_20));
        } else {
            tv_result1.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.sp_25));
        }

        // A fragment name that matches none of these branches leaves the first two fields and the
        // image params untouched.
        if (item.getFragmentName().equals(HeartFragment.class.getSimpleName())) {
            int heartRate = item.getHeartRate();
            // Example: a heart rate of 72 shows "72" with the per-minute unit; 0 shows "--".
            tv_result1.setText(heartRate == 0 ? "--" : heartRate + "");
            tv_result2.setText(getContext().getString(R.string.unit_times_minute));
            lp.setMargins(0, 70, 0, 70);
            ivCardImg.setLayoutParams(lp);
        } else if (item.getFragmentName().equals(SleepFragment.class.getSimpleName())) {
            int hour = item.getSleepHour();
            int minutes = item.getSleepMinute();
            // Both fields show "--" only when hours and minutes are both zero. For example, 0 h 45
            // min shows "0" and "45".
            tv_result1.setText(hour == 0 && minutes == 0 ? "--" : hour + "");
            tv_result2.setText(getContext().getString(R.string.unit_hour));
            tv_result3.setText(hour == 0 && minutes == 0 ? "--" : minutes + "");
            tv_result4.setText(getContext().getString(R.string.unit_minute));
            ivCardImg.setLayoutParams(lp);
        } else if (item.getFragmentName().equals(BloodPressureFragment.class.getSimpleName())) {
            String bloodPressure = item.getBloodPressure();
            tv_result1.setText(TextUtils.isEmpty(bloodPressure) ? "--" : bloodPressure + "");
            tv_result2.setText("mmHg");
            ivCardImg.setLayoutParams(lp);
        } else if (item.getFragmentName().equals(BloodOxygenFragment.class.getSimpleName())) {
            int spo2h = item.getBloodOxygen();
            tv_result1.setText(spo2h == 0 ? "--" : spo2h + "");
            tv_result2.setText("%");
            lp.setMargins(0, 50, 0, 50);
            ivCardImg.setLayoutParams(lp);
        } else if (item.getFragmentName().equals(BloodSugarFragment.class.getSimpleName())) {
            // The stored value is divided by 100 and shown with at most two decimals, dropping
            // trailing zeros: 567 gives "5.67", 550 gives "5.5" and 500 gives "5". Only 0 shows
            // "--". Locale.CHINA keeps the decimal separator a dot whatever the device locale.
            double bloodSugar = item.getBloodSugar() / 100.0;
            NumberFormat nf = NumberFormat.getInstance(Locale.CHINA);
            DecimalFormat df = (DecimalFormat) nf;
            df.applyPattern("#.##");
            tv_result1.setText(bloodSugar == 0 ? "--" : df.format(bloodSugar));
            tv_result2.setText("mmol/L");
            lp.setMargins(0, 50, 0, 50);
            ivCardImg.setLayoutParams(lp);
        } else if (item.getFragmentName().equals(TemperatureFragment.class.getSimpleName())) {
            // Temperature arrives as a display string. Unit 0 shows ℃ and any other value shows ℉.
            String temperature = item.getTemperature();
            tv_result1.setText(TextUtils.isEmpty(temperature) ? "--" : temperature);
            if (item.getTemperatureUnit() == 0) {
                tv_result2.setText("℃");
            } else {
                tv_result2.setText("℉");
            }
            lp.setMargins(0, 75, 0, 75);
            ivCardImg.setLayoutParams(lp);
        } else if (item.getFragmentName().equals(HRVFragment.class.getSimpleName())) {
            int hrv = item.getHrv();
            tv_result1.setText(hrv == 0 ? "--" : hrv + "");
            tv_result2.setText("ms");
            ivCardImg.setLayoutParams(lp);
        }
    }
}
