/*
 * Lays SlideLockView out at 600 by 100 pixels, drags across it with synthetic touch events and
 * counts calls to the unlock listener. Drags that start at x = 50 grab the knob at the left, and a
 * drag that starts at x = 400 does not.
 */
package com.calvoza.vastfit.views;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sport page's slide-to-unlock: only a drag of the knob to the far end unlocks. */
@RunWith(RobolectricTestRunner.class)
public class SlideLockViewTest {

    /**
     * Counts calls to the unlock listener; JUnit makes a fresh test instance per test, so the
     * count starts at zero each time.
     */
    private int unlocks;

    private SlideLockView lockView() {
        SlideLockView view = new SlideLockView(RuntimeEnvironment.getApplication());
        view.setLockListener(() -> unlocks++);
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 100);
        return view;
    }

    /**
     * Sends a down at fromX, five moves 20 ms apart in equal steps toward toX, and an up at toX,
     * all on the centre line y = 50.
     */
    private static void drag(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5, 50, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, toX, 50, 0));
    }

    @Test
    public void dragToTheEndUnlocksOnce() {
        drag(lockView(), 50, 600);
        assertEquals(1, unlocks);
    }

    @Test
    public void shortDragSpringsBack() {
        SlideLockView view = lockView();
        // The drag is released at 300, half the width and short of the end.
        drag(view, 50, 300);
        assertEquals(0, unlocks);
        // the knob is back at the start: a second full drag from it still works
        drag(view, 50, 600);
        assertEquals(1, unlocks);
    }

    @Test
    public void touchOffTheKnobDoesNothing() {
        drag(lockView(), 400, 600);
        assertEquals(0, unlocks);
    }
}
