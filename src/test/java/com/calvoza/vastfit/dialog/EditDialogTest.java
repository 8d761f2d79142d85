/*
 * Opens EditDialog's presets on a live MineActivity and checks what the OK and cancel buttons hand
 * to OnEditDialogListener. EditDialog keeps one dialog reachable through getDialog(), so tearDown
 * closes it after each test. The alarm-name preset trims the typed text and closes on OK. The
 * nickname preset passes the text but stays open, leaving closing to the listener. The blood-sugar
 * preset takes digit-only input capped at four characters, and cancel reaches onCancel.
 */
package com.calvoza.vastfit.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.method.DigitsKeyListener;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import com.calvoza.vastfit.ui.module.main.mine.MineActivity;
import com.calvoza.vastfit.ui.module.main.mine.about.AppAboutFragment;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.views.NameEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The edit dialog hands the typed text to its listener; the nickname preset leaves closing to it. */
@RunWith(RobolectricTestRunner.class)
public class EditDialogTest {

    private AppCompatActivity activity;
    /**
     * onCancel adds "cancel" and onConfirm adds the text, so one list shows both kinds of event in
     * order.
     */
    private final List<String> contents = new ArrayList<>();

    /**
     * This listener never dismisses, so any closing seen in a test is done by the dialog itself.
     */
    private final EditDialog.OnEditDialogListener listener = new EditDialog.OnEditDialogListener() {
        @Override
        public void onCancel() {
            contents.add("cancel");
        }

        @Override
        public void onConfirm(Dialog dialog, String content) {
            contents.add(content);
        }
    };

    @Before
    public void setUp() {
        // a page of the app's own: MineActivity as the Mine tab opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineActivity.class)
                .putExtra("fragment_name", AppAboutFragment.class.getSimpleName());
        activity = Robolectric.buildActivity(MineActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        // the shared dialog must not outlive this test's window
        Dialog dialog = EditDialog.getDialog();
        // The check skips both a dialog never created and one already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Test
    public void alarmNameIsHandedBackTrimmedAndCloses() {
        EditDialog.showAlarmNameDialog(activity, "Wake", listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        NameEditText edit = dialog.findViewById(R.id.et_dialog_edit_content);
        // The dialog opens with the given name already in the field.
        assertEquals("Wake", edit.getContent());
        // The surrounding spaces are dropped before the listener sees the text: " Gym " arrives as
        // "Gym".
        edit.setText(" Gym ");
        dialog.findViewById(R.id.bt_dialog_edit_ok).performClick();
        assertEquals(List.of("Gym"), contents);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void nickNameOkLeavesTheDialogOpen() {
        EditDialog.showNickNameDialog(activity, "Ann", listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // OK passes the unchanged "Ann", but the dialog stays open because this listener does not
        // close it.
        dialog.findViewById(R.id.bt_dialog_edit_ok).performClick();
        assertEquals(List.of("Ann"), contents);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void bloodSugarTakesDigitsAndPointOnlyUpToFourChars() {
        EditDialog.showBloodSugarDialog(activity, "Before breakfast", "", listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        NameEditText edit = dialog.findViewById(R.id.et_dialog_edit_content);
        // A DigitsKeyListener governs typed input in this field.
        assertTrue(edit.getKeyListener() instanceof DigitsKeyListener);
        edit.setText("12.55");
        // The five characters "12.55" are cut to the first four, giving "12.5".
        assertEquals("12.5", edit.getContent());
        // Cancel reaches onCancel, which records "cancel".
        dialog.findViewById(R.id.bt_dialog_edit_cancel).performClick();
        assertEquals(List.of("cancel"), contents);
    }
}
