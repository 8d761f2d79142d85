/*
 * Opens ConfirmDialog's static presets on a live MineActivity and checks titles, button labels and
 * which no-argument callback each button runs. The logout dialog runs its callback only on confirm
 * and closes on either button. The distance-too-short dialog has no title and takes two callbacks:
 * the cancel button, labelled continue_sport, runs the first, and the confirm button runs the
 * second. All callbacks append to the shared calls list, so its order shows which button ran what.
 */
package com.calvoza.vastfit.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import com.calvoza.vastfit.ui.module.main.mine.MineActivity;
import com.calvoza.vastfit.ui.module.main.mine.about.AppAboutFragment;

import com.calvoza.vastfit.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The two-button confirm dialog: OK and cancel each reach their listener and close it. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    private AppCompatActivity activity;
    /**
     * Callback labels in the order the buttons were clicked.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // a page of the app's own: MineActivity as the Mine tab opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineActivity.class)
                .putExtra("fragment_name", AppAboutFragment.class.getSimpleName());
        // setup() runs the activity to resumed, so the dialog attaches to a live window.
        activity = Robolectric.buildActivity(MineActivity.class, intent).setup().get();
    }

    @Test
    public void logoutConfirmCallsTheListenerAndCloses() {
        ConfirmDialog.showLogoutDialog(activity, () -> calls.add("confirm"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(R.id.tv_dialog_confirm_title);
        // The logout dialog's title is the login_out string.
        assertEquals(activity.getString(R.string.login_out), title.getText().toString());

        // Confirm runs the callback exactly once and then closes the dialog.
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();

        assertEquals(1, calls.size());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void logoutCancelOnlyCloses() {
        ConfirmDialog.showLogoutDialog(activity, () -> calls.add("confirm"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel only closes: the callback list stays empty.
        dialog.findViewById(R.id.tv_dialog_confirm_cancel).performClick();
        assertTrue(calls.isEmpty());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void distanceTooShortHasNoTitleAndReportsEachButton() {
        ConfirmDialog.showDistanceTooShortDialog(activity, () -> calls.add("continue"), () -> calls.add("end"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This preset hides the title view entirely rather than leaving it empty.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_dialog_confirm_title).getVisibility());
        TextView cancel = dialog.findViewById(R.id.tv_dialog_confirm_cancel);
        assertEquals(activity.getString(R.string.continue_sport), cancel.getText().toString());
        // The cancel button, relabelled, runs the first callback.
        cancel.performClick();

        // A second dialog is opened for the confirm button and fetched as the latest one.
        ConfirmDialog.showDistanceTooShortDialog(activity, () -> calls.add("continue"), () -> calls.add("end"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();

        // "continue" comes from the first dialog's cancel button and "end" from the second
        // dialog's confirm button.
        assertEquals(List.of("continue", "end"), calls);
    }
}
