/*
 * Checks how HeartRateHistogramView turns heart-rate records into bars. Each record becomes one
 * bar in the slot of its day within the week or month, the axis top grows to fit the largest
 * maximum, and touching a bar sets a hint with its range and date. Drawing uses native graphics,
 * so pixels of the rendered bitmap can be compared with the bar colour.
 */
package com.calvoza.vastfit.views.histogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.health.heart.HeartRateRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/** A week of heart-rate records drawn as one min..max bar per day. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HeartRateHistogramViewTest {

    /**
     * A record with min, max and their integer average; for 60 and 120 the average is 90.
     */
    private static HeartRateRecord record(String date, int min, int max) {
        return new HeartRateRecord(null, 1L, date, (min + max) / 2, max, min);
    }

    @Test
    public void weekRecordsDrawOneBarPerDayOnTheirWeekday() {
        Context context = RuntimeEnvironment.getApplication();
        HeartRateHistogramView view = new HeartRateHistogramView(context);
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 400);

        // 2024-03-04 is a Monday
        view.setWeekHeartRateList(Arrays.asList(
                record("2024-03-04", 60, 120),
                record("2024-03-06", 70, 150),
                record("2024-03-10", 55, 230)), "2024-03-04", "2024-03-10");
        // The view is measured and laid out again after the data is set, at the same 720 by 400
        // size.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 400);

        assertEquals(7, view.getDayNumber());
        assertEquals(3, view.getBars().size());
        // The three bars, one per record, sit in slots 0, 2 and 6: Monday, Wednesday and Sunday,
        // counted from the start date.
        assertEquals(Arrays.asList(0, 2, 6), Arrays.asList(view.getBars().get(0).slot, view.getBars().get(1).slot, view.getBars().get(2).slot));
        // 230 is over the default 200: the top becomes the next multiple of 4 steps, 232
        assertEquals(232f, view.getAxisMaximum(), 0f);
        // The first ordinate text is the top label.
        assertEquals("232", view.getOrdinateText().get(0));

        Bitmap bitmap = Bitmap.createBitmap(720, 400, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int barColor = context.getResources().getColor(R.color.color_1472FF);
        // x is the middle of Wednesday's bar, and 110 lies inside its 70 to 150 range.
        int x = (int) (view.getSlotLeft(2) + view.barSize / 2);
        int y = (int) view.getYForValue(110);
        assertEquals(barColor, bitmap.getPixel(x, y));
        // nothing on Tuesday, and nothing above Wednesday's maximum
        int tuesday = (int) (view.getSlotLeft(1) + view.barSize / 2);
        assertNotEquals(barColor, bitmap.getPixel(tuesday, y));
        assertNotEquals(barColor, bitmap.getPixel(x, (int) view.getYForValue(190)));
        // At 75, still inside that range, the pixel is not transparent, so something is drawn
        // there.
        assertNotEquals(Color.TRANSPARENT, bitmap.getPixel(x, (int) view.getYForValue(75)));
    }

    @Test
    public void touchOnABarShowsItsRange() {
        Context context = RuntimeEnvironment.getApplication();
        HeartRateHistogramView view = new HeartRateHistogramView(context);
        // A month is given as "yyyy-MM"; February 2024 has 29 days, and the record for the 29th
        // lands in slot 28, the last.
        view.setMonthHeartRateList(Arrays.asList(record("2024-02-29", 62, 101)), "2024-02");
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 400);
        assertEquals(29, view.getDayNumber());
        assertEquals(28, view.getBars().get(0).slot);

        float x = view.getSlotLeft(28) + view.barSize / 2;
        // y = 200 is the vertical middle of the 400-pixel view; only x is aimed at the bar.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, 200, 0));
        // The hint is min and max joined by a hyphen, then "bpm", a space and the record date.
        assertEquals("62-101bpm 2024-02-29", view.hintValue);
    }
}
