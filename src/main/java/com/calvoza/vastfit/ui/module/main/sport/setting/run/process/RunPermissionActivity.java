/*
 * Hosts one of two permission-guide fragments, chosen by the "fragment_name" intent extra, and
 * lets that fragment style the shared chrome through setContentBackgroundColor and
 * setUnderlineHidden. initViews records R.id.fragment_run_setting as the container that
 * addFragment fills in initPresenter. Activity results and key-up events are routed to whichever
 * fragment FragmentUtil reports as current.
 */
package com.calvoza.vastfit.ui.module.main.sport.setting.run.process;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ui.base.presenter.BasePresenter;
import com.calvoza.vastfit.ui.base.view.BaseFragment;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveActivity;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.main.health.sport.details.SportDetailsFragment;
import com.calvoza.vastfit.ui.module.main.sport.start.StartSportFragment;
import com.calvoza.vastfit.utils.FragmentUtil;

/**
 * 跑步自启动权限设置
 */
public class RunPermissionActivity extends BaseImmersiveActivity {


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
        return R.layout.activity_run_permission;
    }

    @Override
    public void initPresenter() {
        super.initPresenter();

        // The whole extras bundle becomes the chosen fragment's arguments. A name that matches
        // neither fragment's simple class name adds no fragment, so the container stays empty.
        Bundle bundle = getIntent().getExtras();
        String name=bundle.getString("fragment_name");
        if (RunPermissionSelfFragment.class.getSimpleName().equals(name)){
            RunPermissionSelfFragment runPermissionSelfFragment = new RunPermissionSelfFragment();
            runPermissionSelfFragment.setArguments(bundle);
            addFragment(getFragmentId(),runPermissionSelfFragment);
        }else if (RunPermissionPowerFragment.class.getSimpleName().equals(name)){
            RunPermissionPowerFragment runPermissionPowerFragment = new RunPermissionPowerFragment();
            runPermissionPowerFragment.setArguments(bundle);
            addFragment(getFragmentId(),runPermissionPowerFragment);
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The current fragment receives the result first, then the activity's own handling runs
        // through super. A null current fragment skips the forward.
        BaseImmersiveFragment fragment = (BaseImmersiveFragment) FragmentUtil.getCurrentFragment(this);
        if (fragment!=null)
            fragment.onActivityResult(requestCode,resultCode,data) ;
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        BaseFragment baseFragment= (BaseImmersiveFragment)  FragmentUtil.getCurrentFragment(this);

        // While StartSportFragment is current, a back-key release is consumed by returning true,
        // so super never sees it. Other keys fall through to super.
        if (baseFragment instanceof StartSportFragment){
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
        }else if (baseFragment instanceof SportDetailsFragment){
            // SportDetailsFragment gets the event through onKeyEvent, but super.onKeyUp still runs
            // afterwards whatever the fragment does with it.
            baseFragment.onKeyEvent(keyCode,event);
        }
        return super.onKeyUp(keyCode, event);
    }
    /**
     * Both fragments call this from their initViews to paint the LinearLayout bound to
     * ll_common_view.
     */
    public void setContentBackgroundColor(@ColorInt int color){
        ll_common_view.setBackgroundColor(color);
    }
    public void setUnderlineHidden(boolean hidden){
        // true uses GONE, which also removes the underline's space from the layout, not just its
        // drawing.
        underline.setVisibility(hidden?View.GONE:View.VISIBLE);
    }

    @Override
    public void initViews() {
        super.initViews();
        // This id is what getFragmentId returns when addFragment runs in initPresenter.
        setFragmentId(R.id.fragment_run_setting);
    }
}
