/*
 * Binds SplashActivity's four annotated views from the inflated layout. The superclass constructor
 * runs first and binds the base activity's views, then each lookup casts to the field type.
 * Utils.findRequiredViewAsType throws if an id is missing from source or the view has the wrong
 * type, so the layout must contain all four ids.
 */
package com.calvoza.vastfit.ui.module.account;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveActivity_ViewBinding;

/**
 * @Description Butter Knife 生成的视图绑定类
 * <p>
 * ViewBinding 类，使用 ButterKnife 注解绑定视图控件
 */
public class SplashActivity_ViewBinding extends BaseImmersiveActivity_ViewBinding {
    /**
     * Kept so the binding keeps a reference to the activity it filled.
     */
    private SplashActivity target;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        super(target, source);

        this.target = target;

        target.ivSplashLogo = Utils.findRequiredViewAsType(source, R.id.iv_splash_logo, "field 'ivSplashLogo'", ImageView.class);
        target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
        target.ll_bar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'll_bar'", LinearLayout.class);
        target.ll_ad = Utils.findRequiredViewAsType(source, R.id.ll_ad, "field 'll_ad'", ViewGroup.class);
    }
}
