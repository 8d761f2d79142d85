/*
 * Binds UserRightsFragment's annotated fields to views in the given layout and routes the checkbox
 * and the three click targets to the fragment's handler methods. Each view that receives a
 * listener is also kept in one of the view7f0a fields so that unbind can detach it. Click
 * listeners use ButterKnife's DebouncingOnClickListener, which drops clicks that arrive too
 * quickly one after another. unbind clears every field and listener, and it may be called only
 * once.
 */
package com.calvoza.vastfit.ui.module.main.mine.setting.rights;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.views.MyButton;
import com.calvoza.vastfit.views.MyEditText;

public class UserRightsFragment_ViewBinding implements Unbinder {
  private UserRightsFragment target;

  private View view7f0a0245;

  private View view7f0a01ef;

  private View view7f0a0779;

  private View view7f0a0778;

  @UiThread
  public UserRightsFragment_ViewBinding(final UserRightsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so each id here must exist in fragment_user_rights.
    target.linearUserRightsSelect = Utils.findRequiredViewAsType(source, R.id.linear_user_rights_select, "field 'linearUserRightsSelect'", LinearLayout.class);
    target.tvUserRightsHint = Utils.findRequiredViewAsType(source, R.id.tv_user_rights_hint, "field 'tvUserRightsHint'", TextView.class);
    target.flUserRightsPassword = Utils.findRequiredViewAsType(source, R.id.fl_user_rights_password, "field 'flUserRightsPassword'", FrameLayout.class);
    target.etUserRightsPassword = Utils.findRequiredViewAsType(source, R.id.et_user_rights_password, "field 'etUserRightsPassword'", MyEditText.class);
    // Looks up the checkbox once and uses it both for the field and for the checked-change
    // listener, then keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.cb_user_rights_password_visibility, "field 'cbUserRightsPasswordVisibility' and method 'onCheckedChanged'");
    target.cbUserRightsPasswordVisibility = Utils.castView(view, R.id.cb_user_rights_password_visibility, "field 'cbUserRightsPasswordVisibility'", CheckBox.class);
    view7f0a0245 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onCheckedChanged(button, checked);
      }
    });
    target.tvUserRightsSuccess = Utils.findRequiredViewAsType(source, R.id.tv_user_rights_success, "field 'tvUserRightsSuccess'", TextView.class);
    // Binds the OK button to its field and to onViewClicked, the same handler the two selection
    // rows use.
    view = Utils.findRequiredView(source, R.id.bt_user_rights_ok, "field 'btUserRightsOk' and method 'onViewClicked'");
    target.btUserRightsOk = Utils.castView(view, R.id.bt_user_rights_ok, "field 'btUserRightsOk'", MyButton.class);
    view7f0a01ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The two selection rows have no fields and are bound only for their click listener.
    view = Utils.findRequiredView(source, R.id.linear_clear_data, "method 'onViewClicked'");
    view7f0a0779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_clear_account, "method 'onViewClicked'");
    view7f0a0778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulls the target before clearing the fields, so a second unbind call throws
    // IllegalStateException instead of clearing again.
    UserRightsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearUserRightsSelect = null;
    target.tvUserRightsHint = null;
    target.flUserRightsPassword = null;
    target.etUserRightsPassword = null;
    target.cbUserRightsPasswordVisibility = null;
    target.tvUserRightsSuccess = null;
    target.btUserRightsOk = null;

    ((CompoundButton) view7f0a0245).setOnCheckedChangeListener(null);
    view7f0a0245 = null;
    view7f0a01ef.setOnClickListener(null);
    view7f0a01ef = null;
    view7f0a0779.setOnClickListener(null);
    view7f0a0779 = null;
    view7f0a0778.setOnClickListener(null);
    view7f0a0778 = null;
  }
}
