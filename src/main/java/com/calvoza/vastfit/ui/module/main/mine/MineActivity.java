/*
 * Hosts one of several sub-pages of the "mine" tab in a single fragment container. The page is
 * chosen by the "fragment_name" string extra of the launching intent. initViews sets the container
 * id and then calls showRequestedFragment, which sets the toolbar and adds the matching fragment.
 * Afterwards, activity results and key-up events are forwarded to whichever fragment is current
 * when it is of certain types. The names it compares against are the same getSimpleName values
 * MineFragment.launchMineActivity puts into the bundle.
 */
package com.calvoza.vastfit.ui.module.main.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ui.base.presenter.BasePresenter;
import com.calvoza.vastfit.ui.base.view.BaseFragment;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveActivity;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.account.verify.personinfo.PersonInfoFragment;
import com.calvoza.vastfit.ui.module.main.mine.about.AppAboutFragment;
import com.calvoza.vastfit.ui.module.main.mine.explain.UseExplainFragment;
import com.calvoza.vastfit.ui.module.main.mine.explain.feedback.FeedbackFragment;
import com.calvoza.vastfit.ui.module.main.mine.setting.SettingFragment;
import com.calvoza.vastfit.ui.module.main.mine.setting.permission.PermissionManagerFragment;
import com.calvoza.vastfit.ui.module.main.mine.setting.rights.UserRightsFragment;
import com.calvoza.vastfit.ui.module.main.mine.target.DailyTargetFragment;
import com.calvoza.vastfit.utils.FragmentUtil;

public class MineActivity extends BaseImmersiveActivity {

    @BindView(R.id.ll_common_view)
    LinearLayout ll_common_view;
    /**
     * Shown or removed from the layout by setUnderlineHidden.
     */
    @BindView(R.id.v_underline)
    View underline;

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_page;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * Only RESULT_OK results are handled; for any other result code nothing runs, not even the
     * super call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        if (resultCode == RESULT_OK) {
            // The cast assumes the current fragment is a BaseImmersiveFragment. Only
            // PersonInfoFragment, FeedbackFragment and PermissionManagerFragment get the result
            // passed on directly, ahead of the super call.
            BaseImmersiveFragment currentFragment = (BaseImmersiveFragment) FragmentUtil.getCurrentFragment(this);
            if (currentFragment instanceof PersonInfoFragment) {
                ((PersonInfoFragment) currentFragment).onActivityResult(requestCode, resultCode, data);
            } else if (currentFragment instanceof FeedbackFragment) {
                ((FeedbackFragment) currentFragment).onActivityResult(requestCode, resultCode, data);
            } else if (currentFragment instanceof PermissionManagerFragment) {
                ((PermissionManagerFragment) currentFragment).onActivityResult(requestCode, resultCode, data);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * For UseExplainFragment or UserRightsFragment, the key event goes to the fragment's
     * onKeyEvent and false is returned without calling super.onKeyUp; every other case uses the
     * default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        BaseFragment currentFragment = (BaseFragment) FragmentUtil.getCurrentFragment(this);
        if (currentFragment instanceof UseExplainFragment || currentFragment instanceof UserRightsFragment) {
            currentFragment.onKeyEvent(keyCode, event);
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }


    /**
     * 显示请求的fragment
     */
    private void showRequestedFragment() {
        // The back icon is set in all cases. With no extras, or with a name that matches none of
        // the branches, no fragment is added and the container stays empty.
        Bundle bundle = getIntent().getExtras();
        setToolbarLeftIcon(R.mipmap.ic_back_black);
        if (bundle != null) {
            String fragmentName = bundle.getString("fragment_name");

            // Names are compared as simple class names, so the value MineFragment sends must come
            // from the same getSimpleName call for a branch to match.
            if (PersonInfoFragment.class.getSimpleName().equals(fragmentName)) {
                setToolbarTitleRes(R.string.person_info);
                addFragment(getFragmentId(), new PersonInfoFragment());
            } else if (DailyTargetFragment.class.getSimpleName().equals(fragmentName)) {
                setToolbarTitleRes(R.string.day_target);
                addFragment(getFragmentId(), new DailyTargetFragment());
            } else if (SettingFragment.class.getSimpleName().equals(fragmentName)) {
                setToolbarTitleRes(R.string.setting);
                addFragment(getFragmentId(), new SettingFragment());
            } else if (UseExplainFragment.class.getSimpleName().equals(fragmentName)) {
                // This branch sets no toolbar title, unlike the others.
                addFragment(getFragmentId(), new UseExplainFragment());
            } else if (AppAboutFragment.class.getSimpleName().equals(fragmentName)) {
                setToolbarTitleRes(R.string.about);
                addFragment(getFragmentId(), new AppAboutFragment());
            }
        }
    }

    /**
     * GONE removes the underline from layout, so no space is reserved for it; false makes it
     * VISIBLE again.
     */
    public void setUnderlineHidden(boolean hidden) {
        underline.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initViews() {
        super.initViews();
        // This must run before showRequestedFragment, because addFragment takes its container from
        // getFragmentId.
        setFragmentId(R.id.fragment_common);
        showRequestedFragment();
    }
}
