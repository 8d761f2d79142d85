package com.calvoza.vastfit.ui.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.manager.UserManager;
import com.calvoza.vastfit.stubs.server.ApiServer;
import com.calvoza.vastfit.ui.module.account.SplashActivity;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.ui.module.main.device.DeviceFragment;
import com.calvoza.vastfit.ui.module.main.health.HealthFragment;
import com.calvoza.vastfit.ui.module.main.mine.MineFragment;
import com.calvoza.vastfit.ui.module.main.sport.SportFragment;
import com.calvoza.vastfit.utils.MD5Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The main screen as the app opens it: the splash screen with a stored login starts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainActivityTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = new ApiServer().start();
        Application.getInstance().initRetrofit(server.url());
        long userId = server.addAccount("runner@example.com", MD5Utils.md5("abc123"));
        // a stored login whose session the server no longer knows: the app logs in again by itself
        UserManager.getInstance().setFirstLaunch(false);
        UserManager.getInstance().setUserId(userId);
        UserManager.getInstance().setPhone("runner@example.com");
        UserManager.getInstance().setPassword(MD5Utils.md5("abc123"));
        UserManager.getInstance().setAccessToken("token-of-an-old-session");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Splash → (3 s) → the intent it sends, started. */
    private MainActivity openFromSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static Fragment current(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.vp_main);
        return ((MainFragmentPageAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    @Test
    public void eachTabShowsItsPage() {
        MainActivity main = openFromSplash();
        assertTrue(current(main) instanceof HealthFragment);

        int[] tabs = {R.id.rb_main_sport, R.id.rb_main_device, R.id.rb_main_mine, R.id.rb_main_health};
        Class<?>[] pages = {SportFragment.class, DeviceFragment.class, MineFragment.class, HealthFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment page = current(main);
            assertTrue(pages[i].isInstance(page));
            assertNotNull(page.getView());
            assertTrue(page.isAdded());
            assertTrue(main.isCurrentFragment((com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment) page));
            assertEquals(View.VISIBLE, page.getView().getVisibility());
        }
    }
}
