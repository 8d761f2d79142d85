/*
 * Checks that a QR code chosen from a picture reaches the watch as command 138, both from the
 * payment page and from the business-card page. picture encodes a text into a 240 by 240 PNG with
 * CodeUtils. pickAndBind answers the page's pick request with that file, presses bind until a 138
 * message appears, waits for the success toast and returns that message's payload. Each test then
 * reads the payload's first byte and the text it carries.
 */
package com.calvoza.vastfit.ui.module.main.device.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.TestHost;
import com.calvoza.vastfit.stubs.watch.WatchCodec;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.ui.module.main.device.Device2Rig;
import com.calvoza.vastfit.ui.module.main.device.DeviceActivity;
import com.calvoza.vastfit.ui.module.qrcode.CodeUtils;
import com.calvoza.vastfit.utils.PermissionsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Wallet and business-card QR codes: a picked picture is decoded and its text sent to the watch (138). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)

public class QrCodeBindTest {

    private final Device2Rig rig = new Device2Rig();

    @Before
    public void setUp() throws Exception {
        TestHost.armClicks();
        rig.connect();
        // Storage permissions are granted so the page may open the gallery and read the picked
        // file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionsUtil.getStoragePermissions());
    }

    @After
    public void tearDown() {
        rig.close();
    }

    private static File picture(String text) throws Exception {
        // The file name comes from text.hashCode(), so the same text always reuses and overwrites
        // one cache file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr-" + text.hashCode() + ".png");
        Bitmap bitmap = CodeUtils.createImage(text, 240, 240);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Picks the picture in the gallery the page opens and binds; returns the payload the watch got. */
    private byte[] pickAndBind(File file) throws Exception {
        DeviceActivity activity = rig.controller.get();
        rig.page().getView().findViewById(R.id.iv_bind_qr_code).performClick();
        Device2Rig.idle();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The page must have asked for a picture with ACTION_PICK; the result hands back a file
        // URI to the PNG.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The 138 count before binding, so that a higher count marks this bind.
        int before = rig.count(138);
        // Decoding may not be done by the first click, so bind is clicked again every 20 ms, at
        // most 300 times, until a new 138 message arrives; if none does, the toast wait below
        // fails.
        for (int i = 0; i < 300; i++) {
            Device2Rig.idle();
            rig.page().getView().findViewById(R.id.btn_qr_code_bind).performClick();
            Device2Rig.idle();
            if (rig.count(138) > before) {
                break;
            }
            Thread.sleep(20);
        }
        Device2Rig.await(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().equals(activity.getString(R.string.qr_code_bind_succeed)));
        // Returns the first 138 message the watch got; in the payment test the earlier bind
        // without a picture is shown to have sent none.
        for (WatchCodec.Message m : rig.watch.getReceived()) {
            if (m.command == 138) {
                return m.payload;
            }
        }
        throw new AssertionError("no 138");
    }

    @Test
    public void aPaymentCodeFromAPictureReachesTheWatch() throws Exception {
        rig.open("WalletFragment", null);
        rig.page().getView().findViewById(R.id.tv_alipay).performClick();
        Device2Rig.idle();
        assertNotNull(rig.page().getView().findViewById(R.id.btn_qr_code_bind));

        rig.page().getView().findViewById(R.id.btn_qr_code_bind).performClick();
        Device2Rig.idle();
        // Binding before any picture is picked shows no_qr_code and sends nothing.
        assertEquals(rig.controller.get().getString(R.string.no_qr_code), ShadowToast.getTextOfLatestToast());
        assertEquals(0, rig.count(138));

        String text = "https://qr.example.com/pay/ABC123";
        byte[] payload = pickAndBind(picture(text));
        assertEquals(2, payload[0]);
        // The payment payload has 2 as its first byte and carries the text in UTF-8 from byte 3
        // on.
        assertEquals(text, new String(Arrays.copyOfRange(payload, 3, payload.length), StandardCharsets.UTF_8));
    }

    @Test
    public void aSocialCodeOfTheBusinessCardReachesTheWatch() throws Exception {
        rig.open("BusinessCarFragment", null);
        rig.page().getView().findViewById(R.id.tv_whatsapp).performClick();
        Device2Rig.idle();
        String text = "https://wa.example/4915551234567";
        byte[] payload = pickAndBind(picture(text));
        assertEquals(10, payload[0]);
        // The business-card payload begins with 10; only the end of the whole payload, read as
        // UTF-8, is checked against the text.
        assertTrue(new String(payload, StandardCharsets.UTF_8).endsWith(text));
    }
}
