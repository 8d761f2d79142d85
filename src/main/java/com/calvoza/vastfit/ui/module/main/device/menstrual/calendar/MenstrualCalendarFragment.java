/*
 * Shows a swipeable, month-by-month period calendar and a short hint about today. initData loads
 * the stored cycle settings, builds pages for the previous, current and next month, and selects
 * the current one. When a page at either end is later selected, the month beyond it is added, and
 * each month's entries are fetched from the presenter once and cached by month string. listDate
 * and listCalendar are parallel lists kept in the same order, and the pager adapter reads
 * listCalendar directly. initViews must run before initData, because initDate notifies the adapter
 * that initViews creates.
 */
package com.calvoza.vastfit.ui.module.main.device.menstrual.calendar;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.device.MenstrualCycleInfo;
import com.calvoza.vastfit.entity.device.MenstrualInfo;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.main.device.DeviceActivity;
import com.calvoza.vastfit.utils.DateUtils;
import com.calvoza.vastfit.views.MenstrualCalendar;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenstrualCalendarFragment extends BaseImmersiveFragment<MenstrualCalendarPresenter>
        implements ViewPager.OnPageChangeListener, MenstrualCalendarContract.IFemaleHealthView {

    /**
     * Host activity, set in initViews; the back key finishes it as a whole.
     */
    private DeviceActivity deviceActivity;

    private MenstrualCalendarPagerAdapter menstrualCalendarPagerAdapter;

    //month
    private String pattern;

    /**
     * Loaded once in initData and read by updateHint for the cycle length.
     */
    private MenstrualCycleInfo menstrualCycleInfo;

    /**
     * Month keys in pattern format, index-aligned with listCalendar; months are only added,
     * previous ones at the front and later ones at the back.
     */
    private final List<String> listDate = new ArrayList<>();

    /**
     * One calendar view per entry of listDate; this same list object is handed to the pager
     * adapter.
     */
    private final List<MenstrualCalendar> listCalendar = new ArrayList<>();

    /**
     * Entries per month string, filled the first time a month is shown.
     */
    private final Map<String, List<MenstrualInfo>> mapMonthMenstrual = new HashMap<>();

    /*
      date
     */
    @BindView(R.id.tv_female_health_date)
    TextView tv_date;
    /*
      week
     */
    @BindView(R.id.tv_female_health_sunday)
    TextView tv_sunday;
    @BindView(R.id.tv_female_health_monday)
    TextView tv_monday;
    @BindView(R.id.tv_female_health_tuesday)
    TextView tv_tuesday;
    @BindView(R.id.tv_female_health_wednesday)
    TextView tv_wednesday;
    @BindView(R.id.tv_female_health_thursday)
    TextView tv_thursday;
    @BindView(R.id.tv_female_health_friday)
    TextView tv_friday;
    @BindView(R.id.tv_female_health_saturday)
    TextView tv_saturday;
    /*
    hint
     */
    @BindView(R.id.tv_female_health_hint)
    TextView tv_hint;
    /*
    calendar
     */
    @BindView(R.id.vp_female_health)
    ViewPager vp_female_health;

    @Override
    @NonNull
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void initData() {
        menstrualCycleInfo = getPresenter().getCycleInfo();
        //初始化信息
        pattern = "yyyy-MM";
        String nowMonth = DateUtils.getCurrentDate(pattern);
        initDate(nowMonth);
        // On this first call the lists start empty, so they become previous, current, next, and
        // the current month sits at index 1.
        int position = listDate.indexOf(nowMonth);
        // The listener is added only after this selection, so onPageSelected does not run for it;
        // the current month is therefore loaded and shown by hand below.
        vp_female_health.setCurrentItem(position);
        vp_female_health.addOnPageChangeListener(this);
        List<MenstrualInfo> menstrualInfoList = getPresenter().getMonthMenstrual(nowMonth, pattern);
        mapMonthMenstrual.put(nowMonth, menstrualInfoList);
        listCalendar.get(position).setMenstrual(menstrualInfoList);
        // Reads the entry list cached two lines above, so it must follow the put.
        updateHint(nowMonth);
    }

    @Override
    @NonNull
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_menstrual_calendar, container, false);
    }

    @Override
    public void initViews() {
        // The cast throws if the fragment is hosted by any other activity type; the toolbar is
        // styled only while the host is alive.
        deviceActivity=(DeviceActivity)getActivity();
        if(deviceActivity!=null&& !deviceActivity.isFinishing()){
            deviceActivity.setStatusBarDark(true);
            deviceActivity.setContentBackgroundColor(Color.WHITE);
            deviceActivity.setToolbarTitleRes(R.string.menstrual_calendar);
            deviceActivity.setToolbarTitleColor(getResources().getColor(R.color.color_404852));
            deviceActivity.setToolbarLeftIcon(R.mipmap.ic_back_black);
        }
        // The adapter keeps this list reference, so pages that initDate adds later appear once the
        // adapter is notified.
        menstrualCalendarPagerAdapter = new MenstrualCalendarPagerAdapter(listCalendar);
        vp_female_health.setAdapter(menstrualCalendarPagerAdapter);

        // The Week array must hold at least seven labels, with index 0 for Sunday to match the
        // first column.
        String[] strings = getResources().getStringArray(R.array.Week);
        tv_sunday.setText(strings[0]);
        tv_monday.setText(strings[1]);
        tv_tuesday.setText(strings[2]);
        tv_wednesday.setText(strings[3]);
        tv_thursday.setText(strings[4]);
        tv_friday.setText(strings[5]);
        tv_saturday.setText(strings[6]);
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Only the release of the back key finishes the host; every other key and action goes to
        // the base class.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                deviceActivity.finish();
                return true;
            }
        }
        return super.onKeyEvent(keyCode, event);
    }

    /**
     * Sets tv_hint from the cached entries of the given month. The first entry whose cycle window,
     * from its start date plus the cycle length in days, contains today decides the text. If the
     * month is not cached or no window matches, the old text stays.
     */
    public final void updateHint(String date) {
        //timestamp
        long nowDay = DateUtils.getCurrentTimeMillis("yyyy-MM-dd");
        List<MenstrualInfo> menstrualInfoList = mapMonthMenstrual.get(date);
        if (menstrualInfoList != null) {
            for (MenstrualInfo menstrualInfo : menstrualInfoList) {
                if (!TextUtils.isEmpty(menstrualInfo.getStartDate()) || !TextUtils.isEmpty(menstrualInfo.getEndDate())) {
                    long startTime = DateUtils.parseDate(menstrualInfo.getStartDate(), "yyyy-MM-dd");
                    long endTime = DateUtils.addDays(startTime, menstrualCycleInfo.getMenstrualWeek());
                    if (nowDay >= startTime && nowDay <= endTime) {
                        long endPeriod = DateUtils.parseDate(menstrualInfo.getEndDate(), "yyyy-MM-dd");
                        if (nowDay >= startTime && nowDay <= endPeriod) {
                            // Days since the period began, for example 3 for a start three days
                            // ago; rounding turns a span that is not an exact multiple of 24 hours
                            // into the nearest whole day.
                            long day = Math.round((nowDay - startTime) / 1000.0 / 3600 / 24);
                            tv_hint.setText(day + "");
                        } else {
                            // Appends dd to the month pattern so the month string joined with the
                            // ovulation start day can be parsed.
                            String patternDay = pattern + "dd";
                            long ovulationDay = DateUtils.parseDate(date + menstrualInfo.getOvulationStartDay(), patternDay);
                            // On or before the ovulation day a fixed text is shown instead of a
                            // count.
                            if (nowDay <= ovulationDay) {
                                tv_hint.setText("每天");
                            } else {
                                // Days left until the next cycle starts, rounded the same way.
                                long safeDay = Math.round((endTime - nowDay) / 1000.0 / 3600 / 24);
                                tv_hint.setText(safeDay + "");
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Gives the month and both of its neighbours a page, adding only months not yet listed, then
     * notifies the adapter. Starting empty, month M yields M-1, M, M+1; called later for the last
     * page M+1, it only appends M+2.
     */
    public final void initDate(String month) {
        Logger.d("initDate:" + month);
        String selected = null;
        if (listDate.size() > 0) {
            selected = listDate.get(vp_female_health.getCurrentItem());
        }
        // The header changes only for the month the pager currently shows, or on the first call
        // when no page exists yet.
        if (selected == null || month.equals(selected)) {
            tv_date.setText(month);
        }

        String lastMonth = DateUtils.getPreviousMonth(month, pattern, 1);
        String nextMonth = DateUtils.getNextMonth(month, pattern, 1);

        if (lastMonth != null) {
            if (!listDate.contains(lastMonth)) {
                // Inserting at index 0 shifts every existing page by one; the adapter's
                // getItemPosition lets the pager follow the moved views.
                listDate.add(0, lastMonth);
                MenstrualCalendar menstrualCalendar = new MenstrualCalendar(getContext());
                menstrualCalendar.setDate(lastMonth, pattern);
                listCalendar.add(0, menstrualCalendar);
            }
        }

        if (!listDate.contains(month)) {
            listDate.add(month);
            MenstrualCalendar menstrualCalendar = new MenstrualCalendar(getContext());
            menstrualCalendar.setDate(month, pattern);
            listCalendar.add(menstrualCalendar);
        }

        if (!listDate.contains(nextMonth)) {
            listDate.add(nextMonth);
            MenstrualCalendar menstrualCalendar = new MenstrualCalendar(getContext());
            menstrualCalendar.setDate(nextMonth, pattern);
            listCalendar.add(menstrualCalendar);
        }
        // A null adapter here fails, which is why initViews must come first.
        menstrualCalendarPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public MenstrualCalendarPresenter createPresenter() {
        return new MenstrualCalendarPresenter(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Grows the page list around the selected month, then shows that month's entries, asking the
     * presenter only on the first visit.
     */
    @Override
    public void onPageSelected(int position) {
        // The view is taken before initDate, which may insert a page at index 0 and shift what
        // position refers to.
        MenstrualCalendar menstrualCalendar = listCalendar.get(position);
        String date = menstrualCalendar.getDate();
        this.initDate(date);
        List<MenstrualInfo> menstrualInfoList = mapMonthMenstrual.get(date);
        if (menstrualInfoList == null) {
            menstrualInfoList = getPresenter().getMonthMenstrual(date, pattern);
            mapMonthMenstrual.put(date, menstrualInfoList);
        }
        menstrualCalendar.setMenstrual(menstrualInfoList);
    }

}
