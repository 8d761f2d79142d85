/*
 * Renders each device card as a single text view showing the card's name resource, with its icon
 * drawn above the text.
 */
package com.calvoza.vastfit.ui.module.main.device;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.device.DeviceCardInfo;

public class DeviceAdapter extends BaseQuickAdapter<DeviceCardInfo, BaseViewHolder> {


    private Context mContext;
    /**
     * Reassigned on every convert call, so it only ever holds the view of the row bound last.
     */
    private TextView item_content;


    public DeviceAdapter(int layoutResId,Context context) {
        super(layoutResId);
        this.mContext = context;
    }


    @Override
    public void convert(BaseViewHolder helper, DeviceCardInfo item) {

        item_content = helper.getView(R.id.tv_item_content);
        item_content.setText(item.getNameRes());

        Drawable drawable = mContext.getResources().getDrawable(item.getIconRes());
        // Passing null for the other sides leaves the icon only on top, at its intrinsic size.
        item_content.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }

}
