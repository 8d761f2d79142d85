/*
 * Shows the home health dashboard: a daily steps ring with calories, distance and time, a
 * last-workout row, a weather line and a two-column grid of health cards. The presenter from
 * createPresenter pushes data in through the show* callbacks. Each card callback finds its card in
 * the adapter by fragment name, changes it and calls setData at that index, so values for a card
 * that is not in the list are dropped. The callbacks depend on mAdapter and mMainActivity, which
 * initViews sets. Taps on cards and header areas open HealthActivity with the target fragment's
 * simple class name in a bundle under "fragment_name".
 */
package com.calvoza.vastfit.ui.module.main.health;

import android.Manifest;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ads.AdCallback;
import com.calvoza.vastfit.ads.Ads;
import com.calvoza.vastfit.entity.GaoFengLocation;
import com.calvoza.vastfit.entity.health.HealthCardInfo;
import com.calvoza.vastfit.entity.health.WeatherBean;
import com.calvoza.vastfit.entity.health.WeatherDetails;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.manager.UserManager;
import com.calvoza.vastfit.protocol.ProtocolUtils;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.main.MainActivity;
import com.calvoza.vastfit.ui.module.main.health.chat.ChatMessageFragment;
import com.calvoza.vastfit.ui.module.main.health.habit.HealthHabitFragment;
import com.calvoza.vastfit.ui.module.main.health.heart.HeartFragment;
import com.calvoza.vastfit.ui.module.main.health.hrv.HRVFragment;
import com.calvoza.vastfit.ui.module.main.health.oxygen.BloodOxygenFragment;
import com.calvoza.vastfit.ui.module.main.health.pressure.BloodPressureFragment;
import com.calvoza.vastfit.ui.module.main.health.sleep.SleepFragment;
import com.calvoza.vastfit.ui.module.main.health.sport.AllSportFragment;
import com.calvoza.vastfit.ui.module.main.health.steps.StepsFragment;
import com.calvoza.vastfit.ui.module.main.health.sugar.BloodSugarFragment;
import com.calvoza.vastfit.ui.module.main.health.temperature.TemperatureFragment;
import com.calvoza.vastfit.ui.module.main.health.wether.WeatherFragment;
import com.calvoza.vastfit.utils.DateUtils;
import com.calvoza.vastfit.utils.JsonUtils;
import com.calvoza.vastfit.utils.PermissionsUtil;
import com.calvoza.vastfit.views.CircularProgressView;
import com.calvoza.vastfit.views.recycler.StaggeredGridSpacingItemDecoration;

import com.orhanobut.logger.Logger;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * Serves as the presenter's view, as the adapter's item click listener, and as a location listener
 * whose fixes lead to a weather request.
 */
