/*
 * Tests the registration form against a local API server through Robolectric. Each test launches
 * the app, taps the register link on the login screen, and works on the VerifyCodeFragment view
 * that follows. AccountsRun supplies the view helpers (click, type, toast) and the server. The
 * server's lastCode, passwordHash and userId show what the app sent. The run's TestScheduler clock
 * drives the resend countdown; each countdown test takes the clock before it opens the screen.
 * setUp builds a fresh run for every test and tearDown stops it.
 */
package com.calvoza.vastfit.ui.module.account.verify;

import static com.calvoza.vastfit.ui.module.account.AccountsRun.click;
import static com.calvoza.vastfit.ui.module.account.AccountsRun.toast;
import static com.calvoza.vastfit.ui.module.account.AccountsRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.manager.UserManager;
import com.calvoza.vastfit.stubs.server.ApiServer;
import com.calvoza.vastfit.ui.module.account.AccountsRun;
import com.calvoza.vastfit.ui.module.account.login.LoginFragment;
import com.calvoza.vastfit.ui.module.account.verify.personinfo.PersonInfoFragment;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.utils.MD5Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

/** Register with a verification code from the login screen, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VerifyCodeFragmentTest {

    /**
     * Rebuilt for each test in setUp, so server accounts, codes and toasts do not carry over from
     * one test to the next.
     */
    private AccountsRun run;

    @Before
    public void setUp() throws Exception {
        run = new AccountsRun();
        // Cleared before any launch so the run reaches the login screen, which registerScreen
        // waits for.
        UserManager.getInstance().setFirstLaunch(false);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Opens the form on its phone tab: launch, wait for LoginFragment, tap its register text, then
     * wait for VerifyCodeFragment and return that fragment's root view.
     */
    private View registerScreen() throws Exception {
        run.launch(null);
        click(run.awaitFragment(LoginFragment.class).getView(), R.id.tv_login_register);
        return run.awaitFragment(VerifyCodeFragment.class).getView();
    }

    /**
     * Reads from the application's resources, so expected toasts and labels follow the same locale
     * as the app's own strings.
     */
    private String string(int id) {
        return Application.getInstance().getString(id);
    }

    @Test
    public void registerWithEmailAndCode() throws Exception {
        TestScheduler clock = run.clock();
        View v = registerScreen();
        // The code field starts empty; no code is filled in for the user.
        assertEquals("", ((TextView) v.findViewById(R.id.medt_input_code)).getText().toString());
        // The title's right text switches the form to its e-mail tab; every later use of
        // et_account_email follows this tap.
        click(v, R.id.tv_title_right);
        type(v, R.id.et_account_email, "new@example.com");
        click(v, R.id.bt_send_verify_code);
        // Waits until the server has recorded a code for this address, which shows that the send
        // request arrived.
        AccountsRun.await(() -> run.server.lastCode("new@example.com") != null);
        Button send = v.findViewById(R.id.bt_send_verify_code);
        AccountsRun.await(() -> !send.isEnabled());
        assertEquals(string(R.string.code_email_success), toast());
        // One simulated second on the test clock; idling the main looper then applies the
        // resulting UI update.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        // After 1 s the button shows 180 followed by the seconds unit. This matches the second
        // test, where 179 s shows 2, so the label is 181 minus the elapsed seconds.
        assertEquals("180" + string(R.string.second), send.getText().toString());

        // Uses the code the server actually issued, so only a correct code reaches the register
        // request.
        type(v, R.id.medt_input_code, run.server.lastCode("new@example.com"));
        type(v, R.id.medt_input_psw, "abc123");
        ((CheckBox) v.findViewById(R.id.cb_agree)).setChecked(true);
        click(v, R.id.mbtn_register);

        run.awaitFragment(PersonInfoFragment.class);
        // The server stores the MD5 of the typed password, not the plain text.
        assertEquals(MD5Utils.md5("abc123"), run.server.passwordHash("new@example.com"));
        // The account name is kept through getPhone even when it is an e-mail address.
        assertEquals("new@example.com", UserManager.getInstance().getPhone());
        // Casting to long unboxes the server's id, so the two ids are compared as numbers.
        assertEquals((long) run.server.userId("new@example.com"), UserManager.getInstance().getUserId());
        // A non-empty token shows that registration also logged the new user in.
        assertFalse(UserManager.getInstance().getAccessToken().isEmpty());
    }

    @Test
    public void registerWithPhoneAndCodeAfterTheCountdown() throws Exception {
        TestScheduler clock = run.clock();
        View v = registerScreen();
        type(v, R.id.et_account_phone, "13912345678");
        click(v, R.id.bt_send_verify_code);
        AccountsRun.await(() -> run.server.lastCode("13912345678") != null);
        Button send = v.findViewById(R.id.bt_send_verify_code);
        AccountsRun.await(() -> !send.isEnabled());
        // The phone tab's success toast differs from the e-mail tab's code_email_success.
        assertEquals(string(R.string.verification_code_send), toast());
        // after 180 s the button asks again
        clock.advanceTimeBy(179, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        // At 179 s the label reads 2 s and the button stays disabled; two more seconds reach 181
        // s, when the button comes back with the repeat text.
        assertEquals("2" + string(R.string.second), send.getText().toString());
        assertFalse(send.isEnabled());
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(send.isEnabled());
        assertEquals(string(R.string.repeat_get), send.getText().toString());

        type(v, R.id.medt_input_code, run.server.lastCode("13912345678"));
        type(v, R.id.medt_input_psw, "Pass99");
        ((CheckBox) v.findViewById(R.id.cb_agree)).setChecked(true);
        click(v, R.id.mbtn_register);
        run.awaitFragment(PersonInfoFragment.class);
        assertEquals(MD5Utils.md5("Pass99"), run.server.passwordHash("13912345678"));
    }

    @Test
    public void formChecksAndServerRefusals() throws Exception {
        // An account added before launch, so that sending a code to this address is refused by the
        // server.
        run.server.addAccount("taken@example.com", MD5Utils.md5("abc123"));
        View v = registerScreen();
        CheckBox agree = v.findViewById(R.id.cb_agree);
        agree.setChecked(true);

        // phone: empty, then not a +86 mobile number
        click(v, R.id.bt_send_verify_code);
        // With an empty phone field, the send button toasts account_not_null and sends nothing.
        assertEquals(string(R.string.account_not_null), toast());
        type(v, R.id.et_account_phone, "12345");
        click(v, R.id.bt_send_verify_code);
        // "12345" is not accepted as a phone number, so no code is requested.
        assertEquals(string(R.string.account_error), toast());
        type(v, R.id.medt_input_psw, "abc123");
        type(v, R.id.medt_input_code, "123456");
        click(v, R.id.mbtn_register);
        // Register checks the account first: a 6-digit code and a valid password still give
        // account_error while the phone number is bad.
        assertEquals(string(R.string.account_error), toast());

        // e-mail: empty, bad, then an account that exists already
        click(v, R.id.tv_title_right);
        click(v, R.id.bt_send_verify_code);
        assertEquals(string(R.string.mail_not_null), toast());
        type(v, R.id.et_account_email, "someone@");
        click(v, R.id.bt_send_verify_code);
        assertEquals(string(R.string.account_error), toast());
        type(v, R.id.et_account_email, "taken@example.com");
        click(v, R.id.bt_send_verify_code);
        // Polls until the refusal toast appears, because the send goes to the server.
        AccountsRun.await(() -> string(R.string.request_fail).equals(toast()));
        assertNull(run.server.lastCode("taken@example.com"));
        // After a refused send, the button stays enabled and no countdown starts.
        assertTrue(((Button) v.findViewById(R.id.bt_send_verify_code)).isEnabled());

        // password and code rules
        type(v, R.id.et_account_email, "new@example.com");
        type(v, R.id.medt_input_psw, "abc");
        type(v, R.id.medt_input_code, "123456");
        click(v, R.id.mbtn_register);
        // "abc" is rejected by the password check before any request is made.
        assertEquals(string(R.string.psw_error), toast());
        type(v, R.id.medt_input_psw, "abc123");
        type(v, R.id.medt_input_code, "12345");
        click(v, R.id.mbtn_register);
        // A 5-digit code fails the form check, while the 6-digit "123456" passes it.
        assertEquals(string(R.string.code_error), toast());

        // a wrong code, then an expired one: the server refuses, the form stays
        click(v, R.id.bt_send_verify_code);
        AccountsRun.await(() -> run.server.lastCode("new@example.com") != null);
        String code = run.server.lastCode("new@example.com");
        // Picks whichever of two 6-digit values differs from the issued code, so the code is wrong
        // whatever the server sent.
        type(v, R.id.medt_input_code, code.equals("000000") ? "000001" : "000000");
        // Clearing old toasts lets the next await wait for a fresh request_fail, not the one
        // already shown.
        AccountsRun.clearToasts();
        click(v, R.id.mbtn_register);
        AccountsRun.await(() -> string(R.string.request_fail).equals(toast()));
        // Expires the issued codes on the server; the correct code typed next is then refused as
        // well.
        run.server.expireCodes();
        type(v, R.id.medt_input_code, code);
        AccountsRun.clearToasts();
        click(v, R.id.mbtn_register);
        AccountsRun.await(() -> string(R.string.request_fail).equals(toast()));
        // After both refusals no account exists on the server, and the app is still on the form.
        assertNull(run.server.userId("new@example.com"));
        assertTrue(run.current() instanceof VerifyCodeFragment);

        // the unchecked agreement box stops the registration
        agree.setChecked(false);
        v.findViewById(R.id.mbtn_register).performClick();
        // With the box unchecked, the register tap only starts an animation on the terms text; the
        // test checks that instead of a toast.
        assertNotNull(v.findViewById(R.id.tv_service_terms).getAnimation());
    }

    @Test
    public void didNotGetTheCodeShowsItsHelp() throws Exception {
        View v = registerScreen();
        // Holds the help text for each tab, phone at index 0 and e-mail at index 1.
        String[] help = v.getResources().getStringArray(R.array.NoVerificationContent);
        TextView content = v.findViewById(R.id.tv_verify_code_content);
        click(v, R.id.tv_no_verification);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(help[0], content.getText().toString());
        String title = string(R.string.no_verification);
        // The toolbar shows the no_verification string without its last character.
        assertEquals(title.substring(0, title.length() - 1),
                ((TextView) run.controller.get().findViewById(R.id.tv_toolbar_title)).getText().toString());
        // the toolbar's back hides the help and stays on the form
        run.controller.get().findViewById(R.id.fl_toolbar_left).performClick();
        // Idling runs what the back tap posted before the visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, content.getVisibility());
        assertTrue(run.current() instanceof VerifyCodeFragment);

        // Switching to the e-mail tab changes the help shown to the second array entry.
        click(v, R.id.tv_title_right);
        click(v, R.id.tv_no_verification);
        assertEquals(help[1], content.getText().toString());
    }
}
