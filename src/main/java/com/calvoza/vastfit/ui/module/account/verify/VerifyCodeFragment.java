/*
 * Lets a user register, or bind when an app_imei argument is present, with a phone number or an
 * email, a password and a verification code. validateType picks the mode, and the two title tabs
 * switch it, restyle the page, clear the inputs and stop any running countdown. Clicks are first
 * checked on the page and then handed to VerifyCodePresenter, which calls back through the
 * IVerifyCodeView methods to drive the send-code countdown and open the next page. The area row
 * and the agreement links bring in other fragments through switchFragment, and onHiddenChanged
 * reloads the country when this page is shown again.
 */
package com.calvoza.vastfit.ui.module.account.verify;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.user.CountryCode;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.account.SplashActivity;
import com.calvoza.vastfit.ui.module.account.country.CountryOrRegionFragment;
import com.calvoza.vastfit.ui.module.account.login.UserAgreementFragment;
import com.calvoza.vastfit.ui.module.account.verify.personinfo.PersonInfoFragment;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.utils.Utils;
import com.calvoza.vastfit.views.LeftRightTextView;
import com.calvoza.vastfit.views.MyButton;
import com.calvoza.vastfit.views.MyEditText;

import com.orhanobut.logger.Logger;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 输入验证码Fragment
 *
 */
public class VerifyCodeFragment extends BaseImmersiveFragment<VerifyCodePresenter> implements VerifyCodeContract.IVerifyCodeView {
    //标识手机还是邮箱
    private int validateType;
    /**
     * Visible only while the no-verification help text is open; onClick shows it and
     * onBackPressedSafely hides it again.
     */
    @BindView(R.id.v_underline)
    View underline;
    @BindView(R.id.ll_area)
    LinearLayout ll_area;//区号
    @BindView(R.id.tv_country_code)
    TextView tv_country_code;//+86
    @BindView(R.id.et_account_phone)
    MyEditText et_account_phone;//手机号
    @BindView(R.id.et_account_email)
    MyEditText et_account_email;//邮箱
    @BindView(R.id.medt_input_psw)
    MyEditText medt_input_psw;//输入密码
    @BindView(R.id.medt_input_code)
    MyEditText medt_input_code;//输入验证码
    @BindView(R.id.tv_title_left)
    TextView tv_title_left; //手机 tab
    @BindView(R.id.tv_title_right)
    TextView tv_title_right;//邮箱 tab
    @BindView(R.id.check_code)
    LinearLayout check_code;//获取验证码
    @BindView(R.id.tv_tips)
    TextView tv_tips;//tips
    @BindView(R.id.mbtn_register)
    MyButton mbtn_register;//注册按钮
    @BindView(R.id.lrtv_area)
    LeftRightTextView lrtv_area;//国家或地区
    @BindView(R.id.bt_send_verify_code)
    Button bt_send_verify_code;//点击发送验证码
    @BindView(R.id.tv_verify_code_content)
    TextView tvVerifyCodeContent;//验证码使用说明
    @BindView(R.id.cb_agree)
    CheckBox cb_agree;//是否同意服务条款
    @BindView(R.id.tv_service_terms)
    TextView tv_service_terms;
    //地区包含的参数
    private CountryCode countryCode;
    //收不到验证码时的说明内容
    private List<String> listContent;
    /**
     * Host activity, cast in initViews; it owns the toolbar and the container id that every
     * switchFragment call here uses.
     */
    private SplashActivity mSplashActivity;
    /**
     * Set from the app_imei argument in onAttach. When it is non-empty, the page uses binding
     * wording and a skip action, and the value is sent as appDeviceId on register.
     */
    private String appIMEi;

    @Override
    public void enableSendButton() {
        bt_send_verify_code.setText(R.string.get_code);
        bt_send_verify_code.setEnabled(true);
    }

    @NonNull
    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /**
     * Static accessor that MyClickableSpan uses to reach the host activity from the inner class.
     */
    public static SplashActivity getSplashActivity(VerifyCodeFragment fragment) {
        return fragment.mSplashActivity;
    }

