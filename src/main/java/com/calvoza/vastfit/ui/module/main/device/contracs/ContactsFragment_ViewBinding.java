/*
 * Binds ContactsFragment's contact list and letter bar from the layout in the constructor. unbind
 * clears both fields and may run only once.
 */
package com.calvoza.vastfit.ui.module.main.device.contracs;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.views.EnglishLettersView;

public class ContactsFragment_ViewBinding implements Unbinder {
    private ContactsFragment target;

    @UiThread
    public ContactsFragment_ViewBinding(ContactsFragment target, View source) {
        this.target = target;

        // Both lookups are required, so a layout lacking either id fails at bind time.
        target.rvContactsList = Utils.findRequiredViewAsType(source, R.id.rv_contacts_list, "field 'rvContactsList'", RecyclerView.class);
        target.viewEnglishLetter = Utils.findRequiredViewAsType(source, R.id.view_english_letter, "field 'viewEnglishLetter'", EnglishLettersView.class);
    }

    @Override
    public void unbind() {
        ContactsFragment target = this.target;
        // A second unbind call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvContactsList = null;
        target.viewEnglishLetter = null;

    }
}
