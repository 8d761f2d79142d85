/*
 * Shows a user agreement or privacy page in a WebView. onAttach reads the address and page type
 * from the arguments. initViews sets the toolbar title from the type, and initData loads the
 * address, falling back to the user agreement page in the system language when none was given.
 */
package com.calvoza.vastfit.ui.module.account.login;

import android.content.Context;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ui.base.presenter.BasePresenter;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveActivity;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.account.SplashActivity;

import java.util.Locale;

public class UserAgreementFragment extends BaseImmersiveFragment {

    @BindView(R.id.wv_user_agreement)
    WebView wv_user_agreement;
    private String url;
    private int type;

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_user_agreement, container, false);
    }


    @Override
    public void initData() {
        // Picks the language the same way as LoginFragment's spans: zh, ar or fr when the system
        // language contains that code, otherwise en.
        String currentLanguage = "en";
        if (Locale.getDefault().getLanguage().contains("zh")) {
            currentLanguage = "zh";
        } else if (Locale.getDefault().getLanguage().contains("ar")) {
            currentLanguage = "ar";
        } else if (Locale.getDefault().getLanguage().contains("fr")) {
            currentLanguage = "fr";
        }
        // An empty or missing url argument falls back to the user agreement page, whatever the
        // type.
        if (TextUtils.isEmpty(url)) {
            wv_user_agreement.loadUrl("https://docs.example/data/app/user/user_" + currentLanguage + ".html");
        } else {
            wv_user_agreement.loadUrl(url);

        }
    }

    @Override
    public void initViews() {
        BaseImmersiveActivity activity = (BaseImmersiveActivity) getActivity();
        // Returns early when there is no activity or it is finishing, leaving the toolbar
        // untouched.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The toolbar is made visible only inside SplashActivity.
        if (activity instanceof SplashActivity) {
            setToolbarVisible(true);
        }

        // Type 1 titles the page as the user agreement; any other value, including 0 when no type
        // argument was given, uses the privacy title.
        if (type==1) {
            activity.setToolbarTitle(getString(R.string.about_agreement));
        }else {
            activity.setToolbarTitle(getString(R.string.privacy_policy));
        }

        activity.setToolbarTitleSize(R.dimen.dp_15);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            url = arguments.getString("url");
            type = arguments.getInt("type");
        }
    }

    @NonNull
    @Override
    public String getPageName() {
        return UserAgreementFragment.class.getSimpleName();
    }
}
