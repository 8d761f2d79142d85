/*
 * Binds the SportActivity header views after the base binding has run. It looks up ll_common_view
 * as a LinearLayout and v_underline as a plain View, and stores both in the activity; a missing id
 * makes the lookup throw.
 */
package com.calvoza.vastfit.ui.module.main.sport;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveActivity_ViewBinding;

public class SportActivity_ViewBinding extends BaseImmersiveActivity_ViewBinding {
    private SportActivity target;

    @UiThread
    public SportActivity_ViewBinding(SportActivity target, View source) {
        super(target, source);

        this.target = target;

        target.ll_common_view = Utils.findRequiredViewAsType(source, R.id.ll_common_view, "field 'll_common_view'", LinearLayout.class);
        target.underline = Utils.findRequiredView(source, R.id.v_underline, "field 'underline'");
    }
}
