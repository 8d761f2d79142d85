/*
 * Lists eight TextView fields under a private LinearLayout root returned by getRoot: six are named
 * after outside services, and the other two are tvPersonage and tvOther.
 */
package com.calvoza.vastfit.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentBusinessCarBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * Fields are declared alphabetically rather than by on-screen position, so their order here
     * says nothing about the layout.
     */
    @NonNull
    public TextView tvFacebook;

    @NonNull
    public TextView tvInstagram;

    @NonNull
    public TextView tvOther;

    @NonNull
    public TextView tvPersonage;

    @NonNull
    public TextView tvQq;

    @NonNull
    public TextView tvTwitter;

    @NonNull
    public TextView tvWechat;

    @NonNull
    public TextView tvWhatsapp;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
