/*
 * Binds each dial in the paged market grid to a cell that shows its preview image. LoadMoreModule
 * gives the fragment the load-more footer that it drives.
 */
package com.braviza.vastfit.ui.module.main.device.morewatch;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.braviza.vastfit.R;
import com.braviza.vastfit.entity.device.DialDetails;

import org.jetbrains.annotations.NotNull;

public class WatchMarketAdapter extends BaseQuickAdapter<DialDetails, BaseViewHolder> implements LoadMoreModule {

    WatchMarketAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, DialDetails dialDetails) {
        ImageView view = baseViewHolder.getView(R.id.iv_more_watch);
        // Glide loads the preview URL into the cell's image without blocking. If loading fails,
        // the default device picture is shown instead.
        Glide.with(getContext())
                .load(dialDetails.getPreviewImg())
                .error(getContext().getResources().getDrawable(R.mipmap.ic_device_default))
                .into(view);
    }
}
