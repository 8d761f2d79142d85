/*
 * Lets a user enter a new password twice and submit it. onAttach reads the access token from the
 * arguments. The confirm click has ConfirmPasswordPresenter check the first entry and compare
 * both, and sends the change only when both checks pass. On success the presenter calls
 * onPasswordUpdateSuccess, which shows a toast and unwinds the back stack.
 */
package com.calvoza.vastfit.ui.module.account.password.changepsw;

import android.content.Context;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.account.SplashActivity;
import com.calvoza.vastfit.ui.module.account.password.FindPasswordFragment;
import com.calvoza.vastfit.views.MyButton;
import com.calvoza.vastfit.views.MyEditText;

public class ConfirmPasswordFragment extends BaseImmersiveFragment<ConfirmPasswordPresenter> implements ConfirmPasswordContract.IConfirmPasswordView {
    /**
     * Host activity, cast in initViews; used to reach its fragment manager on success.
     */
    private SplashActivity splashActivity;

    /**
     * Set in onAttach from the "access_token" argument; null if there are no arguments or no such
     * key.
     */
    private String accessToken;

    @BindView(R.id.medt_psw1)
    MyEditText medtPsw1;
    @BindView(R.id.medt_psw2)
    MyEditText medtPsw2;
    @BindView(R.id.mbtn_confirm)
    MyButton mbtn_confirm;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.cb_login_password_is_visible1)
    CheckBox cbLoginPasswordIsVisible1;
    @BindView(R.id.cb_login_password_is_visible2)
    CheckBox cbLoginPasswordIsVisible2;

    @NonNull
    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void initData() {

    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_confirm_password, parent, false);
    }

    @Override
    public void initViews() {
        // The host must be a SplashActivity, otherwise this cast throws ClassCastException.
        splashActivity = (SplashActivity) getActivity();

        mbtn_confirm.bindInputs(medtPsw1, medtPsw2);

        // Restrict both inputs to alphanumeric characters, at most 20 long
        medtPsw1.setInputLimit("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ", 20);
        medtPsw2.setInputLimit("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ", 20);
    }

    @OnCheckedChanged({R.id.cb_login_password_is_visible1, R.id.cb_login_password_is_visible2})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each box controls its own field; any id other than the first box is treated as the
        // second.
        if (buttonView.getId() == R.id.cb_login_password_is_visible1) {
            // Checked shows the plain text, unchecked masks it again.
            medtPsw1.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        } else {
            medtPsw2.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        }
    }

    @OnClick(R.id.mbtn_confirm)
    public void onViewClicked() {
        String psw1 = medtPsw1.getContent();
        String psw2 = medtPsw2.getContent();
        // Both checks run before branching, but validity wins: an invalid first entry shows
        // psw_error even if the entries also differ.
        boolean validPassword = getPresenter().isPasswordValid(psw1);
        boolean pswIsEqual = getPresenter().isPasswordMatch(psw1, psw2);
        if (!validPassword) {
            showToastRes(R.string.psw_error);
        } else if (!pswIsEqual) {
            showToastRes(R.string.two_psw_diff);
        } else {
            // psw2 equals psw1 here, so either could be sent; the two error branches make no
            // request.
            getPresenter().changePassword(accessToken, psw2);
        }
    }

    @Override
    public void onPasswordUpdateSuccess() {
        showToastRes(R.string.toast_password_update_success);
        // Pops every entry down to and including the one added under the name
        // "FindPasswordFragment", returning to whatever lay beneath it.
        splashActivity.getSupportFragmentManager().popBackStack(FindPasswordFragment.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public ConfirmPasswordPresenter createPresenter() {
        return new ConfirmPasswordPresenter(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            accessToken = bundle.getString("access_token");
        }
    }
}
