/*
 * Tests the profile page that follows registration, with the same AccountsRun and local server as
 * the registration tests. registered walks the whole e-mail sign-up and returns the
 * PersonInfoFragment view. The tests then wait for the server's profile to fill in the rows before
 * editing them. Text rows are edited in a dialog, and wheel rows through pick. Completing checks
 * the values on the server and in the greenDAO table. The head-image test runs the album pick and
 * the crop through activity results, then checks the uploaded file.
 */
package com.calvoza.vastfit.ui.module.account.verify.personinfo;

import static com.calvoza.vastfit.ui.module.account.AccountsRun.click;
import static com.calvoza.vastfit.ui.module.account.AccountsRun.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.user.UserInfo;
import com.calvoza.vastfit.manager.GreenDaoManager;
import com.calvoza.vastfit.manager.UserManager;
import com.calvoza.vastfit.ui.module.account.AccountsRun;
import com.calvoza.vastfit.ui.module.account.SplashActivity;
import com.calvoza.vastfit.ui.module.account.login.LoginFragment;
import com.calvoza.vastfit.ui.module.account.verify.VerifyCodeFragment;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.ui.module.main.MainActivity;
import com.calvoza.vastfit.utils.PermissionsUtil;
import com.calvoza.vastfit.views.LeftRightTextView;
import com.calvoza.vastfit.views.wheelpicker.WheelPicker;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The profile after registration: loaded from the server, each field edited in its dialog, completed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersonInfoFragmentTest {

    /**
     * A fresh run per test, so each test registers its own new address on a new server.
     */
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
        // Reads the value half of a profile row; the tests compare it with the expected text.
        return ((LeftRightTextView) page.findViewById(id)).getRightText();
    }

    /** Taps a row, turns its wheel to the position and confirms. */
    private static void pick(View page, int row, int position) {
        // Opens the row's wheel dialog. The latest dialog is taken to be the one this tap opened.
        click(page, row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelPicker) dialog.findViewById(R.id.wp_content)).scrollTo(position, false);
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Idling applies the confirmed value to the row before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fillInTheProfileAndComplete() throws Exception {
        View page = registered("new@example.com");
        // A birth year of 1990 means the profile from the server has filled in the rows; the other
        // defaults are read only after this wait.
        AccountsRun.await(() -> "1990".equals(right(page, R.id.lrtv_birth_year)));
        assertEquals(page.getContext().getString(R.string.app_name), right(page, R.id.lrtv_name));
        assertEquals(page.getContext().getString(R.string.human), right(page, R.id.lrtv_sex));
        assertEquals("170", right(page, R.id.lrtv_height));
        assertEquals("60", right(page, R.id.lrtv_weight));
        assertEquals("10000", right(page, R.id.lrtv_target_steps));

        click(page, R.id.lrtv_name);
        Dialog edit = ShadowDialog.getLatestDialog();
        // The dialog's content view is passed to the type helper, which looks up the edit field
        // within that view.
        type(edit.findViewById(android.R.id.content), R.id.et_dialog_edit_content, "Runner");
        edit.findViewById(R.id.bt_dialog_edit_ok).performClick();
        assertEquals("Runner", right(page, R.id.lrtv_name));
        pick(page, R.id.lrtv_sex, 1);
        assertEquals(page.getContext().getString(R.string.women), right(page, R.id.lrtv_sex));
        // The year wheel starts at 1970, so index 15 selects 1985. Heights start at 60 and weights
        // at 20, giving 180 and 75 below.
        pick(page, R.id.lrtv_birth_year, 1985 - 1970);
        pick(page, R.id.lrtv_height, 180 - 60);
        pick(page, R.id.lrtv_weight, 75 - 20);
        // Steps start at 2000 in steps of 1000: (12000 − 2000) / 1000 = 10 selects 12000, as the
        // next line checks.
        pick(page, R.id.lrtv_target_steps, (12000 - 2000) / 1000);
        assertEquals("12000", right(page, R.id.lrtv_target_steps));

        click(page, R.id.mbtn_complete);
        // Completing starts MainActivity. The server and database checks come after that start, so
        // the upload has been made by then.
        run.awaitStarted(MainActivity.class.getName());
        long userId = run.server.userId("new@example.com");
        UserInfo saved = run.server.userInfo(userId);
        assertEquals("Runner", saved.getName());
        // The second sex entry, women, is saved as gender "1".
        assertEquals("1", saved.getGender());
        assertEquals("1985", saved.getAge());
        assertEquals("180", saved.getHeight());
        assertEquals("75", saved.getWeight());
        assertEquals("12000", saved.getTargetSteps());
        // The step goal is also stored as the server's target, as a number.
        assertEquals(12000, run.server.target(userId).getStepNumber());
        // The same profile is written to the local greenDAO table under the server's user id.
        UserInfo row = GreenDaoManager.getInstance().getDaoSession().getUserInfoDao().load(userId);
        assertEquals("Runner", row.getName());
        assertEquals("180", row.getHeight());
    }

    @Test
    public void changeTheHeadImageFromTheAlbum() throws Exception {
        View page = registered("pic@example.com");
        AccountsRun.await(() -> "1990".equals(right(page, R.id.lrtv_birth_year)));
        long userId = run.server.userId("pic@example.com");
        SplashActivity splash = run.controller.get();
        // Storage permission is granted first, so the album option goes straight to the picker.
        shadowOf(Application.getInstance()).grantPermissions(PermissionsUtil.getStoragePermissions());

        click(page, R.id.head_img);
        PopupWindow popup = shadowOf(Application.getInstance()).getLatestPopupWindow();
        click(popup.getContentView(), R.id.tv_edit_user_head_photo_album);
        // The album choice starts an ACTION_PICK activity for result from the splash activity.
        ShadowActivity.IntentForResult album = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());

        // the picture the user picks: 40 x 20
        File picture = new File(splash.getFilesDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Hands the picked file back to the splash activity as the picker's OK result; idling lets
        // the app react by starting the crop.
        shadowOf(splash).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(Looper.getMainLooper()).idle();

        // the crop screen (uCrop stand-in) runs on what the app sent it
        ShadowActivity.IntentForResult crop = shadowOf(splash).getNextStartedActivityForResult();
        // The crop is started for result with request code 6.
        assertEquals(6, crop.requestCode);
        // Builds the crop activity from the intent the app sent and runs it through setup. Its
        // result intent is then delivered back as the crop's result.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        // If the crop fails, UCrop's error is shown as the assertion message.
        assertEquals(String.valueOf(UCrop.getError(shadowOf(cropper).getResultIntent())), Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(splash).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());

        // uploaded, kept on the server, in the profile there and in the database
        AccountsRun.await(() -> run.server.userInfo(userId).getHeadPath() != null);
        String url = run.server.userInfo(userId).getHeadPath();
        Bitmap uploaded = BitmapFactory.decodeByteArray(run.server.file(url), 0, run.server.file(url).length);
        // The 40 × 20 picture is uploaded as 20 × 20, so the crop keeps a square of the shorter
        // side.
        assertEquals(20, uploaded.getWidth());
        assertEquals(20, uploaded.getHeight());
        // The database row is written after the upload, so it is polled until it holds the same
        // URL.
        AccountsRun.await(() -> {
            UserInfo row = GreenDaoManager.getInstance().getDaoSession().getUserInfoDao().load(userId);
            return row != null && url.equals(row.getHeadPath());
        });
    }
}
