/*
 * Shows the login screen with phone and email tabs, a password field, an agreement checkbox and
 * tappable agreement links, and on first launch a blocking agreement dialog. Taps arrive in
 * onClick, which checks the checkbox and input rules before handing an account login or a guest
 * login to the presenter. The presenter later calls navigateToMainAsUser or
 * navigateToMainAsTourist. validateType is shared state: the tab taps set it, updateTabs redraws
 * from it, and the login check reads it. Each clickable span closes any open dialog and replaces
 * this fragment with an agreement page inside the host SplashActivity.
 */
package com.calvoza.vastfit.ui.module.account.login;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.dialog.PopupWindowDialog;
import com.calvoza.vastfit.manager.UserManager;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.account.SplashActivity;
import com.calvoza.vastfit.ui.module.account.password.FindPasswordFragment;
import com.calvoza.vastfit.ui.module.account.verify.VerifyCodeFragment;
import com.calvoza.vastfit.ui.module.main.MainActivity;
import com.calvoza.vastfit.utils.PermissionsUtil;
import com.calvoza.vastfit.utils.Utils;
import com.calvoza.vastfit.views.MyButton;
import com.calvoza.vastfit.views.MyEditText;

import io.reactivex.disposables.Disposable;

import java.util.Locale;

/**
 * Relies on being hosted by SplashActivity, whose toolbar, fragment container id and finish
 * methods are used throughout; initViews sets mSplashActivity by casting the host.
 */
public class LoginFragment extends BaseImmersiveFragment<LoginPresenter> implements LoginContract.ILoginView, PopupWindowDialog.OnJumpPageListener {
    @BindView(R.id.tv_title_left)
    TextView tv_title_left;

    @BindView(R.id.tv_title_right)
    TextView tv_title_right;

    @BindView(R.id.et_account_phone)
    MyEditText etPhone;

    @BindView(R.id.et_account_email)
    MyEditText etEmail;

    @BindView(R.id.medt_input_psw)
    MyEditText medt_input_psw;

    /**
     * 同意APP用户协议CB
     */
    @BindView(R.id.cb_agree)
    CheckBox cb_agree;

    /**
     * APP用户协议/隐私声明TextView
     */
    @BindView(R.id.tv_service_terms)
    TextView tv_service_terms;

    /**
     * 登录按钮
     */
    @BindView(R.id.mbtn_login)
    MyButton mbtn_login;

