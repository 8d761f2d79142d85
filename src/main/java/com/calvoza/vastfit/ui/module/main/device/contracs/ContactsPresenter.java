/*
 * Turns a contact list from the model into a sorted list with a header entry for each initial, and
 * shows and hides loading dialogs around the model's work. loadContacts and syncContacts each show
 * a loading dialog and then pass the work to the model. onContactsLoaded dismisses the dialog,
 * sorts the contacts and inserts header rows. It records where each header sits in mapInitials and
 * hands the combined list to the view. getMapInitials exposes that map to callers.
 */
package com.calvoza.vastfit.ui.module.main.device.contracs;

import android.content.ContentResolver;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.device.ContactPersonInfo;
import com.calvoza.vastfit.ui.base.presenter.BluetoothPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsPresenter extends BluetoothPresenter<ContactsContract.IContractsView, ContactsModel> implements ContactsContract.IContractsPresenter {
    /**
     * Maps each initial to the list index of its header row. It is rebuilt on every load, so it
     * always matches the latest list.
     */
    private Map<String, Integer> mapInitials = new HashMap<>(); //map 用来记录姓名首字母 以及其在列表上的位置

    public ContactsPresenter(ContactsContract.IContractsView view) {
        super(view);
    }

    @Override
    public ContactsModel createModel() {
        return new ContactsModel(this);
    }

    public void syncContacts(List<ContactPersonInfo> contactPersonInfoList) {
        // The dialog is shown before the model starts sending, so it is already up if the model
        // answers at once.
        getView().showLoadingDialogRes(R.string.synchronizing_data);
        getModel().sendContacts(contactPersonInfoList);
    }

    @Override
    public void onContactsLoaded(List<ContactPersonInfo> contactPersonInfoList) {
        // The dialog is dismissed first, so it closes even if sorting or building the list throws.
        getView().dismissLoadingDialog();
        //姓名排序
        Collections.sort(contactPersonInfoList, new ContactPersonInfo());
        //加上首字母的数据
        List<ContactPersonInfo> contactsList = new ArrayList<>();
        // Clearing first means initials from an earlier load cannot point at rows of the new list.
        mapInitials.clear();

        // A header is added the first time an initial is seen. Example: initials A, A, B give [A
        // header, c1, c2, B header, c3] and map {A=0, B=3}. If the comparator does not group equal
        // initials, a later contact with a known initial is appended without a new header.
        for (ContactPersonInfo contactPersonInfo : contactPersonInfoList) {
            String initial = contactPersonInfo.getInitial();
            if (!mapInitials.containsKey(initial)) {
                contactsList.add(new ContactPersonInfo(initial));
                // size() - 1 is the index of the header row added on the line above.
                mapInitials.put(initial, contactsList.size() - 1);
            }
            contactsList.add(contactPersonInfo);
        }
        getView().showContacts(contactsList);
    }

    public Map<String, Integer> getMapInitials() {
        return mapInitials;
    }

    public void loadContacts(ContentResolver contentResolver) {
        getView().showLoadingDialogRes(R.string.loading_get_contact_person);
        getModel().loadContacts(contentResolver);
    }
}
