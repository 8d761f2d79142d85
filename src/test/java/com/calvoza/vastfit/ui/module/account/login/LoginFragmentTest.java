/*
 * Exercises the login screen against ApiServer: email and phone logins that end in a MainActivity
 * start, the validation messages, tourist entry behind the phone-state permission, and the two
 * agreement links. Tests add accounts with MD5 password hashes, launch the app through AccountsRun
 * and wait for LoginFragment; successes are checked through the stored UserManager fields. setUp
 * clears the first-launch flag so no consent dialog covers the form, and tearDown stops the server
 * and clears the scheduler hook.
 */
package com.calvoza.vastfit.ui.module.account.login;

import static com.calvoza.vastfit.ui.module.account.AccountsRun.click;
import static com.calvoza.vastfit.ui.module.account.AccountsRun.toast;
import static com.calvoza.vastfit.ui.module.account.AccountsRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;
import android.view.View;
import android.widget.CheckBox;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.manager.UserManager;
import com.calvoza.vastfit.ui.module.account.AccountsRun;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.ui.module.main.MainActivity;
import com.calvoza.vastfit.utils.MD5Utils;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Log in from the launcher against the server stand-in, and the checks of the login form. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginFragmentTest {

    private AccountsRun run;

    @Before
    public void setUp() throws Exception {
        run = new AccountsRun();
        UserManager.getInstance().setFirstLaunch(false);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private View loginScreen() throws Exception {
        run.launch(null);
        // Waits for the login fragment and returns its root view for click and type.
        return run.awaitFragment(LoginFragment.class).getView();
    }

    @Test
    public void logInWithEmailAndPassword() throws Exception {
        // The server holds the MD5 hash, and after login getPassword holds the same hash.
        run.server.addAccount("runner@example.com", MD5Utils.md5("abc123"));
        View v = loginScreen();
        // Tapped before the email field is typed; the phone login never taps it.
        click(v, R.id.tv_title_right);
        type(v, R.id.et_account_email, "runner@example.com");
        type(v, R.id.medt_input_psw, "abc123");
        ((CheckBox) v.findViewById(R.id.cb_agree)).setChecked(true);
        click(v, R.id.mbtn_login);

        Intent main = run.awaitStarted(MainActivity.class.getName());
        // is_login is true for an account login; the tourist test expects false.
        assertTrue(main.getBooleanExtra("is_login", false));
        assertEquals("runner@example.com", UserManager.getInstance().getPhone());
        assertEquals(MD5Utils.md5("abc123"), UserManager.getInstance().getPassword());
        assertFalse(UserManager.getInstance().getAccessToken().isEmpty());
        // The splash activity is finishing once MainActivity has started.
        assertTrue(run.controller.get().isFinishing());
    }

    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        // addAccount returns the new user's id, compared later with the one stored.
        long userId = run.server.addAccount("13800138000", MD5Utils.md5("Secret9"));
        View v = loginScreen();
        type(v, R.id.et_account_phone, "13800138000");
        type(v, R.id.medt_input_psw, "Secret9");
        ((CheckBox) v.findViewById(R.id.cb_agree)).setChecked(true);
        click(v, R.id.mbtn_login);

        run.awaitStarted(MainActivity.class.getName());
        assertEquals(userId, UserManager.getInstance().getUserId());
        assertEquals("13800138000", UserManager.getInstance().getPhone());
    }

    @Test
    public void eachMistakeShowsItsMessage() throws Exception {
        run.server.addAccount("runner@example.com", MD5Utils.md5("abc123"));
        View v = loginScreen();
        CheckBox agree = v.findViewById(R.id.cb_agree);
        click(v, R.id.tv_title_right);
        type(v, R.id.et_account_email, "runner@example.com");
        type(v, R.id.medt_input_psw, "abc123");

        // the agreement box unchecked: its text shakes, nothing is sent
        v.findViewById(R.id.mbtn_login).performClick();
        assertNotNull(v.findViewById(R.id.tv_service_terms).getAnimation());
        assertNull(toast());

        agree.setChecked(true);
        // With no @ the account check fails before any request.
        type(v, R.id.et_account_email, "runner.example.com");
        click(v, R.id.mbtn_login);
        assertEquals(v.getContext().getString(R.string.account_error), toast());

        type(v, R.id.et_account_email, "runner@example.com");
        // An empty password gets psw_error.
        type(v, R.id.medt_input_psw, "");
        click(v, R.id.mbtn_login);
        assertEquals(v.getContext().getString(R.string.psw_error), toast());

        // a wrong password: the server's answer shows as the failed request
        type(v, R.id.medt_input_psw, "abc124");
        click(v, R.id.mbtn_login);
        // The failure comes back from a background request, so the toast is polled for.
        AccountsRun.await(() -> v.getContext().getString(R.string.request_fail).equals(toast()));
        assertTrue(UserManager.getInstance().getAccessToken().isEmpty());
        // peek leaves the queue as it is; nothing was started.
        assertNull(shadowOf(run.controller.get()).peekNextStartedActivity());
    }

    @Test
    public void continueAsTourist() throws Exception {
        // a phone has an ANDROID_ID; Robolectric's settings start without one
        Settings.Secure.putString(Application.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        View v = loginScreen();
        ((CheckBox) v.findViewById(R.id.cb_agree)).setChecked(true);
        // without the phone permission the tap asks for it and goes no further
        click(v, R.id.mbtn_tourist_login);
        // The recorded request's first permission is READ_PHONE_STATE.
        assertEquals(Manifest.permission.READ_PHONE_STATE,
                shadowOf(run.controller.get()).getLastRequestedPermission().requestedPermissions[0]);
        // the system's prompt is all that started
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(run.controller.get()).getNextStartedActivity().getAction());
        assertNull(shadowOf(run.controller.get()).peekNextStartedActivity());

        // Granting on the application's shadow lets the second tap go on to the tourist login.
        shadowOf(Application.getInstance()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        click(v, R.id.mbtn_tourist_login);
        Intent main = run.awaitStarted(MainActivity.class.getName());
        // The default passed is true, so false can only come from the extra being set.
        assertFalse(main.getBooleanExtra("is_login", true));
        assertFalse(UserManager.getInstance().getAccessToken().isEmpty());
        // A tourist has no password stored.
        assertEquals("", UserManager.getInstance().getPassword());
    }

    @Test
    public void readTheAgreementAndThePrivacyPolicy() throws Exception {
        View v = loginScreen();
        TextView terms = v.findViewById(R.id.tv_service_terms);
        // Both links are ClickableSpans on the terms text: the agreement first, the privacy policy
        // second.
        ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class);
        assertEquals(2, links.length);

        // Calling onClick directly opens the agreement page in the same activity.
        links[0].onClick(terms);
        UserAgreementFragment page = run.awaitFragment(UserAgreementFragment.class);
        // Under the US locale the English agreement page is loaded.
        assertEquals("https://docs.example/data/app/user/user_en.html",
                shadowOf((WebView) page.getView().findViewById(R.id.wv_user_agreement)).getLastLoadedUrl());
        // The title sits in the activity's toolbar, so this one view is read again after the
        // second link.
        TextView title = run.controller.get().findViewById(R.id.tv_toolbar_title);
        assertEquals(v.getContext().getString(R.string.about_agreement), title.getText().toString());

        // Back returns to the login form before the second link is tried.
        run.controller.get().onBackPressed();
        run.awaitFragment(LoginFragment.class);
        // With the French locale the privacy page's URL takes the fr variant; finally sets US back
        // for later tests.
        Locale.setDefault(Locale.FRANCE);
        try {
            links[1].onClick(terms);
            page = run.awaitFragment(UserAgreementFragment.class);
            assertEquals("https://docs.example/data/app/privacy/privacy_fr.html",
                    shadowOf((WebView) page.getView().findViewById(R.id.wv_user_agreement)).getLastLoadedUrl());
            assertEquals(v.getContext().getString(R.string.privacy_policy), title.getText().toString());
        } finally {
            Locale.setDefault(Locale.US);
        }
    }
}
