/*
 * Collects the views named for chat as public fields: a RecyclerView, a MyEditText input, two
 * ImageViews for send and text mode, start and stop Buttons for audio, and layout containers;
 * getRoot returns the private RelativeLayout root.
 */
package com.calvoza.vastfit.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.MyEditText;

public final class FragmentChatBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    /**
     * Start and stop are two separate Buttons, so showing one and hiding the other is left to the
     * code that uses them.
     */
    @NonNull
    public Button btnChatAudioStart;

    @NonNull
    public Button btnChatAudioStop;

    @NonNull
    public MyEditText etChatContent;

    @NonNull
    public ImageView ivChatSend;

    @NonNull
    public ImageView ivChatTextMode;

    @NonNull
    public LinearLayout llText;

    /**
     * rlAudio and rlInput are RelativeLayouts while llText is a LinearLayout.
     */
    @NonNull
    public RelativeLayout rlAudio;

    @NonNull
    public RelativeLayout rlInput;

    @NonNull
    public RecyclerView rvChat;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

}
