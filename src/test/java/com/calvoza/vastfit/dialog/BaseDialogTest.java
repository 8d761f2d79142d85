/*
 * Opens each of BaseDialog's static dialogs on a live MineActivity and checks what reaches the
 * listener. The wheel pickers report their picks as strings through OnConfirmListener; collect()
 * appends them to result and dismisses the dialog. The time-range picker refuses a start after the
 * end with a toast and stays open. The week dialog reports checked days as bit flags.
 * bindDateRangePickers links year, month and day wheels so the lower wheels refill within the
 * range when an upper wheel turns. The update dialog hides its cancel button when the update is
 * forced. Each dialog is fetched with ShadowDialog.getLatestDialog right after it is shown, so a
 * test reads the dialog it just opened.
 */
package com.calvoza.vastfit.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import com.calvoza.vastfit.ui.module.main.mine.MineActivity;
import com.calvoza.vastfit.ui.module.main.mine.about.AppAboutFragment;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.views.wheelpicker.WheelPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The wheel dialogs hand the picked value back to their listener.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseDialogTest {

    private AppCompatActivity activity;
    /**
     * Holds the values in the order the dialog hands them over. An empty list means the confirm
     * listener never ran.
     */
    private final List<String> result = new ArrayList<>();

    @Before
    public void setUp() {
        // a page of the app's own: MineActivity as the Mine tab opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineActivity.class)
                .putExtra("fragment_name", AppAboutFragment.class.getSimpleName());
        // setup() takes the activity through create, start and resume, so the dialogs attach to a
        // live window.
        activity = Robolectric.buildActivity(MineActivity.class, intent).setup().get();
    }

    /**
     * The listener copies the values and then dismisses the dialog itself. The closed-dialog
     * checks therefore hold whether or not a dialog also closes on its own.
     */
    private BaseDialog.OnConfirmListener collect() {
        return (dialog, data) -> {
            result.addAll(Arrays.asList(data));
            dialog.dismiss();
        };
    }

    private static View latest() {
        return ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
    }

    @Test
    public void singleWheelPickerReturnsThePickedValue() {
        // The wheel opens on the current value "170", as the first assertion checks.
        BaseDialog.showSingleWheelPicker(activity, R.string.nick_name, R.string.kilometer_unit, 1, "170", 60, 250, collect());
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelPicker wheel = dialog.findViewById(R.id.wp_content);
        assertEquals("170", wheel.getData().get(wheel.getCurrentItemPosition()));

        // Passing false jumps without animation, so the position is already set when the confirm
        // click reads it.
        wheel.scrollTo(wheel.getData().indexOf("172"), false);
        dialog.findViewById(R.id.tv_confirm).performClick();

        assertEquals(Arrays.asList("172"), result);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void singleWheelPickerWithUnknownValueStartsOnTheLast() {
        // "abc" is not a value in the list, so the wheel opens on its last item, "20", and confirm
        // returns that.
        BaseDialog.showSingleWheelPicker(activity, R.string.nick_name, R.string.kilometer_unit, 5, "abc", 0, 20, collect());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals(Arrays.asList("20"), result);
    }

    @Test
    public void cancelClosesWithoutResult() {
        BaseDialog.showSingleWheelPicker(activity, R.string.nick_name, R.string.kilometer_unit, 1, "5", 1, 10, collect());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog but never calls the listener, so result stays empty.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(result.isEmpty());
    }

    @Test
    public void feetInchesPickerReturnsFeetAndInches() {
        // With the wheels untouched, feet "5" and inches "7" come back unchanged, feet first.
        BaseDialog.showDurationPicker(activity, R.string.nick_name, 0, "5", "7", collect());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals(Arrays.asList("5", "7"), result);
    }

    @Test
    public void intervalPickerReturnsThePositionOfTheMinutes() {
        // Given 60, the wheel opens at position 1.
        BaseDialog.showDurationChoicePicker(activity, R.string.nick_name, R.string.kilometer_unit, 60, collect());
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelPicker wheel = dialog.findViewById(R.id.wp_content);
        assertEquals(1, wheel.getCurrentItemPosition());
        wheel.scrollTo(3, false);
        dialog.findViewById(R.id.tv_confirm).performClick();
        // 0..3 stand for 30, 60, 120, 180 minutes: the drink reminder stores and sends the index
        assertEquals(Arrays.asList("3"), result);
    }

    @Test
    public void timeRangeReturnsFourPaddedValues() {
        // The hour wheels are bounded to 8..23. Confirm returns start hour, start minute, end hour
        // and end minute as two-digit strings.
        BaseDialog.showCustomTimeRangePicker(activity, "08", "05", "22", "30", 8, 23, collect());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(Arrays.asList("08", "05", "22", "30"), result);
    }

    @Test
    public void timeRangeWithStartAfterEndShowsErrorAndStaysOpen() {
        // A start of 22:00 is after the 09:00 end, so confirm shows the time_erro toast, skips the
        // listener and leaves the dialog open.
        BaseDialog.showCustomTimeRangePicker(activity, "22", "00", "09", "00", 8, 23, collect());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertTrue(result.isEmpty());
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.time_erro), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weekDialogReturnsDayFlagsSundayFirst() {
        List<Integer> week = new ArrayList<>();
        // Flags 64 and 2 check Saturday and Monday. After Sunday is ticked, the result is [1, 2,
        // 64], in ascending order from Sunday's flag 1.
        BaseDialog.showWeekDialog(activity, Arrays.asList(64, 2), week::addAll);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((CheckBox) dialog.findViewById(R.id.cb_monday)).isChecked());
        assertTrue(((CheckBox) dialog.findViewById(R.id.cb_saturday)).isChecked());
        assertFalse(((CheckBox) dialog.findViewById(R.id.cb_sunday)).isChecked());

        dialog.findViewById(R.id.cb_sunday).performClick();
        dialog.findViewById(R.id.tv_confirm).performClick();

        assertEquals(Arrays.asList(1, 2, 64), week);
        // This listener never dismisses, so the week dialog closes itself on confirm.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dateRangeDayWheelFollowsTheMonth() {
        WheelPicker year = new WheelPicker(activity);
        WheelPicker month = new WheelPicker(activity);
        WheelPicker day = new WheelPicker(activity);
        // The arguments are the current year, month and day, then the range start, then the range
        // end, then the year, month and day suffixes. All three months lie in one year, so the
        // month wheel holds 1 to 3.
        BaseDialog.bindDateRangePickers(year, month, day, 2024, 2, 20, 2024, 1, 15, 2024, 3, 10,
                "", "M", "D", false);
        assertEquals(Arrays.asList("1M", "2M", "3M"), month.getData());
        // Neither bound falls in month 2, so the day wheel holds that whole month: 29 days in this
        // leap year.
        assertEquals(29, day.getData().size());
        assertEquals("20D", day.getData().get(day.getCurrentItemPosition()));

        // the user turns the month wheel to January: days run from the range start, the 15th
        for (WheelPicker picker : Arrays.asList(year, month, day)) {
            // Each wheel gets an exact 200-pixel width and its natural height before the animated
            // scroll below.
            picker.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            picker.layout(0, 0, 200, picker.getMeasuredHeight());
        }
        month.scrollTo(0, true);
        // The animated scroll only advances while the main looper runs. Idling two seconds of fake
        // time lets it finish and refill the day wheel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // In month 1 the days run from the range start, 15, to 31, which is 17 items. Day 20 is
        // still among them, so the selection stays on it.
        assertEquals("15D", day.getData().get(0));
        assertEquals("31D", day.getData().get(day.getData().size() - 1));
        assertEquals("20D", day.getData().get(day.getCurrentItemPosition()));
    }

    @Test
    public void dateRangeDayWheelFollowsTheYear() {
        WheelPicker year = new WheelPicker(activity);
        WheelPicker month = new WheelPicker(activity);
        WheelPicker day = new WheelPicker(activity);
        // The current month is the range's last, so its days stop at the range end: 15 items.
        BaseDialog.bindDateRangePickers(year, month, day, 2025, 1, 10, 2024, 11, 1, 2025, 1, 15,
                "Y", "M", "D", false);
        assertEquals(15, day.getData().size());

        // the user turns the year wheel back to 2024: the month falls to December, with 31 days
        for (WheelPicker picker : Arrays.asList(year, month, day)) {
            picker.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            picker.layout(0, 0, 200, picker.getMeasuredHeight());
        }
        year.scrollTo(0, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The start year's range covers only months 11 and 12. Month 1 is not among them, so the
        // selection lands on 12, whose 31 days the bounds do not cut.
        assertEquals("12M", month.getData().get(month.getCurrentItemPosition()));
        assertEquals(31, day.getData().size());
    }

    @Test
    public void forcedAppUpdateHasNoWayOutButUpdate() {
        List<String> calls = new ArrayList<>();
        BaseDialog.OnUpdateListener listener = new BaseDialog.OnUpdateListener() {
            @Override
            public void onConfirm() {
                calls.add("update");
            }

            @Override
            public void onCancel() {
                calls.add("later");
            }
        };
        // With forced set to true, the cancel button is gone and back press leaves the dialog
        // open. Only the update button remains, and it calls onConfirm.
        Dialog forced = BaseDialog.showAppUpdateDialog(activity, "2.0.1", "Fixes", true, listener);
        assertEquals(View.GONE, forced.findViewById(R.id.btn_app_update_cancel).getVisibility());
        forced.onBackPressed();
        assertTrue(forced.isShowing());
        forced.findViewById(R.id.btn_app_update_ok).performClick();
        assertEquals(Arrays.asList("update"), calls);
        // Closed here before the optional dialog opens, so it does not stay up behind it.
        forced.dismiss();

        Dialog optional = BaseDialog.showAppUpdateDialog(activity, "2.0.1", "Fixes", false, listener);
        // In the optional dialog, cancel calls onCancel and closes it, so calls now holds both
        // events in click order.
        optional.findViewById(R.id.btn_app_update_cancel).performClick();
        assertFalse(optional.isShowing());
        assertEquals(Arrays.asList("update", "later"), calls);
    }
}
