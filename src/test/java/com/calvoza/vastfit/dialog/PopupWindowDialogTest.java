/*
 * Shows PopupWindowDialog's bottom popups anchored to the activity's decor view. Entries are
 * clicked through the content view of the latest popup, fetched from the application's shadow
 * right after each one is shown. The take-picture popup dims the activity window to alpha 0.5
 * while it is open and restores 1.0 when it closes. Its camera and album entries reach their own
 * listener methods, and its cancel entry reaches neither. The find-password popup passes a numeric
 * type to its listener, and the blood-sugar menu routes share to onShare and closes.
 */
package com.calvoza.vastfit.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.PopupWindow;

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
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The bottom popups: each choice reaches its listener, and closing restores the dimmed window. */
@RunWith(RobolectricTestRunner.class)
public class PopupWindowDialogTest {

    private AppCompatActivity activity;
    /**
     * The decor view is used as the anchor, since it is attached once setup() has run.
     */
    private View anchor;
    /**
     * Listener calls in click order.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // a page of the app's own: MineActivity as the Mine tab opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineActivity.class)
                .putExtra("fragment_name", AppAboutFragment.class.getSimpleName());
        activity = Robolectric.buildActivity(MineActivity.class, intent).setup().get();
        anchor = activity.getWindow().getDecorView();
    }

    private static PopupWindow latest() {
        // Called right after each show, so the popup returned is the one just opened.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void takePictureChoicesAndWindowDimming() {
        PopupWindowDialog.OnEditUserHeadListener listener = new PopupWindowDialog.OnEditUserHeadListener() {
            @Override
            public void onAlbumSelected() {
                calls.add("album");
            }

            @Override
            public void onTakePicture() {
                calls.add("camera");
            }
        };
        PopupWindowDialog.showTakePictureDialog(activity, anchor, listener);
        PopupWindow popup = latest();
        // A delta of 0 makes this an exact comparison.
        assertEquals(0.5f, activity.getWindow().getAttributes().alpha, 0f);
        // The camera entry both closes the popup and puts the window alpha back to 1.0.
        popup.getContentView().findViewById(R.id.tv_take_picture).performClick();
        assertFalse(popup.isShowing());
        assertEquals(1.0f, activity.getWindow().getAttributes().alpha, 0f);

        // Each further choice is tried on a newly shown popup, fetched again through latest().
        PopupWindowDialog.showTakePictureDialog(activity, anchor, listener);
        latest().getContentView().findViewById(R.id.tv_edit_user_head_photo_album).performClick();
        PopupWindowDialog.showTakePictureDialog(activity, anchor, listener);
        // Cancel adds nothing, so calls holds only "camera" and "album".
        latest().getContentView().findViewById(R.id.tv_edit_user_head_cancel).performClick();

        assertEquals(List.of("camera", "album"), calls);
    }

    @Test
    public void findPasswordMethodGivesMailTenAndCodeNine() {
        // The mail entry gives type 10 and the code entry gives type 9; the lambda records each as
        // a string.
        PopupWindowDialog.showGetMethodDialog(activity, anchor, type -> calls.add(String.valueOf(type)));
        latest().getContentView().findViewById(R.id.tv_by_mail_find).performClick();
        PopupWindowDialog.showGetMethodDialog(activity, anchor, type -> calls.add(String.valueOf(type)));
        PopupWindow popup = latest();
        popup.getContentView().findViewById(R.id.tv_by_code_find).performClick();
        assertEquals(List.of("10", "9"), calls);
        // Only the second popup is kept and checked closed after its click.
        assertFalse(popup.isShowing());
    }

    @Test
    public void bloodSugarMenu() {
        PopupWindowDialog.showBloodSugarDialog(activity, anchor, new PopupWindowDialog.OnEditBloodSugarListener() {
            @Override
            public void onLessEdit() {
                calls.add("edit");
            }

            @Override
            public void onShare() {
                calls.add("share");
            }
        });
        PopupWindow popup = latest();
        assertTrue(popup.isShowing());
        // Only the share entry is clicked; it calls onShare and closes the popup.
        popup.getContentView().findViewById(R.id.tv_share).performClick();
        assertEquals(List.of("share"), calls);
        assertFalse(popup.isShowing());
    }
}
