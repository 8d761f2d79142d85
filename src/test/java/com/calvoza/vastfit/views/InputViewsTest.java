/*
 * Builds MyEditText and MyButton directly on the application context, with no activity. Each edit
 * text gets its text through setText. The button is bound to one or more edit texts and follows
 * them, and rebinding replaces the set it watches.
 */
package com.calvoza.vastfit.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.InputType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The login inputs: allowed characters and length, and the button that waits for every field. */
@RunWith(RobolectricTestRunner.class)
public class InputViewsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void inputLimitDropsOtherCharactersAndCutsTheLength() {
        MyEditText phone = new MyEditText(context);
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        // Only digits are allowed, at most five: "12a3-4567" loses 'a' and '-' to become
        // "1234567", which is then cut to "12345".
        phone.setInputLimit("0123456789", 5);
        phone.setText("12a3-4567");
        assertEquals("12345", phone.getContent());
        // Setting the limit leaves the input type that was set before it.
        assertEquals(InputType.TYPE_CLASS_PHONE, phone.getInputType());
    }

    @Test
    public void buttonIsEnabledOnlyWhileEveryInputHasText() {
        MyEditText account = new MyEditText(context);
        MyEditText password = new MyEditText(context);
        MyButton button = new MyButton(context);
        button.bindInputs(account, password);
        // With both inputs empty, the button is already disabled right after binding.
        assertFalse(button.isEnabled());

        account.setText("13800000000");
        assertFalse(button.isEnabled());
        password.setText("abc123");
        assertTrue(button.isEnabled());
        // Whitespace alone counts as empty.
        password.setText("   ");
        assertFalse(button.isEnabled());
    }

    @Test
    public void rebindingFollowsTheNewInputs() {
        MyEditText phone = new MyEditText(context);
        MyEditText email = new MyEditText(context);
        MyButton button = new MyButton(context);
        button.bindInputs(phone);
        email.setText("a@b.c");
        assertFalse(button.isEnabled());
        // Binding re-evaluates at once: email already holds text, so the button turns on with no
        // new change, and the phone bound before no longer affects it.
        button.bindInputs(email);
        assertTrue(button.isEnabled());
        phone.setText("");
        assertTrue(button.isEnabled());
    }

    @Test
    public void textChangesReachTheFilterListener() {
        MyEditText search = new MyEditText(context);
        List<String> seen = new ArrayList<>();
        search.setOnTextChangedListener(edit -> seen.add(edit.getContent()));
        search.setText("Chi");
        // Only the latest listener call is checked; it carries the full text.
        assertEquals("Chi", seen.get(seen.size() - 1));
    }
}
