/*
 * Runs the first step of password recovery inside the login activity. The user types a phone
 * number or mail address and a six-digit code, and once verified the page moves on to
 * ConfirmPasswordFragment. The validate_type argument read in onAttach sets the mode, which
 * decides the fields initViews shows and the account type sent to the presenter. Clicks check
 * input locally before calling the presenter, which reports back through showCodeSent,
 * showCountdown, resetCountdown and showConfirmPassword. A help panel for missing codes replaces
 * the form until back is pressed.
 */
package com.calvoza.vastfit.ui.module.account.password;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.user.CountryCode;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.account.SplashActivity;
import com.calvoza.vastfit.ui.module.account.country.CountryOrRegionFragment;
import com.calvoza.vastfit.ui.module.account.password.changepsw.ConfirmPasswordFragment;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.utils.Utils;
import com.calvoza.vastfit.views.LeftRightTextView;
import com.calvoza.vastfit.views.MyButton;
import com.calvoza.vastfit.views.MyEditText;

/**
 * 找回密码：输入账号（手机号或邮箱）和验证码，验证通过后进入设置新密码
 */
public class FindPasswordFragment extends BaseImmersiveFragment<FindPasswordPresenter> implements FindPasswordContract.IFindPasswordView {
    /**
     * validate_type from the login page's popup: 9 by phone code, 10 by mail.
     */
    public static final int TYPE_PHONE = 9;
    public static final int TYPE_MAIL = 10;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.v_underline)
    View underline;
    @BindView(R.id.linear_find_pwd_list)
    LinearLayout linearFindPwdList;
    @BindView(R.id.ll_areas)
    LinearLayout llAreas;//区号
    @BindView(R.id.lrtv_area)
    LeftRightTextView lrtvArea;//国家或地区
    @BindView(R.id.tv_country_code)
    TextView tvCountryCode;//+86
    @BindView(R.id.et_account_phone)
    MyEditText etAccountPhone;//手机号
    @BindView(R.id.et_account_email)
    MyEditText etAccountEmail;//邮箱
    @BindView(R.id.medt_input_code)
    MyEditText medtInputCode;//输入验证码
    @BindView(R.id.bt_send_verify_code)
    Button btSendVerifyCode;
    @BindView(R.id.mbtn_next)
    MyButton mbtnNext;
    @BindView(R.id.tv_find_pwd_content)
    TextView tvFindPwdContent;//收不到验证码的说明

    /**
     * Stays phone when no arguments are given.
     */
    private int validateType = TYPE_PHONE;
    private CountryCode countryCode;
    private SplashActivity mSplashActivity;

    @NonNull
    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_find_password, container, false);
    }

    @Override
    public FindPasswordPresenter createPresenter() {
        return new FindPasswordPresenter(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Read while attaching, before the fragment's view is created.
            validateType = arguments.getInt("validate_type", TYPE_PHONE);
        }
    }

    @Override
    public void initViews() {
        // Kept for the toolbar and for the container id that later fragment switches use.
        mSplashActivity = (SplashActivity) getActivity();
        if (mSplashActivity != null) {
            mSplashActivity.setToolbarLeftIcon(R.mipmap.ic_back_black);
        }
        boolean usePhone = isPhone();
        tvTitle.setText(usePhone ? R.string.find_password_by_phone : R.string.find_password_by_email);
        llAreas.setVisibility(usePhone ? View.VISIBLE : View.GONE);
        tvCountryCode.setVisibility(usePhone ? View.VISIBLE : View.GONE);
        etAccountPhone.setVisibility(usePhone ? View.VISIBLE : View.GONE);
        etAccountEmail.setVisibility(usePhone ? View.GONE : View.VISIBLE);
        // The phone field takes up to 20 digits, the mail field up to 60 characters from the
        // listed set, and the code field up to 6 digits.
        etAccountPhone.setInputLimit("0123456789", 20);
        etAccountEmail.setInputLimit("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ.@-_", 60);
        medtInputCode.setInputLimit("0123456789", 6);
        // The next button is tied to whichever account field is visible, plus the code field.
        mbtnNext.bindInputs(usePhone ? etAccountPhone : etAccountEmail, medtInputCode);
    }

    @Override
    public void initData() {
        showCountryCode();
    }

    private boolean isPhone() {
        // Any value other than 10 means phone, so 9, 0 or a missing argument all show the phone
        // form.
        return validateType != TYPE_MAIL;
    }

    private void showCountryCode() {
        // onHiddenChanged calls this again, so the area shown follows what Application holds when
        // the page comes back, e.g. after the area picker.
        countryCode = Application.getInstance().getCountryCode();
        tvCountryCode.setText(countryCode.getAreaCode());
        lrtvArea.setRightText(countryCode.getAreaName());
    }

    /**
     * The account typed on the page, or null after its error toast.
     */
    private String checkedAccount() {
        String account = isPhone() ? etAccountPhone.getContent() : etAccountEmail.getContent();
        if (TextUtils.isEmpty(account)) {
            showToastRes(isPhone() ? R.string.account_not_null : R.string.mail_not_null);
            return null;
        }
        // The presenter checks a phone number against the chosen area code, and Utils.isEmail
        // checks a mail address. An empty field has already toasted the empty-account message
        // before either check runs.
        boolean valid = isPhone() ? getPresenter().isValidPhone(countryCode.getAreaCode(), account) : Utils.isEmail(account);
        if (!valid) {
            showToastRes(R.string.account_error);
            return null;
        }
        return account;
    }

    @OnClick({R.id.ll_area, R.id.bt_send_verify_code, R.id.mbtn_next, R.id.tv_no_verification})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_area:
                switchFragment(mSplashActivity.getFragmentId(), this, new CountryOrRegionFragment());
                break;
            case R.id.bt_send_verify_code: {
                String account = checkedAccount();
                if (account != null) {
                    // Account type 1 is phone with its area code. Account type 2 is mail with an
                    // empty area code.
                    getPresenter().requestCode(account, isPhone() ? 1 : 2, isPhone() ? countryCode.getAreaCode() : "");
                }
                break;
            }
            case R.id.mbtn_next: {
                String account = checkedAccount();
                if (account == null) {
                    return;
                }
                String code = medtInputCode.getContent();
                // The code is checked only after the account, so a bad account toasts first.
                if (!Utils.isSixDigitCode(code)) {
                    showToastRes(R.string.code_error);
                    return;
                }
                getPresenter().verifyAccount(account, isPhone() ? 1 : 2, isPhone() ? countryCode.getAreaCode() : "", code);
                break;
            }
            case R.id.tv_no_verification: {
                String[] contents = getResources().getStringArray(R.array.NoVerificationContent);
                String noVerification = getString(R.string.no_verification);
                // The title drops the last character of the no_verification string.
                mSplashActivity.setToolbarTitle(noVerification.substring(0, noVerification.length() - 1));
                // Entry 0 of NoVerificationContent explains the phone case and entry 1 the mail
                // case. The form stays hidden while the text shows.
                tvFindPwdContent.setText(contents[isPhone() ? 0 : 1]);
                tvFindPwdContent.setVisibility(View.VISIBLE);
                underline.setVisibility(View.VISIBLE);
                linearFindPwdList.setVisibility(View.GONE);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onBackPressedSafely() {
        // Back first closes the help panel and restores the form. Only when the panel is already
        // hidden does the page go back.
        if (tvFindPwdContent.getVisibility() == View.VISIBLE) {
            tvFindPwdContent.setVisibility(View.GONE);
            underline.setVisibility(View.GONE);
            linearFindPwdList.setVisibility(View.VISIBLE);
            mSplashActivity.setToolbarTitle("");
        } else {
            super.onBackPressedSafely();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showCountryCode();
            mSplashActivity.setToolbarTitle("");
        }
    }

    @Override
    public void showCodeSent(int accountType) {
        // Type 1 toasts the phone message and any other type the mail one. The send button stays
        // disabled until resetCountdown.
        showToastRes(accountType == 1 ? R.string.verification_code_send : R.string.code_email_success);
        btSendVerifyCode.setEnabled(false);
    }

    @Override
    public void showCountdown(int second) {
        // Called on each tick with the remaining seconds; e.g. 58 shows as 58 followed by the
        // second string.
        btSendVerifyCode.setText(second + getString(R.string.second));
    }

    @Override
    public void resetCountdown() {
        btSendVerifyCode.setText(R.string.repeat_get);
        btSendVerifyCode.setEnabled(true);
    }

    @Override
    public void showConfirmPassword(String accessToken) {
        ConfirmPasswordFragment fragment = new ConfirmPasswordFragment();
        Bundle bundle = new Bundle();
        // The token reaches the next page as the access_token argument.
        bundle.putString("access_token", accessToken);
        fragment.setArguments(bundle);
        switchFragment(mSplashActivity.getFragmentId(), this, fragment);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is destroyed along with the view, after the base class tears the view
        // down.
        getPresenter().onDestroy();
    }
}