    /**
     * Agreement dialog built by showAgreementDialog; it stays null until the dialog is first
     * shown, and the spans check it so that a link tap closes the dialog first.
     */
    private Dialog mDialog;
    /**
     * Dialog message view; updateDrawState clears the tap highlight on it once the dialog exists.
     */
    private TextView tvContent;
    /**
     * Dialog's right button, assigned only in showAgreementDialog, so enableAgreement must run
     * after the dialog is built.
     */
    TextView tvAgree;
    /**
     * 点击的模式，0为手机号，1为邮箱
     */
    private int validateType;
    private int userAgreementTime = 10;
    /**
     * Host activity, set in initViews; onHiddenChanged, the navigation methods and the click
     * handlers all depend on it being set.
     */
    private SplashActivity mSplashActivity;

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @NonNull
    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /**
     * Runs when this fragment becomes visible again after being hidden. It clears the toolbar and
     * shows the agreement dialog again while the first-launch flag is still set.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mSplashActivity.setToolbarLeftIcon(0);
            mSplashActivity.setToolbarTitle("");
            if (UserManager.getInstance().isFirstLaunch()) {
                showAgreementDialog();
            }
        }
    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    /**
     * Prefills the remembered account. A value containing @ is treated as an email and switches to
     * the email tab; anything else goes in the phone field. It then builds the agreement links and
     * draws the tabs.
     */
    @Override
    public void initData() {
        String phone = UserManager.getInstance().getPhone();
        if (!TextUtils.isEmpty(phone)) {
            if (phone.contains("@")){
                validateType=1;
                etEmail.setText(phone);
            }else {
                etPhone.setText(phone);
            }
        }
        String string = getResources().getString(R.string.service_terms);
        String string1 = getResources().getString(R.string.dialog_agreement_content_two);
        String string2 = getResources().getString(R.string.dialog_agreement_content_with);
        String string3 = getResources().getString(R.string.dialog_agreement_content_three);
        // The text is the terms prefix, the user-agreement link, a joining word and the privacy
        // link; the spans cover only the two link parts.
        String str = string + string1 + string2 + string3;

        SpannableString spannableString = new SpannableString(str);
        // Offsets follow the concatenation order. For example, with part lengths 10, 6, 3 and 8
        // the links cover 10 to 16 and 19 to 27.
        int start1 = string.length();
        int stop1 = start1 + string1.length();
        int start2 = stop1 + string2.length();
        int stop2 = start2 + string3.length();

        // MyClickableSpan(1) opens the user agreement, and any other type opens the privacy
        // policy.
        spannableString.setSpan(new MyClickableSpan(1), start1, stop1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new MyClickableSpan(2), start2, stop2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        tv_service_terms.setText(spannableString);
        // Without LinkMovementMethod the spans would still be drawn, but taps would never reach
        // their onClick.
        tv_service_terms.setMovementMethod(LinkMovementMethod.getInstance());
        updateTabs();

    }

    /**
     * Caches the host activity before anything else uses it, shows the agreement dialog on first
     * launch, and sets the input limits.
     */
    @Override
    public void initViews() {
        mSplashActivity = (SplashActivity) getActivity();
        if (UserManager.getInstance().isFirstLaunch()) {
            showAgreementDialog();
            // Must follow showAgreementDialog, because tvAgree is only assigned there.
            enableAgreement();
        }

        // The phone field takes digits only, up to 20. The email field takes letters, digits and .
        // @ - _ up to 60. The password takes letters and digits, up to 20.
        etPhone.setInputLimit("0123456789", 20);
        etEmail.setInputLimit("01233456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ.@-_", 60);
        // Pairs the login button with the phone and password fields; updateTabs replaces this
        // pairing with the email field when the email tab is active.
        mbtn_login.bindInputs(etPhone, medt_input_psw);
        medt_input_psw.setInputLimit("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ", 20);
    }

    /**
     * Called by the presenter after a guest account is created. Clears the toolbar's right text,
     * then opens the main screen with is_login false and finishes the host.
     */
    @Override
    public void navigateToMainAsTourist() {
        mSplashActivity.setToolbarRightText("", 0, false);
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_login", false);
        mSplashActivity.startActivityWithBundleAndFinish(MainActivity.class, bundle);
    }

    @Override
    public void onToolbarRightClick(View v) {
        super.onToolbarRightClick(v);
    }

    /**
     * Called after an account login succeeds; opens the main screen with is_login true and
     * finishes the host.
     */
    @Override
    public void navigateToMainAsUser() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_login", true);
        mSplashActivity.startActivityWithBundleAndFinish(MainActivity.class, bundle);
    }

