/*
 * Shows the stored medicine reminders of the current device in a vertical list, with an on/off
 * switch in each row and an add button. Toggling a switch writes the new status through the
 * presenter. Tapping a row or the add button replaces this fragment with AddMedicineNoticeFragment
 * inside the host DeviceActivity, and a row tap also passes the tapped entry along. Each time the
 * fragment becomes visible it reloads the list and asks the presenter to register for events; on
 * hide or destroy it calls the presenter's onDestroy.
 */
package com.calvoza.vastfit.ui.module.main.device.medicine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.device.MedicineInfo;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.main.device.DeviceActivity;
import com.calvoza.vastfit.ui.module.main.device.medicine.medicinenotice.AddMedicineNoticeFragment;

import java.util.List;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * 服药提醒
 */
public class MedicineFragment extends BaseImmersiveFragment<MedicinePresenter> implements MedicineContract.IMedicineView, OnItemClickListener, OnItemChildClickListener {

    @BindView(R.id.rv_medicine_list)
    RecyclerView rv_medicine_list;

    @BindView(R.id.tv_no_medicine)
    TextView tvNoMedicine;
    @BindView(R.id.btn_add_medicine)
    Button btnAddMedicine;

    private MedicineAdapter medicineAdapter;

    private DeviceActivity mDeviceActivity;

    @Override
    public void initData() {

    }


    @NonNull
    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_medicine,parent,false);
    }

    /**
     * Only the row switch is registered as a child click view, so the cast is safe only while that
     * stays true. By the time this runs, the Switch has already toggled itself, so its checked
     * state is the new one. That state is mapped to status 1 or 0 on the list's own item, and the
     * presenter then shows a loading dialog while the model saves and syncs it.
     */
    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        //switch开关的点击
        Switch swi=(Switch)view;
        MedicineInfo medicineInfo= (MedicineInfo) medicineAdapter.getItem(position);
        medicineInfo.setStatus(swi.isChecked()?1:0);
        getPresenter().updateMedicineInfo(medicineInfo);
    }

    @Override
    public void initViews() {
        // The host must be a DeviceActivity; the field is reused for the toolbar and for the
        // container id when switching fragments.
        mDeviceActivity = (DeviceActivity) getActivity();
        medicineAdapter=new MedicineAdapter(R.layout.item_medicine_content);
        rv_medicine_list.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));
        rv_medicine_list.setAdapter(medicineAdapter);
        // Registering the switch id routes taps on the switch to onItemChildClick, while taps
        // elsewhere on the row still reach onItemClick.
        medicineAdapter.addChildClickViewIds(R.id.swi_medicine_switch);

        medicineAdapter.setOnItemClickListener(this);
        medicineAdapter.setOnItemChildClickListener(this);



    }

    @Override
    public MedicinePresenter createPresenter() {
        return new MedicinePresenter(this);
    }

    @Override
    public void showMedicineList(List<MedicineInfo> medicineList) {
        medicineAdapter.setList(medicineList);

        // An empty list only shows the placeholder text; the add button keeps whatever visibility
        // it had before.
        if (medicineList.size()==0){
            //没有药时
            tvNoMedicine.setVisibility(View.VISIBLE);
        }else {
            tvNoMedicine.setVisibility(View.GONE);

            // The add button hides at exactly five entries: with 4 it stays visible, with 5 it is
            // gone, and any other non-empty size shows it.
            if (medicineList.size()==5){
                btnAddMedicine.setVisibility(View.GONE);
            }else {
                btnAddMedicine.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is torn down after the fragment's own teardown.
        getPresenter().onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible, the toolbar is reset for this screen and the list is re-read from
        // the local database rather than kept from before.
        if (!hidden){

            mDeviceActivity.setToolbarTitleRes(R.string.medication_reminder);
            mDeviceActivity.setToolbarRightTextRes(0, 0, false);

            getPresenter().refreshMedicineList();
            getPresenter().registerEventBus();

        }else {

            getPresenter().onDestroy();
        }
    }


    @OnClick(R.id.btn_add_medicine)
    public void onViewClicked() {
        // No arguments are set, so the opened fragment receives no medicine_info, unlike the row
        // tap below.
        switchFragment(mDeviceActivity.getFragmentId(), this, new AddMedicineNoticeFragment());
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        //Recycleview 的点击
        MedicineInfo medicineInfo= (MedicineInfo) medicineAdapter.getItem(position);
        AddMedicineNoticeFragment addMedicineNoticeFragment=new AddMedicineNoticeFragment();
        Bundle bundle=new Bundle();
        // The tapped entry travels as a Parcelable under the key medicine_info, which is what
        // tells the row tap apart from the argument-free launch used by the add button.
        bundle.putParcelable("medicine_info",medicineInfo);
        addMedicineNoticeFragment.setArguments(bundle);
        switchFragment(mDeviceActivity.getFragmentId(), this, addMedicineNoticeFragment);

    }

}
