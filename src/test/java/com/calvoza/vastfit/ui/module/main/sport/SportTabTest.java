/*
 * A Robolectric test of MainActivity's sport tab: the four sport types with their labels and a
 * single checked choice, and how the tab gets its position from the GPS provider. setUp grants the
 * location and activity permissions and turns on location and the GPS provider in the shadow
 * LocationManager. The test then feeds a fix, checks that the tab stops listening after it, and
 * that with a last known fix it does not register again.
 */
package com.calvoza.vastfit.ui.module.main.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.TestHost;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.ui.module.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * The sport tab: the sport types of the feature string with their labels, one picked, and the
 * position from the phone's location provider moving the map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SportTabTest {

    /**
     * Shadow of the app's LocationManager, used to deliver fixes and to see which listeners are
     * registered for GPS.
     */
    private ShadowLocationManager locations;

    @Before
    public void setUp() throws Exception {
        TestHost.armClicks();
        Application app = (Application) RuntimeEnvironment.getApplication();
        // Granted before any activity is built, so the tab finds them in place when it starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.CHANGE_WIFI_STATE);
        locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // Both location in general and the GPS provider are turned on, so the tab can register for
        // GPS updates.
        locations.setLocationEnabled(true);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private static void idle() {
        // Runs all posted main-thread work, such as tab switches and location callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theTabListsTheTypesAndFollowsThePosition() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_main_sport).performClick();
        idle();
        RecyclerView types = main.findViewById(R.id.rv_sport_type);
        // Measured and laid out so the holders for all four positions exist; repeated after the
        // click so the rebound views show the new checked state.
        types.measure(0, 0);
        types.layout(0, 0, 1080, 200);
        String[] labels = {"Outdoor cycling", "Outdoor running", "Walking", "Mountaineering"};
        assertEquals(labels.length, types.getAdapter().getItemCount());
        for (int i = 0; i < labels.length; i++) {
            RadioButton type = (RadioButton) types.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(labels[i], type.getText().toString());
            // Before any tap only the first type, outdoor cycling, is checked.
            assertEquals(i == 0, type.isChecked());
        }
        // Tapping Walking must check it and uncheck the first type.
        types.findViewHolderForAdapterPosition(2).itemView.performClick();
        types.measure(0, 0);
        types.layout(0, 0, 1080, 200);
        assertTrue(((RadioButton) types.findViewHolderForAdapterPosition(2).itemView).isChecked());
        assertFalse(((RadioButton) types.findViewHolderForAdapterPosition(0).itemView).isChecked());

        // no last fix: the tab asks the GPS provider itself, and the first fix (handed to the map and
        // to the health tab's weather) ends the request
        Fragment tab = main.getSupportFragmentManager().getFragments().get(1);
        assertTrue(tab instanceof SportGaoDeFragment);
        // With no last fix the tab itself is registered as a GPS update listener.
        assertTrue(locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).contains(tab));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setTime(System.currentTimeMillis());
        // Delivers the fix to registered listeners; after the drain the tab must have removed
        // itself.
        locations.simulateLocation(fix);
        idle();
        assertFalse(locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).contains(tab));

        // with a last fix at hand the tab takes it and asks nothing
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        main.findViewById(R.id.rb_main_health).performClick();
        idle();
        main.findViewById(R.id.rb_main_sport).performClick();
        idle();
        assertFalse(locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).contains(tab));
    }
}
