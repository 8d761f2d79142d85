/*
 * Shows the app version on the about page and opens the user agreement or the privacy policy in a
 * UserAgreementFragment. Each document page gets a type number and a document address whose
 * language suffix comes from the device locale. The host activity reference is taken in initViews.
 * Later calls use it to set the toolbar title and to find the container for switching fragments.
 */
package com.calvoza.vastfit.ui.module.main.mine.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveActivity;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.account.login.UserAgreementFragment;
import com.calvoza.vastfit.utils.Utils;

import java.util.Locale;

public class AppAboutFragment extends BaseImmersiveFragment<AppAboutPresenter>
 implements AppAboutContract.IAppAboutView  {
    @BindView(R.id.tv_app_version)
    TextView tvAppVersion;
    /**
     * Set in initViews; onHiddenChanged and onViewClicked need it set before they run.
     */
    BaseImmersiveActivity mBaseImmersiveActivity;
    @NonNull
    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void initData() {

    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_app_about,container,false);
        return view;
    }

    @Override
    public void initViews() {
        mBaseImmersiveActivity = (BaseImmersiveActivity) getActivity();
        tvAppVersion.setText(String.valueOf(Utils.getAppVersionName(getContext())));
    }

    @Override
    public AppAboutPresenter createPresenter() {
        return new AppAboutPresenter(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The toolbar title is reset each time this fragment becomes visible again.
        if(!hidden){
            mBaseImmersiveActivity.setToolbarTitleRes(R.string.about);
        }
    }

    @OnClick({R.id.lrtv_user_agreement, R.id.lrtv_privacy_policy})
    public void onViewClicked(View view) {
        // Only four suffixes exist: a language containing "zh", "ar" or "fr" keeps that code, and
        // every other language, for example "de", falls back to "en".
        String lang = Locale.getDefault().getLanguage();
        if(lang.contains("zh")){
            lang = "zh";
        }else if(Locale.getDefault().getLanguage().contains("ar")){
            lang = "ar";
        }else if(Locale.getDefault().getLanguage().contains("fr")){
            lang = "fr";
        }else{
            lang = "en";
        }
        switch (view.getId()) {
            // The user agreement gets type 1 and the privacy policy gets type 2. Both pages take
            // the place of this fragment through switchFragment, in the activity's fragment
            // container.
            case R.id.lrtv_user_agreement:
                UserAgreementFragment userAgreementFragment = new UserAgreementFragment();
                Bundle userAgreementArgs = new Bundle();
                userAgreementArgs.putInt("type",1);
                userAgreementArgs.putString("url", "https://docs.example/data/app/user/user_"+lang+".html");
                userAgreementFragment.setArguments(userAgreementArgs);
                switchFragment(mBaseImmersiveActivity.getFragmentId(),this,userAgreementFragment);
                break;
            case R.id.lrtv_privacy_policy:
                UserAgreementFragment userAgreementFragment1 = new UserAgreementFragment();
                Bundle userAgreementArgs1 = new Bundle();
                userAgreementArgs1.putInt("type",2);
                userAgreementArgs1.putString("url","https://docs.example/data/app/privacy/privacy_"+lang+".html");
                userAgreementFragment1.setArguments(userAgreementArgs1);
                switchFragment(mBaseImmersiveActivity.getFragmentId(),this,userAgreementFragment1);
                break;
        }
    }
}
