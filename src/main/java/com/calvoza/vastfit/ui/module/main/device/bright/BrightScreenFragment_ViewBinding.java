/*
 * Binds the fragment's switch and time-row fields to views found in the inflated layout, and
 * clears them again on unbind. Each lookup is required and typed, so a missing id or a view of
 * another class fails at bind time.
 */
package com.calvoza.vastfit.ui.module.main.device.bright;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.views.LeftRightTextView;

public class BrightScreenFragment_ViewBinding implements Unbinder {
    private BrightScreenFragment target;

    @UiThread
    public BrightScreenFragment_ViewBinding(BrightScreenFragment target, View source) {
        this.target = target;

        target.swiBrightScreen = Utils.findRequiredViewAsType(source, R.id.swi_bright_screen, "field 'swiBrightScreen'", Switch.class);
        target.lrtvBrightScreenTime = Utils.findRequiredViewAsType(source, R.id.lrtv_bright_screen_time, "field 'lrtvBrightScreenTime'", LeftRightTextView.class);
    }

    @Override
    public void unbind() {
        BrightScreenFragment target = this.target;
        // The target is nulled on the first unbind, so a second call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swiBrightScreen = null;
        target.lrtvBrightScreenTime = null;

    }
}
