/*
 * Covers password reset from the login screen. findPasswordPage taps forgot password, picks the
 * way in the latest PopupWindow and waits for FindPasswordFragment; the mail way shows the email
 * field and hides the area row, the phone way shows that row. The mail test sends a code, reads it
 * from ApiServer, sets a new password on ConfirmPasswordFragment after its local checks, checks
 * the server's stored hash and logs in with the new password. The phone test walks the form and
 * server checks: empty and short numbers, an unknown account, a malformed code and a wrong code.
 */
package com.calvoza.vastfit.ui.module.account.password;

import static com.calvoza.vastfit.ui.module.account.AccountsRun.click;
import static com.calvoza.vastfit.ui.module.account.AccountsRun.toast;
import static com.calvoza.vastfit.ui.module.account.AccountsRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.manager.UserManager;
import com.calvoza.vastfit.ui.module.account.AccountsRun;
import com.calvoza.vastfit.ui.module.account.login.LoginFragment;
import com.calvoza.vastfit.ui.module.account.password.changepsw.ConfirmPasswordFragment;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.ui.module.main.MainActivity;
import com.calvoza.vastfit.utils.MD5Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Forgot password from the login screen: code with the reset type, new password, then log in with it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FindPasswordFragmentTest {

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

    private static String string(int id) {
        // Strings come from the application, so no view is needed to look them up.
        return Application.getInstance().getString(id);
    }

    /** Login screen → "forgot password" → the way chosen in the bottom popup. */
    private View findPasswordPage(View login, int way) throws Exception {
        click(login, R.id.tv_login_forget_psw);
        // The popup is the latest one shown, read from the application's shadow.
        PopupWindow popup = shadowOf(Application.getInstance()).getLatestPopupWindow();
        click(popup.getContentView(), way);
        return run.awaitFragment(FindPasswordFragment.class).getView();
    }

    @Test
    public void resetThePasswordByMailThenLogIn() throws Exception {
        run.server.addAccount("runner@example.com", MD5Utils.md5("abc123"));
        run.launch(null);
        View login = run.awaitFragment(LoginFragment.class).getView();
        View v = findPasswordPage(login, R.id.tv_by_mail_find);
        assertEquals(View.VISIBLE, v.findViewById(R.id.et_account_email).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.ll_areas).getVisibility());

        type(v, R.id.et_account_email, "runner@example.com");
        click(v, R.id.bt_send_verify_code);
        // Two waits: first the server holds the code, then the success toast is showing.
        AccountsRun.await(() -> run.server.lastCode("runner@example.com") != null);
        AccountsRun.await(() -> string(R.string.code_email_success).equals(toast()));
        // The code comes from the server, so the test need not know how it is made.
        type(v, R.id.medt_input_code, run.server.lastCode("runner@example.com"));
        click(v, R.id.mbtn_next);

        View confirm = run.awaitFragment(ConfirmPasswordFragment.class).getView();
        // "abc" gets psw_error, then unequal passwords get two_psw_diff, both before any request.
        type(confirm, R.id.medt_psw1, "abc");
        type(confirm, R.id.medt_psw2, "abc");
        click(confirm, R.id.mbtn_confirm);
        assertEquals(string(R.string.psw_error), toast());
        type(confirm, R.id.medt_psw1, "newPass1");
        type(confirm, R.id.medt_psw2, "newPass2");
        click(confirm, R.id.mbtn_confirm);
        assertEquals(string(R.string.two_psw_diff), toast());
        type(confirm, R.id.medt_psw2, "newPass1");
        click(confirm, R.id.mbtn_confirm);
        // The update comes back from a request, so its toast is polled for.
        AccountsRun.await(() -> string(R.string.toast_password_update_success).equals(toast()));
        // The server now holds the MD5 of the new password.
        assertEquals(MD5Utils.md5("newPass1"), run.server.passwordHash("runner@example.com"));

        // back on the login screen, where the new password works
        run.awaitFragment(LoginFragment.class);
        click(login, R.id.tv_title_right);
        type(login, R.id.et_account_email, "runner@example.com");
        type(login, R.id.medt_input_psw, "newPass1");
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        click(login, R.id.mbtn_login);
        run.awaitStarted(MainActivity.class.getName());
    }

    @Test
    public void byPhoneTheFormAndTheServerCheck() throws Exception {
        run.server.addAccount("13800138000", MD5Utils.md5("abc123"));
        run.launch(null);
        View v = findPasswordPage(run.awaitFragment(LoginFragment.class).getView(), R.id.tv_by_code_find);
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_areas).getVisibility());

        // An empty number gets account_not_null.
        click(v, R.id.bt_send_verify_code);
        assertEquals(string(R.string.account_not_null), toast());
        // Seven digits fail the account check.
        type(v, R.id.et_account_phone, "1380013");
        click(v, R.id.bt_send_verify_code);
        assertEquals(string(R.string.account_error), toast());

        // an unknown account gets no code
        type(v, R.id.et_account_phone, "13900000000");
        click(v, R.id.bt_send_verify_code);
        AccountsRun.await(() -> string(R.string.request_fail).equals(toast()));
        // The server made no code for that number.
        assertEquals(null, run.server.lastCode("13900000000"));

        type(v, R.id.et_account_phone, "13800138000");
        click(v, R.id.bt_send_verify_code);
        AccountsRun.await(() -> string(R.string.verification_code_send).equals(toast()));
        // "12a" is turned down by the form with code_error.
        type(v, R.id.medt_input_code, "12a");
        click(v, R.id.mbtn_next);
        assertEquals(string(R.string.code_error), toast());
        String code = run.server.lastCode("13800138000");
        // Picks a six-digit code sure to differ from the real one: 000001 if the real one is
        // 000000, else 000000.
        type(v, R.id.medt_input_code, code.equals("000000") ? "000001" : "000000");
        // Clears the earlier request_fail toast, so the next wait can only pass on a new one.
        AccountsRun.clearToasts();
        click(v, R.id.mbtn_next);
        AccountsRun.await(() -> string(R.string.request_fail).equals(toast()));
        // A wrong code leaves the reset form in place.
        assertTrue(run.current() instanceof FindPasswordFragment);

        // The real code moves on to the new password page.
        type(v, R.id.medt_input_code, code);
        click(v, R.id.mbtn_next);
        run.awaitFragment(ConfirmPasswordFragment.class);
    }
}
