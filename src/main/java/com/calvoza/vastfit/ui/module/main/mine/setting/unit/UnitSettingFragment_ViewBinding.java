/*
 * Binds the fragment's ten radio fields to views in the inflated layout and clears them again on
 * unbind. The constructor looks up each view by id and casts it to the declared type, so a missing
 * or wrongly typed view fails at binding time rather than on first use.
 */
package com.calvoza.vastfit.ui.module.main.mine.setting.unit;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;

public class UnitSettingFragment_ViewBinding implements Unbinder {

    /**
     * Becomes null after unbind, which is how a second unbind call is detected.
     */
    private UnitSettingFragment target;

    @UiThread
    public UnitSettingFragment_ViewBinding(UnitSettingFragment target, View view) {
        this.target =target;
        // findRequiredViewAsType throws IllegalStateException when the id is absent from view, and
        // the message names the field given in the string.
        target.rbKm = Utils.findRequiredViewAsType(view, R.id.rb_km,"field 'rbKm'", RadioButton.class);
        target.rbMiles =Utils.findRequiredViewAsType(view, R.id.rb_miles,"field 'rbMiles'", RadioButton.class);
        target.rgLength = Utils.findRequiredViewAsType(view, R.id.rg_length,"field 'rgLength'", RadioGroup.class);
        target.rbKg =Utils.findRequiredViewAsType(view, R.id.rb_kg,"field 'rbKg'", RadioButton.class);
        target.rbPounds =Utils.findRequiredViewAsType(view, R.id.rb_pounds,"field 'rbPounds'", RadioButton.class);
        target.rbStones = Utils.findRequiredViewAsType(view, R.id.rb_stones,"field 'rbStones'", RadioButton.class);
        target.rgWeight = Utils.findRequiredViewAsType(view, R.id.rg_weight,"field 'rgWeight'", RadioGroup.class);
        target.rbCentigrade =Utils.findRequiredViewAsType(view, R.id.rb_centigrade,"field 'rbCentigrade'", RadioButton.class);
        target.rbFahrenheit =Utils.findRequiredViewAsType(view, R.id.rb_fahrenheit,"field 'rbFahrenheit'", RadioButton.class);
        target.rgTemperature = Utils.findRequiredViewAsType(view, R.id.rg_temperature,"field 'rgTemperature'", RadioGroup.class);

    }

    @Override
    public void unbind() {
        UnitSettingFragment target = this.target;
        // A second unbind is treated as an error rather than a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the torn-down view tree; any later
        // use of them throws NullPointerException.
        target.rbKm =null;
        target.rbMiles = null;
        target.rgLength = null;
        target.rbKg = null;
        target.rbPounds = null;
        target.rbStones = null;
        target.rgWeight =null;
        target.rbCentigrade =null;
        target.rbFahrenheit = null;
        target.rgTemperature =null;
    }


}
