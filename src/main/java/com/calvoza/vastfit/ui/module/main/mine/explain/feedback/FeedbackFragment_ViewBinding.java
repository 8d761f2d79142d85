/*
 * Finds FeedbackFragment's two edit fields and image list by id, routes submit button clicks to
 * onViewClicked, and undoes both on unbind.
 */
package com.calvoza.vastfit.ui.module.main.mine.explain.feedback;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.views.MyEditText;

public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  /**
   * submitView is kept only so that unbind can detach its listener.
   */
  private View submitView;

  @UiThread
  public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
    this.target = target;

    target.etFeedbackContent = Utils.findRequiredViewAsType(source, R.id.et_feedback_content, "field 'etFeedbackContent'", MyEditText.class);
    target.rvFeedbackImage = Utils.findRequiredViewAsType(source, R.id.rv_feedback_image, "field 'rvFeedbackImage'", RecyclerView.class);
    target.etFeedbackEmail = Utils.findRequiredViewAsType(source, R.id.et_feedback_email, "field 'etFeedbackEmail'", MyEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_feedback_submit, "method 'onViewClicked'");
    submitView = view;
    // DebouncingOnClickListener drops clicks that follow too closely on an earlier one, so a quick
    // double tap reaches onViewClicked once.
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
    FeedbackFragment target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFeedbackContent = null;
    target.rvFeedbackImage = null;
    target.etFeedbackEmail = null;

    // Detaching the listener stops the button from keeping the fragment reachable.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
