/*
 * Holds a medicine reminder editor's views: a delete MyButton, four LeftRightTextViews for name,
 * interval, remark and start date, a LinearLayout and four MedicineTimeView slots, with getRoot
 * returning the root LinearLayout.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.LeftRightTextView;
import com.calvoza.vastfit.views.MedicineTimeView;
import com.calvoza.vastfit.views.MyButton;

public final class FragmentAddMedicineNoticeBinding implements ViewBinding {

  @NonNull
  public MyButton btnDeleteMedicine;

  @NonNull
  public LinearLayout llMedicineTime;

  @NonNull
  public LeftRightTextView lrtvMedicineInterval;

  @NonNull
  public LeftRightTextView lrtvMedicineName;

  @NonNull
  public LeftRightTextView lrtvMedicineRemark;

  @NonNull
  public LeftRightTextView lrtvStartDate;

  /**
   * The four MedicineTimeView slots are separate fields, not an array, so code that walks them
   * must name each of rlTimeOne through rlTimeFour.
   */
  @NonNull
  public MedicineTimeView rlTimeFour;

  @NonNull
  public MedicineTimeView rlTimeOne;

  @NonNull
  public MedicineTimeView rlTimeThree;

  @NonNull
  public MedicineTimeView rlTimeTwo;

  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
