/*
 * Binds and releases the three view fields of EmergencyContactsFragment: the constructor looks up
 * each view by id in source and assigns it to the fragment, and unbind sets them back to null.
 */
package com.calvoza.vastfit.ui.module.main.device.sos;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.views.LeftRightTextView;

public class EmergencyContactsFragment_ViewBinding implements Unbinder {
  private EmergencyContactsFragment target;

  @UiThread
  public EmergencyContactsFragment_ViewBinding(EmergencyContactsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // class; the quoted field name appears in that error.
    target.lrtvSosSet = Utils.findRequiredViewAsType(source, R.id.lrtv_sos_set, "field 'lrtvSosSet'", LeftRightTextView.class);
    target.lrtvEmergencyContracts = Utils.findRequiredViewAsType(source, R.id.lrtv_emergency_contracts, "field 'lrtvEmergencyContracts'", LeftRightTextView.class);
    target.llEmergencyContracts = Utils.findRequiredViewAsType(source, R.id.ll_emergency_contracts, "field 'llEmergencyContracts'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmergencyContactsFragment target = this.target;
    // unbind can run only once per binding; a second call throws because target was already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrtvSosSet = null;
    target.lrtvEmergencyContracts = null;
    target.llEmergencyContracts = null;
  }
}
