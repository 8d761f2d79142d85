/*
 * Wires ConfirmPasswordFragment's fields and handlers to the inflated layout. The constructor
 * finds each required view in source and stores it in the fragment's field. It also attaches
 * listeners that call the fragment's onViewClicked and onCheckedChanged, and keeps the three views
 * with listeners here. unbind must be called only once; afterwards the fragment's view fields are
 * null and the listeners are removed.
 */
package com.calvoza.vastfit.ui.module.account.password.changepsw;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.views.MyButton;
import com.calvoza.vastfit.views.MyEditText;

public class ConfirmPasswordFragment_ViewBinding implements Unbinder {
  private ConfirmPasswordFragment target;

  /**
   * The confirm button, kept so unbind can remove its click listener.
   */
  private View view7f0a08de;

  /**
   * First visibility check box, kept to clear its listener.
   */
  private View view7f0a023d;

  /**
   * Second visibility check box, kept likewise.
   */
  private View view7f0a023e;

  @UiThread
  public ConfirmPasswordFragment_ViewBinding(final ConfirmPasswordFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong type; the text names the
    // field for that error.
    target.medtPsw1 = Utils.findRequiredViewAsType(source, R.id.medt_psw1, "field 'medtPsw1'", MyEditText.class);
    target.medtPsw2 = Utils.findRequiredViewAsType(source, R.id.medt_psw2, "field 'medtPsw2'", MyEditText.class);
    view = Utils.findRequiredView(source, R.id.mbtn_confirm, "field 'mbtn_confirm' and method 'onViewClicked'");
    target.mbtn_confirm = Utils.castView(view, R.id.mbtn_confirm, "field 'mbtn_confirm'", MyButton.class);
    view7f0a08de = view;
    // The debouncing listener drops clicks in quick succession, so one burst of taps does not fire
    // onViewClicked repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_login_password_is_visible1, "field 'cbLoginPasswordIsVisible1' and method 'onCheckedChanged'");
    target.cbLoginPasswordIsVisible1 = Utils.castView(view, R.id.cb_login_password_is_visible1, "field 'cbLoginPasswordIsVisible1'", CheckBox.class);
    view7f0a023d = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_login_password_is_visible2, "field 'cbLoginPasswordIsVisible2' and method 'onCheckedChanged'");
    target.cbLoginPasswordIsVisible2 = Utils.castView(view, R.id.cb_login_password_is_visible2, "field 'cbLoginPasswordIsVisible2'", CheckBox.class);
    view7f0a023e = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmPasswordFragment target = this.target;
    // Clearing target first makes any second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.medtPsw1 = null;
    target.medtPsw2 = null;
    target.mbtn_confirm = null;
    target.tvTitle = null;
    target.cbLoginPasswordIsVisible1 = null;
    target.cbLoginPasswordIsVisible2 = null;

    // Detaching the listeners drops their captured references to the fragment.
    view7f0a08de.setOnClickListener(null);
    view7f0a08de = null;
    ((CompoundButton) view7f0a023d).setOnCheckedChangeListener(null);
    view7f0a023d = null;
    ((CompoundButton) view7f0a023e).setOnCheckedChangeListener(null);
    view7f0a023e = null;
  }
}
