/*
 * Builds LeftRightTextView from the application context, either from a Robolectric attribute set
 * that sets the left text and shows the right-hand switch, or from the context alone. The switch
 * state reads back as 1 when checked and 0 when unchecked, whether it changed by a tap or by
 * setBtnRightCheckState. Each tap also reports the new checked value to the listener.
 */
package com.calvoza.vastfit.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Switch;

import org.robolectric.RuntimeEnvironment;

import com.calvoza.vastfit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** LeftRightTextView's switch: the state it reports and the callback a tap gives. */
@RunWith(RobolectricTestRunner.class)
public class LeftRightTextViewTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Attribute values are given as strings, as in XML; "true" for btn_visibility makes the switch
     * visible.
     */
    private LeftRightTextView withSwitch() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.left_text, "Reminder")
                .addAttribute(R.attr.btn_visibility, "true")
                .build();
        return new LeftRightTextView(context, attrs);
    }

    @Test
    public void tapOnTheSwitchReportsTheNewState() {
        LeftRightTextView view = withSwitch();
        List<Boolean> states = new ArrayList<>();
        view.setChangeSwitchState((v, checked) -> states.add(checked));
        Switch switchView = view.findViewById(R.id.btn_lrtv_right);
        assertEquals(View.VISIBLE, switchView.getVisibility());
        assertEquals("Reminder", view.getLeftText());

        // The first tap checks the switch from its unchecked start, and the second unchecks it.
        switchView.performClick();
        assertEquals(1, view.getBtnState());
        switchView.performClick();
        assertEquals(0, view.getBtnState());

        // One callback per tap: true, then false.
        assertEquals(2, states.size());
        assertTrue(states.get(0));
        assertEquals(false, states.get(1));
    }

    @Test
    public void checkStateSetFromCode() {
        LeftRightTextView view = withSwitch();
        view.setBtnRightCheckState(1);
        assertEquals(1, view.getBtnState());
        view.setBtnRightCheckState(0);
        assertEquals(0, view.getBtnState());
    }

    @Test
    public void contextOnlyConstructorHasItsChildren() {
        // Without attributes the view still creates its child views, so the right text can be set
        // and the left TextView exists.
        LeftRightTextView view = new LeftRightTextView(context);
        view.setRightText("08:00");
        assertEquals("08:00", view.getRightText());
        assertNotNull(view.getLeftTextView());
    }
}
