package com.calvoza.vastfit.ui.module.main.device;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.TestHost;
import com.calvoza.vastfit.entity.device.DialDetails;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.stubs.server.ApiServer;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.ui.module.main.MainActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The device tab's row of default dials from the server stand-in: sorted by index, type 1 left out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultDialRowTest {

    private static final String WATCH_ID = "W-row";
    private static ApiServer server;
    private final Device2Rig rig = new Device2Rig();
    private ActivityController<MainActivity> main;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ApiServer().start();
        System.setProperty("vastfit.api.url", server.url());
        // Pairs of {dial index, type}, stored out of order, so only the row's sort can put them in
        // order; index 2 has type 1 and must not show, which leaves 0, 1, 3.
        int[][] dials = {{3, 0}, {1, 0}, {2, 1}, {0, 0}};
        for (int[] d : dials) {
            DialDetails dial = new DialDetails();
            dial.setDialIndex(d[0]);
            dial.setType(d[1]);
            dial.setDialName("Default " + d[0]);
            // The image bytes begin with the PNG signature and end with the dial index, so each
            // dial has its own image.
            server.addDial(WATCH_ID, true, dial, new byte[]{(byte) 0x89, 'P', 'N', 'G', (byte) d[0]}, null);
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("vastfit.api.url");
    }

    @Before
    public void setUp() throws Exception {
        TestHost.armClicks();
        rig.connect();
        rig.login(server, "row@example.com");
        // The app asks the server for the dials of this watch id, the one they were stored under.
        DeviceManager.getInstance().setWatchId(WATCH_ID);
        // no edited (custom) dial: it would join the row
        com.calvoza.vastfit.manager.GreenDaoManager.getInstance().getDaoSession().getDialInfoDao().deleteAll();
    }

    @After
    public void tearDown() {
        rig.close();
    }

    @Test
    public void theDefaultDialsAreListedSortedWithoutType1() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.rb_main_device).performClick();
        Device2Rig.idle();
        RecyclerView row = main.get().findViewById(R.id.rv_default_watch_list);
        // The dials arrive from the server off the main thread; a count of 3 already shows that
        // type 1 was left out.
        Device2Rig.await(() -> row.getAdapter() != null && row.getAdapter().getItemCount() == 3);
        DefaultDialAdapter adapter = (DefaultDialAdapter) row.getAdapter();
        assertEquals(0, adapter.getData().get(0).getDialIndex());
        assertEquals(1, adapter.getData().get(1).getDialIndex());
        assertEquals(3, adapter.getData().get(2).getDialIndex());
    }
}
