/*
 * Binds the fragment's four annotated fields to views looked up by id under the given root, and
 * clears them again on unbind. Each lookup is required, so a layout without one of these ids, or
 * with a view of another type, fails at binding time.
 */
package com.calvoza.vastfit.ui.module.main.device.notice;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.views.LeftRightTextView;

public class MessageNoticeFragment_ViewBinding implements Unbinder {
    private MessageNoticeFragment target;

    @UiThread
    public MessageNoticeFragment_ViewBinding(MessageNoticeFragment target, View source) {
        this.target = target;

        target.lrtvCallNotice = Utils.findRequiredViewAsType(source, R.id.lrtv_call_notice, "field 'lrtvCallNotice'", LeftRightTextView.class);
        target.lrtvSmsNotice = Utils.findRequiredViewAsType(source, R.id.lrtv_sms_notice, "field 'lrtvSmsNotice'", LeftRightTextView.class);
        target.lrtvMessageNotice = Utils.findRequiredViewAsType(source, R.id.lrtv_message_notice, "field 'lrtvMessageNotice'", LeftRightTextView.class);
        target.rvNoticeList = Utils.findRequiredViewAsType(source, R.id.rv_notice_list, "field 'rvNoticeList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // unbind works only once: the target is cleared first, so a second call finds null and
        // throws.
        MessageNoticeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.lrtvCallNotice = null;
        target.lrtvSmsNotice = null;
        target.lrtvMessageNotice = null;
        target.rvNoticeList = null;
    }
}
