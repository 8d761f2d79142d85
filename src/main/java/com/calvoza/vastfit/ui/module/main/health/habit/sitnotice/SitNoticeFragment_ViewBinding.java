/*
 * Connects SitNoticeFragment's annotated fields and handlers to the inflated layout. Each view is
 * looked up by id in the source view and stored in the matching fragment field; the time row and
 * the repeat row forward clicks to onViewClicked, and the not-disturb switch forwards checked
 * changes to onCheckedChanged. The target and the three listener views are kept so that unbind can
 * clear them, and unbind may run only once.
 */
package com.calvoza.vastfit.ui.module.main.health.habit.sitnotice;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.views.LeftRightTextView;

public class SitNoticeFragment_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private SitNoticeFragment target;

    /**
     * This and the next two fields keep the views that received listeners, so unbind can detach
     * those listeners after the fragment's fields are cleared.
     */
    private View viewLrtvSitNoticeTime;

    private View viewRlSitRepeat;

    private View viewSwiNotDisturb;

    @UiThread
    public SitNoticeFragment_ViewBinding(final SitNoticeFragment target, View source) {
        this.target = target;

        View view;
        // The findRequired lookups throw IllegalStateException naming the given description when
        // the id is absent from the layout, so a renamed id fails at bind time.
        target.lrtvSitNotice = Utils.findRequiredViewAsType(source, R.id.lrtv_sit_notice, "field 'lrtvSitNotice'", LeftRightTextView.class);
        view = Utils.findRequiredView(source, R.id.lrtv_sit_notice_time, "field 'lrtvSitNoticeTime' and method 'onViewClicked'");
        target.lrtvSitNoticeTime = Utils.castView(view, R.id.lrtv_sit_notice_time, "field 'lrtvSitNoticeTime'", LeftRightTextView.class);
        viewLrtvSitNoticeTime = view;
        // DebouncingOnClickListener drops rapid repeat clicks before forwarding to the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llSitNoticeTime = Utils.findRequiredViewAsType(source, R.id.ll_sit_notice_time, "field 'llSitNoticeTime'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_sit_repeat, "field 'rlSitRepeat' and method 'onViewClicked'");
        target.rlSitRepeat = Utils.castView(view, R.id.rl_sit_repeat, "field 'rlSitRepeat'", RelativeLayout.class);
        viewRlSitRepeat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvSsitRepeatLeft = Utils.findRequiredViewAsType(source, R.id.tv_sit_repeat_left, "field 'tvSsitRepeatLeft'", TextView.class);
        target.tvSitRepeatRight = Utils.findRequiredViewAsType(source, R.id.tv_sit_repeat_right, "field 'tvSitRepeatRight'", TextView.class);
        target.llSitSwitch = Utils.findRequiredViewAsType(source, R.id.ll_sit_switch, "field 'llSitSwitch'", LinearLayout.class);
        // This listener also fires on programmatic setChecked calls such as those in showRemind,
        // which is why the fragment's handler compares against the stored state.
        view = Utils.findRequiredView(source, R.id.swi_not_disturb, "field 'swiNotDisturb' and method 'onCheckedChanged'");
        target.swiNotDisturb = Utils.castView(view, R.id.swi_not_disturb, "field 'swiNotDisturb'", Switch.class);
        viewSwiNotDisturb = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged(p0, p1);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SitNoticeFragment target = this.target;
        // Clearing the bindings twice is treated as a usage error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled so the fragment holds no view references after the binding is cleared.
        target.lrtvSitNotice = null;
        target.lrtvSitNoticeTime = null;
        target.llSitNoticeTime = null;
        target.rlSitRepeat = null;
        target.tvSsitRepeatLeft = null;
        target.tvSitRepeatRight = null;
        target.llSitSwitch = null;
        target.swiNotDisturb = null;

        // Detaching the listeners drops the views' references to the fragment captured by the
        // anonymous listeners.
        viewLrtvSitNoticeTime.setOnClickListener(null);
        viewLrtvSitNoticeTime = null;
        viewRlSitRepeat.setOnClickListener(null);
        viewRlSitRepeat = null;
        ((CompoundButton) viewSwiNotDisturb).setOnCheckedChangeListener(null);
        viewSwiNotDisturb = null;
    }
}
