/*
 * Shows an SOS switch and an emergency contact number for the current device, and passes user
 * edits to EmergencyContactsPresenter. initData asks the presenter to load the stored setting,
 * which returns through showContacts to set the switch, the contact row's visibility and its text.
 * Toggling the switch or confirming the edit dialog hands the new value to the presenter, which
 * may send it to the device. The contact row is visible only while the switch is on.
 */
package com.calvoza.vastfit.ui.module.main.device.sos;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.dialog.EditDialog;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.main.device.DeviceActivity;
import com.calvoza.vastfit.views.LeftRightTextView;

public class EmergencyContactsFragment extends BaseImmersiveFragment<EmergencyContactsPresenter>
        implements EmergencyContactsContract.IEmergencyContactsView, LeftRightTextView.ChangeSwitchState, View.OnClickListener {

    @BindView(R.id.lrtv_sos_set)
    LeftRightTextView lrtvSosSet;

    @BindView(R.id.lrtv_emergency_contracts)
    LeftRightTextView lrtvEmergencyContracts;

    @BindView(R.id.ll_emergency_contracts)
    LinearLayout llEmergencyContracts;

    private DeviceActivity deviceActivity;

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_emergency_contacts, container, false);
    }

    @Override
    public EmergencyContactsPresenter createPresenter() {
        return new EmergencyContactsPresenter(this);
    }

    @NonNull
    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void initViews() {
        // The cast assumes the host is DeviceActivity; it throws ClassCastException otherwise, and
        // the activity is later used to open the edit dialog.
        deviceActivity = (DeviceActivity) getActivity();
        lrtvSosSet.setChangeSwitchState(this);
        lrtvEmergencyContracts.setRightListener(this);
    }

    @Override
    public void onSwitchChanged(LeftRightTextView lrtv, boolean isChecked) {
        // The presenter sends the change to the device only when a contact number is already set,
        // but the row is shown or hidden here right away in both cases.
        getPresenter().setSwitchState(isChecked ? 1 : 0);
        if (isChecked) {
            llEmergencyContracts.setVisibility(View.VISIBLE);
        } else {
            llEmergencyContracts.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        getPresenter().requestLoad();
    }

    @Override
    public void onClick(View v) {
        // The current contact text is passed into the dialog, so the user starts from the number
        // already shown.
        String content = lrtvEmergencyContracts.getRightText();
        baseDialog = EditDialog.showEmergencyContactDialog(deviceActivity, content, new EditDialog.OnEditDialogListener() {
            @Override
            public void onConfirm(Dialog dialog, String data) {
                // The presenter stores the entered text, shows a sending dialog and pushes the
                // whole setting to the device.
                getPresenter().setContactNumber(data);
            }

            // Cancelling leaves both the stored and the shown number unchanged.
            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void showContacts(int switchState, String contacts) {
        // Runs after every load, including the reload the model does once the device answers, so
        // the switch and row reflect what is stored in the database.
        lrtvSosSet.setBtnRightCheckState(switchState);
        if (switchState == 1) {
            llEmergencyContracts.setVisibility(View.VISIBLE);
        } else {
            llEmergencyContracts.setVisibility(View.GONE);
        }
        lrtvEmergencyContracts.setRightText(contacts);
    }
}
