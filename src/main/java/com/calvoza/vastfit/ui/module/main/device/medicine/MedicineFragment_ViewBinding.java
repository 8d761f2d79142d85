/*
 * Connects MedicineFragment's annotated fields to views in its inflated layout and routes add
 * button clicks to onViewClicked. unbind undoes both and may run only once per binding.
 */
package com.calvoza.vastfit.ui.module.main.device.medicine;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;

/**
 * The type Medicine fragment view binding.
 */
public class MedicineFragment_ViewBinding implements Unbinder {

    private MedicineFragment target;
    private View viewAddMedicine;

    @UiThread
    public MedicineFragment_ViewBinding(final MedicineFragment target, View source) {
        this.target = target;
        View view;
        // The findRequired lookups fail at bind time when an id is absent from the layout or has
        // the wrong type.
        target.rv_medicine_list = Utils.findRequiredViewAsType(source, R.id.rv_medicine_list, "field 'rv_medicine_list'", RecyclerView.class);
        target.tvNoMedicine = Utils.findRequiredViewAsType(source, R.id.tv_no_medicine, "field 'tvNoMedicine'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_add_medicine, "field 'btnAddMedicine' and method 'onViewClicked'");
        target.btnAddMedicine = Utils.castView(view, R.id.btn_add_medicine, "field 'btnAddMedicine'", Button.class);
        // The add button view is kept so unbind can detach its listener later.
        viewAddMedicine = view;
        // A debouncing listener drops rapid repeat clicks, so a double tap does not open two add
        // screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MedicineFragment target = this.target;
        // A second unbind throws, because the target was cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind, fragment code that touches these fields sees null.
        target.rv_medicine_list = null;
        target.tvNoMedicine = null;
        target.btnAddMedicine = null;


        viewAddMedicine.setOnClickListener(null);
        viewAddMedicine = null;
    }
}
