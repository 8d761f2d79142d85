/*
 * Shows a switch and a time-range row for the bright-screen setting, loading the stored values
 * through the presenter in initData and sending user changes back through it. showBrightScreen
 * renders whatever the presenter pushes, so the view always reflects the presenter's cached
 * setting. Clicking the switch sends the new enabled flag. Clicking the time row parses the
 * displayed "HH:mm-HH:mm" text to preset a range picker. The confirmed range from that picker goes
 * to sendTimeRange.
 */
package com.calvoza.vastfit.ui.module.main.device.bright;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.dialog.BaseDialog;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.views.LeftRightTextView;

public class BrightScreenFragment extends BaseImmersiveFragment<BrightScreenPresenter> implements BrightScreenContract.IBrightScreenView, View.OnClickListener {
    @BindView(R.id.swi_bright_screen)
    Switch swiBrightScreen;
    @BindView(R.id.lrtv_bright_screen_time)
    LeftRightTextView lrtvBrightScreenTime;

    @NonNull
    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void showBrightScreen(int isOpen, String time) {
        lrtvBrightScreenTime.setRightText(time);
        // Only the value 1 counts as on; any other value, such as 0, unchecks the switch and hides
        // the time row.
        if (isOpen == 1) {
            swiBrightScreen.setChecked(true);
            lrtvBrightScreenTime.setVisibility(View.VISIBLE);
        } else {
            swiBrightScreen.setChecked(false);
            lrtvBrightScreenTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        getPresenter().loadSetting();
    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_bright_screen, container, false);
    }

    @Override
    public void initViews() {
        swiBrightScreen.setOnClickListener(this);
        lrtvBrightScreenTime.setOnClickListener(this);
    }

    @Override
    public BrightScreenPresenter createPresenter() {
        return new BrightScreenPresenter(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.swi_bright_screen) {
            // The switch has already toggled when the click listener runs, so isChecked is the new
            // state; the row is shown or hidden at once, before the device answers.
            getPresenter().sendEnabled(swiBrightScreen.isChecked() ? 1 : 0);
            lrtvBrightScreenTime.setVisibility(swiBrightScreen.isChecked() ? View.VISIBLE : View.GONE);
        } else if (v.getId() == R.id.lrtv_bright_screen_time) {
            // time text has the form "HH:mm-HH:mm"
            String timeString = lrtvBrightScreenTime.getRightText();
            // For "08:00-22:30" this gives start "08" and "00" and end "22" and "30", passed to
            // the picker as strings.
            String[] split = timeString.split("-");
            String[] startSplit = split[0].split(":");
            String[] endSplit = split[1].split(":");
            BaseDialog.showDayTimeRangePicker(getContext(), startSplit[0], startSplit[1], endSplit[0], endSplit[1], new BaseDialog.OnConfirmListener() {
                @Override
                public void onConfirm(Dialog dialog, String... values) {
                    // The four confirmed values are forwarded in order as start hour, start
                    // minute, end hour and end minute.
                    getPresenter().sendTimeRange(values[0], values[1], values[2], values[3]);
                    dialog.dismiss();
                }
            });
        }
    }
}
