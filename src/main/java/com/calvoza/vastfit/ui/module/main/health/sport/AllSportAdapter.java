/*
 * Fills each workout row of a BaseQuickAdapter list from a SportModeInfo: the type name from a
 * string array, the start time, the distance in the chosen unit, the duration, the pace and the
 * kcal. setDistanceUnit must be called before rows are bound, since both the distance text and the
 * pace depend on it. A unit of 0 means kilometres and any other value means miles.
 */
package com.calvoza.vastfit.ui.module.main.health.sport;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.health.sport.SportModeInfo;
import com.calvoza.vastfit.protocol.ProtocolUtils;
import com.calvoza.vastfit.utils.DateUtils;

/**
 * One row per workout: type, start time, distance, duration, pace and kcal.
 */
public class AllSportAdapter extends BaseQuickAdapter<SportModeInfo, BaseViewHolder> {

    private final String[] sportTypes;
    private int distanceUnit;

    public AllSportAdapter(int layoutResId, String[] sportTypes) {
        super(layoutResId);
        this.sportTypes = sportTypes;
    }

    public void setDistanceUnit(int distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SportModeInfo item) {
        int sportType = item.getSportType();
        // SportType is 1-based, as on the details page
        String typeName = sportType < 1 || sportType > sportTypes.length
                ? getContext().getString(R.string.unknown_sport) : sportTypes[sportType - 1];
        helper.setText(R.id.tv_all_sport_type, typeName);
        helper.setImageResource(R.id.iv_sport_type, R.mipmap.ic_sport_record);
        // StartTime holds seconds, so it is scaled to milliseconds before formatting.
        helper.setText(R.id.tv_time_record, DateUtils.formatDate(item.getStartTime() * 1000L, "yyyy-MM-dd HH:mm"));

        String unit = getContext().getString(distanceUnit == 0 ? R.string.unit_km : R.string.mile);
        helper.setText(R.id.tv_all_sport_km, ProtocolUtils.formatDistance(item.getDistance(), distanceUnit) + " " + unit);
        helper.setText(R.id.tv_all_sport_time, DateUtils.formatDuration(item.getDuration()));
        helper.setText(R.id.tv_all_sport_speed, formatPace(item.getDuration(), item.getDistance()));
        // Integer division truncates, so stored calories of 1999 show as 1 kcal.
        helper.setText(R.id.tv_all_sport_energy, (item.getCalories() / 1000) + " " + getContext().getString(R.string.unit_kcal));
    }

    /**
     * Minutes per km (or mile) as m'ss'', "--" without distance.
     */
    private String formatPace(int durationSeconds, int distanceMeters) {
        // Metres become kilometres or miles; for example, 1800 s over 5000 m in km gives 5.0, a
        // pace of 360 s and the text 6'00''. A zero or negative distance stops at the check below,
        // so the division by distance never sees zero.
        double distance = distanceMeters / (distanceUnit == 0 ? 1000.0 : 1609.344);
        if (distance <= 0) {
            return "--";
        }
        int paceSeconds = (int) (durationSeconds / distance);
        return paceSeconds / 60 + "'" + String.format(java.util.Locale.ENGLISH, "%02d", paceSeconds % 60) + "''";
    }
}
