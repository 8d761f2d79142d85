/*
 * Shows and edits the current device's distance, weight and temperature units as three radio
 * groups. On start it asks the presenter to load the stored setting, which comes back through
 * showUnitSetting and checks one button per group. Each later user check becomes a numeric unit
 * value handed to the presenter, which edits the shared UnitSetting and has the model send and
 * store it. The isShowingSetting flag keeps the display step from feeding back into that save
 * path.
 */
package com.calvoza.vastfit.ui.module.main.mine.setting.unit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.device.UnitSetting;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.main.mine.MineActivity;

/**
 * Function:单位设置Fragment
 */
public class UnitSettingFragment extends BaseImmersiveFragment<UnitSettingPresenter> implements UnitSettingContract.IUnitSettingView, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.rb_km)
    RadioButton rbKm;
    @BindView(R.id.rb_miles)
    RadioButton rbMiles;
    @BindView(R.id.rg_length)
    RadioGroup rgLength;
    @BindView(R.id.rb_kg)
    RadioButton rbKg;
    @BindView(R.id.rb_pounds)
    RadioButton rbPounds;
    @BindView(R.id.rb_stones)
    RadioButton rbStones;
    @BindView(R.id.rg_weight)
    RadioGroup rgWeight;
    @BindView(R.id.rb_centigrade)
    RadioButton rbCentigrade;
    @BindView(R.id.rb_fahrenheit)
    RadioButton rbFahrenheit;
    @BindView(R.id.rg_temperature)
    RadioGroup rgTemperature;

    /**
     * True only between the first and last lines of showUnitSetting, so its programmatic checks
     * can be told apart from user taps.
     */
    private boolean isShowingSetting;


    @NonNull
    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }
    @Override
    public void initData() {
        // Starts the load chain: presenter to model to database, then back here through
        // showUnitSetting.
        getPresenter().requestUnitSetting();
    }
    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_unit_setting, container, false);
    }

    @Override
    public void initViews() {
        MineActivity mineActivity = (MineActivity) getActivity();
        // The host is cast to MineActivity, so this fragment must sit in that activity; the title
        // is skipped while the activity is finishing.
        if (mineActivity != null && !mineActivity.isFinishing()) {
            mineActivity.setToolbarTitleRes(R.string.unit_setting);
        }
        // All three groups share one listener. Buttons checked by showUnitSetting also reach
        // onCheckedChanged, which skips them.
        rgLength.setOnCheckedChangeListener(this);
        rgWeight.setOnCheckedChangeListener(this);
        rgTemperature.setOnCheckedChangeListener(this);
    }

    @Override
    public UnitSettingPresenter createPresenter() {
        return new UnitSettingPresenter(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Checks made by showUnitSetting only show the stored values; they are not saved or sent.
        if (isShowingSetting) {
            return;
        }
        // Reads the group's checked button rather than checkedId. The value passed for each button
        // is what the presenter stores: Stones gives weight unit 2, and Miles gives distance unit
        // 16 (1 << 4).
        int id = group.getCheckedRadioButtonId();
        if (id == R.id.rb_km) {
            getPresenter().updateUnitValue(R.id.rb_km,0);

        } else if (id == R.id.rb_miles) {
            getPresenter().updateUnitValue(R.id.rb_miles,1 << 4);

        } else if (id == R.id.rb_kg) {
            getPresenter().updateUnitValue(R.id.rb_kg,0);

        } else if (id == R.id.rb_pounds) {
            getPresenter().updateUnitValue(R.id.rb_pounds,1);

        } else if (id == R.id.rb_stones) {
            getPresenter().updateUnitValue(R.id.rb_stones,2);

        } else if (id == R.id.rb_centigrade) {
            getPresenter().updateUnitValue(R.id.rb_centigrade,0);

        } else if (id == R.id.rb_fahrenheit) {
            getPresenter().updateUnitValue(R.id.rb_fahrenheit,1);

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is torn down after the fragment's own teardown.
        getPresenter().onDestroy();
    }

    @Override
    public void showUnitSetting(UnitSetting setting) {
        isShowingSetting = true;
        // Any distance value other than 0 checks Miles, so 16 and any unknown value both show as
        // miles; temperature below treats every non-zero value the same way.
        if(setting.getDistanceUnit()==0){
            rbKm.setChecked(true);
        }else {
            rbMiles.setChecked(true);

        }
        // Weight has three cases: 0 is kg, 1 is pounds, and every other value, such as 2, falls to
        // stones.
        if(setting.getWeightUnit()==0){
            rbKg.setChecked(true);

        }else  if(setting.getWeightUnit()==1){
            rbPounds.setChecked(true);

        }else {
            rbStones.setChecked(true);

        }
        if(setting.getTempUnit()==0){
            rbCentigrade.setChecked(true);
        }else {
            rbFahrenheit.setChecked(true);

        }
        isShowingSetting = false;

    }
}
