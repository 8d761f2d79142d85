/*
 * Holds references for a RelativeLayout-rooted screen: an ImageView, a LinearLayout, a
 * RecyclerView and three TextViews, with getRoot returning the RelativeLayout.
 */
package com.calvoza.vastfit.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentPhoneAlbumBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public ImageView ivPicture;

    @NonNull
    public LinearLayout llPhotoChange;

    @NonNull
    public RecyclerView rvPictureList;

    @NonNull
    public TextView tvNoData;

    @NonNull
    public TextView tvPhotoCancel;

    @NonNull
    public TextView tvPhotoDelete;

    /**
     * The covariant RelativeLayout return lets callers use RelativeLayout methods on the root
     * without a cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
