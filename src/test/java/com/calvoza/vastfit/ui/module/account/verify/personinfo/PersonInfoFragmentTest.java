package com.calvoza.vastfit.ui.module.account.verify.personinfo;

import static com.calvoza.vastfit.ui.module.account.AccountsRun.click;
import static com.calvoza.vastfit.ui.module.account.AccountsRun.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.user.UserInfo;
import com.calvoza.vastfit.manager.GreenDaoManager;
import com.calvoza.vastfit.manager.UserManager;
import com.calvoza.vastfit.ui.module.account.AccountsRun;
import com.calvoza.vastfit.ui.module.account.login.LoginFragment;
import com.calvoza.vastfit.ui.module.account.verify.VerifyCodeFragment;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.ui.module.main.MainActivity;
import com.calvoza.vastfit.views.LeftRightTextView;
import com.calvoza.vastfit.views.wheelpicker.WheelPicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The profile after registration: loaded from the server, each field edited in its dialog, completed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersonInfoFragmentTest {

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

    /** Launcher → register by e-mail with the code the server sent → the profile page. */
    private View registered(String email) throws Exception {
        run.launch(null);
        click(run.awaitFragment(LoginFragment.class).getView(), R.id.tv_login_register);
        View v = run.awaitFragment(VerifyCodeFragment.class).getView();
        click(v, R.id.tv_title_right);
        type(v, R.id.et_account_email, email);
        click(v, R.id.bt_send_verify_code);
        AccountsRun.await(() -> run.server.lastCode(email) != null);
        type(v, R.id.medt_input_code, run.server.lastCode(email));
        type(v, R.id.medt_input_psw, "abc123");
        ((CheckBox) v.findViewById(R.id.cb_agree)).setChecked(true);
        click(v, R.id.mbtn_register);
        return run.awaitFragment(PersonInfoFragment.class).getView();
    }

    private static String right(View page, int id) {
        return ((LeftRightTextView) page.findViewById(id)).getRightText();
    }

    /** Taps a row, turns its wheel to the position and confirms. */
    private static void pick(View page, int row, int position) {
        click(page, row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelPicker) dialog.findViewById(R.id.wp_content)).scrollTo(position, false);
        dialog.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fillInTheProfileAndComplete() throws Exception {
        View page = registered("new@example.com");
        AccountsRun.await(() -> "1990".equals(right(page, R.id.lrtv_birth_year)));
        assertEquals(page.getContext().getString(R.string.app_name), right(page, R.id.lrtv_name));
        assertEquals(page.getContext().getString(R.string.human), right(page, R.id.lrtv_sex));
        assertEquals("170", right(page, R.id.lrtv_height));
        assertEquals("60", right(page, R.id.lrtv_weight));
        assertEquals("10000", right(page, R.id.lrtv_target_steps));

        click(page, R.id.lrtv_name);
        Dialog edit = ShadowDialog.getLatestDialog();
        type(edit.findViewById(android.R.id.content), R.id.et_dialog_edit_content, "Runner");
        edit.findViewById(R.id.bt_dialog_edit_ok).performClick();
        assertEquals("Runner", right(page, R.id.lrtv_name));
        pick(page, R.id.lrtv_sex, 1);
        assertEquals(page.getContext().getString(R.string.women), right(page, R.id.lrtv_sex));
        pick(page, R.id.lrtv_birth_year, 1985 - 1970);
        pick(page, R.id.lrtv_height, 180 - 60);
        pick(page, R.id.lrtv_weight, 75 - 20);
        pick(page, R.id.lrtv_target_steps, (12000 - 2000) / 1000);
        assertEquals("12000", right(page, R.id.lrtv_target_steps));

        click(page, R.id.mbtn_complete);
        run.awaitStarted(MainActivity.class.getName());
        long userId = run.server.userId("new@example.com");
        UserInfo saved = run.server.userInfo(userId);
        assertEquals("Runner", saved.getName());
        assertEquals("1", saved.getGender());
        assertEquals("1985", saved.getAge());
        assertEquals("180", saved.getHeight());
        assertEquals("75", saved.getWeight());
        assertEquals("12000", saved.getTargetSteps());
        assertEquals(12000, run.server.target(userId).getStepNumber());
        UserInfo row = GreenDaoManager.getInstance().getDaoSession().getUserInfoDao().load(userId);
        assertEquals("Runner", row.getName());
        assertEquals("180", row.getHeight());
    }
}
