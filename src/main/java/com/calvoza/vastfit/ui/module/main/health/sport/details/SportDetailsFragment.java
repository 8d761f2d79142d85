/*
 * Shows one recorded workout taken from the SportModeInfo in the fragment arguments. onAttach
 * reads that record and derives the sport type and GPS flag. initViews sets up the toolbar and
 * fills the summary tiles, and initData writes the distance. showHistograms is the view callback
 * that rewrites the step rate tile and reveals each chart whose series has data. Each tile holds a
 * value, a line break and a label, and buildHighlightedText restyles the trailing label;
 * subclasses supply the presenter and the screenshot that the share icon triggers.
 */
package com.calvoza.vastfit.ui.module.main.health.sport.details;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.health.sport.SportModeInfo;
import com.calvoza.vastfit.protocol.ProtocolUtils;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveActivity;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.main.sport.SportActivity;
import com.calvoza.vastfit.utils.DateUtils;
import com.calvoza.vastfit.utils.Utils;
import com.calvoza.vastfit.views.SportDetailsHistogramView;

import java.util.Map;

public abstract class SportDetailsFragment<T extends SportDetailsPresenter> extends BaseImmersiveFragment<T> implements SportDetailsContract.ISportDetailsView {

    @BindView(R.id.nsv_sport_details)
    NestedScrollView nsv_sport_details;

    @BindView(R.id.tv_sport_details_date)
    TextView tv_sport_details_date;
    @BindView(R.id.tv_sport_details_speed)
    TextView tv_sport_details_speed;
    @BindView(R.id.tv_sport_details_time)
    TextView tv_sport_details_time;
    @BindView(R.id.tv_sport_details_kcal)
    TextView tv_sport_details_kcal;
    @BindView(R.id.tv_sport_details_heart_rate)
    TextView tv_sport_details_heart_rate;
    @BindView(R.id.tv_sport_details_step_rate)
    TextView tv_sport_details_step_rate;
    @BindView(R.id.tv_sport_details_step)
    TextView tv_sport_details_step;
    @BindView(R.id.tv_sport_details_km)
    TextView tv_sport_details_km;

    @BindView(R.id.view_sport_details_heart_rate)
    SportDetailsHistogramView view_sport_details_heart_rate;
    @BindView(R.id.view_sport_details_pace)
    SportDetailsHistogramView view_sport_details_pace;
    @BindView(R.id.view_sport_details_step_rate)
    SportDetailsHistogramView view_sport_details_step_rate;
    @BindView(R.id.view_sport_details_altitude)
    SportDetailsHistogramView view_sport_details_altitude;

    /**
     * Read from the arguments in onAttach and also used by subclasses; initData and the tile part
     * of initViews return early while it is null.
     */
    SportModeInfo sportModeInfo;
    /**
     * Treated as 1-based: type 1 selects the first entry of the SportType string array in
     * initViews.
     */
    private int sportType ;
    /**
     * Assigned in initViews; it decides back handling and is passed to the subclass screenshot
     * helpers.
     */
    BaseImmersiveActivity baseImmersiveActivity;
    /**
     * Set in onAttach, before any view exists, so subclasses can check it when creating and
     * driving their map.
     */
    boolean isGPSSportData;

