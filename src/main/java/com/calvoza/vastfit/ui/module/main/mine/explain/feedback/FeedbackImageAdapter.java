/*
 * Draws each entry of the feedback image strip: a file path shows that picture with a delete icon,
 * and an empty string shows the bare add slot.
 */
package com.calvoza.vastfit.ui.module.main.mine.explain.feedback;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvoza.vastfit.R;

import java.io.File;

public class FeedbackImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public FeedbackImageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setGone(R.id.iv_item_feedback_image_delete, TextUtils.isEmpty(item));
        ImageView ivAdd = helper.getView(R.id.iv_item_feedback_image);
        if (!TextUtils.isEmpty(item)) {
           ivAdd.setImageURI(Uri.fromFile(new File(item)));
        } else {
            // Clearing the image matters because rows are recycled and could still show an earlier
            // picture.
            ivAdd.setImageURI(null);
        }
    }
}
