package com.calvoza.vastfit.ui.module.main.camera.album;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ui.module.main.camera.CameraConstants;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.File;

/**
 * One grid cell per photo or video: its thumbnail, and a badge on videos.
 */
public class GalleryMediaAdapter extends BaseQuickAdapter<File, BaseViewHolder> {

    public GalleryMediaAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, File item) {
        ImageView ivThumbnail = helper.getView(R.id.iv_thumbnail);
        // Glide takes a video's first frame as its thumbnail.
        Glide.with(ivThumbnail).load(item).centerCrop().into(ivThumbnail);
        helper.setGone(R.id.iv_video_badge, !CameraConstants.isVideo(item));
    }
}
