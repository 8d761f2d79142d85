/*
 * Hosts one sport screen, chosen by the launching intent. initPresenter reads "fragment_name" from
 * the extras and adds the start-sport, sport-setting or sport-type fragment into the container
 * from getFragmentId, which initViews sets to the sport container. The full extras become that
 * fragment's arguments. The activity has no presenter of its own. Activity results and key
 * releases are routed to whichever fragment FragmentUtil reports as current. onCreate sets up the
 * window to appear over the lock screen. Two public setters let the hosted fragment recolour the
 * shared header strip and hide its underline.
 */
package com.calvoza.vastfit.ui.module.main.sport;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.map.Maps;
import com.calvoza.vastfit.ui.base.presenter.BasePresenter;
import com.calvoza.vastfit.ui.base.view.BaseFragment;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveActivity;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.main.health.sport.details.SportDetailsFragment;
import com.calvoza.vastfit.ui.module.main.sport.setting.SportSettingFragment;
import com.calvoza.vastfit.ui.module.main.sport.sporttype.SportTypeFragment;
import com.calvoza.vastfit.ui.module.main.sport.start.StartSportFragment;
import com.calvoza.vastfit.utils.FragmentUtil;

public class SportActivity extends BaseImmersiveActivity {

    @BindView(R.id.ll_common_view)
    LinearLayout ll_common_view;
    @BindView(R.id.v_underline)
    View underline;

    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sport;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The result goes first to the fragment FragmentUtil reports as current, then to the
        // activity's own handling. With no current fragment, only the activity handles it.
        Fragment fragment = (BaseImmersiveFragment) FragmentUtil.getCurrentFragment(this);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SDK_INT greater than O means API 27 or later, the level where Activity.setShowWhenLocked
        // exists.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            setShowWhenLocked(true);
        }
        // Lets the sport page show over the lock screen and wakes the display. Keeping the screen
        // on follows the screen-on setting (StartSportFragment.onResume).
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // On the start-sport screen, a released back key is consumed, so the activity's default
        // back handling never runs there. On the sport details screen, the key goes to the
        // fragment and then still to the activity.
        BaseFragment fragment = (BaseImmersiveFragment) FragmentUtil.getCurrentFragment(this);
        if (fragment instanceof StartSportFragment) {
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
        } else if (fragment instanceof SportDetailsFragment) {
            fragment.onKeyEvent(keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Lets a hosted fragment recolour the common header strip. color is a packed ARGB value, not a
     * resource id.
     */
    public void setCommonViewColor(@ColorInt int color) {
        ll_common_view.setBackgroundColor(color);
    }

    public void setUnderlineHidden(boolean hidden) {
        // GONE is used rather than INVISIBLE, so the hidden underline also gives up its layout
        // space.
        underline.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    /**
     * Expects extras that contain "fragment_name"; an intent without extras adds no fragment, and
     * neither does an unknown name. The whole bundle is passed on as fragment
     * arguments, which includes "sport_type".
     */
    @Override
    public void initPresenter() {
        super.initPresenter();
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        String name = bundle.getString("fragment_name");
        // Maps supplies both the expected start-sport name and the fragment instance. The other
        // two screens match their own simple class names and also set a back icon and title on the
        // toolbar. Each check calls equals on the known name, so a missing name matches nothing.
        if (Maps.getInstance().getStartSportFragmentName().equals(name)) {
            StartSportFragment startSportFragment = Maps.getInstance().createStartSportFragment();
            startSportFragment.setArguments(bundle);
            addFragment(getFragmentId(), startSportFragment);
        } else if (SportSettingFragment.class.getSimpleName().equals(name)) {
            setToolbarLeftIcon(R.mipmap.ic_back_black);
            setToolbarTitleRes(R.string.setting);
            SportSettingFragment settingFragment = new SportSettingFragment();
            settingFragment.setArguments(bundle);
            addFragment(getFragmentId(), settingFragment);
        } else if (SportTypeFragment.class.getSimpleName().equals(name)) {
            setToolbarLeftIcon(R.mipmap.ic_back_black);
            setToolbarTitleRes(R.string.sport_type_manage);
            SportTypeFragment typeFragment = new SportTypeFragment();
            typeFragment.setArguments(bundle);
            addFragment(getFragmentId(), typeFragment);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // initPresenter adds its fragment into the container id set here.
        setFragmentId(R.id.fragment_sport);
    }
}
