/*
 * Writes one string, int, long and boolean through PrefUtil into the application context's storage
 * and reads each back. It then reads keys that were never written and checks that the caller's
 * default comes back.
 */
package com.calvoza.vastfit.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrefUtilTest {

    @Test
    public void valuesComeBackAsStoredAndDefaultsWhenMissing() {
        Context context = RuntimeEnvironment.getApplication();
        PrefUtil.putString(context, "s", "token");
        PrefUtil.putInt(context, "i", 42);
        // This value is above 2147483647, the largest int, so reading it back unchanged shows a
        // long keeps its full range.
        PrefUtil.putLong(context, "l", 1700000000000L);
        PrefUtil.putBoolean(context, "b", true);

        assertEquals("token", PrefUtil.getString(context, "s", ""));
        assertEquals(42, PrefUtil.getInt(context, "i", 0));
        assertEquals(1700000000000L, PrefUtil.getLong(context, "l", 0L));
        assertTrue(PrefUtil.getBoolean(context, "b", false));

        // A key that was never written returns the default passed in, whatever its type.
        assertEquals("none", PrefUtil.getString(context, "missing", "none"));
        assertEquals(20, PrefUtil.getInt(context, "missing", 20));
        assertFalse(PrefUtil.getBoolean(context, "missing", false));
    }
}
