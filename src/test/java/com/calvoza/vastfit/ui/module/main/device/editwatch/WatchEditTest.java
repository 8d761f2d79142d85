/*
 * Drives the custom watch-face editor inside DeviceActivity under Robolectric, with Device2Rig
 * supplying a connected watch whose received messages the tests read back. Each test opens the
 * editor with the same editable dial, whose JSON asks for a 60 by 80 face, then acts on views and
 * checks what reached the watch and the stored DialInfo rows. The picture path has a fixed order:
 * chooser popup, album pick result, then the crop result. The editor's presenter only reports a
 * change after the crop result is delivered. setUp empties the DialInfo table so the later wait
 * for exactly one row means one dial was saved by this test.
 */
package com.calvoza.vastfit.ui.module.main.device.editwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.widget.PopupWindow;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.TestHost;
import com.calvoza.vastfit.entity.device.DialDetails;
import com.calvoza.vastfit.entity.device.DialInfo;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.manager.GreenDaoManager;
import com.calvoza.vastfit.stubs.watch.WatchCodec;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.ui.module.main.device.Device2Rig;
import com.calvoza.vastfit.ui.module.main.device.DeviceActivity;
import com.calvoza.vastfit.ui.module.main.device.morewatch.watchdownload.WatchDownloadFragment;
import com.calvoza.vastfit.utils.PermissionsUtil;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** Editing the custom watch face: picture from the album through the crop stand-in, then the dial sent in packets. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WatchEditTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own rig and tearDown
     * closes it.
     */
    private final Device2Rig rig = new Device2Rig();

    @Before
    public void setUp() throws Exception {
        TestHost.armClicks();
        rig.connect();
        // Granted before any screen opens, so the album click does not depend on a runtime
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionsUtil.getStoragePermissions());
        // Fixed device settings, so every test runs the transfer under the same configuration.
        DeviceManager.getInstance().setRate(20);
        DeviceManager.getInstance().setFunctionControl(0);
        // Starting from an empty table lets the later "exactly one row" wait prove this test saved
        // the dial.
        GreenDaoManager.getInstance().getDaoSession().getDialInfoDao().deleteAll();
    }

    @After
    public void tearDown() {
        rig.close();
    }

    /**
     * Opens WatchEditFragment with the dial passed as a parcelable under "dial_details"; the saved
     * row is later expected to keep type 2 and id "edit-1".
     */
    private DeviceActivity openEdit() {
        DialDetails dial = new DialDetails();
        dial.setDialId("edit-1");
        dial.setDialType(2);
        dial.setEditable(1);
        // The width of 60 is what the first test reads back as a big-endian 16-bit value from
        // bytes 8 and 9 of the command 40 payload.
        dial.setDialData("{\"width\":60,\"height\":80,\"textColor\":-1}");
        Bundle extras = new Bundle();
        extras.putParcelable("dial_details", dial);
        return rig.open("WatchEditFragment", extras);
    }

    /**
     * Writes a 90 by 120 solid blue PNG into the app's external files directory, replacing any
     * earlier copy, and returns that file for use in a pick result; PNG is lossless, so the
     * quality of 100 has no effect.
     */
    private static File picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "beach.png");
        Bitmap bitmap = Bitmap.createBitmap(90, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Runs the started activity (the crop stand-in) and hands its result back as Android would. */
    private void runCrop(DeviceActivity activity) {
        // This consumes the next started-for-result intent, so it has to run after the pick result
        // has been delivered; if nothing was started the result is null and the next line throws.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The crop activity is only created; whatever result code and data it has set at that
        // point is what gets handed back.
        ActivityController<UCropActivity> cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).create();
        ShadowActivity shadowCrop = shadowOf(cropper.get());
        // Delivers the crop result to the editor's activity, using the same intent that started
        // the crop.
        shadowOf(activity).receiveResult(crop.intent, shadowCrop.getResultCode(), shadowCrop.getResultIntent());
        Device2Rig.idle();
    }

    @Test
    public void aPictureFromTheAlbumBecomesTheDialSentToTheWatch() throws Exception {
        DeviceActivity activity = openEdit();
        WatchEditFragment page = rig.page();
        // The picture button shows a PopupWindow rather than starting an activity, so the album
        // entry is found through the latest popup.
        page.getView().findViewById(R.id.tv_select_pic).performClick();
        Device2Rig.idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_edit_user_head_photo_album).performClick();
        Device2Rig.idle();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Answers the pick with RESULT_OK and a file Uri to a freshly written PNG, the way an
        // album app returns a chosen image.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        Device2Rig.idle();
        runCrop(activity);
        // Only true after both results have been handled, so this confirms the picture reached the
        // presenter.
        assertTrue(page.getPresenter().isChanged());

        // Time position 1 and top type 4 come back as payload bytes 1 and 2 of the command 40
        // message.
        page.getPresenter().setTimePosition(1);
        page.getPresenter().setTimeTopType(4);
        // The toolbar's right button confirms the edit; the wait below expects the app to move on
        // to WatchDownloadFragment.
        activity.findViewById(R.id.fl_toolbar_right).performClick();
        Device2Rig.await(() -> rig.page() instanceof WatchDownloadFragment);
        Device2Rig.await(() -> {
            // Clearing the session drops cached entities, so loadAll reads what the app actually
            // wrote to the database.
            GreenDaoManager.getInstance().getDaoSession().clear();
            return GreenDaoManager.getInstance().getDaoSession().getDialInfoDao().loadAll().size() == 1;
        });
        // The last command 40 message wins; if none was sent, info stays null and the first assert
        // throws.
        WatchCodec.Message info = null;
        for (WatchCodec.Message m : rig.watch.getReceived()) {
            if (m.command == 40) {
                info = m;
            }
        }
        assertEquals(0, info.payload[0]);
        assertEquals(1, info.payload[1]);
        assertEquals(4, info.payload[2]);
        // Bytes 8 and 9 form a big-endian 16-bit value, 0x00 then 0x3C, giving the width of 60.
        assertEquals(60, ((info.payload[8] & 0xFF) << 8) | (info.payload[9] & 0xFF));
        // At least one command 41 message shows that data packets followed the command 40 message.
        assertTrue(rig.count(41) >= 1);
        DialInfo saved = GreenDaoManager.getInstance().getDaoSession().getDialInfoDao().loadAll().get(0);
        assertEquals(2, saved.getType());
        assertEquals("edit-1", saved.getDialId());
        // The saved row points at an image file that must really exist on disk.
        assertTrue(new File(saved.getImagePath()).exists());
    }

    @Test
    public void aChosenTimeTypeShowsItsOwnPreview() throws Exception {
        DeviceActivity activity = openEdit();
        // The top-time row has to be visible before it is clicked, or the click would test
        // nothing.
        android.view.View row = rig.page().getView().findViewById(R.id.lrtv_time_top);
        assertTrue(row.isShown());
        row.performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        com.calvoza.vastfit.views.wheelpicker.WheelPicker wheel = dialog.findViewById(R.id.wp_content);
        // Scrolls the wheel to the entry showing the "sleep" string, found by index in its data,
        // without animation.
        wheel.scrollTo(wheel.getData().indexOf(activity.getString(R.string.sleep)), false);
        dialog.findViewById(R.id.tv_confirm).performClick();
        // After choosing that type, the preview text reads "00h00m".
        assertEquals("00h00m", ((android.widget.TextView) rig.page().getView().findViewById(R.id.tv_watch_edit_time_Top_type)).getText().toString());
    }

    @Test
    public void confirmWithoutAPictureAsksForOne() throws Exception {
        DeviceActivity activity = openEdit();
        WatchEditFragment page = rig.page();
        // Restoring the default removes any chosen picture, so the confirm below has none.
        page.getView().findViewById(R.id.tv_restore_default).performClick();
        Device2Rig.idle();
        activity.findViewById(R.id.fl_toolbar_right).performClick();
        Device2Rig.idle();
        // Confirming without a picture only shows the "select picture" toast, and no command 40
        // message goes out.
        assertEquals(activity.getString(R.string.watch_edit_select_picture), Device2Rig.toast());
        assertEquals(0, rig.count(40));
    }
}
