/*
 * Tests WheelPicker with eight two-digit items, "00" to "07", laid out 300 pixels wide at the
 * height it measures for itself. Selection made from code, by scrollTo or by replacing the data,
 * is clamped to the list and not reported. A touch drag is reported to the listener with data and
 * position once the main looper has run for two seconds.
 */
package com.calvoza.vastfit.views.wheelpicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The wheel's selection rules: clamping, and a drag that settles on the nearest item. */
@RunWith(RobolectricTestRunner.class)
public class WheelPickerTest {

    private WheelPicker picker;
    /**
     * Each report adds the item's data and then its position, so one selection gives two entries,
     * such as "03" and 3.
     */
    private final List<Object> selected = new ArrayList<>();

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        picker = new WheelPicker(context);
        picker.setData(Arrays.asList("00", "01", "02", "03", "04", "05", "06", "07"));
        picker.setOnItemSelectedListener((p, data, position) -> {
            selected.add(data);
            selected.add(position);
        });
        // The height is left unspecified so the picker sizes itself; visibleItemCountSetsTheHeight
        // shows this height is the item height times the visible item count.
        picker.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        picker.layout(0, 0, 300, picker.getMeasuredHeight());
    }

    @Test
    public void scrollToClampsToTheList() {
        picker.scrollTo(5, false);
        assertEquals(5, picker.getCurrentItemPosition());
        // -1 clamps to the first item, and 99 clamps to the last, index 7.
        picker.scrollTo(-1, false);
        assertEquals(0, picker.getCurrentItemPosition());
        picker.scrollTo(99, false);
        assertEquals(7, picker.getCurrentItemPosition());
        // programmatic selection does not report to the listener
        assertEquals(0, selected.size());
    }

    @Test
    public void shorterDataKeepsPositionInRange() {
        picker.scrollTo(6, false);
        // From position 6, a three-item list clamps to its last index, 2, and an empty list then
        // gives 0.
        picker.setData(Arrays.asList("a", "b", "c"));
        assertEquals(2, picker.getCurrentItemPosition());
        picker.setData(new ArrayList<>());
        assertEquals(0, picker.getCurrentItemPosition());
    }

    @Test
    public void visibleItemCountSetsTheHeight() {
        picker.setVisibleItemCount(3);
        picker.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(picker.getItemHeight() * 3, picker.getMeasuredHeight());
    }

    @Test
    public void dragUpTwoItemsSelectsTwoFurther() {
        picker.scrollTo(1, false);
        // The drag starts at the vertical centre and is measured in whole item heights.
        float y = picker.getHeight() / 2f;
        int step = picker.getItemHeight();
        long down = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 150, y, 0));
        // slow moves (no fling): finger goes up by two item heights
        for (int i = 1; i <= 10; i++) {
            // Each move comes 100 ms after the last and a fifth of an item height higher, so the
            // finger ends 2 × step above its start.
            picker.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 100, MotionEvent.ACTION_MOVE, 150, y - step * 2f * i / 10, 0));
        }
        picker.dispatchTouchEvent(MotionEvent.obtain(down, down + 2000, MotionEvent.ACTION_UP, 150, y - step * 2f, 0));
        // Advancing the main looper two seconds lets the wheel settle and the listener fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Moving the finger up by two items advances the selection from 1 to 3.
        assertEquals(3, picker.getCurrentItemPosition());
        assertEquals(Arrays.asList("03", 3), selected);
    }

    @Test
    public void dragPastTheEndStopsOnTheLastItem() {
        picker.scrollTo(6, false);
        float y = picker.getHeight() / 2f;
        int step = picker.getItemHeight();
        long down = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 150, y, 0));
        for (int i = 1; i <= 10; i++) {
            picker.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 100, MotionEvent.ACTION_MOVE, 150, y - step * 5f * i / 10, 0));
        }
        picker.dispatchTouchEvent(MotionEvent.obtain(down, down + 2000, MotionEvent.ACTION_UP, 150, y - step * 5f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // From 6, five items up would reach 11, past the last index 7, so the drag stops on 7 and
        // reports it.
        assertEquals(7, picker.getCurrentItemPosition());
        assertEquals(Arrays.asList("07", 7), selected);
    }
}
