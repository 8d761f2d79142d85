/*
 * Binds each dial entry to the watch image in its row. An editable entry whose edited image file
 * exists shows that local bitmap; otherwise the entry's URL is loaded with Glide, with a default
 * icon shown on error. Both setters redraw every row.
 */
package com.calvoza.vastfit.ui.module.main.device;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.device.DialDetails;
import com.calvoza.vastfit.utils.ImageUtil;

public class DefaultDialAdapter extends BaseQuickAdapter<DialDetails, BaseViewHolder> {

    private String editImagePath;
    private DialDetails dialDetails;

    public DefaultDialAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, DialDetails item) {
        ImageView ivWatch = helper.getView(R.id.iv_device_watch);
        String url = item.getImageUrl();
        // Editable means the integer 1; any other value hides the edit frame and skips the local
        // image.
        helper.setVisible(R.id.fl_edit_watch,item.getEditable()==1);

        if(item.getEditable()==1 && ImageUtil.isFileExists(editImagePath)){
            Bitmap bitmap = ImageUtil.getBitmapFromPath(editImagePath);
            if(item.getShape()==0){
                // resolution is given as "width*height"
                String[] split = item.getResolution().split("\\*");
                int w = Integer.parseInt(split[0]);
                int h = Integer.parseInt(split[1]);
                // For shape 0 the corner radius is half the width, e.g. "240*280" gives w=240,
                // h=280, radius 120. A resolution without '*' or with non-numeric parts throws
                // here.
                bitmap = ImageUtil.getRoundedCornerBitmap(bitmap,w,h,w/2);
            }
            ivWatch.setImageBitmap(bitmap);
        }else {
            Glide.with(getContext()).load(url).
                    error(getContext().getResources().getDrawable(R.mipmap.ic_device_default)).into(ivWatch);
        }
    }

    public void setEditImagePath(String imagePath) {
        this.editImagePath = imagePath;
        notifyDataSetChanged();
    }

    public void setDialDetails(DialDetails dialDetails) {
        this.dialDetails = dialDetails;
        notifyDataSetChanged();
    }
}
