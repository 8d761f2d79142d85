/*
 * Looks up the five views the fragment uses by id in the inflated layout, stores them in its
 * fields, and clears those fields again on unbind.
 */
package com.calvoza.vastfit.ui.module.main.mine.explain;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;

public class UseExplainFragment_ViewBinding implements Unbinder {
  private UseExplainFragment target;

  @UiThread
  public UseExplainFragment_ViewBinding(UseExplainFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.rvUseExplain = Utils.findRequiredViewAsType(source, R.id.rv_use_explain, "field 'rvUseExplain'", RecyclerView.class);
    target.linearUseExplainList = Utils.findRequiredViewAsType(source, R.id.linear_use_explain_list, "field 'linearUseExplainList'", LinearLayout.class);
    target.tvUseExplainTitle = Utils.findRequiredViewAsType(source, R.id.tv_use_explain_title, "field 'tvUseExplainTitle'", TextView.class);
    target.tvUseExplainContent = Utils.findRequiredViewAsType(source, R.id.tv_use_explain_content, "field 'tvUseExplainContent'", TextView.class);
    target.linearUseExplainItem = Utils.findRequiredViewAsType(source, R.id.linear_use_explain_item, "field 'linearUseExplainItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UseExplainFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's hold on the views.
    target.rvUseExplain = null;
    target.linearUseExplainList = null;
    target.tvUseExplainTitle = null;
    target.tvUseExplainContent = null;
    target.linearUseExplainItem = null;
  }
}
