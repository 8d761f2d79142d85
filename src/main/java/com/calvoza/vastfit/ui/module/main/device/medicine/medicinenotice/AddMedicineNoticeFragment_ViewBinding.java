/*
 * Connects AddMedicineNoticeFragment to its inflated layout. The constructor finds each annotated
 * view in the source view and assigns it to the fragment's field. For the four text rows and the
 * delete button it also adds a debouncing click listener that forwards to onViewClicked. The four
 * time views are only assigned, because the fragment attaches their listeners itself. unbind
 * undoes this once: it clears the fragment's fields and the stored views' listeners, and a second
 * call throws.
 */
package com.calvoza.vastfit.ui.module.main.device.medicine.medicinenotice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.views.LeftRightTextView;
import com.calvoza.vastfit.views.MedicineTimeView;
import com.calvoza.vastfit.views.MyButton;

public class AddMedicineNoticeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the marker that bindings are already cleared.
   */
  private AddMedicineNoticeFragment target;

  /**
   * Each clicked view is kept so unbind can remove the listener added here.
   */
  private View view7f0a07db;

  private View view7f0a07f3;

  private View view7f0a07da;

  private View view7f0a07dc;

  private View view7f0a0202;

  @UiThread
  public AddMedicineNoticeFragment_ViewBinding(AddMedicineNoticeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the layout lacks the id, and castView
    // checks that the view has the field's type.
    view = Utils.findRequiredView(source, R.id.lrtv_medicine_name, "field 'lrtvMedicineName' and method 'onViewClicked'");
    target.lrtvMedicineName = Utils.castView(view, R.id.lrtv_medicine_name, "field 'lrtvMedicineName'", LeftRightTextView.class);
    view7f0a07db = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lrtv_start_date, "field 'lrtvStartDate' and method 'onViewClicked'");
    target.lrtvStartDate = Utils.castView(view, R.id.lrtv_start_date, "field 'lrtvStartDate'", LeftRightTextView.class);
    view7f0a07f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Time views get no click wiring here; bindTimeListeners in the fragment adds their handlers.
    target.rlTimeOne = Utils.findRequiredViewAsType(source, R.id.rl_time_one, "field 'rlTimeOne'", MedicineTimeView.class);
    target.rlTimeTwo = Utils.findRequiredViewAsType(source, R.id.rl_time_two, "field 'rlTimeTwo'", MedicineTimeView.class);
    target.rlTimeThree = Utils.findRequiredViewAsType(source, R.id.rl_time_three, "field 'rlTimeThree'", MedicineTimeView.class);
    target.rlTimeFour = Utils.findRequiredViewAsType(source, R.id.rl_time_four, "field 'rlTimeFour'", MedicineTimeView.class);
    view = Utils.findRequiredView(source, R.id.lrtv_medicine_interval, "field 'lrtvMedicineInterval' and method 'onViewClicked'");
    target.lrtvMedicineInterval = Utils.castView(view, R.id.lrtv_medicine_interval, "field 'lrtvMedicineInterval'", LeftRightTextView.class);
    view7f0a07da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lrtv_medicine_remark, "field 'lrtvMedicineRemark' and method 'onViewClicked'");
    target.lrtvMedicineRemark = Utils.castView(view, R.id.lrtv_medicine_remark, "field 'lrtvMedicineRemark'", LeftRightTextView.class);
    view7f0a07dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete_medicine, "field 'btnDeleteMedicine' and method 'onViewClicked'");
    target.btnDeleteMedicine = Utils.castView(view, R.id.btn_delete_medicine, "field 'btnDeleteMedicine'", MyButton.class);
    view7f0a0202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMedicineNoticeFragment target = this.target;
    // Unbinding twice is an error, not a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrtvMedicineName = null;
    target.lrtvStartDate = null;
    target.rlTimeOne = null;
    target.rlTimeTwo = null;
    target.rlTimeThree = null;
    target.rlTimeFour = null;
    target.lrtvMedicineInterval = null;
    target.lrtvMedicineRemark = null;
    target.btnDeleteMedicine = null;

    // Removing the listeners stops the layout from keeping a reference to the fragment after
    // unbind.
    view7f0a07db.setOnClickListener(null);
    view7f0a07db = null;
    view7f0a07f3.setOnClickListener(null);
    view7f0a07f3 = null;
    view7f0a07da.setOnClickListener(null);
    view7f0a07da = null;
    view7f0a07dc.setOnClickListener(null);
    view7f0a07dc = null;
    view7f0a0202.setOnClickListener(null);
    view7f0a0202 = null;
  }
}
