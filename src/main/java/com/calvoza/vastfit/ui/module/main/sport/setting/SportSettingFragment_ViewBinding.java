/*
 * Fills SportSettingFragment's five view fields with views found by id in the inflated layout and
 * clears them again on unbind. Every lookup is required, so a missing id or a view of the wrong
 * type fails right away, with a message that names the field. Click handling is not wired here;
 * the fragment registers its own listeners.
 */
package com.calvoza.vastfit.ui.module.main.sport.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.views.LeftRightTextView;

public class SportSettingFragment_ViewBinding implements Unbinder {

    private SportSettingFragment target;

    @UiThread
    public SportSettingFragment_ViewBinding(SportSettingFragment target, View source) {
        this.target = target;

        target.llRunPermissions = Utils.findRequiredViewAsType(source, R.id.ll_run_permissions, "field 'llRunPermissions'",
                RelativeLayout.class);
        target.ivRunPermissions = Utils.findRequiredViewAsType(source, R.id.iv_run_permissions, "field 'ivRunPermissions'",
                ImageView.class);
        target.lrtvSportAutoPause = Utils.findRequiredViewAsType(source, R.id.lrtv_sport_auto_pause, "field 'lrtvSportAutoPause'",
                LeftRightTextView.class);
        target.lrtvSportVoice = Utils.findRequiredViewAsType(source, R.id.lrtv_sport_voice, "field 'lrtvSportVoice'",
                LeftRightTextView.class);
        target.lrtvScreenLightUp = Utils.findRequiredViewAsType(source, R.id.lrtv_screen_light_up, "field 'lrtvScreenLightUp'",
                LeftRightTextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        SportSettingFragment target = this.target;
        // Unbinding works once; any later call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are nulled, so the binding no longer keeps
        // the fragment reachable.
        this.target = null;

        target.llRunPermissions = null;
        target.ivRunPermissions = null;
        target.lrtvSportAutoPause = null;
        target.lrtvSportVoice = null;
        target.lrtvScreenLightUp = null;
    }
}
