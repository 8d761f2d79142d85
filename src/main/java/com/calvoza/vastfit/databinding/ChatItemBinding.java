/*
 * Holds the views of a chat row layout: send and receive RelativeLayouts, send and receive picture
 * ImageViews, send and receive content TextViews and a time TextView, with getRoot returning the
 * root LinearLayout.
 */
package com.calvoza.vastfit.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ChatItemBinding implements ViewBinding {

  @NonNull
  public ImageView ivReceivePicture;

  @NonNull
  public ImageView ivSendPicture;

  @NonNull
  public RelativeLayout rlReceived;

  @NonNull
  public RelativeLayout rlSend;

  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView tvChatTime;

  @NonNull
  public TextView tvReceiveContent;

  @NonNull
  public TextView tvSendContent;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
