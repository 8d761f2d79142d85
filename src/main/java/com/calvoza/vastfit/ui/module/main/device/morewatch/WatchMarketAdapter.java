/*
 * Binds each dial in the market grid to an image view by loading its preview URL with Glide, and
 * shows the default device icon if loading fails. Implementing LoadMoreModule gives the adapter
 * the load-more support that the fragment uses for paging.
 */
package com.calvoza.vastfit.ui.module.main.device.morewatch;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.device.DialDetails;

import com.chad.library.adapter.base.module.LoadMoreModule;

public class WatchMarketAdapter extends BaseQuickAdapter<DialDetails, BaseViewHolder> implements LoadMoreModule {

    public WatchMarketAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, DialDetails dialDetails) {
        ImageView ivMoreWatch = baseViewHolder.getView(R.id.iv_more_watch);
        Glide.with(getContext())
                .load(dialDetails.getPreviewUrl())
                .error(getContext().getResources().getDrawable(R.mipmap.ic_device_default))
                .into(ivMoreWatch);
    }
}
