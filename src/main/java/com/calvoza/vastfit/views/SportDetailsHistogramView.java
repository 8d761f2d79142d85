/*
 * Shows a sport session's detail card: a header with a type label, an average/max summary and a
 * SportHistogramView chart, plus an optional per-kilometre or per-mile pace list. The constructors
 * inflate the layout and bind the views. A caller then fills the chart through setHistogramData,
 * setPaceTimeData or setSimpleHistogramData, each of which computes the summary text and bounds
 * before passing the map to the chart. setPaceData feeds the inner SportPaceAdapter its value
 * ranges, then posts a step that, after layout, gives the adapter bar widths so each row's bar is
 * scaled to its pace.
 */
package com.calvoza.vastfit.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvoza.vastfit.R;
import com.calvoza.vastfit.views.histogram.SportHistogramView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SportDetailsHistogramView extends LinearLayout {
    @BindView(R.id.view_sport_histogram)
    SportHistogramView viewSportHistogram;

    @BindView(R.id.tv_sport_details_type)
    TextView tvSportDetailsType;

    @BindView(R.id.fl_sport_details_head)
    FrameLayout flSportDetailsHead;

    @BindView(R.id.tv_sport_details_avg)
    TextView tvSportDetailsAvg;

    @BindView(R.id.tv_sport_details_max)
    TextView tvSportDetailsMax;

    @BindView(R.id.rv_sport_details_pace)
    RecyclerView rvSportDetailsPace;

    @BindView(R.id.linear_sport_details_histogram_pace)
    LinearLayout linearSportDetailsHistogramPace;

    @BindView(R.id.tv_sport_details_pace_title)
    TextView tvSportDetailsPaceTitle;

    @BindView(R.id.tv_sport_details_pace_type)
    TextView tvSportDetailsPaceType;

    /**
     * Created in initView and shared by setPaceData and updatePaceBarWidths; each row it binds is
     * one split's time in seconds.
     */
    private SportPaceAdapter sportPaceAdapter;

    public final void initView(Context context) {
        // Inflation must come before ButterKnife.bind, because binding looks up every annotated
        // view by id among the inflated children.
        LayoutInflater.from(context).inflate(R.layout.layout_sport_details_histogram, this, true);
        ButterKnife.bind(this);
        rvSportDetailsPace.setLayoutManager(new LinearLayoutManager(context));
        sportPaceAdapter = new SportPaceAdapter(R.layout.item_sport_details_pace);
        rvSportDetailsPace.setAdapter(sportPaceAdapter);
    }

    public void setHistogramData(String type, Map<Integer, Integer> map, int maxTime) {
        tvSportDetailsType.setText(type);
        ArrayList<Integer> arrayList = new ArrayList<>(map.values());
        // Precondition: map must hold at least one entry, since get(0) throws on an empty list and
        // the average divides by map.size().
        int max = arrayList.get(0);
        int min = arrayList.get(0);
        int total = 0;
        for (Integer i : arrayList) {
            if (i > max) {
                max = i;
            }
            if (i < min) {
                min = i;
            }
            total += i;
        }
        // Integer division truncates: values 90, 100 and 111 total 301, giving an average of 100.
        int rateAvg = total / map.size();
        String strAvg = getContext().getString(R.string.avg) + ":" + rateAvg;
        String strMax = getContext().getString(R.string.max) + ":" + max;
        tvSportDetailsAvg.setText(strAvg);
        tvSportDetailsMax.setText(strMax);
        viewSportHistogram.setData(map, max, min, maxTime, false);
    }


    public void setPaceData(int unit, Map<Integer, Integer> mapPace, int size) {
        if (mapPace == null || mapPace.isEmpty()) {
            return;
        }
        // The pace block is only made visible here, so a null or empty map leaves it as the layout
        // declared it.
        linearSportDetailsHistogramPace.setVisibility(VISIBLE);
        boolean isWholeDistance;
        if (unit == 0) {
            tvSportDetailsPaceTitle.setText(R.string.kilometer_pace);
            tvSportDetailsPaceType.setText(R.string.kilometer);
            // size is treated as metres: 5000 counts as whole, while 5300 does not, so the last
            // row is labelled with a leading '<'.
            isWholeDistance = size % 1000 == 0;
        } else {
            tvSportDetailsPaceTitle.setText(R.string.mile_pace);
            tvSportDetailsPaceType.setText(R.string.mile);
            // The factor converts metres to miles, and the remainder check needs an exact whole
            // number of miles.
            double distanceMile = size * 0.000621371192237;
            isWholeDistance = distanceMile % 1.0 == 0.0;
        }
        int maxValue = 0;
        int minValue = 0;
        // Zero doubles as 'not yet set', so the first pace seeds both bounds; minValue ends as the
        // fastest (smallest) split time.
        for (int time : mapPace.values()) {
            if (maxValue == 0 || time > maxValue) {
                maxValue = time;
            }
            if (minValue == 0 || time < minValue) {
                minValue = time;
            }
        }
        // The bar scale starts at 0 rather than at the fastest time, so bar length is proportional
        // to the whole pace; minValue is passed as the fastest split so that row gets its badge.
        sportPaceAdapter.setPaceRange(0, maxValue, isWholeDistance, minValue);
        List<Integer> listData = new ArrayList<>(mapPace.values());
        sportPaceAdapter.setList(listData);
        // Bar widths depend on the list's measured width, known only after layout, so this step is
        // posted to run afterwards.
        rvSportDetailsPace.post(() -> updatePaceBarWidths());
    }

    public final void updatePaceBarWidths() {
        sportPaceAdapter.getViewByPosition(0, R.id.linear_sport_details_pace_value);
        int minWidth = 0;
        // Bars may use up to 80% of the list width, e.g. 1000 px gives a 0 to 800 px range;
        // setBarWidthRange then rebinds every row.
        int maxWidth = (int) (rvSportDetailsPace.getWidth() * 0.8);
        sportPaceAdapter.setBarWidthRange(minWidth, maxWidth);
    }

    /**
     * 配速时间值
     */
    public void setPaceTimeData(String type, Map<Integer, Integer> map, int max, int avg, int unit) {
        tvSportDetailsType.setText(type);
        ArrayList<Integer> arrayList = new ArrayList<>(map.values());
        // With a non-zero unit each seconds-per-kilometre value is divided by 0.621371192237 to
        // give seconds per mile, e.g. 300 becomes 482; an empty map throws here.
        int firstRate = unit != 0 ? (int) (arrayList.get(0) / 0.621371192237) : arrayList.get(0);
        int maxRate = firstRate;
        int minRate = firstRate;
        for (Integer i : arrayList) {
            //按英制单位换算
            if (unit != 0) {
                i = (int) (i / 0.621371192237);
            }
            if (i > maxRate) {
                maxRate = i;
            }
            if (i < minRate) {
                minRate = i;
            }
        }
        // Seconds are shown as minutes'seconds'', e.g. 330 becomes 5'30''; avg is printed as
        // passed in, while Max shows the largest converted value.
        String strAvg = getContext().getString(R.string.avg) + ":" + avg / 60 + "'" + avg % 60 + "''";
        String strMax = getContext().getString(R.string.max) + ":" + maxRate / 60 + "'" + maxRate % 60 + "''";
        tvSportDetailsAvg.setText(strAvg);
        tvSportDetailsMax.setText(strMax);
        // The chart gets the unconverted map with the converted bounds, and max goes where
        // setHistogramData passes maxTime.
        viewSportHistogram.setData(map, maxRate, minRate, max, true);
    }

    public void setSimpleHistogramData(String type, Map<Integer, Integer> map, int avg, int max) {
        tvSportDetailsType.setText(type);
        List<Integer> arrayList = new ArrayList<>(map.values());
        // This also needs a non-empty map; unlike setHistogramData, the average shown is the avg
        // argument, not computed here.
        int maxRate = arrayList.get(0);
        int minRate = arrayList.get(0);
        for (Integer i : map.values()) {
            if (i > maxRate) {
                maxRate = i;
            }
            if (i < minRate) {
                minRate = i;
            }
        }
        String strAvg = getContext().getString(R.string.avg) + ":" + avg;
        String strMax = getContext().getString(R.string.max) + ":" + maxRate;
        tvSportDetailsAvg.setText(strAvg);
        tvSportDetailsMax.setText(strMax);

        // When max is not a whole minute, the entry keyed by the next whole minute is moved to key
        // max in the caller's own map: max 125 moves the value at key 180 to key 125.
        if (max % 60 != 0) {
            int time = ((max / 60) + 1) * 60;
            Integer value = map.get(time);
            map.remove(time);
            map.put(max, value);
        }
        viewSportHistogram.setData(map, maxRate, minRate, max, false);
    }

    public SportDetailsHistogramView(Context context) {
        this(context, null);
    }

    public SportDetailsHistogramView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so initView runs once for every instance before any
     * setter can be called.
     */
    public SportDetailsHistogramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Binds one row per split: its 1-based number, its pace, a fastest badge, and a bar whose
     * width is interpolated from the value and width ranges the outer view supplies.
     */
    public class SportPaceAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
        private int maxWidth;
        private int minValue;
        private int maxValue;
        private int minWidth;
        private boolean isWholeDistance;
        private int fastest;

        public SportPaceAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(BaseViewHolder helper, Integer paceSeconds) {
            String pace = paceSeconds / 60 + "'" + paceSeconds % 60 + "''";
            String position = String.valueOf(helper.getAdapterPosition() + 1);
            // When the distance is not whole, the final row is a partial split and shows as '<N'.
            if (!isWholeDistance && helper.getAdapterPosition() == getItemCount() - 1) {
                position = "<" + position;
            }
            helper.setText(R.id.tv_sport_details_pace_order, position);
            helper.setText(R.id.tv_sport_details_pace, pace);
            // Only rows whose time equals the fastest value show the badge, so tied rows all get
            // it.
            helper.setGone(R.id.tv_sport_details_pace_fastest, paceSeconds != fastest);

            // Until updatePaceBarWidths supplies a range both widths are zero and bars keep their
            // layout width.
            if (minWidth == 0 && maxWidth == 0) {
                return;
            }
            // Width grows linearly with time: values 0 to 360 s over widths 0 to 800 px give a
            // ratio of about 2.22, so 300 s becomes 666 px; the ratio is only used when the value
            // range is non-zero.
            double widthRatio = (double) (maxWidth - minWidth) / (maxValue - minValue);
            ImageView iv = helper.getView(R.id.iv_sport_details_pace);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) iv.getLayoutParams();
            if (minValue == maxValue) {
                lp.width = maxWidth;
            } else {
                lp.width = (int) (minWidth + (paceSeconds - minValue) * widthRatio);
            }
            iv.setLayoutParams(lp);

        }

        public void setBarWidthRange(int minWidth, int maxWidth) {
            this.minWidth = minWidth;
            this.maxWidth = maxWidth;
            notifyDataSetChanged();
        }

        /**
         * Stores the ranges without rebinding; setPaceData follows with setList, which refreshes
         * the rows.
         */
        public void setPaceRange(int minValue, int maxValue, boolean isWholeDistance, int fastest) {
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.isWholeDistance = isWholeDistance;
            this.fastest = fastest;
        }
    }
}
