/*
 * Binds one row per Boolean in the adapter's data list, showing a fixed label and icon for that
 * row's position plus a switch set from the Boolean. Row labels and icons are looked up by the
 * row's own position, so the list order must follow the order of the two arrays below. setChecked
 * only updates the stored value, which is read again when the row is next bound.
 */
package com.calvoza.vastfit.ui.module.main.device.notice;

import android.content.Context;
import android.widget.Switch;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvoza.vastfit.R;

public class MessageSwitchAdapter extends BaseQuickAdapter<Boolean, BaseViewHolder> {
    private Context context;
    /**
     * Parallel tables indexed by row position: entry i of messageValue is the label and entry i of
     * messageImg is the icon of the same row. Both hold 11 entries, so the data list must have at
     * most 11 items.
     */
    private int[] messageValue = {
            R.string.qq,
            R.string.weChat,
            R.string.email,
            R.string.facebook,
            R.string.twitter,
            R.string.whatsApp,
            R.string.instagram,
            R.string.skype,
            R.string.linkedIn,
            R.string.line,
            R.string.other
    };

    private int[] messageImg = {
            R.mipmap.ic_notice_qq,
            R.mipmap.ic_notice_wechat,
            R.mipmap.ic_notice_mail,
            R.mipmap.ic_notice_facebook,
            R.mipmap.ic_notice_twitter,
            R.mipmap.ic_notice_whatsapp,
            R.mipmap.ic_notice_instagram,
            R.mipmap.ic_notice_skype,
            R.mipmap.ic_notice_linkedin,
            R.mipmap.ic_notice_line,
            R.mipmap.ic_notice_other
    };

    public MessageSwitchAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder vh, Boolean item) {
        TextView name = vh.getView(R.id.tv_notice_name);
        // Position 3, for example, gives the facebook label and the ic_notice_facebook icon. A
        // data list longer than the tables makes this index throw ArrayIndexOutOfBoundsException.
        name.setText(messageValue[vh.getBindingAdapterPosition()]);

        // The icon is placed at the left of the label at its intrinsic size.
        name.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(messageImg[vh.getBindingAdapterPosition()]), null, null, null);
        Switch swiNoticeBtn = vh.getView(R.id.swi_notice_btn);
        swiNoticeBtn.setChecked(item);

    }

    /**
     * Keeps a row's switch state; the row's view already shows it.
     */
    public void setChecked(int position, boolean checked) {
        getData().set(position, checked);
    }
}