    @Override
    public void showHistograms(Map<Integer, Integer> heartMap, Map<Integer, Integer> speedKmMap,
                               Map<Integer, Integer> speedMileMap, Map<Integer, Integer> speedMileKilometerMap,
                               Map<Integer, Integer> stepRateMap, Map<Integer, Integer> altitudeMap) {
        // Unit 0 means kilometres elsewhere in this class (see initData); here it picks the pace
        // chart's second series.
        int unit = ((SportDetailsPresenter) getPresenter()).getDistanceUnit();
        // Resource 0 clears whatever background the six summary tiles had.
        tv_sport_details_speed.setBackgroundResource(0);
        tv_sport_details_time.setBackgroundResource(0);
        tv_sport_details_kcal.setBackgroundResource(0);
        tv_sport_details_heart_rate.setBackgroundResource(0);
        tv_sport_details_step.setBackgroundResource(0);
        tv_sport_details_step_rate.setBackgroundResource(0);

        int duration = sportModeInfo.getDuration();
        String stepRateText = getString(R.string.step_rate) ;

        // Steps per minute: 3000 steps over 1800 s gives 3000 / 30.0 = 100. With a duration of 0
        // the divisor is 0.0, so the double is infinite (or NaN for 0 steps), and the int cast
        // turns it into Integer.MAX_VALUE or 0.
        int flStepRate = (int)(sportModeInfo.getStepNumber() / (duration / 60.0));
        String tvStep = flStepRate + "\n" + stepRateText;
        tv_sport_details_step_rate.setText(buildHighlightedText(tvStep,stepRateText.length(),R.dimen.sp_12));

        // A chart is made visible only when its series has two or more entries; with fewer, its
        // visibility is left as it was.
        if(heartMap!= null && heartMap.size() > 1){
            view_sport_details_heart_rate.setVisibility(View.VISIBLE);
            view_sport_details_heart_rate.setHistogramData(getString(R.string.heart) + "（bpm）", heartMap,duration);
        }

        if(speedKmMap != null && speedKmMap.size() > 1){
            view_sport_details_pace.setVisibility(View.VISIBLE);
            // The per-km titled pace chart is fed speedKmMap together with the record's average
            // pace and the distance unit.
            view_sport_details_pace.setPaceTimeData(getString(R.string.speed) + "（" +
                    getString(R.string.minute)+"/"+getString(R.string.unit_km)+"）", speedKmMap, duration,sportModeInfo.getAvgPace(),unit);
            // With unit 0 the pace view gets speedMileMap; any other unit passes
            // speedMileKilometerMap, both with the total distance.
            if(unit == 0){
                view_sport_details_pace.setPaceData(unit, speedMileMap,sportModeInfo.getDistance());
            }else {
                view_sport_details_pace.setPaceData(unit, speedMileKilometerMap,sportModeInfo.getDistance());
            }

        }

        if(stepRateMap != null && stepRateMap.size()>1){
            view_sport_details_step_rate.setVisibility(View.VISIBLE);
            // The overall rate computed above is passed alongside the per-minute series.
            view_sport_details_step_rate.setSimpleHistogramData(getString(R.string.step_rate) + "（" +
                    getString(R.string.steps)+"/"+getString(R.string.minute)+"）", stepRateMap,flStepRate,duration);
        }

        if(altitudeMap != null && altitudeMap.size()>1){
            view_sport_details_altitude.setVisibility(View.VISIBLE);
            view_sport_details_altitude.setHistogramData(getString(R.string.altitude) + "（m）", altitudeMap,duration);
        }
    }

    @NonNull
    @Override
    public String getPageName() {
        // Uses the runtime class, so each subclass reports its own simple name.
        return getClass().getSimpleName();
    }

    @Override
    public void initData() {
        if(sportModeInfo == null) return;
        int distance = sportModeInfo.getDistance();
        // The presenter's distance unit is read twice, for the number and the label, so both agree
        // only if it does not change between the two calls.
        String speedText = ProtocolUtils.formatDistance(distance, ((SportDetailsPresenter) getPresenter()).getDistanceUnit());

        String distanceText;
        if(((SportDetailsPresenter) getPresenter()).getDistanceUnit() == 0){
            distanceText = getString(R.string.unit_km);
        }else{
            distanceText = getString(R.string.mile);
        }
        String tvSpeed = speedText + " " + distanceText;

        // subLength is the label length plus 1, so the space joins the label: for a km label the
        // last three characters, " km", are restyled.
        tv_sport_details_km.setText(buildHighlightedText(tvSpeed,distanceText.length() + 1,R.dimen.sp_15));
    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        return inflater.inflate(R.layout.fragment_sport_details, viewGroup,false);
    }

