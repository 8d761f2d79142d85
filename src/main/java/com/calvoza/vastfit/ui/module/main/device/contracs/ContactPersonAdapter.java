/*
 * Shows phone contacts as rows with a checkbox and tracks which ones the user has ticked. Ticks
 * live in a map keyed by adapter position, and convert, toggleSelection and getSelectedContacts
 * all read that map. clearSelection empties it and redraws every row.
 */
package com.calvoza.vastfit.ui.module.main.device.contracs;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.device.ContactPersonInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactPersonAdapter extends BaseQuickAdapter<ContactPersonInfo, BaseViewHolder> {
    @SuppressLint("UseSparseArrays")
    private Map<Integer, ContactPersonInfo> mapSelect = new HashMap<>();

    public ContactPersonAdapter(int layoutResourceId) {
        super(layoutResourceId);
    }

    public void clearSelection() {
        mapSelect.clear();
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, ContactPersonInfo item) {
        String userName = item.getName();
        String phone = item.getPhone();

        // A row with neither name nor phone shows only its initial and hides the contact body, so
        // it serves as a letter header.
        if (TextUtils.isEmpty(userName) && TextUtils.isEmpty(phone)) {
            helper.setGone(R.id.linear_contact_content, true);// CA gone
            helper.setGone(R.id.tv_contact_initials, false);// TVCA VISIBLE
        } else {
            helper.setGone(R.id.linear_contact_content, false);// CA VISIBLE
            helper.setGone(R.id.tv_contact_initials, true);// TVCA gone
        }
        helper.setText(R.id.tv_contact_name, userName);
        helper.setText(R.id.tv_contact_phone, phone);
        helper.setText(R.id.tv_contact_initials, item.getInitial());
        CheckBox checkBox = helper.getView(R.id.cb_contact_person);
        // The tick comes from the map and not from the view, so a recycled row shows the right
        // state.
        boolean checked = mapSelect.containsKey(helper.getAdapterPosition());
        checkBox.setChecked(checked);
    }

    /**
     * 获取已选联系人
     */
    public List<ContactPersonInfo> getSelectedContacts() {
        // Returns a new list in HashMap order, not list order.
        return new ArrayList<>(mapSelect.values());
    }

    public void toggleSelection(int position) {
        if (mapSelect.containsKey(position)) {
            mapSelect.remove(position);
        } else {
            // Stores the item found at that position now; the entry is not updated if the list
            // changes later.
            mapSelect.put(position, getData().get(position));
        }
        notifyDataSetChanged();
    }
}
