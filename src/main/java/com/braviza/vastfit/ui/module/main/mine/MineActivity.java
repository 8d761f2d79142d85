/*
 * Hosts one child fragment of the profile area inside a shared page layout, chosen by the
 * "fragment_name" string extra matched against fragment simple class names, with a toolbar title
 * set for each choice. Fragments it hosts can hide the underline under the toolbar or change the
 * page background through the two public setters. Key-up events and activity results are routed by
 * hand to whichever fragment is visible, so only the listed fragment types receive them. The
 * activity has no presenter of its own.
 */
package com.braviza.vastfit.ui.module.main.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.braviza.vastfit.R;
import com.braviza.vastfit.ui.base.presenter.BasePresenter;
import com.braviza.vastfit.ui.base.view.BaseFragment;
import com.braviza.vastfit.ui.base.view.BaseImmersiveActivity;
import com.braviza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.braviza.vastfit.ui.module.account.verify.personinfo.PersonInfoFragment;
import com.braviza.vastfit.ui.module.main.mine.about.AppAboutFragment;
import com.braviza.vastfit.ui.module.main.mine.explain.UseExplainFragment;
import com.braviza.vastfit.ui.module.main.mine.explain.feedback.FeedbackFragment;
import com.braviza.vastfit.ui.module.main.mine.setting.SettingFragment;
import com.braviza.vastfit.ui.module.main.mine.setting.permission.PermissionManagerFragment;
import com.braviza.vastfit.ui.module.main.mine.setting.rights.UserRightsFragment;
import com.braviza.vastfit.ui.module.main.mine.target.DailyTargetFragment;
import com.braviza.vastfit.utils.FragmentUtil;

public class MineActivity extends BaseImmersiveActivity {

    /**
     * Bound by the generated binding class, so it is null until binding runs and after unbind.
     */
    @BindView(R.id.v_underline)
    View underline;
    @BindView(R.id.ll_common_view)
    LinearLayout ll_common_view;

    @Override
    protected String getActivityName() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_page;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initUI() {
        super.initUI();
        // Must run before loadFragment, which reads getFragmentId() as the container to fill.
        setFragmentId(R.id.fragment_common);
        loadFragment();
    }

    /**
     * Passing true removes the underline from layout with GONE rather than just making it
     * invisible.
     */
    public void setUnderline(boolean hide) {
        underline.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public void setBackground(@ColorInt int color) {
        ll_common_view.setBackgroundColor(color);
    }

    private void loadFragment() {
        Bundle bundle = getIntent().getExtras();
        // Set before the null check, so the back icon shows even when no extras were passed.
        setToolbarLeftIcon(R.mipmap.ic_back_black);
        if (bundle == null)
            return;

        // A missing key yields null, and because each test calls equals on the class name, null
        // matches no branch and the container stays empty.
        String fragmentName = bundle.getString("fragment_name");
        if (PersonInfoFragment.class.getSimpleName().equals(fragmentName)){
            setToolbarTitle(R.string.person_info);
            loadDefaultFragment(getFragmentId(), new PersonInfoFragment());
        }else if (DailyTargetFragment.class.getSimpleName().equals(fragmentName)){
            setToolbarTitle(R.string.day_target);
            loadDefaultFragment(getFragmentId(), new DailyTargetFragment());
        }else if (SettingFragment.class.getSimpleName().equals(fragmentName)){
            setToolbarTitle(R.string.setting);
            loadDefaultFragment(getFragmentId(), new SettingFragment());
        }else if (UseExplainFragment.class.getSimpleName().equals(fragmentName)){
            // This branch sets no toolbar title, unlike the other four.
            loadDefaultFragment(getFragmentId(), new UseExplainFragment());
        }else if (AppAboutFragment.class.getSimpleName().equals(fragmentName)){
            setToolbarTitle(R.string.about);
            loadDefaultFragment(getFragmentId(), new AppAboutFragment());
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Throws ClassCastException if the visible fragment is not a BaseFragment.
        BaseFragment visibleFragment = (BaseFragment) FragmentUtil.getVisibleFragment(this);
        if (visibleFragment instanceof UseExplainFragment || visibleFragment instanceof UserRightsFragment){
            visibleFragment.onKeyUp(keyCode, event);
            // Returning here skips super.onKeyUp, so for these two fragments the activity's
            // default key handling never runs.
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled or failed results return before super is called, so neither the fragments nor
        // the base class see them.
        if (resultCode != Activity.RESULT_OK) return;

        // Only PersonInfoFragment, FeedbackFragment and PermissionManagerFragment get the result
        // forwarded; any other visible fragment gets nothing from this block.
        BaseImmersiveFragment fragment = (BaseImmersiveFragment) FragmentUtil.getVisibleFragment(this);
        if (fragment instanceof PersonInfoFragment){
            ((PersonInfoFragment) fragment).onActivityResult(requestCode, resultCode, data);
        }else if (fragment instanceof FeedbackFragment){
            ((FeedbackFragment) fragment).onActivityResult(requestCode, resultCode, data);
        }else if (fragment instanceof PermissionManagerFragment){
            ((PermissionManagerFragment) fragment).onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