    @Override
    public void initViews() {
        baseImmersiveActivity = (BaseImmersiveActivity) getActivity();
        // Toolbar setup is skipped when the host is missing or finishing; the tiles below are
        // still filled.
        if(baseImmersiveActivity != null && !baseImmersiveActivity.isFinishing()){
            if(baseImmersiveActivity instanceof SportActivity){
                // Only a SportActivity host gets the toolbar explicitly turned visible here.
                setToolbarVisible(true);
            }
            String[] strings = getResources().getStringArray(R.array.SportType);
            // A sportType past the end of the array falls back to the unknown_sport title.
            if (sportType - 1 >= strings.length) {
                baseImmersiveActivity.setToolbarTitleRes(R.string.unknown_sport);
            }else{
                baseImmersiveActivity.setToolbarTitle(strings[sportType - 1]);
            }
            baseImmersiveActivity.setToolbarLeftIcon(R.mipmap.ic_back_black);
            baseImmersiveActivity.setToolbarRightIcon(R.mipmap.ic_share);
        }
        if(sportModeInfo == null)return;
        // Start time is treated as seconds and scaled to milliseconds for formatting.
        String date = DateUtils.formatDate(sportModeInfo.getStartTime() * 1000L, "yyyy-MM-dd HH:mm:ss");
        tv_sport_details_date.setText(date);

        int duration = sportModeInfo.getDuration();
        double distance = sportModeInfo.getDistance() / 1000.0;
        int paceUnit = sportModeInfo.getAvgPace();
        String speed = null;
        // When the record has no average pace, pace is derived in minutes per km. For 1650 s over
        // 5000 m: 1650 / 3600 = 0.4583 h, divided by 5.0 and times 60 gives 5.5, shown as 5'30''.
        if(paceUnit == 0 && distance > 0.0){
            double pace = duration / 60.0f / 60.0f;
            double speedF = (pace / distance) * 60f;
            int speedI = (int)speedF;
            speed = speedI + "'" + (int)((speedF - speedI) * 60)  + "''";

        }else{
            // Otherwise the stored average pace is formatted by ProtocolUtils.
            speed = ProtocolUtils.formatPace(0, paceUnit);
        }
        String speedText = getString(R.string.speed);
        String tvSpeed = speed + "\n" + speedText;
        tv_sport_details_speed.setText(buildHighlightedText(tvSpeed,speedText.length(), R.dimen.sp_12));


        String timeText = getString(R.string.duration);
        String tvTime = DateUtils.formatDuration(sportModeInfo.getDuration()) + "\n" + timeText;
        timeText = getString(R.string.duration);
        tv_sport_details_time.setText(buildHighlightedText(tvTime,timeText.length(), R.dimen.sp_12));


        String kcalText = getString(R.string.unit_kcal);
        // Calories are shown divided by 1000.
        String tvKcal = (sportModeInfo.getCalories() /1000) + "\n" + kcalText;
        tv_sport_details_kcal.setText(buildHighlightedText(tvKcal,kcalText.length(), R.dimen.sp_12));

        String heartText = getString(R.string.average_heart_rate);
        String tvHeart = sportModeInfo.getAvgHeartRate() + "\n" + heartText;
        heartText = getString(R.string.average_heart_rate);
        tv_sport_details_heart_rate.setText(buildHighlightedText(tvHeart,heartText.length(), R.dimen.sp_12));


        String stepText = getString(R.string.steps);
        String tvStep =  sportModeInfo.getStepNumber() + "\n" + stepText;
        stepText = getString(R.string.steps);
        tv_sport_details_step.setText(buildHighlightedText(tvStep,stepText.length(), R.dimen.sp_12));


        String stepRateText = getString(R.string.step_rate);
        // Same formula as in showHistograms, so this tile is written here and again when the
        // charts arrive.
        String tvRateStep = (int)(sportModeInfo.getStepNumber() / (duration / 60.0)) + "\n" + stepRateText;
        tv_sport_details_step_rate.setText(buildHighlightedText(tvRateStep,stepRateText.length(),R.dimen.sp_12));
    }

    @Override
    public void onBackPressedSafely() {
        // Inside a SportActivity, back closes the whole activity rather than going through the
        // base handling.
        if(baseImmersiveActivity instanceof SportActivity){
            baseImmersiveActivity.finish();
        }else{
            super.onBackPressedSafely();
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent keyEvent) {
        // Only the release of the back key is consumed; key-down events and other keys go to the
        // base class.
        if(keyEvent.getAction() == KeyEvent.ACTION_UP){
            if(keyCode == KeyEvent.KEYCODE_BACK){
                onBackPressedSafely();
                return true;
            }
        }
        return super.onKeyEvent(keyCode, keyEvent);
    }

    @Override
    public void onToolbarRightClick(View view) {
        // The right toolbar icon is the share icon set in initViews.
        takeScreenshot(nsv_sport_details);
    }

    /**
     * Subclasses decide how the scroll view, and anything drawn outside it, is captured and
     * shared.
     */
    public abstract void takeScreenshot(NestedScrollView nsv_sport_details);
    /**
     * Restyles the last subLength characters of full and leaves the leading value untouched. For
     * "100\n" plus a label, start equals 4, so only the label changes. subLength must not exceed
     * full.length(), since a negative start is rejected by setSpan.
     */
    public final SpannableStringBuilder buildHighlightedText(String full, int subLength, @DimenRes int id){
        int textColor = getResources().getColor(R.color.color_9B9B9B);// 单位部分颜色
        int unitSize = getResources().getDimensionPixelSize(id); // 单位部分字体大小
        // 构建富文本
        SpannableStringBuilder spannable = new SpannableStringBuilder(full);

        // 设置单位部分样式（末尾 subLength 个字符）
        int start = full.length() - subLength;
        int end = full.length();

        // EXCLUSIVE_INCLUSIVE lets text later appended at the end take on the label style too.
        spannable.setSpan(new StyleSpan(Typeface.NORMAL), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(textColor), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(unitSize), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannable;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();
        if(arguments != null){
             // The record is expected under the key sport_mode_info.
             sportModeInfo = arguments.getParcelable("sport_mode_info");
        }
        // Done in onAttach so sportType and the GPS flag exist before any view creation or
        // initViews call.
        sportType = sportModeInfo.getSportType();
        // 带 GPS 轨迹的运动类型
        isGPSSportData = sportType == 2 || sportType == 5 || sportType == 7 || sportType == 15;
    }
}
