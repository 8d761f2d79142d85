/*
 * Shows call, SMS and message notification switches plus a list of per-item message switches, and
 * forwards every change to the presenter as a 0/1 state or a bit string. initViews wires the rows
 * and adapter, initData asks the presenter to load, and showNoticeSwitches renders the loaded
 * states. The list is visible only while the message switch is on. The item list and the bit
 * string run in opposite orders; the order is reversed once on display and once on change.
 */
package com.calvoza.vastfit.ui.module.main.device.notice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.device.MessageSwitch;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.views.LeftRightTextView;

import java.util.ArrayList;
import java.util.List;

public class MessageNoticeFragment extends BaseImmersiveFragment<MessageNoticePresenter> implements MessageNoticeContract.IMessageNoticeView, LeftRightTextView.ChangeSwitchState,OnItemChildClickListener {
    @BindView(R.id.lrtv_call_notice)
    LeftRightTextView lrtvCallNotice;
    @BindView(R.id.lrtv_sms_notice)
    LeftRightTextView lrtvSmsNotice;
    @BindView(R.id.lrtv_message_notice)
    LeftRightTextView lrtvMessageNotice;
    @BindView(R.id.rv_notice_list)
    RecyclerView rvNoticeList;

    private MessageSwitchAdapter messageSwitchAdapter;

    @Override
    public void onSwitchChanged(LeftRightTextView l, boolean currentSwitchState) {
        // Maps the checked state to the 1/0 value the presenter expects and dispatches by the
        // row's view id.
        int switchState = currentSwitchState ? 1 : 0;
        switch (l.getId()) {
            case R.id.lrtv_call_notice:
                getPresenter().setCallNotice(switchState);
                break;
            case R.id.lrtv_sms_notice:
                getPresenter().setSmsNotice(switchState);
                break;
            case R.id.lrtv_message_notice:
                getPresenter().setMessageNotice(switchState);
                // Hides or shows the per-item list at once, before the device answers.
                if (!currentSwitchState) {
                    rvNoticeList.setVisibility(View.GONE);
                } else {
                    rvNoticeList.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void initData() {
        getPresenter().loadNotice();
    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_message_notice, container, false);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Only the swi_notice_btn child is registered for clicks, so the view is a Switch. The
        // adapter is updated first so the built string includes this change.
        Switch aSwitch = (Switch) view;
        messageSwitchAdapter.setChecked(position, aSwitch.isChecked());
        // 逆序拼接各开关的状态
        List<Boolean> data = messageSwitchAdapter.getData();
        StringBuilder builder = new StringBuilder();
        // Builds the string from the last item to the first, so item 0 becomes the rightmost
        // character: items [on, off, on, on] give "1101".
        for (int i = data.size() - 1; i >= 0; i--) {
            builder.append(data.get(i) ? 1 : 0);
        }
        getPresenter().setMessageSwitches(builder.toString());
    }

    @Override
    public void initViews() {
        messageSwitchAdapter = new MessageSwitchAdapter(R.layout.item_notice_content, getContext());
        rvNoticeList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvNoticeList.setAdapter(messageSwitchAdapter);

        lrtvCallNotice.setChangeSwitchState(this);
        lrtvCallNotice.getLeftTextView().setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.dp_10));
        lrtvCallNotice.getLeftTextView().setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.call_notice), null, null, null);

        lrtvSmsNotice.setChangeSwitchState(this);
        lrtvSmsNotice.getLeftTextView().setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.dp_10));
        lrtvSmsNotice.getLeftTextView().setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.message_notice), null, null, null);

        lrtvMessageNotice.setChangeSwitchState(this);
        lrtvMessageNotice.getLeftTextView().setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.dp_10));
        lrtvMessageNotice.getLeftTextView().setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.sms_notice), null, null, null);
    }

    @Override
    public MessageNoticePresenter createPresenter() {
        return new MessageNoticePresenter(this);
    }

    /**
     * Lets the presenter release its resources after the fragment's own teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getPresenter().onDestroy();
    }

    @Override
    public void showNoticeSwitches(int callNoticeState, int smsNoticeState, int messageNoticeState, MessageSwitch messageSwitch) {
        lrtvCallNotice.setBtnRightCheckState(callNoticeState);
        lrtvSmsNotice.setBtnRightCheckState(smsNoticeState);
        lrtvMessageNotice.setBtnRightCheckState(messageNoticeState);
        // A state of 0 hides the list; any other value shows it.
        if (messageNoticeState == 0) {
            rvNoticeList.setVisibility(View.GONE);
        } else {
            rvNoticeList.setVisibility(View.VISIBLE);
        }

        char[] chars = messageSwitch.getBinary().toCharArray();
        List<Boolean> data = new ArrayList<>();
        // Inserting each character at the front reverses the string, so its rightmost character
        // becomes item 0: "0101" becomes [on, off, on, off]. Any character other than '1' reads as
        // off.
        for (char aChar : chars) {
            data.add(0, Character.getNumericValue(aChar) == 1);
        }

        messageSwitchAdapter.setList(data);
        // Runs on every load, registering the switch child and this listener on the adapter again.
        messageSwitchAdapter.addChildClickViewIds(R.id.swi_notice_btn);
        messageSwitchAdapter.setOnItemChildClickListener(this);
    }
}
