/*
 * Hosts one health detail screen, chosen by the launching intent. initViews sets fragment_common
 * as the container, then reads the "fragment_name" extra and matches it against fragment class
 * simple names. The match decides which fragment is added, the toolbar title, and whether a share
 * icon appears. Public setters on the bound views let a hosted fragment recolor the page
 * background or hide the underline. The activity itself creates no presenter.
 */
package com.calvoza.vastfit.ui.module.main.health;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;

import butterknife.BindView;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ui.base.presenter.BasePresenter;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveActivity;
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

public class HealthActivity extends BaseImmersiveActivity {

    /**
     * Assigned by HealthActivity_ViewBinding, as is underline below.
     */
    @BindView(R.id.ll_common_view)
    LinearLayout ll_common_view;
    @BindView(R.id.v_underline)
    View underline;

    /**
     * Uses the runtime class's simple name, so a subclass reports its own name.
     */
    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_page;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }


    public void setCommonBackground(@ColorInt int color) {
        ll_common_view.setBackgroundColor(color);
    }

    public void setUnderlineHidden(boolean hidden) {
        // Uses GONE rather than INVISIBLE, so the hidden underline also gives up its layout space.
        underline.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initViews() {
        super.initViews();
        // The container id must be set before showFragmentFromExtras, because every addFragment
        // call there reads it back through getFragmentId.
        setFragmentId(R.id.fragment_common);
        showFragmentFromExtras();
    }

    /**
     * With no extras, nothing is added and the toolbar stays as the base class set it. The name
     * match is exact and case-sensitive, so a missing or unknown name leaves the container empty,
     * with only the black back icon set.
     */
    private void showFragmentFromExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The black back icon is the default for every match; the weather branch overrides it
            // just below.
            setToolbarLeftIcon(R.mipmap.ic_back_black);
            String fragmentName = extras.getString("fragment_name");
            // Weather is the only branch that sets no title, changes the background and passes the
            // whole extras bundle to its fragment as arguments. Every other fragment is created
            // without arguments.
            if (WeatherFragment.class.getSimpleName().equals(fragmentName)) {
                WeatherFragment weatherFragment = new WeatherFragment();
                setToolbarLeftIcon(R.mipmap.ic_back_white);
                // getColor(int) resolves the resource to a plain color int, which is what
                // setCommonBackground expects.
                setCommonBackground(getResources().getColor(R.color.color_71C336));
                weatherFragment.setArguments(extras);
                addFragment(getFragmentId(), weatherFragment);
            } else if (StepsFragment.class.getSimpleName().equals(fragmentName)) {
                // Example: an extra of "StepsFragment" lands here and gives the steps title plus a
                // share icon on the right.
                setToolbarTitleRes(R.string.steps);
                setToolbarRightIcon(R.mipmap.ic_share);
                addFragment(getFragmentId(), new StepsFragment());
            } else if (AllSportFragment.class.getSimpleName().equals(fragmentName)) {
                // All sports, health habit and chat get a title but no share icon.
                setToolbarTitleRes(R.string.all_sports);
                addFragment(getFragmentId(), new AllSportFragment());
            } else if (HealthHabitFragment.class.getSimpleName().equals(fragmentName)) {
                setToolbarTitleRes(R.string.health_habit);
                addFragment(getFragmentId(), new HealthHabitFragment());
            } else if (HeartFragment.class.getSimpleName().equals(fragmentName)) {
                setToolbarTitleRes(R.string.heart);
                setToolbarRightIcon(R.mipmap.ic_share);
                addFragment(getFragmentId(), new HeartFragment());
            } else if (SleepFragment.class.getSimpleName().equals(fragmentName)) {
                setToolbarTitleRes(R.string.sleep);
                setToolbarRightIcon(R.mipmap.ic_share);
                addFragment(getFragmentId(), new SleepFragment());
            } else if (BloodPressureFragment.class.getSimpleName().equals(fragmentName)) {
                setToolbarTitleRes(R.string.blood_pressure);
                setToolbarRightIcon(R.mipmap.ic_share);
                addFragment(getFragmentId(), new BloodPressureFragment());
            } else if (BloodOxygenFragment.class.getSimpleName().equals(fragmentName)) {
                setToolbarTitleRes(R.string.blood_oxygen);
                setToolbarRightIcon(R.mipmap.ic_share);
                addFragment(getFragmentId(), new BloodOxygenFragment());
            } else if (BloodSugarFragment.class.getSimpleName().equals(fragmentName)) {
                setToolbarTitleRes(R.string.blood_sugar);
                setToolbarRightIcon(R.mipmap.ic_share);
                addFragment(getFragmentId(), new BloodSugarFragment());
            } else if (TemperatureFragment.class.getSimpleName().equals(fragmentName)) {
                setToolbarTitleRes(R.string.temperature);
                setToolbarRightIcon(R.mipmap.ic_share);
                addFragment(getFragmentId(), new TemperatureFragment());
            } else if (HRVFragment.class.getSimpleName().equals(fragmentName)) {
                setToolbarTitleRes(R.string.hrv);
                setToolbarRightIcon(R.mipmap.ic_share);
                addFragment(getFragmentId(), new HRVFragment());
            } else if (ChatMessageFragment.class.getSimpleName().equals(fragmentName)) {
                setToolbarTitleRes(R.string.chat_assistant);
                addFragment(getFragmentId(), new ChatMessageFragment());
            }
        }
    }
}
