package com.calvoza.vastfit.ui.module.main.sport.sporttype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ble.BleManager;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.protocol.ProtocolAppToDevice;
import com.calvoza.vastfit.stubs.watch.WatchStandIn;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.ui.module.main.sport.SportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Managing sport types: the checked and unchecked grids from the types the watch reported, a tap
 * that moves a type and stores the string.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SportTypeTest {

    private static final String MAC = "AA:BB:CC:DD:EE:16";

    /**
     * Polls for about three seconds: up to 300 rounds, each running the main looper and then
     * sleeping 10 ms of real time. It fails the test if the condition is still false after that.
     */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The grid is laid out 20000 pixels tall so every item gets a bound view holder.
     * findViewHolderForAdapterPosition returns null for any item that is not laid out.
     */
    private static void lay(RecyclerView grid) {
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 20000);
    }

    private static List<String> names(RecyclerView grid) {
        lay(grid);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // The displayed names are read from the bound views, so the check covers what the user
            // sees and not just the adapter's data.
            names.add(((TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_type_name)).getText().toString());
        }
        return names;
    }

    private static void tap(RecyclerView grid, int position) {
        lay(grid);
        // The click goes to the item's operate icon; that icon is what moves a type between the
        // grids.
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_type_operate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTapMovesTheTypeAndStoresTheString() throws Exception {
        // the watch reports its types with its device info: 1..16, 2 cycling, 5 running, 7 walking on
        WatchStandIn.phoneBluetoothOn(RuntimeEnvironment.getApplication());
        DeviceManager.getInstance().setDeviceInfo(16, "VF-Watch", MAC, true);
        WatchStandIn watch = new WatchStandIn(MAC, "VF-Watch");
        watch.powerOn();
        BleManager.getInstance().connect(MAC);
        await(watch::isConnected);
        BleManager.getInstance().sendData(MAC, ProtocolAppToDevice.buildSyncData(true));
        // The string only changes once the watch's reply to the sync request has been handled,
        // which happens off the test thread, so the test polls for it instead of asserting at
        // once.
        await(() -> DeviceManager.getInstance().getSportType().equals("0000000001010010"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportActivity.class);
        intent.putExtra("fragment_name", SportTypeFragment.class.getSimpleName());
        SportActivity activity = Robolectric.buildActivity(SportActivity.class, intent).setup().get();
        RecyclerView checked = activity.findViewById(R.id.rv_selected_sport_type);
        RecyclerView unchecked = activity.findViewById(R.id.rv_selectable_sport_type);
        assertEquals(Arrays.asList("Outdoor cycling", "Outdoor running", "Walking"), names(checked));
        // With 16 types, 3 checked and 2 without an icon, 11 types remain unchecked.
        List<String> others = names(unchecked);
        // types without an icon (1, 3) are left out; the last type is kept
        assertEquals(Arrays.asList("Indoor running", "Swimming", "Weightlifting", "Yoga", "Badminton", "Basketball",
                "Jump rope", "Free exercise", "Football", "Mountaineering", "Table tennis"), others);

        tap(checked, 1);  // running off
        // Clearing type 5 turns the fifth character from the right into 0.
        assertEquals("0000000001000010", DeviceManager.getInstance().getSportType());
        assertEquals(Arrays.asList("Outdoor cycling", "Walking"), names(checked));
        // After the first tap, running is back in the unchecked grid, which now holds 12 types
        // with Outdoor running second. Table tennis, still last, has moved from position 10 to 11.
        tap(unchecked, 11);  // table tennis on
        // Type 16 is the leftmost character, so turning it on sets the first character to 1.
        assertEquals("1000000001000010", DeviceManager.getInstance().getSportType());
        assertEquals(Arrays.asList("Outdoor cycling", "Walking", "Table tennis"), names(checked));
        assertEquals("Outdoor running", names(unchecked).get(1));
    }
}
