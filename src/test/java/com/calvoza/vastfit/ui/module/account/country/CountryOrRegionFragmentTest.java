/*
 * Drives the register form's country picker end to end: from login to VerifyCodeFragment, then to
 * CountryOrRegionFragment through ll_area. It checks the adapter's rows against the CountryName
 * array, taps the side letter bar and checks the scroll position, filters by a typed dial code,
 * picks a row and checks that the form shows the new code and name. Last it sends a code to a
 * number outside +86 and waits for the server to record it.
 */
package com.calvoza.vastfit.ui.module.account.country;

import static com.calvoza.vastfit.ui.module.account.AccountsRun.click;
import static com.calvoza.vastfit.ui.module.account.AccountsRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.user.CountryCode;
import com.calvoza.vastfit.manager.UserManager;
import com.calvoza.vastfit.ui.module.account.AccountsRun;
import com.calvoza.vastfit.ui.module.account.login.LoginFragment;
import com.calvoza.vastfit.ui.module.account.verify.VerifyCodeFragment;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.views.LeftRightTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Choose the country or region from the register form: list with initials, letter bar, search, choice. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CountryOrRegionFragmentTest {

    private AccountsRun run;

    @Before
    public void setUp() throws Exception {
        run = new AccountsRun();
        // Skips the consent dialog so the login form is the first screen.
        UserManager.getInstance().setFirstLaunch(false);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void chooseACountryForTheRegisterForm() throws Exception {
        run.launch(null);
        click(run.awaitFragment(LoginFragment.class).getView(), R.id.tv_login_register);
        View form = run.awaitFragment(VerifyCodeFragment.class).getView();
        // +86 is the code the form starts with.
        assertEquals("+86", ((TextView) form.findViewById(R.id.tv_country_code)).getText().toString());
        click(form, R.id.ll_area);
        View page = run.awaitFragment(CountryOrRegionFragment.class).getView();

        RecyclerView list = page.findViewById(R.id.rv_country_or_region);
        List<CountryCode> rows = ((CountryOrRegionAdapter) list.getAdapter()).getData();
        String[] names = page.getResources().getStringArray(R.array.CountryName);
        // every country once, each initial once as a header before its countries
        long headers = rows.stream().filter(c -> c.getAreaCode() == null || c.getAreaCode().isEmpty()).count();
        // Row count must be the CountryName entries plus the headers.
        assertEquals(names.length + headers, rows.size());
        // Row 0 is the "A" header and row 1 its first country.
        assertEquals("A", rows.get(0).getInitial());
        assertEquals("Argentina", rows.get(1).getAreaName());

        // the letter bar: "O" has no country, so the list goes to "P"
        View letters = page.findViewById(R.id.v_english_letter);
        // height × 14.5 / 27 is the middle of slot 14, counted from 0, of 27 equal slots, the slot
        // the letter bar maps to "O".
        float y = letters.getHeight() * 14.5f / 27;
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP at x = 2 and that y is the touch the bar answers.
        letters.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 2, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        int headerP = 0;
        // The "P" header is the row with initial P and no area name.
        while (!("P".equals(rows.get(headerP).getInitial()) && rows.get(headerP).getAreaName() == null)) {
            headerP++;
        }
        // After the jump that header is the first visible row.
        assertEquals(headerP, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());

        // search by code, then pick the country
        type(page, R.id.edt_search_area_code, "+44");
        shadowOf(Looper.getMainLooper()).idle();
        // Read again after the filter: two rows, a header and the United Kingdom row.
        rows = ((CountryOrRegionAdapter) list.getAdapter()).getData();
        assertEquals(2, rows.size());
        assertEquals("United Kingdom", rows.get(1).getAreaName());
        // Measure and layout at 720×1280 so the RecyclerView binds view holders;
        // findViewHolderForAdapterPosition returns null for rows not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        // Position 1 is the country row; the tap goes to its fl_item_country_code frame.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fl_item_country_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        run.awaitFragment(VerifyCodeFragment.class);
        // form is the view found before the picker opened, so the choice lands in the same form.
        assertEquals("+44", ((TextView) form.findViewById(R.id.tv_country_code)).getText().toString());
        assertEquals("United Kingdom", ((LeftRightTextView) form.findViewById(R.id.lrtv_area)).getRightText());
        // outside +86 any number goes: the code is sent
        type(form, R.id.et_account_phone, "7700900123");
        click(form, R.id.bt_send_verify_code);
        // Waits until the server has recorded a code for that number.
        AccountsRun.await(() -> run.server.lastCode("7700900123") != null);
    }
}
