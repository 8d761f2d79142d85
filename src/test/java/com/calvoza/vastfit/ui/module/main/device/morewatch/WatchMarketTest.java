/*
 * Tests the watch-face market page against a local ApiServer and a connected watch from
 * Device2Rig. The server is started once for the class and serves three dials for one watch id;
 * each has its own five-byte preview but all share the same 700-byte file. The app finds it
 * through the system property set in startServer. A locked dial only shows a toast until the no-ad
 * unlock raises the reward download count. A download spends that count, stores a DialInfo row and
 * sends the file to the watch in command 41 packets, which sentDial reassembles to compare with
 * the original bytes.
 */
package com.calvoza.vastfit.ui.module.main.device.morewatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.TestHost;
import com.calvoza.vastfit.entity.device.DialDetails;
import com.calvoza.vastfit.entity.device.DialInfo;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.manager.GreenDaoManager;
import com.calvoza.vastfit.stubs.server.ApiServer;
import com.calvoza.vastfit.stubs.watch.WatchCodec;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.ui.module.main.device.Device2Rig;
import com.calvoza.vastfit.ui.module.main.device.morewatch.watchdownload.WatchDownloadFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.Random;

/** The watch-face market: dials from the server stand-in, the reward gate (no ad), download and transfer to the watch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WatchMarketTest {

    /**
     * Dials are registered under this id, and setUp gives the device the same id so the market
     * lists them.
     */
    private static final String WATCH_ID = "W-market";
    private static ApiServer server;
    /**
     * Filled from Random(3), so the dial file has the same 700 bytes on every run.
     */
    private static final byte[] FILE = new byte[700];
    private final Device2Rig rig = new Device2Rig();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ApiServer().start();
        System.setProperty("vastfit.api.url", server.url());
        new Random(3).nextBytes(FILE);
        for (int i = 1; i <= 3; i++) {
            DialDetails dial = new DialDetails();
            dial.setDialName("Face " + i);
            dial.setType(3);
            server.addDial(WATCH_ID, false, dial, new byte[]{(byte) 0x89, 'P', 'N', 'G', (byte) i}, FILE);
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Cleared so later test classes do not point at a stopped server.
        System.clearProperty("vastfit.api.url");
    }

    @Before
    public void setUp() throws Exception {
        TestHost.armClicks();
        rig.connect();
        rig.login(server, "market@example.com");
        DeviceManager.getInstance().setWatchId(WATCH_ID);
        DeviceManager.getInstance().setRate(20);
        DeviceManager.getInstance().setFunctionControl(0);
        GreenDaoManager.getInstance().getDaoSession().getDialInfoDao().deleteAll();
    }

    @After
    public void tearDown() {
        rig.close();
    }

    /**
     * Measures and lays out the grid at 1000 by 2000 so its children exist for getChildAt.
     */
    private RecyclerView grid() {
        RecyclerView grid = rig.page().getView().findViewById(R.id.rv_watch_market_list);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        return grid;
    }

    /**
     * Joins the payloads of the command 41 messages, skipping each payload's first 8 bytes, in the
     * order they were received.
     */
    private byte[] sentDial() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (WatchCodec.Message m : rig.watch.getReceived()) {
            if (m.command == 41) {
                out.write(m.payload, 8, m.payload.length - 8);
            }
        }
        return out.toByteArray();
    }

    @Test
    public void aDialUnlockedThroughTheNoAdPathIsDownloadedAndSentToTheWatch() throws Exception {
        rig.open("WatchMarketFragment", null);
        Device2Rig.await(() -> grid().getAdapter().getItemCount() >= 3);
        WatchMarketFragment market = rig.page();

        // Child 1 is the second dial, which is why the saved name is later "Face 2".
        grid().getChildAt(1).performClick();
        Device2Rig.idle();
        // A locked dial only shows the "unlock first" toast, and no packets go out.
        assertEquals(rig.controller.get().getString(R.string.watch_market_need_unlock_first), ShadowToast.getTextOfLatestToast());
        assertEquals(0, rig.count(41));

        market.getView().findViewById(R.id.tv_unlock_more).performClick();
        // Unlocking through the no-ad path raises the download count to 1.
        Device2Rig.await(() -> WatchMarketRewardHelper.getDownloadCount(rig.controller.get()) == 1);

        grid().getChildAt(1).performClick();
        Device2Rig.await(() -> rig.page() instanceof WatchDownloadFragment);
        // Starting the download spends the count, bringing it back to 0.
        assertEquals(0, WatchMarketRewardHelper.getDownloadCount(rig.controller.get()));
        Device2Rig.await(() -> {
            GreenDaoManager.getInstance().getDaoSession().clear();
            return GreenDaoManager.getInstance().getDaoSession().getDialInfoDao().loadAll().size() == 1;
        });
        // The reassembled bytes must match the file byte for byte, which checks both packet order
        // and the 8-byte offset.
        assertArrayEquals(FILE, sentDial());
        // More than one packet is expected for the 700-byte file.
        assertTrue(rig.count(41) > 1);
        DialInfo saved = GreenDaoManager.getInstance().getDaoSession().getDialInfoDao().loadAll().get(0);
        assertEquals(3, saved.getType());
        assertEquals("Face 2", saved.getDialName());
        View progress = rig.page().getView().findViewById(R.id.pb_download);
        assertEquals(100, ((android.widget.ProgressBar) progress).getProgress());
    }

    @Test
    public void withoutAnAccountTheMarketShowsNoInternetHint() throws Exception {
        // An access token the server does not recognise leads to the no-internet hint instead of
        // dials.
        com.calvoza.vastfit.manager.UserManager.getInstance().setAccessToken("nobody");
        rig.open("WatchMarketFragment", null);
        Device2Rig.await(() -> rig.page().getView().findViewById(R.id.tv_watch_market_no_internet).getVisibility() == View.VISIBLE);
        assertEquals(0, grid().getAdapter().getItemCount());
    }
}
