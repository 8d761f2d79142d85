/*
 * Tests SelectDateView, which shows one MyCalendarView per listed month and reports a tapped day
 * as a "yyyy-MM-dd" string. It is tested both on its own and inside the popup opened by
 * PopupWindowDialog.showSelectDateDialog. The views need a real activity, so setUp starts
 * MineActivity. Every tap goes through tapDay, which lays the calendar out, finds the centre of
 * the day's cell from the grid figures the calendar exposes, checks that getDayAt agrees, and then
 * sends a down event and an up event at that point.
 */
package com.calvoza.vastfit.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import com.calvoza.vastfit.ui.module.main.mine.MineActivity;
import com.calvoza.vastfit.ui.module.main.mine.about.AppAboutFragment;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.dialog.PopupWindowDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Picking a day in the date popup of the health pages. */
@RunWith(RobolectricTestRunner.class)
public class SelectDateViewTest {

    private AppCompatActivity activity;
    /**
     * Dates handed to the pick callbacks, in order.
     */
    private final List<String> picked = new ArrayList<>();

    @Before
    public void setUp() {
        // a page of the app's own: MineActivity as the Mine tab opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineActivity.class)
                .putExtra("fragment_name", AppAboutFragment.class.getSimpleName());
        activity = Robolectric.buildActivity(MineActivity.class, intent).setup().get();
    }

    /**
     * The width is fixed at 700 pixels and the height is left unspecified, so the view picks its
     * own height, which tapDay then divides into rows.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 700, view.getMeasuredHeight());
    }

    /** Taps the cell of a day (Monday-first grid under the month title). */
    private static void tapDay(MyCalendarView calendar, int day) {
        layout(calendar);
        // Worked example: if the month's first day falls in column 3, day 3 sits at index 5, which
        // is column 5 of row 0; at 700 pixels each cell is 100 wide, so x is 550.
        int index = calendar.getFirstColumn() + day - 1;
        float cellWidth = calendar.getWidth() / 7f;
        // The rows share the height left below the month title.
        float cellHeight = (calendar.getHeight() - calendar.titleHeight) / calendar.getRows();
        float x = cellWidth * (index % 7) + cellWidth / 2;
        float y = calendar.titleHeight + cellHeight * (index / 7) + cellHeight / 2;
        // The geometry is checked before the touch, so a mismatch shows up as a wrong day rather
        // than as a missing pick.
        assertEquals(day, calendar.getDayAt(x, y));
        long now = SystemClock.uptimeMillis();
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void monthsAreListedAndTheSelectedOneIsFound() {
        SelectDateView view = new SelectDateView(activity);
        Map<String, List<Integer>> days = new HashMap<>();
        days.put("2024-02", Arrays.asList(3, 20));
        // The selected date is given in full and three months are listed; the day map lists days 3
        // and 20 for February, and the callback stores each picked date.
        view.setData("2024-02-20", Arrays.asList("2024-01", "2024-02", "2024-03"), days, (v, date) -> picked.add(date));

        // One child per listed month.
        assertEquals(3, view.getChildCount());
        assertEquals("2024-02", view.getMyCalendarView().getYearMonth());
        assertEquals(20, view.getMyCalendarView().getSelectedDay());

        tapDay(view.getMyCalendarView(), 3);
        assertEquals(Collections.singletonList("2024-02-03"), picked);
    }

    @Test
    public void futureDaysCannotBePicked() {
        SelectDateView view = new SelectDateView(activity);
        // Here the selected date has no day part and the day map is empty. The popup test below
        // picks a day with an empty map too, so nothing is picked here only because the month lies
        // in the future.
        view.setData("2099-01", Collections.singletonList("2099-01"), new HashMap<>(), (v, date) -> picked.add(date));
        tapDay(view.getMyCalendarView(), 5);
        assertTrue(picked.isEmpty());
    }

    @Test
    public void popupHandsThePickedDayBackAndCloses() {
        View anchor = activity.getWindow().getDecorView();
        PopupWindowDialog.showSelectDateDialog(activity, anchor, "2024-03-01",
                Arrays.asList("2024-02", "2024-03"), new HashMap<>(), picked::add);
        // The popup is taken from Robolectric's record of the latest one shown.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        SelectDateView view = popup.getContentView().findViewById(R.id.view_select_date);
        assertEquals("2024-03", view.getMyCalendarView().getYearMonth());

        // Child 0 is the calendar of the first listed month, February, even though March is
        // selected; the expected "2024-02-14" bears this out.
        tapDay((MyCalendarView) view.getChildAt(0), 14);

        assertEquals(Collections.singletonList("2024-02-14"), picked);
        // Picking a day also closes the popup.
        assertFalse(popup.isShowing());
    }
}
