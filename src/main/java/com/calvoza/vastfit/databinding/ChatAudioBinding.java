/*
 * Holds one RelativeLayout reference alongside the root RelativeLayout that getRoot returns.
 */
package com.calvoza.vastfit.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ChatAudioBinding implements ViewBinding {

  @NonNull
  public RelativeLayout rlChatAudio;

  @NonNull
  private RelativeLayout rootView;

  /**
   * The return type is narrowed to RelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
