/*
 * Binds the feedback fragment's two text fields and image list to their layout views and wires the
 * submit button to onViewClicked; unbind reverses this and may run only once.
 */
package com.braviza.vastfit.ui.module.main.mine.explain.feedback;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.vastfit.R;
import com.braviza.vastfit.views.MyEditText;

/**
 * 配置{@link FeedbackFragment}页面View的相关Binding
 */
public class FeedbackFragment_ViewBinding implements Unbinder {

    private FeedbackFragment target;

    /**
     * Submit button, kept so unbind can detach its click listener.
     */
    private View view7f09006d;

    @UiThread
    public FeedbackFragment_ViewBinding(FeedbackFragment target, View source) {
        this.target = target;

        // Each lookup fails, naming the quoted field, if the view is absent or of another type.
        target.etFeedbackContent = Utils.findRequiredViewAsType(source, R.id.et_feedback_content, "field 'etFeedbackContent'", MyEditText.class);
        target.rvFeedbackImage = Utils.findRequiredViewAsType(source, R.id.rv_feedback_image, "field 'rvFeedbackImage'", RecyclerView.class);
        target.etFeedbackEmail = Utils.findRequiredViewAsType(source, R.id.et_feedback_email, "field 'etFeedbackEmail'", MyEditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.bt_feedback_submit, "method 'onViewClicked'");
        view7f09006d = view;
        // The debouncing listener ignores rapid repeat taps, so one press does not start several
        // submissions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackFragment target = this.target;
        // A second unbind finds target already null and fails here, because the first call cleared
        // it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.etFeedbackContent = null;
        target.rvFeedbackImage = null;
        target.etFeedbackEmail = null;

        view7f09006d.setOnClickListener(null);
        view7f09006d = null;
    }

}