    /**
     * Checked shows the password as plain text; unchecked masks it.
     */
    @OnCheckedChanged(R.id.cb_login_password_is_visible)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        medt_input_psw.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
    }

    /**
     * Device id sent for guest login, read through Utils.getAndroidId once the phone-state
     * permission is held.
     */
    private String appIMEi;

    /**
     * One handler for every button on the screen. The account and password are read before the
     * switch on each tap, and the account comes from whichever of the phone or email fields is
     * visible.
     */
    @OnClick({R.id.mbtn_tourist_login, R.id.tv_title_left, R.id.tv_title_right, R.id.tv_login_forget_psw, R.id.tv_login_register, R.id.mbtn_login})
    public void onClick(View v) {
        String account = etPhone.getVisibility() == View.VISIBLE ? etPhone.getContent() : etEmail.getContent();
        String psw = medt_input_psw.getContent();
        switch (v.getId()) {
            case R.id.mbtn_tourist_login:
                // If the agreement is not ticked, both guest and account login only shake the
                // terms text and send nothing.
                if (!cb_agree.isChecked()) {
                    Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
                    tv_service_terms.startAnimation(shake); // 开始动画
                } else {
                    // If the permission is already held, the guest login request goes out at once;
                    // otherwise this tap only asks for the permission.
                    if (PermissionsUtil.hasPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
                        appIMEi = Utils.getAndroidId(getContext());
                        getPresenter().skipLogin(appIMEi);
                    } else {
                        Disposable disposable = PermissionsUtil.requestPermissions(this, new PermissionsUtil.OnRequestListener() {
                            @Override
                            public void onGranted() {
                            }

                            @Override
                            public void onDenied() {

                            }

                            @Override
                            public void onNeverAskAgain() {

                            }

                        }, Manifest.permission.READ_PHONE_STATE);
                        getPresenter().getSubscriptionManager().addSubscription(disposable);
                    }
                }
                break;
            case R.id.tv_title_left:
                // Switching tabs clears the password, so a value typed for one account type is not
                // carried over to the other.
                validateType = 0;
                updateTabs();
                medt_input_psw.setText("");
                break;
            case R.id.tv_title_right:
                validateType = 1;
                updateTabs();
                medt_input_psw.setText("");
                break;
            case R.id.tv_login_forget_psw:
                // Opens a method chooser anchored on the phone field; the chosen method comes back
                // through onFindMethodSelected.
                PopupWindowDialog.showGetMethodDialog(mSplashActivity, etPhone, this);
                break;
            case R.id.tv_login_register:
                mSplashActivity.setToolbarRightText("", 0, false);
                // Replaces this fragment with the verification step for registering, in the host's
                // fragment container.
                switchFragment(mSplashActivity.getFragmentId(), this, new VerifyCodeFragment());
                break;
            case R.id.mbtn_login:
                if (!cb_agree.isChecked()) {
                    Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
                    tv_service_terms.startAnimation(shake); // 开始动画
                } else {
                    // Only the email tab checks the account format here; on the phone tab the
                    // account goes through as typed. The password must then pass
                    // Utils.isValidPassword before the presenter is asked to log in.
                    if (validateType != 0 && !Utils.isEmail(account)) {
                        showToastRes(R.string.account_error);
                        return;
                    }

                    if (!Utils.isValidPassword(psw)) {
                        showToastRes(R.string.psw_error);
                        return;
                    }
                    getPresenter().login(account, psw);
                }
        }
    }

    /**
     * Redraws both tabs from validateType, where 0 is phone and any other value is email. For 0,
     * the left title is 24sp in the darker colour, the right title is 14sp grey, the phone field
     * is visible and the email field is gone. The login button is rebound to the visible field.
     */
    public final void updateTabs() {
        boolean isPhone;
        if (validateType == 0) {
            isPhone = true;
        } else {
            isPhone = false;
        }
        tv_title_left.setTextSize(TypedValue.COMPLEX_UNIT_SP, isPhone ? 24 : 14);
        tv_title_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, isPhone ? 14 : 24);
        tv_title_left.setTextColor(getResources().getColor(isPhone ? R.color.color_464C5B : R.color.color_9B9B9B));
        tv_title_right.setTextColor(getResources().getColor(isPhone ? R.color.color_9B9B9B : R.color.color_464C5B));
        etPhone.setVisibility(isPhone ? View.VISIBLE : View.GONE);
        etEmail.setVisibility(isPhone ? View.GONE : View.VISIBLE);
        mbtn_login.bindInputs(isPhone?etPhone:etEmail,medt_input_psw);
    }


    /**
     * Builds and shows a dialog that back and outside touches cannot dismiss, so the user must tap
     * one of its two buttons or a link.
     */
    public final void showAgreementDialog() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_agreement, null);
        mDialog = new Dialog(getContext(), R.style.ConfirmDialog);
        tvContent = view.findViewById(R.id.tv_content);
        String string1 = getResources().getString(R.string.dialog_agreement_content_one);
        String string2 = getResources().getString(R.string.dialog_agreement_content_two);
        String string3 = getResources().getString(R.string.dialog_agreement_content_with);
        String string4 = getResources().getString(R.string.dialog_agreement_content_three);
        String string5 = getResources().getString(R.string.dialog_agreement_content_four);
        String string6 = getResources().getString(R.string.dialog_agreement_content_five);
        String string7 = getResources().getString(R.string.dialog_agreement_content_six);
        String string8 = getResources().getString(R.string.dialog_agreement_content_seven);
        TextView tvLeft = view.findViewById(R.id.tv_dialog_agreement_left);
        tvAgree = view.findViewById(R.id.tv_dialog_agreement_right);

        // The message is an intro, the user-agreement link, a joining word, the privacy link, a
        // further sentence, then three more lines separated by newlines. Only the first four parts
        // affect the span offsets.
        String string = string1 + string2 + string3 + string4 + string5 + "\n" +
                string6 + "\n" +
                string7 + "\n" +
                string8;

        SpannableString spannableString = new SpannableString(string);

        // Uses the same offset scheme as initData, but counts from the end of the dialog's own
        // intro string.
        int start1 = string1.length();
        int stop1 = start1 + string2.length();
        int start2 = stop1 + string3.length();
        int stop2 = start2 + string4.length();

        spannableString.setSpan(new MyClickableSpan(1), start1, stop1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new MyClickableSpan(2), start2, stop2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        tvContent.setText(spannableString);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // The left button ends the host activity; the right button clears the first-launch flag
        // and closes the dialog.
        tvLeft.setOnClickListener(this::onCancelAgreement);
        tvAgree.setOnClickListener(this::onRejectAgreement);


        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.setContentView(view);
        mDialog.show();

        // Window attributes are set after show() to centre the dialog; getWindow can return null,
        // so it is checked first.
        Window window = mDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Enables the dialog's right button; valid only after showAgreementDialog has assigned
     * tvAgree.
     */
    public final void enableAgreement() {
        String text = tvAgree.getText().toString();
        tvAgree.setText(text);
        tvAgree.setEnabled(true);
    }

    /**
     * Callback from the method chooser: passes the picked method to FindPasswordFragment as
     * validate_type and switches to that fragment.
     */
    @Override
    public void onFindMethodSelected(int validateType) {
        mSplashActivity.setToolbarRightText("", 0, false);
        FindPasswordFragment fragment = new FindPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("validate_type", validateType);
        fragment.setArguments(bundle);
        switchFragment(mSplashActivity.getFragmentId(), this, fragment);

    }

    /**
     * Declining closes the host activity and leaves the first-launch flag set.
     */
    public final void onCancelAgreement(View view) {
        mSplashActivity.finish();
    }

    /**
     * Clearing the first-launch flag is what stops initViews and onHiddenChanged from showing the
     * dialog again.
     */
    public final void onRejectAgreement(View view) {
        UserManager.getInstance().setFirstLaunch(false);
        mDialog.dismiss();
    }

    /**
     * 隐私协议点击视图
     */
    public class MyClickableSpan extends ClickableSpan {

        /**
         * 1 selects the user agreement; any other value selects the privacy policy.
         */
        private int type;

        public MyClickableSpan(int type) {
            this.type = type;
        }

        /**
         * Closes the agreement dialog if one was built, then picks a page language: zh, ar or fr
         * when the system language contains that code, otherwise en. For example, a German system
         * gets en.
         */
        @Override
        public void onClick(@NonNull View widget) {                     //点击事件
            if (mDialog != null) {
                mDialog.dismiss();
            }
            mSplashActivity.setToolbarRightText("", 0, false);
            String currentLanguage = "en";
            if (Locale.getDefault().getLanguage().contains("zh")) {
                currentLanguage = "zh";
            } else if (Locale.getDefault().getLanguage().contains("ar")) {
                currentLanguage = "ar";
            } else if (Locale.getDefault().getLanguage().contains("fr")) {
                currentLanguage = "fr";
            }

            // Both branches replace this fragment with UserAgreementFragment and pass the page
            // type, which sets its title, plus the language-specific address.
            if (type == 1) {
                UserAgreementFragment fragment = new UserAgreementFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putString("url", "https://docs.example/data/app/user/user_" + currentLanguage + ".html");
                fragment.setArguments(bundle);
                switchFragment(mSplashActivity.getFragmentId(), LoginFragment.this, fragment);
            } else {
                UserAgreementFragment fragment = new UserAgreementFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                bundle.putString("url", "https://docs.example/data/app/privacy/privacy_" + currentLanguage + ".html");
                fragment.setArguments(bundle);
                switchFragment(mSplashActivity.getFragmentId(), LoginFragment.this, fragment);
            }

        }

        /**
         * Draws link text in the accent colour with no underline. The highlight is cleared only on
         * tvContent, so dialog links do not flash when tapped, while tv_service_terms keeps its
         * default highlight.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {            //改变样式，在这里可以设置特殊样式
            ds.setColor(getResources().getColor(R.color.color_FF7A62));
            ds.setUnderlineText(false);
            if (tvContent != null) {
                tvContent.setHighlightColor(Color.TRANSPARENT);
            }

        }
    }
}
