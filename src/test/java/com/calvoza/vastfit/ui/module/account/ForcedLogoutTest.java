/*
 * Checks how the app reacts when the server ends a session. setUp logs in by email through the UI
 * against ApiServer and waits for MainActivity; each test then arms the server, opens the profile
 * page in MineActivity to set off a request, and checks the outcome. forceLogout leads to a
 * SplashActivity start flagged force_quit with the stored token and password cleared, and the
 * notice then leads to the login form; expireSessions leads to a new token while the profile page
 * stays open.
 */
package com.calvoza.vastfit.ui.module.account;

import static com.calvoza.vastfit.ui.module.account.AccountsRun.click;
import static com.calvoza.vastfit.ui.module.account.AccountsRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.manager.UserManager;
import com.calvoza.vastfit.ui.module.account.login.LoginFragment;
import com.calvoza.vastfit.ui.module.account.verify.personinfo.PersonInfoFragment;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.ui.module.main.MainActivity;
import com.calvoza.vastfit.ui.module.main.mine.MineActivity;
import com.calvoza.vastfit.utils.MD5Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A 502 from the server logs the user out to the forced-logout notice; a 501 logs in again silently. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForcedLogoutTest {

    private AccountsRun run;

    @Before
    public void setUp() throws Exception {
        run = new AccountsRun();
        // Skips the first-launch consent dialog so the login form is reachable.
        UserManager.getInstance().setFirstLaunch(false);
        run.server.addAccount("runner@example.com", MD5Utils.md5("abc123"));
        run.launch(null);
        View v = run.awaitFragment(LoginFragment.class).getView();
        // Tapped before the email field is typed, as in the email login test; the phone login
        // never taps it.
        click(v, R.id.tv_title_right);
        type(v, R.id.et_account_email, "runner@example.com");
        type(v, R.id.medt_input_psw, "abc123");
        ((CheckBox) v.findViewById(R.id.cb_agree)).setChecked(true);
        click(v, R.id.mbtn_login);
        run.awaitStarted(MainActivity.class.getName());
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** The profile page as the Mine tab opens it; it asks the server for the profile. */
    private MineActivity openProfile() {
        Intent intent = new Intent(Application.getInstance(), MineActivity.class);
        // fragment_name picks what MineActivity shows, passed as the fragment's simple class name.
        intent.putExtra("fragment_name", PersonInfoFragment.class.getSimpleName());
        return Robolectric.buildActivity(MineActivity.class, intent).setup().get();
    }

    private static Intent nextSplash() throws InterruptedException {
        Intent[] next = new Intent[1];
        // Looks on the application's shadow; getNextStartedActivity consumes each intent, so
        // starts of other classes are dropped while polling.
        AccountsRun.await(() -> {
            Intent i = shadowOf(Application.getInstance()).getNextStartedActivity();
            if (i != null && i.getComponent().getClassName().equals(SplashActivity.class.getName())) {
                next[0] = i;
            }
            return next[0] != null;
        });
        return next[0];
    }

    @Test
    public void status502LogsOutAndSplashShowsTheNotice() throws Exception {
        // Arms the server with the forced-logout answer, which the profile request opened next
        // runs into.
        run.server.forceLogout();
        openProfile();
        Intent splash = nextSplash();
        assertTrue(splash.getBooleanExtra("force_quit", false));
        // Both are cleared to empty strings, not null.
        assertEquals("", UserManager.getInstance().getAccessToken());
        assertEquals("", UserManager.getInstance().getPassword());

        // Relaunching with the captured intent carries force_quit into the splash, which shows the
        // notice dialog.
        run.launch(splash);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        notice.findViewById(R.id.bt_forced_logout).performClick();
        assertFalse(notice.isShowing());
        run.awaitFragment(LoginFragment.class);
        // the account stays in the form
        assertEquals("runner@example.com", UserManager.getInstance().getPhone());
    }

    @Test
    public void status501LogsInAgainWithTheStoredPassword() throws Exception {
        // Kept so the wait can spot the re-login by a token that differs from it.
        String oldToken = UserManager.getInstance().getAccessToken();
        run.server.expireSessions();
        MineActivity mine = openProfile();
        AccountsRun.await(() -> !oldToken.equals(UserManager.getInstance().getAccessToken()));
        assertNotEquals("", UserManager.getInstance().getAccessToken());
        // The page stays open and no splash start is queued, so the re-login happened without
        // leaving the profile.
        assertFalse(mine.isFinishing());
        Intent next = shadowOf(Application.getInstance()).getNextStartedActivity();
        assertTrue(next == null || !next.getComponent().getClassName().equals(SplashActivity.class.getName()));
    }
}