    /**
     * validateType 0 means phone and any other value means email. The active tab gets 24sp and the
     * dark color, the other gets 14sp and grey. The area row, country code and phone field show
     * only in phone mode. The register button is rebound to whichever account field is visible, so
     * it follows the field in use.
     */
    private void refreshAccountTypeViews() {
        boolean usePhone = validateType == 0;

        // === 左侧手机 Tab 样式 ===
        tv_title_left.setTextSize(TypedValue.COMPLEX_UNIT_SP, usePhone ? 24 : 14);
        tv_title_left.setTextColor(getResources().getColor(usePhone ? R.color.color_464C5B : R.color.color_9B9B9B));

        // === 右侧邮箱 Tab 样式 ===
        tv_title_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, usePhone ? 14 : 24);
        tv_title_right.setTextColor(getResources().getColor(usePhone ? R.color.color_9B9B9B : R.color.color_464C5B));

        // === 控制区域和输入框显示/隐藏 ===
        ll_area.setVisibility(usePhone ? View.VISIBLE : View.GONE);
        tv_country_code.setVisibility(usePhone ? View.VISIBLE : View.GONE);
        et_account_phone.setVisibility(usePhone ? View.VISIBLE : View.GONE);
        et_account_email.setVisibility(usePhone ? View.GONE : View.VISIBLE);

