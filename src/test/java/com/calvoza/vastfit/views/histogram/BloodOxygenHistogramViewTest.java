/*
 * Draws BloodOxygenHistogramView into a 720 by 400 bitmap with native graphics and reads pixel
 * colours back. It checks the colour at the point where a single Sunday reading's dot should
 * appear and at the point where it should not.
 */
package com.calvoza.vastfit.views.histogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.health.oxygen.BloodOxygenInfo;
import com.calvoza.vastfit.entity.health.oxygen.BloodOxygenRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/** A week set before the first layout keeps its seven-day spacing once the view is measured. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BloodOxygenHistogramViewTest {

    /**
     * Builds a day's record holding the integer average of min and max, for example (96 + 98) / 2
     * = 97, plus two detail readings, one with min and one with max.
     */
    private static BloodOxygenRecord record(String date, int min, int max) {
        BloodOxygenRecord record = new BloodOxygenRecord(null, 1L, date, (min + max) / 2, max, min);
        record.setInfoList(Arrays.asList(new BloodOxygenInfo(null, 1L, 0L, 0, min), new BloodOxygenInfo(null, 1L, 0L, 60, max)));
        return record;
    }

    @Test
    public void sundayDotSitsAtTheRightEnd() {
        Context context = RuntimeEnvironment.getApplication();
        BloodOxygenHistogramView view = new BloodOxygenHistogramView(context);
        // 2024-03-10 is a Sunday, the last of the seven slots
        view.setWeekData(Arrays.asList(record("2024-03-10", 96, 98)), "2024-03-04", "2024-03-10");
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 400);

        Bitmap bitmap = Bitmap.createBitmap(720, 400, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int color = context.getResources().getColor(R.color.color_1472FF);
        float size = context.getResources().getDimension(R.dimen.dp_3);
        // The height of the 98 maximum, where the dot is looked for.
        int y = (int) view.getYForValue(98);
        assertEquals(7, view.getDayNumber());
        // The dot is looked for half the dp_3 size left of endDrawX, inside the last slot.
        assertEquals(color, bitmap.getPixel((int) (view.endDrawX - size / 2), y));
        // with day spacing (48 slots) the dot would sit near the left, in Thursday's place
        assertNotEquals(color, bitmap.getPixel((int) (view.startDrawX + (view.endDrawX - view.startDrawX) * 6 / 47), y));
    }
}