public class HealthFragment extends BaseImmersiveFragment<HealthPresenter>
        implements HealthContract.IHealthView, OnItemClickListener, LocationListener {

    @BindView(R.id.rv_status_list)
    RecyclerView rv_status_list;

    @BindView(R.id.tv_mile)
    TextView tv_mile;

    @BindView(R.id.tv_date)
    TextView tv_date;

    @BindView(R.id.tv_steps)
    TextView tv_steps;

    @BindView(R.id.tv_home_sport_time)
    TextView tv_home_sport_time;
    @BindView(R.id.tv_sport_pace)
    TextView tv_average_pace;
    @BindView(R.id.tv_sport_calorie)
    TextView tv_sport_calorie;
    @BindView(R.id.tv_weather)
    TextView tv_weather;
    @BindView(R.id.tv_health_calories)
    TextView tv_health_calories;
    @BindView(R.id.tv_health_distance)
    TextView tv_distance;
    @BindView(R.id.tv_health_time)
    TextView tv_time;
    @BindView(R.id.iv_whether)
    ImageView iv_whether;
    @BindView(R.id.progress_circular)
    CircularProgressView progress_circular;
    @BindView(R.id.iv_chat_logo)
    ImageView iv_chat_logo;
    @BindView(R.id.ad_banner_view)
    RelativeLayout ad_banner_view;

    /**
     * Card lookups pass a HealthCardInfo built from the fragment name alone, so they find a card
     * only if HealthCardInfo's equals treats such an instance as equal to the full card.
     */
    private HealthAdapter mAdapter;
    /**
     * Set in initViews by casting getActivity(), so hosting this fragment in any other activity
     * throws ClassCastException there. It is used for navigation, the banner ad and hideProgress.
     */
    private MainActivity mMainActivity;

    /**
     * Loaded in initData. showLastSport indexes it with sportType - 1, so type 1 maps to element
     * 0.
     */
    private String[] arraySportType;

    /**
     * Last weather shown. onHiddenChanged replays it when the page becomes visible, and a weather
     * tap passes it as a parcelable. It is null until showWeather first runs, and then the bundle
     * carries null.
     */
    private WeatherBean weatherBean;

    /**
     * Caches the weather and sets the icon from its code. When the details list has at least one
     * entry, it shows the first entry's max and min, converted to the presenter's unit and joined
     * as max~min. With an empty list the text keeps whatever it showed before.
     */
    @Override
    public void showWeather(WeatherBean weather) {
        weatherBean = weather;
        iv_whether.setImageResource(getWeatherIcon(weather.getCode()));
        String low, high;
        // Unit 0 selects the Celsius symbol and every other value gets the Fahrenheit symbol. The
        // same unit code goes to convertTemperature below, so the number and the suffix agree.
        String temperatureUnit = getPresenter().getTemperatureUnit() == 0 ? "℃" : "℉";

        List<WeatherDetails> dayLists = weather.getDetails();
        if (dayLists.size() > 0) {
            high = ProtocolUtils.convertTemperature(dayLists.get(0).getMaxTemp(), getPresenter().getTemperatureUnit()) + temperatureUnit;
            low = ProtocolUtils.convertTemperature(dayLists.get(0).getMinTemp(), getPresenter().getTemperatureUnit()) + temperatureUnit;
            tv_weather.setText(high + "~" + low);
        }

    }

    /**
     * Updates the HRV card only if showHealthCards has added it. indexOf returns -1 when the card
     * is absent, and then the values are discarded rather than kept for later. setData at the same
     * index refreshes just that row.
     */
    @Override
    public void showHrv(String result, int hrv) {
        List<HealthCardInfo> list = mAdapter.getData();
        int index = list.indexOf(new HealthCardInfo(HRVFragment.class.getSimpleName()));
        if (index != -1) {
            HealthCardInfo info = list.get(index);
            info.setTestTime(result);
            info.setHrv(hrv);
            mAdapter.setData(index, info);
        }
    }

    /**
     * Same lookup-and-replace pattern as showHrv. The heart card is seeded in initViews and
     * showHealthCards never removes it.
     */
    @Override
    public void showHeartRate(String result, int heartRate) {
        List<HealthCardInfo> list = mAdapter.getData();
        int index = list.indexOf(new HealthCardInfo(HeartFragment.class.getSimpleName()));
        if (index != -1) {
            HealthCardInfo info = list.get(index);
            info.setTestTime(result);
            info.setHeartRate(heartRate);
            mAdapter.setData(index, info);
        }
    }

    /**
     * Same pattern as showHrv. The oxygen card exists only while its function flag is reported, so
     * readings can be dropped before the first showHealthCards call.
     */
    @Override
    public void showBloodOxygen(String result, int bloodOxygen) {
        List<HealthCardInfo> list = mAdapter.getData();
        int index = list.indexOf(new HealthCardInfo(BloodOxygenFragment.class.getSimpleName()));
        if (index != -1) {
            HealthCardInfo info = list.get(index);
            info.setTestTime(result);
            info.setBloodOxygen(bloodOxygen);
            mAdapter.setData(index, info);
        }
    }

    /**
     * Same pattern as showHrv, for the blood sugar card, which also depends on its function flag.
     */
    @Override
    public void showBloodSugar(String result, int bloodSugar) {
        List<HealthCardInfo> list = mAdapter.getData();
        int index = list.indexOf(new HealthCardInfo(BloodSugarFragment.class.getSimpleName()));
        if (index != -1) {
            HealthCardInfo info = list.get(index);
            info.setTestTime(result);
            info.setBloodSugar(bloodSugar);
            mAdapter.setData(index, info);
        }
    }

    /**
     * Maps the tapped view id to a fragment name and opens HealthActivity with it under
     * "fragment_name". Only the weather tap also adds the cached weatherBean under "weather". An
     * id outside the five bound ones would send an empty name.
     */
    @OnClick({R.id.ll_health_habit, R.id.ll_steps, R.id.ll_last_sport, R.id.iv_chat_logo, R.id.tv_weather})
    public void OnViewClick(View view) {
        Bundle bundle = new Bundle();
        String fragmentName = "";
        int id = view.getId();
        if (id == R.id.tv_weather) {
            bundle.putParcelable("weather", weatherBean);
            fragmentName = WeatherFragment.class.getSimpleName();
        } else if (id == R.id.ll_steps) {
            fragmentName = StepsFragment.class.getSimpleName();
        } else if (id == R.id.ll_last_sport) {
            fragmentName = AllSportFragment.class.getSimpleName();
        } else if (id == R.id.ll_health_habit) {
            // 跳转到习惯界面
            fragmentName = HealthHabitFragment.class.getSimpleName();
        } else if (id == R.id.iv_chat_logo) {
            fragmentName = ChatMessageFragment.class.getSimpleName();
        }

        bundle.putString("fragment_name", fragmentName);
        mMainActivity.startActivityWithBundle(HealthActivity.class, bundle);
    }


    @NonNull
    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /**
     * Loads the sport names and asks the presenter for model data. It refreshes the banner once
     * the splash-ad count from UserManager exceeds 3, so a count of 3 does not refresh but 4 does.
     * It then chooses between cached and fresh weather.
     */
    @Override
    public void initData() {
        arraySportType = getResources().getStringArray(R.array.SportType);
        getPresenter().loadModelData();
        int adNumber = UserManager.getInstance().getSplashAd();
        if (adNumber > 3) {
            Ads.getInstance().refreshBanner();
        }
        Logger.d("广告加载次数" + adNumber);
        String weather = DeviceManager.getInstance().getWeather();
        long weatherUpdateTime = DeviceManager.getInstance().getWeatherTime();
        long currentTime = DateUtils.getCurrentTimeMillis();
        String oldTime = DateUtils.formatDate(weatherUpdateTime, "yyyy-MM-dd");
        String nowTime = DateUtils.getCurrentDate("yyyy-MM-dd");

        // Cached weather counts as stale when its date differs from today, when it is 23 hours
        // (82,800,000 ms) or more old, or when the cached JSON is empty. Example: a cache written
        // at 23:50 and read at 00:10 is only 20 minutes old, but the date test still marks it
        // stale.
        if (currentTime == 0 || !oldTime.equals(nowTime) || currentTime - weatherUpdateTime >= 23 * 60 * 60 * 1000 || TextUtils.isEmpty(weather)) {
            // The stale branch acts only when both location permissions are granted and, on API 29
            // or higher, activity recognition is granted too. Otherwise this branch does nothing.
            if (PermissionsUtil.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                && !(Build.VERSION.SDK_INT >= 29 && !PermissionsUtil.hasPermissions(this, Manifest.permission.ACTIVITY_RECOGNITION)))
            {
                // once the sport page beside this one has its presenter
                rv_status_list.post(this::hideProgress);
            }
        } else {
            // The cache is fresh, so the stored JSON is parsed and displayed without asking the
            // presenter.
            WeatherBean weatherBean = JsonUtils.fromJson(weather, WeatherBean.class);
            showWeather(weatherBean);
        }


    }

    /**
     * Inflates the layout unattached and leaves attaching it to the caller. rv_status_list is also
     * assigned here directly, in addition to the view binding.
     */
    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View root = inflater.inflate(R.layout.fragment_health, container, false);
        rv_status_list = root.findViewById(R.id.rv_status_list);
        return root;
    }


    /**
     * Builds the adapter and a two-column grid with spacing, seeds the two fixed cards, then
     * requests the banner. This must happen before any show* callback touches mAdapter or
     * mMainActivity.
     */
    @Override
    public void initViews() {
        mMainActivity = (MainActivity) getActivity();
        mAdapter = new HealthAdapter(R.layout.item_status_type);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Two vertical staggered columns let cards of different heights pack without aligning
        // rows.
        StaggeredGridLayoutManager layoutManager1 = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rv_status_list.setLayoutManager(layoutManager1);
        mAdapter.setOnItemClickListener(this);
        rv_status_list.setAdapter(mAdapter);

        // halfSpace goes into the first and fifth arguments and leftRight into the second to
        // fourth. The last argument, 2, matches the span count of the layout manager above.
        int halfSpace = getResources().getDimensionPixelSize(R.dimen.dp_15);
        int leftRight = getResources().getDimensionPixelSize(R.dimen.dp_20);
        StaggeredGridSpacingItemDecoration itemDecoration = new StaggeredGridSpacingItemDecoration(halfSpace, leftRight, leftRight, leftRight, halfSpace, 2);
        rv_status_list.addItemDecoration(itemDecoration);

        // Heart and sleep cards are always present and come first. All other cards depend on
        // showHealthCards.
        mAdapter.addData(new HealthCardInfo(HeartFragment.class.getSimpleName(),
                R.string.heart, R.mipmap.ic_home_heart));
        mAdapter.addData(new HealthCardInfo(SleepFragment.class.getSimpleName(),
                R.string.sleep, R.mipmap.ic_home_sleep));
        // Needs mMainActivity, which is assigned at the top of this method.
        loadAd();

    }

    /**
     * Reconciles five optional cards with the function flags. Temperature, blood pressure, blood
     * oxygen, blood sugar and HRV are each removed if present but unsupported, appended if
     * supported but absent, and otherwise left alone. Appends go to the end in this fixed order.
     * Example: if hasFlag reports only pressure and oxygen, heart, sleep becomes heart, sleep,
     * pressure, oxygen. A later call that reports only oxygen removes pressure.
     */
    @Override
    public void showHealthCards(int functionFlags) {

        boolean hasBloodPressure = ProtocolUtils.hasFlag(functionFlags, 1);
        boolean hasBloodOxygen = ProtocolUtils.hasFlag(functionFlags, 2);
        boolean hasBloodSugar = ProtocolUtils.hasFlag(functionFlags, 1024);
        boolean hasTemperature = ProtocolUtils.hasFlag(functionFlags, 128);
        boolean hasHrv = ProtocolUtils.hasFlag(functionFlags, 4194304);

        // The list is read once from the adapter and reused for every contains check below.
        List<HealthCardInfo> list = mAdapter.getData();
        HealthCardInfo temperatureInfo = new HealthCardInfo(TemperatureFragment.class.getSimpleName());
        if (list.contains(temperatureInfo) && !hasTemperature) {
            mAdapter.remove(temperatureInfo);
        } else if (!list.contains(temperatureInfo) && hasTemperature) {
            mAdapter.addData(new HealthCardInfo(TemperatureFragment.class.getSimpleName(),
                    R.string.temperature, R.mipmap.ic_home_temperature));
        }

        HealthCardInfo pressureInfo = new HealthCardInfo(BloodPressureFragment.class.getSimpleName());
        if (list.contains(pressureInfo) && !hasBloodPressure) {
            mAdapter.remove(pressureInfo);
        } else if (!list.contains(pressureInfo) && hasBloodPressure) {
            mAdapter.addData(new HealthCardInfo(BloodPressureFragment.class.getSimpleName(),
                    R.string.blood_pressure, R.mipmap.ic_home_blood_pressure));
        }


        HealthCardInfo oxygenInfo = new HealthCardInfo(BloodOxygenFragment.class.getSimpleName());
        if (list.contains(oxygenInfo) && !hasBloodOxygen) {
            mAdapter.remove(oxygenInfo);
        } else if (!list.contains(oxygenInfo) && hasBloodOxygen) {
            mAdapter.addData(new HealthCardInfo(BloodOxygenFragment.class.getSimpleName()
                    , R.string.blood_oxygen, R.mipmap.ic_home_blood_oxygen));
        }

        HealthCardInfo sugarInfo = new HealthCardInfo(BloodSugarFragment.class.getSimpleName());
        if (list.contains(sugarInfo) && !hasBloodSugar) {
            mAdapter.remove(sugarInfo);
        } else if (!list.contains(sugarInfo) && hasBloodSugar) {
            mAdapter.addData(new HealthCardInfo(BloodSugarFragment.class.getSimpleName(),
                    R.string.blood_sugar, R.mipmap.ic_home_blood_sugar));
        }

        HealthCardInfo hrvInfo = new HealthCardInfo(HRVFragment.class.getSimpleName());
        if (list.contains(hrvInfo) && !hasHrv) {
            mAdapter.remove(hrvInfo);
        } else if (!list.contains(hrvInfo) && hasHrv) {
            mAdapter.addData(new HealthCardInfo(HRVFragment.class.getSimpleName(),
                    R.string.hrv, R.mipmap.ic_hrv));
        }
    }

    /**
     * Writes the blood pressure string into the blood pressure card, which is the only card this updates.
     */
    @Override
    public void showBloodPressure(String time, String bloodPressure) {
        // A reading for an absent card (index -1) is discarded, not queued.
        List<HealthCardInfo> list = mAdapter.getData();
        int index = list.indexOf(new HealthCardInfo(BloodPressureFragment.class.getSimpleName()));
        if (index != -1) {
            HealthCardInfo info = list.get(index);
            info.setTestTime(time);
            info.setBloodPressure(bloodPressure);
            mAdapter.setData(index, info);
        }
    }

    /**
     * Fills the last-workout row. It reads arraySportType, so initData must have run first. Empty
     * time, distance or pace strings and zero calories are shown as "--".
     */
    @Override
    public void showLastSport(String time, int sportType, String distance, String averageSpeedTips, String spendTime, int calories) {

        String dateText = TextUtils.isEmpty(time) ? "--" : time;
        // Type 0 shows "--", types 1 to length use arraySportType[type - 1], and larger types show
        // unknown_sport. Example with 10 names: type 3 gives element 2 and type 11 gives
        // unknown_sport.
        String sportTypeWords = sportType - 1 >= arraySportType.length
                ? getString(R.string.unknown_sport)
                : (sportType == 0 ? "--" : arraySportType[sportType - 1]);
        String sportInfo = String.format("%s %s", dateText, sportTypeWords);
        tv_date.setText(sportInfo);


        // 改变里程和速度前动态
        String mDistance = TextUtils.isEmpty(distance) ? "--" : distance;

        // Distance unit 0 selects kilometres and any other value selects miles. The space added
        // before the unit separates it from the number inside the span.
        int distanceToastId = getPresenter().getDistanceUnit() == 0 ? R.string.unit_km : R.string.mile;
        SpannableString stringBuildDistance = buildUnitSpan(mDistance + " ", distanceToastId, R.dimen.sp_13);
        tv_mile.setText(stringBuildDistance);

        // 时长动态
        SpannableString stringBuildTime = buildUnitSpan(spendTime, R.string.unit_minute, R.dimen.sp_12);
        tv_home_sport_time.setText(stringBuildTime);

        // 平均配速
        tv_average_pace.setText(TextUtils.isEmpty(averageSpeedTips) ? "--" : averageSpeedTips);

        // 卡路里动态
        String calorieText = "--";
        // Zero is shown as "--" rather than as 0 kcal.
        if (calories != 0) {
            calorieText = calories + "";
        }
        SpannableString caloriesUnitSpan = buildUnitSpan(calorieText, R.string.unit_calories, R.dimen.sp_12);
        tv_sport_calorie.setText(caloriesUnitSpan);

    }

    /**
     * The sleep card is seeded in initViews and showHealthCards never removes it, so this lookup
     * finds it unless the adapter was cleared some other way.
     */
    @Override
    public void showSleepSummary(String time, int hours, int minutes) {
        List<HealthCardInfo> list = mAdapter.getData();
        int index = list.indexOf(new HealthCardInfo(SleepFragment.class.getSimpleName()));
        if (index != -1) {
            HealthCardInfo info = list.get(index);
            info.setTestTime(time);
            info.setSleepHour(hours);
            info.setSleepMinute(minutes);
            mAdapter.setData(index, info);
        }
    }

    /**
     * Appends the unit string to value and styles only that trailing unit, giving it a grey colour
     * and the pixel size of sizeRes while value keeps the TextView style. Example: value "5.2 " (4
     * characters) with a two-character unit gives a 6-character string whose spans cover indices 4
     * to 6. INCLUSIVE_EXCLUSIVE extends the style to text inserted at the unit's start.
     */
    public final SpannableString buildUnitSpan(String value, @StringRes int unitRes, @DimenRes int sizeRes) {
        String unit = getString(unitRes);
        String full = value + unit;

        SpannableString span = new SpannableString(full);

        // 1) 给“单位”部分着色
        span.setSpan(
                new ForegroundColorSpan(Color.parseColor("#878787")),
                full.length() - unit.length(),
                full.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        );

        // 2) 给“单位”部分设置字号
        int sizePx = getResources().getDimensionPixelSize(sizeRes);
        span.setSpan(
                new AbsoluteSizeSpan(sizePx),
                full.length() - unit.length(),
                full.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        );

        return span;
    }

    /**
     * Concatenates label, value and unit and colours only the label prefix, from 0 to
     * label.length(). Value and unit keep the TextView's own colour and size. Example: a
     * 4-character label gets a span over 0 to 4.
     */
    public final SpannableString buildLabelSpan(@StringRes int labelRes, String value, @StringRes int unitRes) {
        String label = getString(labelRes);
        String unit = getString(unitRes);
        String full = label + value + unit;

        SpannableString span = new SpannableString(full);
        span.setSpan(
                new ForegroundColorSpan(Color.parseColor("#c9dbed")),
                0,
                label.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return span;
    }

    /**
     * Forwards to MainActivity.onGpsPermissionGranted. initData posts this when the weather cache
     * is stale and the permissions it checks are granted.
     */
    @Override
    public void hideProgress() {
        mMainActivity.onGpsPermissionGranted();
    }

    @Override
    public HealthPresenter createPresenter() {
        return new HealthPresenter(this);
    }

    /**
     * Shows the banner inside ad_banner_view using the hosting activity. The anonymous AdCallback
     * adds no handling of its own.
     */
    public final void loadAd() {

        Ads.getInstance().showBanner(mMainActivity, ad_banner_view,
                new AdCallback() {

                });


    }

    // 根据天气代码返回对应图标
    public static int getWeatherIcon(String num) {
        // Codes are compared as exact strings, so "1" does not match "01", and num must be
        // non-null because equals is called on it. Several codes share one icon, and any code not
        // listed falls through to weather100.
        int resourceId;
        if (num.equals("00")) {
            resourceId = R.mipmap.weather10;
        } else if (num.equals("01")) {
            resourceId = R.mipmap.weather11;
        } else if (num.equals("02")) {
            resourceId = R.mipmap.weather12;
        } else if (num.equals("03")) {
            resourceId = R.mipmap.weather13;
        } else if (num.equals("04") || num.equals("05")) {
            resourceId = R.mipmap.weather14;
        } else if (num.equals("07") || num.equals("21") || num.equals("301")) {
            resourceId = R.mipmap.weather15;
        } else if (num.equals("08") || num.equals("22")) {
            resourceId = R.mipmap.weather16;
        } else if (num.equals("09") || num.equals("10") || num.equals("11") || num.equals("12")
                || num.equals("23") || num.equals("24") || num.equals("25")) {
            resourceId = R.mipmap.weather17;
        } else if (num.equals("06") || num.equals("13") || num.equals("19")) {
            resourceId = R.mipmap.weather18;
        } else if (num.equals("14") || num.equals("26") || num.equals("34") || num.equals("302")) {
            resourceId = R.mipmap.weather19;
        } else if (num.equals("15") || num.equals("27")) {
            resourceId = R.mipmap.weather20;
        } else if (num.equals("16") || num.equals("17") || num.equals("28")) {
            resourceId = R.mipmap.weather21;
        } else if (num.equals("53") || num.equals("32") || num.equals("18") ||
                num.equals("35") || num.equals("49") || num.equals("54") || num.equals("55") ||
                num.equals("56") || num.equals("57") || num.equals("58")
        ) {
            resourceId = R.mipmap.weather22;
        } else if (num.equals("29") || num.equals("30") || num.equals("31") || num.equals("20") || num.equals("33")) {
            resourceId = R.mipmap.weather23;
        } else {
            resourceId = R.mipmap.weather100;
        }
        return resourceId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is torn down after the fragment's own onDestroy.
        getPresenter().onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again and its presenter exists, it pushes the stored
        // location to the presenter and replays the cached weather.
        if (!hidden && getPresenter() != null) {
            // 切换至首页更新位置，天气信息
            String location = DeviceManager.getInstance().getLocation();
            // An empty stored location skips the update. getLocation must not return null here,
            // because isEmpty is called on the result directly.
            if (!location.isEmpty()) {
                GaoFengLocation gaoFengLocation = JsonUtils.fromJson(location, GaoFengLocation.class);
                getPresenter().updateLocation(gaoFengLocation);
            }

            // 取缓存数据更新
            if (weatherBean != null) {
                showWeather(weatherBean);
            }
        }
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        // Each location fix asks the presenter for weather at that position.
        getPresenter().requestWeatherForLocation(location);
    }

    @Override
    public void showChatEntry(int aiState) {
        // Only the exact value 23 shows the chat icon. Every other value hides it with GONE, so it
        // takes no layout space.
        if (aiState == 23) {
            Logger.d("有AI功能");
            iv_chat_logo.setVisibility(View.VISIBLE);
        } else {
            iv_chat_logo.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTemperature(String time, String temperature) {
        List<HealthCardInfo> list = mAdapter.getData();
        int index = list.indexOf(new HealthCardInfo(TemperatureFragment.class.getSimpleName()));
        if (index != -1) {
            HealthCardInfo info = list.get(index);
            info.setTestTime(time);
            info.setTemperature(temperature);
            // Also stores the presenter's current temperature unit on the card, so the card
            // carries the unit alongside the value.
            info.setTemperatureUnit(getPresenter().getTemperatureUnit());
            mAdapter.setData(index, info);
        }
    }

    @Override
    public void showDailySteps(int targetSteps, int steps, int calories, String distance, int sportTime) {
        // Integer percent of target, or 0 when the target is 0, which avoids division by zero.
        // Example: 6,500 of 8,000 gives 650,000 / 8,000 = 81. Steps above target go past 100, so
        // 12,000 of 8,000 gives 150.
        int progress = targetSteps == 0 ? 0 : (steps * 100) / targetSteps;
        progress_circular.setProgress(progress);

        tv_steps.setText(steps == 0 ? "--" : steps + "");

        // 卡路里大卡
        String calorieText = calories == 0 ? "--" : (calories / 1000) + "";
        // Integer division by 1000 means 2,750 shows 2 and any value from 1 to 999 shows 0, while
        // exactly 0 shows "--".
        SpannableString calorieBuild = buildLabelSpan(R.string.calories, calorieText, R.string.unit_kcal);
        tv_health_calories.setText(calorieBuild);

        // 距离
        String distanceText = TextUtils.isEmpty(distance) ? "--" : distance;
        // The same 0-is-kilometres rule as showLastSport.
        int distanceToast = getPresenter().getDistanceUnit() == 0 ? R.string.unit_km : R.string.mile;
        SpannableString distanceBuild = buildLabelSpan(R.string.distance, distanceText, distanceToast);
        tv_distance.setText(distanceBuild);

        // 时间
        double timeToH = (double) sportTime / 60.0;
        String timeText = "--";
        // sportTime is divided by 60 and formatted with at most one decimal, so 95 gives 1.5833
        // shown as 1.6 and 120 shows as 2. Zero shows "--".
        if (sportTime != 0) {
            // Locale.CHINA fixes the decimal separator to a dot, so the output does not change
            // with the device locale.
            DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(Locale.CHINA); //获取DecimalFormat对象
            df.applyPattern("#.#");  // 如果需要多位小数点，在#后接着打即可。
            timeText = df.format(timeToH);  //format 格式化数字，按照上面的规定返回字符串。
        }
        SpannableString timeBuild = buildLabelSpan(R.string.time, timeText, R.string.unit_minute);
        tv_time.setText(timeBuild);

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<HealthCardInfo> dataList = mAdapter.getData();

        // position indexes the adapter data directly, so the tapped card's fragment name chooses
        // the page HealthActivity opens.
        HealthCardInfo healthCardInfo = dataList.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("fragment_name", healthCardInfo.getFragmentName());
        mMainActivity.startActivityWithBundle(HealthActivity.class, bundle);
    }
}
