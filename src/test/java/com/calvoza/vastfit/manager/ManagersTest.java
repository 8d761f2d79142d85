/*
 * Checks the two preference singletons. Clearing credentials empties only the password and access
 * token, and the user id and phone stay. A device reset forgets the bound watch but keeps the
 * weather, sport voice and rate settings. setUp gives each singleton the Robolectric application
 * as its context before any getter or setter runs.
 */
package com.calvoza.vastfit.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ManagersTest {

    @Before
    public void setUp() {
        // Both managers need a context before their first read or write, so this runs before every
        // test.
        UserManager.getInstance().setContext(RuntimeEnvironment.getApplication());
        DeviceManager.getInstance().setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void clearingCredentialsKeepsTheAccount() {
        UserManager user = UserManager.getInstance();
        // This is checked before any setter runs, so the store must hold nothing from an earlier
        // launch.
        assertTrue(user.isFirstLaunch());
        user.setUserId(7L);
        user.setPhone("13800138000");
        user.setPassword("e14fcd72fc01736928c70c08a0328de5");
        user.setAccessToken("token-1");

        // Afterwards, only the two secret fields should be empty strings; the account's id and
        // phone must survive.
        user.clearCredentials();

        assertEquals("", user.getPassword());
        assertEquals("", user.getAccessToken());
        assertEquals(7L, user.getUserId());
        assertEquals("13800138000", user.getPhone());
    }

    @Test
    public void resetForgetsTheBoundDeviceButKeepsWeatherAndSportSettings() {
        DeviceManager device = DeviceManager.getInstance();
        device.setDeviceInfo(12L, "Watch", "AA:BB:CC:DD:EE:FF", true);
        device.setWatchId("3001");
        device.setWeather("{\"code\":0}");
        device.setSportVoice(1);

        // These checks confirm that setDeviceInfo stored the id, MAC and active flag, so the later
        // zeros come from reset.
        assertEquals(12L, device.getDeviceId());
        assertEquals("AA:BB:CC:DD:EE:FF", device.getDeviceMac());
        assertTrue(device.isActive());

        device.reset();

        assertEquals(0L, device.getDeviceId());
        assertEquals("", device.getDeviceMac());
        assertEquals("", device.getDeviceName());
        assertEquals("", device.getWatchId());
        assertFalse(device.isActive());
        // The weather JSON and the sport voice were set before reset and must come back unchanged.
        assertEquals("{\"code\":0}", device.getWeather());
        assertEquals(1, device.getSportVoice());
        // Rate is never set in this test, so 20 is what getRate reports after a reset.
        assertEquals(20, device.getRate());
    }
}