        // === 更新 MyButton 关联的输入框 ===
        mbtn_register.bindInputs(usePhone ? et_account_phone : et_account_email, medt_input_psw);
    }

    /**
     * Empties the phone and password fields when the tab changes.
     */
    private void clearInputs() {
        et_account_phone.setText("");
        medt_input_psw.setText("");
    }

    /**
     * Loads the current country from Application into the code label and the area row, and keeps
     * the help texts. Index 0 is shown in phone mode and index 1 in email mode, so the array needs
     * at least two entries.
     */
    @Override
    public void initData() {
        countryCode = Application.getInstance().getCountryCode();
        tv_country_code.setText(countryCode.getAreaCode());
        lrtv_area.setRightText(countryCode.getAreaName());
        String[] stringArray = getResources().getStringArray(R.array.NoVerificationContent);
        listContent = Arrays.asList(stringArray);
    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // attachToRoot is false because the fragment container adds the returned view itself.
        return inflater.inflate(R.layout.fragment_verify_code, container, false);
    }

    @Override
    public void initViews() {

        medt_input_psw.setHint(getString(R.string.num_letter_psw));
        // The cast requires the host to be SplashActivity; the toolbar calls and later clicks all
        // go through it.
        mSplashActivity = (SplashActivity) getActivity();
        if ( mSplashActivity != null){
            mSplashActivity.setToolbarLeftIcon(R.mipmap.ic_back_black);
        }
        tv_country_code.setVisibility(View.VISIBLE);
        // The phone field takes digits only, up to 20. The email field takes up to 60 characters
        // from the listed set. The password field below takes letters and digits, up to 20.
        et_account_phone.setInputLimit("0123456789",20);
        et_account_email.setInputLimit("01233456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ.@-_",60);
        mbtn_register.bindInputs(et_account_phone, medt_input_psw);

        // appIMEi is read in onAttach, which runs before the view exists, so it is already known
        // here.
        if (!TextUtils.isEmpty(appIMEi)){//有IMEI时显示跳过按钮，并把文案改成绑定
            mSplashActivity.setToolbarRightText(getString(R.string.jump), getResources().getColor(R.color.color_464C5B), true);
            tv_title_left.setText("绑定手机号");
            tv_title_right.setText("绑定邮箱");
            mbtn_register.setText("立即绑定");
            tv_tips.setVisibility(View.VISIBLE);
        }
        medt_input_psw.setInputLimit("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ", 20);

        //用户协议和隐私政策的可点击文字
        String option =getString(R.string.service_terms);
        String dialog_agreement_option2 = getString(R.string.dialog_agreement_content_two);
        String dialog_agreement_option3 = getString(R.string.dialog_agreement_content_with);

        String dialog_agreement_option4 = getString(R.string.dialog_agreement_content_three);
        // The agreement line is four strings joined together, and only the second and fourth
        // become links. For example, with lengths 10, 8, 1 and 8, span 1 covers characters 10 to
        // 17 and span 2 covers 19 to 26, while the joining part at 18 stays plain.
        String message = option +
                dialog_agreement_option2 +
                dialog_agreement_option3 +
                dialog_agreement_option4 ;
        SpannableString spannableString = new SpannableString(message);
        int index1 = option.length();
        int index2 = index1 + dialog_agreement_option2.length();
        spannableString.setSpan(new MyClickableSpan(1), index1, index2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        int index3 = index2 + dialog_agreement_option3.length() ;
        int index4 = index3 + dialog_agreement_option4.length() ;
        spannableString.setSpan(new MyClickableSpan(2),index3, index4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_service_terms.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        tv_service_terms.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onBackPressedSafely() {
        // A back press while the help text is open only closes it and clears the title. A back
        // press with it closed goes to the base handling.
        if (tvVerifyCodeContent.getVisibility() == View.VISIBLE) {
            tvVerifyCodeContent.setVisibility(View.GONE);
            //隐藏内容时不显示标题
            mSplashActivity.setToolbarTitle("");
            underline.setVisibility(View.GONE);
        } else {
            super.onBackPressedSafely();
        }
    }

    @Override
    public void openPersonInfo() {
        switchFragment(mSplashActivity.getFragmentId(), this, new PersonInfoFragment());
    }

    @Override
    public void showCodeSent() {
        // Stops repeat sends while the presenter counts down. showCountdown writes the remaining
        // seconds into the label, and resetCountdown or enableSendButton turn the button back on.
        bt_send_verify_code.setEnabled(false);
        getPresenter().startCountDown();
    }


    @Override
    public void onToolbarRightClick(View v) {
        // The right toolbar action is the skip set up in initViews, and it goes straight to
        // PersonInfoFragment.
        super.onToolbarRightClick(v);
        PersonInfoFragment personInfoFragment = new PersonInfoFragment();
        switchFragment(mSplashActivity.getFragmentId(), this, personInfoFragment);
    }

    @Override
    public VerifyCodePresenter createPresenter() {
        return new VerifyCodePresenter(this);
    }

    @Override
    public void showCountdown(int remainSeconds) {
        // The label is the number followed by the seconds string, for example 45 followed by that
        // unit.
        String remainSec = remainSeconds + getString(R.string.second);
        bt_send_verify_code.setText(remainSec);
    }

    @OnClick({R.id.ll_area, R.id.bt_send_verify_code, R.id.tv_title_left, R.id.tv_title_right, R.id.mbtn_register, R.id.tv_no_verification})
    public void onClick(View v) {
        // Account, password and code are read on every click. The account comes from whichever
        // field is visible, which follows validateType.
        String account =  et_account_phone.getVisibility() == View.VISIBLE? et_account_phone.getContent() : et_account_email.getContent();
        String psw = medt_input_psw.getContent();
        String code = medt_input_code.getContent();
        switch (v.getId()) {
            case R.id.ll_area:

                CountryOrRegionFragment countryOrRegionFragment = new CountryOrRegionFragment();
                // Clears the right toolbar action before leaving, so the skip text does not stay
                // on the country page.
                mSplashActivity.setToolbarRightText("",0, false);

                switchFragment(mSplashActivity.getFragmentId(), this, countryOrRegionFragment);

                break;
            case R.id.bt_send_verify_code:
                //发送验证码
                if (validateType == 0) {
                    if (TextUtils.isEmpty(account)) {//输入手机号
                        showToastRes(R.string.account_not_null);
                        return;
                    }
                    if (!getPresenter().isValidPhone(countryCode.getAreaCode(), account)) {//验证手机号的合法性
                        showToastRes(R.string.account_error);
                        return;
                    }

                } else {
                    if (TextUtils.isEmpty(account)) {
                        showToastRes(R.string.mail_not_null);
                        return;
                    }
                    if (!Utils.isEmail(account)) {
                        showToastRes(R.string.account_error);
                        return;
                    }
                }

                Logger.d("区号" + countryCode.getAreaCode());
                // The second argument is the account type, 1 for phone and 2 for email, and email
                // requests carry an empty area code. The model strips the plus sign, so +86 is
                // sent as 86.
                if (validateType == 0) {
                    getPresenter().requestCode(account, 1, countryCode.getAreaCode(), 1);
                } else {
                    getPresenter().requestCode(account, 2, "", 1);
                }
                break;
            case R.id.tv_title_left:
                // On a tab switch the mode is set, the page restyled and the inputs cleared, and a
                // countdown started for the other account type is stopped.
                validateType = 0;
                refreshAccountTypeViews();
                clearInputs();
                getPresenter().stopCountDown();
                break;
            case R.id.tv_title_right:
                validateType = 1;
                refreshAccountTypeViews();
                clearInputs();
                getPresenter().stopCountDown();

                break;
            case R.id.mbtn_register:
                //点击注册
                if (!cb_agree.isChecked()){
                    Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
                    tv_service_terms.startAnimation(shake);//开启动画
                    return;
                }
                if (!Utils.isValidPassword(psw)) {
                    showToastRes(R.string.psw_error);
                    return;
                }

                //校验验证码格式
                if (!Utils.isSixDigitCode(code)) {
                    showToastRes(R.string.code_error);
                    return;
                }

                if (validateType == 0) {
                    if (!getPresenter().isValidPhone(countryCode.getAreaCode(), account)) {//验证手机号的合法性
                        showToastRes(R.string.account_error);
                        return;
                    }
                } else {
                    if (!Utils.isEmail(account)) {
                        showToastRes(R.string.account_error);
                        return;
                    }
                }
                // Both paths pass appIMEi as the device id, and it stays null when no argument was
                // given. The phone path also sends the area name and area code.
                if (validateType == 0) {
                    getPresenter().registerByPhone(appIMEi, countryCode.getAreaName(), countryCode.getAreaCode(), code, psw, account);
                } else {
                    // 邮箱注册
                    getPresenter().registerByEmail(appIMEi, code, account,psw );
                }
                break;
            case R.id.tv_no_verification:
                // Shows the help text for the current mode. The title is no_verification without
                // its last character, so a 13-character string shows its first 12.
                tvVerifyCodeContent.setVisibility(View.VISIBLE);
                //显示内容 就显示标题
                String no_verification = getResources().getString(R.string.no_verification);
                mSplashActivity.setToolbarTitle(no_verification.substring(0, no_verification.length() - 1));
                if (validateType == 0) {
                    tvVerifyCodeContent.setText(listContent.get(0));
                } else {
                    tvVerifyCodeContent.setText(listContent.get(1));
                }
                underline.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tells the presenter the view is gone, once the base class has torn it down.
        getPresenter().onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, for example after the country page, reloads the country from
        // Application so a new choice appears, and clears any title left by other pages.
        if (!hidden) {
            countryCode = Application.getInstance().getCountryCode();
            tv_country_code.setText(countryCode.getAreaCode());
            lrtv_area.setRightText(countryCode.getAreaName());
            mSplashActivity.setToolbarTitle("");
        }
    }

    @Override
    public void resetCountdown() {
        // Turns sending back on with the repeat-get label, unlike enableSendButton, which restores
        // the first get-code label.
        bt_send_verify_code.setText(R.string.repeat_get);
        bt_send_verify_code.setEnabled(true);
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        // Read here, before the view is created, so initViews can already pick the binding
        // wording.
        Bundle arguments = getArguments();//获取字符串
        if (arguments != null) {
            appIMEi =arguments.getString("app_imei");
        }
    }
    @OnCheckedChanged({R.id.cb_login_password_is_visible})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the password as plain text; unchecked masks it.
        if (isChecked) {
            medt_input_psw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            medt_input_psw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * 用户协议
     * 隐私政策
     */
    public class MyClickableSpan extends ClickableSpan {

        /**
         * 1 opens the user agreement; any other value opens the privacy policy.
         */
        private int type = 0;

        public MyClickableSpan(int type) {
            this.type = type;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Draws the links in the accent color with no underline.
            ds.setColor(getResources().getColor(R.color.color_FF7A62));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(@NonNull View v) {
            // Clears the toolbar right action, then maps the default locale language to zh, ar or
            // fr, falling back to en for anything else. It then opens UserAgreementFragment with
            // the type and a page address that has that language code appended.
            getSplashActivity(VerifyCodeFragment.this).setToolbarRightText("", 0, false);
            String language = "";
            if (Locale.getDefault().getLanguage().contains("zh")) {
                language = "zh";
            } else if (Locale.getDefault().getLanguage().contains("ar")) {
                language = "ar";
            } else if (Locale.getDefault().getLanguage().contains("fr")) {
                language = "fr";
            } else {
                language = "en";
            }
            if (type == 1) {
                UserAgreementFragment fragment = new UserAgreementFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putString("url", "https://docs.example/data/app/user/user_" + language + ".html");
                fragment.setArguments(bundle);
                switchFragment(getSplashActivity(VerifyCodeFragment.this).getFragmentId(), VerifyCodeFragment.this, fragment);
            }else {
                UserAgreementFragment fragment = new UserAgreementFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                bundle.putString("url", "https://docs.example/data/app/privacy/privacy_" + language + ".html");
                fragment.setArguments(bundle);
                switchFragment(getSplashActivity(VerifyCodeFragment.this).getFragmentId(), VerifyCodeFragment.this, fragment);
            }
        }
    }
}
