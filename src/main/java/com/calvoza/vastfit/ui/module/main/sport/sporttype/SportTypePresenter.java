/*
 * Reads and edits the device's sport type setting, a string of '0' and '1' flags held by
 * DeviceManager. The string is read from its right end: the last character is type 1, the one
 * before it is type 2, and so on. The chosen and open lists are built from the flags at read time.
 * toggleSportType writes the changed string back, so the next read sees the change.
 */
package com.calvoza.vastfit.ui.module.main.sport.sporttype;

import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.ui.base.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class SportTypePresenter extends BasePresenter<SportTypeContract.ISportTypeView, SportTypeModel> implements SportTypeContract.ISportTypePresenter {

    public SportTypePresenter(SportTypeContract.ISportTypeView iSportTypeView) {
        super(iSportTypeView);
    }

    public List<Integer> getCheckedSportTypes() {
        List<Integer> list = new ArrayList<>();
        String sportType = DeviceManager.getInstance().getSportType();
        char[] charArray = sportType.toCharArray();
        // For "0101", i = 3 gives type 1 and i = 1 gives type 3, so the list is [1, 3], in
        // ascending type order.
        for (int i = charArray.length - 1; i >= 0; i--) {
            if (charArray[i] == '1') {
                list.add(charArray.length - i);
            }
        }
        return list;
    }

    public List<Integer> getUncheckedSportTypes() {
        List<Integer> list = new ArrayList<>();
        String sportType = DeviceManager.getInstance().getSportType();
        char[] charArray = sportType.toCharArray();
        for (int i = charArray.length - 1; i >= 0; i--) {
            // Any character other than '0' or '1' is left out of both lists.
            if (charArray[i] == '0') {
                list.add(charArray.length - i);
            }
        }
        return list;
    }

    /**
     * Flips the flag of one sport type in the stored string (same right-to-left rule), so a
     * checked type becomes unchecked and the other way round, and stores the string again.
     */
    public void toggleSportType(int type) {
        char[] charArray = DeviceManager.getInstance().getSportType().toCharArray();
        // For "0101" and type 3, index is 1, so the '1' there becomes '0' and "0001" is stored.
        int index = charArray.length - type;
        // A type number outside 1 to the string length changes nothing and stores nothing.
        if (index < 0 || index >= charArray.length) {
            return;
        }
        charArray[index] = charArray[index] == '1' ? '0' : '1';
        DeviceManager.getInstance().setSportType(new String(charArray));
    }


    @Override
    public SportTypeModel createModel() {
        return new SportTypeModel(this);
    }
}
