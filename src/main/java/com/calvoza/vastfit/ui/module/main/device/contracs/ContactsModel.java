/*
 * Reads phone contacts off the main thread and sends chosen ones to the device as a series of
 * Bluetooth packets, one at a time. loadContacts queries contacts sorted by display name, joins
 * each with its phone numbers and returns the list to the presenter on the main thread.
 * sendContacts turns the contacts into packets and sends the first. onDeviceAnswer sends the next
 * packet after each successful answer with command 135. It calls the presenter's onViewReady after
 * the last packet or on the first failure.
 */
package com.calvoza.vastfit.ui.module.main.device.contracs;

import android.content.ContentResolver;
import android.database.Cursor;
import android.text.TextUtils;

import com.calvoza.vastfit.api.BaseObserver;
import com.calvoza.vastfit.entity.device.ContactPersonInfo;
import com.calvoza.vastfit.eventbus.DeviceAnswerEvent;
import com.calvoza.vastfit.protocol.ProtocolAppToDevice;
import com.calvoza.vastfit.ui.base.model.BluetoothModel;
import com.calvoza.vastfit.utils.CharacterParserUtils;

import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class ContactsModel extends BluetoothModel<ContactsContract.IContractsPresenter> implements ContactsContract.IContractsModel {

    /**
     * Packets of the sync in progress; set by sendContacts and read by onDeviceAnswer, which
     * relies on it being set.
     */
    private List<byte[]> listBuffer;
    /**
     * Index of the packet last sent; only a successful answer advances it.
     */
    private int currentSendPosition;

    public ContactsModel(ContactsContract.IContractsPresenter presenter) {
        super(presenter);
    }

    public void loadContacts(ContentResolver resolver) {
        Observable.just(resolver).concatMap(contentResolver -> {
            // Contacts come sorted by display name in locale order.
            Cursor cursor = contentResolver.query(android.provider.ContactsContract.Contacts.CONTENT_URI, null, null, null, "display_name COLLATE LOCALIZED");
            List<ContactPersonInfo> contacts = new ArrayList<>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String contactId = cursor.getString(cursor.getColumnIndex(android.provider.ContactsContract.Contacts._ID));
                    //联系人名称
                    String userName = cursor.getString(cursor.getColumnIndex(android.provider.ContactsContract.Contacts.DISPLAY_NAME));
                    //联系人姓名首字母
                    String initials = null;
                    if (!TextUtils.isEmpty(userName)) {
                        // Only the first character's spelling is used, upper-cased. A missing name
                        // or an empty spelling falls back to "#".
                        initials = CharacterParserUtils.getSpelling(userName.substring(0, 1)).toUpperCase();
                    }
                    if (TextUtils.isEmpty(initials)) {
                        initials = "#";
                    }
                    if (!TextUtils.isEmpty(userName)) {
                        Logger.d(userName.substring(0, 1) + "---" + initials);
                    }
                    //根据联系人的ID获取此人的电话号码
                    Cursor phones = contentResolver.query(android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, android.provider.ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
                    // Counts numbers per contact; a contact with no phone number adds no entry at
                    // all.
                    int i = 0;
                    //一个人可能有多个号码
                    if (phones != null) {
                        while (phones.moveToNext()) {
                            //获取联系人电话号码
                            String phone = phones.getString(phones.getColumnIndex(android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER)).replace(" ", "");
                            String id;
                            // The first number keeps the contact ID and later ones append their
                            // index, so ID 42 yields 42, 421 and 422.
                            if (i == 0) {
                                id = contactId;
                            } else {
                                id = contactId + i;
                            }
                            ContactPersonInfo contact = new ContactPersonInfo(id, initials, userName, phone);
                            contacts.add(contact);
                            i++;
                        }
                        phones.close();
                    }
                }
                cursor.close();
            }
            // The list, which may be empty, is built on the io scheduler and delivered to the
            // presenter on the main thread.
            return Observable.just(contacts);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ContactPersonInfo>>(this) {
                    @Override
                    public void accept(List<ContactPersonInfo> contacts) {
                        getPresenter().onContactsLoaded(contacts);
                    }
                });
    }

    public void sendContacts(List<ContactPersonInfo> contacts) {
        // Resetting the index makes a new sync start at the first packet even if an earlier one
        // stopped midway.
        currentSendPosition = 0;
        listBuffer = ProtocolAppToDevice.getContactsProtocols(contacts);
        // With no packets nothing is sent and no answer comes, so onViewReady is not called.
        if (!listBuffer.isEmpty()) {
            bleManager.sendData(getConnectedDevice(), listBuffer.get(currentSendPosition));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event) {
        // For three packets: packet 0 is sent, then each success sends 1 and then 2, and the third
        // success makes the index 3, which equals the size, so onViewReady runs.
        if (event.getCommand() == 135) {
            if (event.isSuccess()) {
                ++currentSendPosition;
                if (currentSendPosition < listBuffer.size()) {
                    bleManager.sendData(getConnectedDevice(), listBuffer.get(currentSendPosition));
                } else {
                    getPresenter().onViewReady();
                }
            } else {
                // A failed answer ends the sync, and the remaining packets are not sent.
                getPresenter().onViewReady();
            }
        }
    }
}
