/*
 * Binds HealthActivity's @BindView fields from the inflated view tree after the base class has
 * bound its own. The fields are package-private, so this class in the same package can assign them
 * directly.
 */
package com.calvoza.vastfit.ui.module.main.health;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveActivity_ViewBinding;

public class HealthActivity_ViewBinding extends BaseImmersiveActivity_ViewBinding {
    private HealthActivity target;

    @UiThread
    public HealthActivity_ViewBinding(HealthActivity target, View source) {
        super(target, source);

        this.target = target;

        // ButterKnife's findRequired calls throw if the id is absent from source, and the message
        // names the field.
        target.ll_common_view = Utils.findRequiredViewAsType(source, R.id.ll_common_view, "field 'll_common_view'", LinearLayout.class);
        target.underline = Utils.findRequiredView(source, R.id.v_underline, "field 'underline'");
    }
}
