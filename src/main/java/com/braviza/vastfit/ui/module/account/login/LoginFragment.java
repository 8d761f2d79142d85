/*
 * Drives the login screen inside the host SplashActivity. It switches between phone and email
 * account entry, checks the input, and hands login or skip-login requests to LoginPresenter, which
 * calls back jumpHomePage or jumpPersonalPage to move on. On first launch it shows a
 * non-cancelable agreement dialog whose agree button stays locked during a ten-second countdown.
 * The dialog, its text views and userAgreementTime are shared fields, so a re-shown dialog
 * continues the same count. validateType is the mode flag read by onClick, initData and
 * changeRegisterUI, and the forgot-password, register and agreement links add further fragments
 * into the host's fragment container.
 */
package com.braviza.vastfit.ui.module.account.login;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Color;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.braviza.vastfit.R;
import com.braviza.vastfit.dialog.PopupWindowDialog;
import com.braviza.vastfit.manager.UserManager;
import com.braviza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.braviza.vastfit.ui.module.account.SplashActivity;
import com.braviza.vastfit.ui.module.account.password.FindPasswordFragment;
import com.braviza.vastfit.ui.module.account.verify.VerifyCodeFragment;
import com.braviza.vastfit.ui.module.main.MainActivity;
import com.braviza.vastfit.utils.PermissionsUtil;
import com.braviza.vastfit.utils.Utils;
import com.braviza.vastfit.views.MyButton;
import com.braviza.vastfit.views.MyEditText;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class LoginFragment extends BaseImmersiveFragment<LoginPresenter> implements LoginContract.ILoginView, PopupWindowDialog.OnJumpPageListener {

    @BindView(R.id.tv_go_directly)
    TextView tvGoDirectly;
    @BindView(R.id.tv_title_left)
    TextView tv_title_left;
    @BindView(R.id.tv_title_right)
    TextView tv_title_right;
    @BindView(R.id.et_account_phone)
    MyEditText et_account_phone;
    @BindView(R.id.et_account_email)
    MyEditText et_account_email;
    @BindView(R.id.medt_input_psw)
    MyEditText medt_input_psw;
    @BindView(R.id.mbtn_login)
    MyButton mbtn_login;

    /**
     * The host activity of the fragment
     */
    private SplashActivity mSplashActivity;
    /**
     * Agreement dialog built by showUserAgreementDialog and replaced each time it is shown; the
     * countdown reads it to check visibility, and the links dismiss it.
     */
    private Dialog mDialog;
    private TextView tvContent;
    /**
     * Agree button of the most recently built dialog; the countdown writes its label through this
     * field, so it must be set before startCountdown runs.
     */
    TextView tvAgree;
    /**
     * Seconds the agree button stays disabled; set to 0 when the countdown finishes, after which
     * any re-shown dialog enables the button at once.
     */
    private int userAgreementTime = 10;
    /**
     * Device identifier from Utils.getUniquePsuedoID, sent by the skip-login request and passed to
     * VerifyCodeFragment as app_imei.
     */
    private String appIMEi;
    /**
     * 0 means phone entry (the default) and 1 means email entry; changeRegisterUI shows the
     * matching input from this value.
     */
    private int validateType;//验证方式

    @NonNull
    @Override
    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    protected void initUI() {
        ///获取手机的唯一标识码
        appIMEi = Utils.getUniquePsuedoID();

        // Other handlers use this host reference for toolbar changes and fragment navigation.
        mSplashActivity = (SplashActivity) getActivity();
        if (mSplashActivity != null) {
            mSplashActivity.setBackgroundColor(Color.TRANSPARENT);
        }

        // The dialog must be built before startCountdown, because the countdown reads the tvAgree
        // label that showUserAgreementDialog assigns.
        if (UserManager.getInstance().getIsFirst()) {
            showUserAgreementDialog();
            startCountdown();
        }

        // Both account inputs hand focus on to the password input.
        et_account_phone.setNextView(medt_input_psw);
        et_account_email.setNextView(medt_input_psw);

        // The phone input accepts digits only; the email input accepts letters, digits, '.' and
        // '@'.
        et_account_phone.setFilter("0123456789");
        et_account_email.setFilter("01233456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ.@");
    }

    @Override
    public void onClickToolbarRight(View v) {
        super.onClickToolbarRight(v);
    }

    @Override
    protected LoginPresenter initPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void initData() {

        // Prefills the last saved account; an '@' switches to email mode, otherwise phone mode
        // stays.
        String account = UserManager.getInstance().getAccount();
        if (!TextUtils.isEmpty(account)) {
            if (account.contains("@")) {
                validateType = 1;
                et_account_email.setText(account);
            } else {
                et_account_phone.setText(account);
            }
        }
        // Applies the current validateType to the tabs and inputs even when no account is saved.
        changeRegisterUI();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again, the toolbar is reset and the agreement dialog
        // reappears if it was never accepted, for example after one of its links dismissed it to
        // open an agreement page.
        if (!hidden) {
            mSplashActivity.setToolbarLeftIcon(0);
            mSplashActivity.setToolbarTitle("");
            if (UserManager.getInstance().getIsFirst()) {
                showUserAgreementDialog();
            }
        }
    }

    @OnClick({R.id.tv_title_left, R.id.tv_title_right, R.id.tv_login_register, R.id.tv_login_forget_psw, R.id.mbtn_login, R.id.tv_go_directly})
    public void onClick(View view) {
        String userAccount;
        // The account comes from whichever input the current mode makes visible.
        if (et_account_phone.getVisibility() == View.VISIBLE) {
            userAccount = et_account_phone.getContent();
        } else {
            userAccount = et_account_email.getContent();
        }
        String pswText = medt_input_psw.getContent();

        switch (view.getId()) {
            case R.id.mbtn_login:
                // Phone mode skips any account format check, and only email mode runs
                // Utils.checkEmail. An account error is reported before the password is checked.
                if (validateType == 0 || Utils.checkEmail(userAccount)) {
                    if (Utils.checkPassword(pswText)) {
                        //登录请求
                        getPresenter().login(userAccount, pswText);
                    } else {
                        showShortToast(R.string.psw_error);
                    }
                } else {
                    showShortToast(R.string.account_error);
                }
                break;
            case R.id.tv_title_left:
                // Switching mode clears the typed password, while the other account input keeps
                // its text.
                validateType = 0;
                changeRegisterUI();
                medt_input_psw.setText("");
                break;
            case R.id.tv_title_right:
                validateType = 1;
                changeRegisterUI();
                medt_input_psw.setText("");
                break;
            case R.id.tv_go_directly:
                //免登录进入
                if (PermissionsUtil.isPermissions(this, Manifest.permission.READ_PHONE_NUMBERS)) {
                    // With the phone-number permission held, skip login is requested with the
                    // device id; on success the presenter leads to jumpPersonalPage.
                    getPresenter().skipLogin(appIMEi);
                } else {
                    //权限申请
                    Disposable disposable = PermissionsUtil.requestPermissions(this, new PermissionsUtil.OnRequestListener() {
                        @Override
                        public void onGranted() {
                        }

                        @Override
                        public void onRefuse() {
                        }

                        @Override
                        public void onNoLongerAsk() {
                        }
                    }, Manifest.permission.READ_PHONE_NUMBERS);
                    // Hands the permission request's disposable to the presenter's subscription
                    // manager.
                    getPresenter().getSubscriptionManager().add(disposable);
                }
                break;
            // Opens the find-password popup anchored on the phone input; the choice made there
            // comes back through onJumpPage.
            case R.id.tv_login_forget_psw:
                //找回密码弹窗
                PopupWindowDialog.showPswFindMode(mSplashActivity, et_account_phone, this);
                break;
            // Register clears the toolbar's right text and adds VerifyCodeFragment with no
            // arguments, unlike jumpPersonalPage, which passes app_imei.
            case R.id.tv_login_register:
                //跳转注册
                mSplashActivity.setToolbarRightText("", 0, false);
                readyGoAdd(mSplashActivity.getFragmentId(), this, new VerifyCodeFragment());
                break;
        }
    }

    /**
     * Builds and shows a new agreement dialog on each call, reassigning mDialog, tvContent and
     * tvAgree.
     */
    private void showUserAgreementDialog() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_agreement, null);
        mDialog = new Dialog(getContext(), R.style.ConfirmDialog);
        tvContent = view.findViewById(R.id.tv_content);
        String contentOne = getString(R.string.dialog_agreement_content_one);
        String contentTwo = getString(R.string.dialog_agreement_content_two);
        String contentWith = getString(R.string.dialog_agreement_content_with);
        String contentThree = getString(R.string.dialog_agreement_content_three);
        String contentFour = getString(R.string.dialog_agreement_content_four);
        String contentFive = getString(R.string.dialog_agreement_content_five);
        String contentSix = getString(R.string.dialog_agreement_content_six);
        String contentSeven = getString(R.string.dialog_agreement_content_seven);

        TextView leftView = view.findViewById(R.id.tv_dialog_agreement_left);
        tvAgree = view.findViewById(R.id.tv_dialog_agreement_right);

        // Newlines are added only after contentFour, so the span offsets below depend only on the
        // first four parts.
        String totalContent = contentOne + contentTwo + contentWith + contentThree + contentFour + "\n"
                + contentFive + "\n"
                + contentSix + "\n"
                + contentSeven;
        SpannableString spannable = new SpannableString(totalContent);
        // Span offsets are running lengths: with parts of 10, 6, 1 and 8 characters, the first
        // link covers 10 to 16 and the second 17 to 25, end exclusive.
        int twoStart = contentOne.length();
        int twoEnd = twoStart + contentTwo.length();
        spannable.setSpan(new MyClickableSpan(1), twoStart, twoEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        int threeStart = twoEnd + contentWith.length();
        int threeEnd = threeStart + contentThree.length();
        spannable.setSpan(new MyClickableSpan(2), threeStart, threeEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvContent.setText(spannable);
        // LinkMovementMethod is needed for the spans to receive clicks.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        // Declining finishes the host activity; agreeing clears the first-launch flag so that
        // initUI and onHiddenChanged no longer show the dialog.
        leftView.setOnClickListener(v -> mSplashActivity.finish());
        tvAgree.setOnClickListener(v -> {
            UserManager.getInstance().setIsFirst(false);
            mDialog.dismiss();
        });
        // Agree stays disabled while the countdown runs; once userAgreementTime is 0, a newly
        // built dialog starts with agree enabled.
        if (userAgreementTime != 0) {
            tvAgree.setEnabled(false);
        }
        // Neither back nor an outside touch closes the dialog; only its two buttons or a link do.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        //Set up a dialog box
        mDialog.setContentView(view);
        mDialog.show();
        // The window is read after show and its gravity set to centre.
        Window window = mDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Ticks once per second on the main thread, writing the remaining seconds into the agree label
     * and enabling the button when the count hits zero.
     */
    private void startCountdown() {
        // Captures the plain label before any count is appended, so it can be restored at zero.
        String tvRight = tvAgree.getText().toString();
        Observable
                .interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    private Disposable d;

                    @Override
                    public void onSubscribe(Disposable d) {
                        this.d = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // interval emits 0 first, after one second, so x is 10 after one second
                        // and 0 after eleven; the label meanwhile reads as the plain label
                        // followed by (10), (9) and so on.
                        int x = userAgreementTime - aLong.intValue();
                        Logger.d(x);
                        // Label updates are skipped while no dialog is showing, but the count
                        // keeps running, and a re-shown dialog picks it up through tvAgree.
                        if (mDialog != null && mDialog.isShowing()) {
                            tvAgree.setText(MessageFormat.format("{0}({1})", tvRight, x));
                        }
                        if (x == 0) {
                            // Zeroing userAgreementTime lets later dialogs start enabled, and
                            // disposing stops the interval.
                            userAgreementTime = 0;
                            if (mDialog != null && mDialog.isShowing()) {
                                tvAgree.setText(tvRight);
                                tvAgree.setEnabled(true);
                            }
                            d.dispose();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @OnCheckedChanged(R.id.cb_login_password_is_visible)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the password as plain text; unchecked masks it.
        medt_input_psw.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
    }

    @Override
    public void jumpHomePage() {
        //跳转主界面
        Bundle bundle = new Bundle();
        // Called by the presenter after a successful account login; MainActivity receives is_login
        // set to true.
        bundle.putBoolean("is_login", true);
        mSplashActivity.readyGoThenKill(MainActivity.class, bundle);
    }

    @Override
    public void jumpPersonalPage() {
        //跳转验证码页面
        mSplashActivity.setToolbarRightText("", 0, false);
        // Reached after skip login succeeds; the device id goes to VerifyCodeFragment as app_imei.
        VerifyCodeFragment fragment = new VerifyCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("app_imei", appIMEi);
        fragment.setArguments(bundle);
        readyGoAdd(mSplashActivity.getFragmentId(), this, fragment);
    }

    @Override
    public void onJumpPage(int type) {
        //忘记密码界面
        mSplashActivity.setToolbarRightText("", 0, false);
        // The type chosen in the popup is forwarded to FindPasswordFragment as validate_type.
        FindPasswordFragment fragment = new FindPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("validate_type", type);
        fragment.setArguments(bundle);
        readyGoAdd(mSplashActivity.getFragmentId(), this, fragment);

    }

    /**
     * 改变注册的UI
     */
    private void changeRegisterUI() {
        // The active tab is drawn at 24sp in the dark colour and the other at 14sp in grey. Only
        // the active account input is visible, and the login button is tied to that input plus the
        // password input.
        boolean phoneVisible = validateType == 0;
        //更改字体大小
        tv_title_left.setTextSize(TypedValue.COMPLEX_UNIT_SP, phoneVisible ? 24 : 14);
        tv_title_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, phoneVisible ? 14 : 24);
        //更改字体颜色
        tv_title_left.setTextColor(phoneVisible ? getResources().getColor(R.color.color_464C5B) : getResources().getColor(R.color.color_9B9B9B));
        tv_title_right.setTextColor(phoneVisible ? getResources().getColor(R.color.color_9B9B9B) : getResources().getColor(R.color.color_464C5B));
        //控制输入框显示
        et_account_phone.setVisibility(phoneVisible ? View.VISIBLE : View.GONE);
        et_account_email.setVisibility(phoneVisible ? View.GONE : View.VISIBLE);
        //控制按钮显示
        mbtn_login.addEditTextListener(phoneVisible ? et_account_phone : et_account_email,medt_input_psw);
    }

    /**
     * Clickable link in the agreement text: type 1 opens the service agreement page and any other
     * type opens the privacy page, each chosen by locale language.
     */
    private class MyClickableSpan extends ClickableSpan {
        private int type;

        MyClickableSpan(int type) {
            this.type = type;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Links are drawn in the accent colour without underline, and the text view's tap
            // highlight is made transparent.
            ds.setColor(getResources().getColor(R.color.color_FF7A62));
            ds.setUnderlineText(false);
            tvContent.setHighlightColor(Color.TRANSPARENT);
        }

        @Override
        public void onClick(@NonNull View widget) {
            // The dialog is dismissed before navigating; onHiddenChanged brings it back while the
            // first-launch flag is still set.
            mDialog.dismiss();
            mSplashActivity.setToolbarRightText("", 0, false);

            String language;
            // Languages containing zh, ar or fr get their own page; every other language falls
            // back to en.
            if (Locale.getDefault().getLanguage().contains("zh")) {
                language = "zh";
            } else if (Locale.getDefault().getLanguage().contains("ar")) {
                language = "ar";
            } else if (Locale.getDefault().getLanguage().contains("fr")) {
                language = "fr";
            } else {
                language = "en";
            }

            // Both branches build the same UserAgreementFragment with a url argument that differs
            // only in page name and language suffix.
            if (type == 1) {
                UserAgreementFragment agreementFragment = new UserAgreementFragment();
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://app.example/agreement/service_" + language + ".html");
                agreementFragment.setArguments(bundle);
                readyGoAdd(mSplashActivity.getFragmentId(), LoginFragment.this, agreementFragment);
            } else {
                UserAgreementFragment agreementFragment = new UserAgreementFragment();
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://app.example/agreement/privacy_" + language + ".html");
                agreementFragment.setArguments(bundle);
                readyGoAdd(mSplashActivity.getFragmentId(), LoginFragment.this, agreementFragment);
            }
        }

    }
}
