/*
 * Holds the one UnitSetting shown on screen. It passes loaded settings from the model to the view,
 * and applies each user choice to that object before asking the model to save it.
 */
package com.calvoza.vastfit.ui.module.main.mine.setting.unit;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.device.UnitSetting;
import com.calvoza.vastfit.ui.base.presenter.BluetoothPresenter;

public class UnitSettingPresenter extends BluetoothPresenter<UnitSettingContract.IUnitSettingView,UnitSettingModel> implements UnitSettingContract.IUnitSettingPresenter{

    /**
     * Set by updateUnitSetting. updateUnitValue edits it in place, so it must be loaded before the
     * first user choice.
     */
    private UnitSetting unitSetting;

    public UnitSettingPresenter(UnitSettingContract.IUnitSettingView unitSettingView) {
        super(unitSettingView);
    }

    /***
     * 更新单位值
     * */
    public void updateUnitValue(int id,int value) {
        // The button id only picks which field changes; the value comes from the fragment, so
        // rb_miles with 16 sets the distance unit to 16. The whole object is saved in every case.
        if(id==R.id.rb_km){
            unitSetting.setDistanceUnit(value);
        }else if(id==R.id.rb_miles){
            unitSetting.setDistanceUnit(value);
        }else if(id==R.id.rb_kg){
            unitSetting.setWeightUnit(value);
        }else if(id==R.id.rb_pounds){
            unitSetting.setWeightUnit(value);
        }else if(id==R.id.rb_stones){
            unitSetting.setWeightUnit(value);
        }else if(id==R.id.rb_centigrade){
            unitSetting.setTempUnit(value);
        }else if(id==R.id.rb_fahrenheit){
            unitSetting.setTempUnit(value);

        }
        getModel().saveUnitSetting(unitSetting);
    }

    @Override
    public void updateUnitSetting(UnitSetting unitSetting) {
        if (unitSetting==null){
            unitSetting=new UnitSetting();
        }
        this.unitSetting=unitSetting;
        getView().showUnitSetting(unitSetting);
    }

    @Override
    public UnitSettingModel createModel() {
        return new UnitSettingModel(this);
    }

    public void requestUnitSetting() {
        getModel().loadUnitSetting();

    }


}
