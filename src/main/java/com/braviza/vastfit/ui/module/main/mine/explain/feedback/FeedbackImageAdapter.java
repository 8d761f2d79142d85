/*
 * Renders each image slot from a file path string, treating an empty string as the add slot with
 * no picture and no delete icon.
 */
package com.braviza.vastfit.ui.module.main.mine.explain.feedback;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.braviza.vastfit.R;

import java.io.File;

import org.jetbrains.annotations.NotNull;

/**
 * 意见反馈中的图片适配器
 */
public class FeedbackImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    FeedbackImageAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, String url) {
        baseViewHolder.setGone(R.id.iv_item_feedback_image_delete, TextUtils.isEmpty(url));
        ImageView imageView = baseViewHolder.getView(R.id.iv_item_feedback_image);
        if (!TextUtils.isEmpty(url)) {
            imageView.setImageURI(Uri.fromFile(new File(url)));
        } else {
            // Clearing the image matters because RecyclerView reuses holders, which could
            // otherwise keep a previous picture in the add slot.
            imageView.setImageURI(null);
        }
    }
}
