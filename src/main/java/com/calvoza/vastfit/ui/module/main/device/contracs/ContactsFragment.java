/*
 * Lists the phone's contacts, lets the user tick some and syncs the ticked ones to the device.
 * initData checks the contacts permission and asks the presenter to load contacts, which come back
 * through showContacts into ContactPersonAdapter. A tap on a row or its checkbox toggles selection
 * after a length check. The toolbar's sync text is enabled only while something is ticked. A
 * toolbar tap hands the selection to the presenter, and onRequestCompleted clears it and shows a
 * toast. The letter bar scrolls the list to the position the presenter maps to the chosen letter.
 */
package com.calvoza.vastfit.ui.module.main.device.contracs;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvoza.vastfit.R;
import com.calvoza.vastfit.dialog.BaseDialog;
import com.calvoza.vastfit.entity.device.ContactPersonInfo;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.main.device.DeviceActivity;
import com.calvoza.vastfit.utils.PermissionsUtil;
import com.calvoza.vastfit.views.EnglishLettersView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

public class ContactsFragment extends BaseImmersiveFragment<ContactsPresenter> implements ContactsContract.IContractsView, OnItemChildClickListener, EnglishLettersView.OnSelectEnglishLettersListener {
    @BindView(R.id.rv_contacts_list)
    RecyclerView rvContactsList;
    @BindView(R.id.view_english_letter)
    EnglishLettersView viewEnglishLetter;
    private DeviceActivity deviceActivity;
    private ContactPersonAdapter contactPersonAdapter;
    @SuppressLint("UseSparseArrays")
    private Map<Integer, ContactPersonInfo> mapContactPerson = new HashMap<>();

    @NonNull
    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void initData() {
        // With permission the load starts at once; otherwise it starts only from onGranted.
        if (PermissionsUtil.hasPermissions(this, Manifest.permission.READ_CONTACTS)) {
            // Uses deviceActivity, which initViews assigns, so this relies on initViews having run
            // first.
            getPresenter().loadContacts(deviceActivity.getContentResolver());
        } else {
            getPresenter().getSubscriptionManager().addSubscription(PermissionsUtil.requestPermissions(this, new PermissionsUtil.OnRequestListener() {
                @Override
                public void onDenied() {

                }

                @Override
                public void onGranted() {
                    getPresenter().loadContacts(deviceActivity.getContentResolver());
                }

                @Override
                public void onNeverAskAgain() {
                    // When the system will no longer prompt, a dialog with the contacts permission
                    // text is shown instead.
                    String tips = getString(R.string.permissions_read_contacts);
                    BaseDialog.showPermissionDialog(deviceActivity, tips);
                }
            }, Manifest.permission.READ_CONTACTS));
        }
    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_contacts, container, false);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        ContactPersonInfo contacts = (ContactPersonInfo) contactPersonAdapter.getData().get(position);
        String phone = contacts.getPhone();
        String userName = contacts.getName();
        // A name of 45 or more characters or a phone of 16 or more is refused, so a 15-digit
        // number passes and a 16-digit one shows the error.
        if (userName.length() >= 45 || phone.length() >= 16) {
            Toast.makeText(getContext(), getString(R.string.contact_erro), Toast.LENGTH_LONG).show();
            // Redrawing the row resets its checkbox from the adapter's map, which undoes any tick
            // the tap made.
            contactPersonAdapter.notifyItemChanged(position);
        } else {
            contactPersonAdapter.toggleSelection(position);
            // Sync is black and clickable while at least one contact is ticked, and gray and
            // disabled when none is.
            if (contactPersonAdapter.getSelectedContacts().size() > 0) {
                deviceActivity.setToolbarRightTextRes(R.string.sync, Color.BLACK, true);
            } else {
                deviceActivity.setToolbarRightTextRes(R.string.sync, Color.GRAY, false);
            }
        }
    }

    @Override
    public void initViews() {
        deviceActivity = (DeviceActivity) getActivity();
        if (deviceActivity != null && !deviceActivity.isFinishing()) {
            // Sync starts gray and disabled because nothing is selected yet.
            deviceActivity.setToolbarRightTextRes(R.string.sync, Color.GRAY, false);
        }

        rvContactsList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        contactPersonAdapter = new ContactPersonAdapter(R.layout.item_contacts_content);
        rvContactsList.setAdapter(contactPersonAdapter);
        // Both the row body and its checkbox report to onItemChildClick, so either one toggles
        // selection.
        contactPersonAdapter.addChildClickViewIds(R.id.linear_contact_content);
        contactPersonAdapter.addChildClickViewIds(R.id.cb_contact_person);
        contactPersonAdapter.setOnItemChildClickListener(this);
        viewEnglishLetter.setOnSelectEnglishLettersListener(this);
    }

    @Override
    public void onLetterSelected(String letter) {
        // -1 means no position is mapped to the letter, and the list then stays where it is.
        int position = -1;
        Map<String, Integer> mapInitials = getPresenter().getMapInitials();
        if (mapInitials.containsKey(letter)) {
            Integer selectPosition = mapInitials.get(letter);
            if (selectPosition != null) {
                position = selectPosition;
            }
        }
        if (position != -1) {
            rvContactsList.scrollToPosition(position);

            LinearLayoutManager lm = (LinearLayoutManager) rvContactsList.getLayoutManager();
            if (lm != null) {
                // An offset of 0 puts the row at the top, whereas scrollToPosition alone only
                // brings it into view.
                lm.scrollToPositionWithOffset(position, 0);
            }
        }
    }

    @Override
    public void onRequestCompleted() {
        super.onRequestCompleted();
        contactPersonAdapter.clearSelection();
        showToastRes(R.string.toast_sync_complete);
    }

    @Override
    public void onToolbarRightClick(View view) {
        List<ContactPersonInfo> contacts = contactPersonAdapter.getSelectedContacts();
        // An empty selection sends nothing.
        if (contacts.isEmpty()) {
            return;
        }

        getPresenter().syncContacts(contacts);
    }

    @Override
    public ContactsPresenter createPresenter() {
        return new ContactsPresenter(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 3 reruns initData, which reloads contacts or asks for permission again.
        switch (requestCode) {
            case 3:
                initData();
                break;
        }
    }

    @Override
    public void showContacts(List<ContactPersonInfo> contacts) {
        // The letter bar is hidden when there are no contacts to jump between.
        if (contacts.isEmpty()) {
            viewEnglishLetter.setVisibility(View.GONE);
        } else {
            viewEnglishLetter.setVisibility(View.VISIBLE);
        }
        contactPersonAdapter.setList(contacts);
    }
}
