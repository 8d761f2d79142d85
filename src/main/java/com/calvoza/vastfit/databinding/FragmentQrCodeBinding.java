/*
 * Stores a LinearLayout root, a MyButton, an ImageView and a TextView, and returns the root
 * through getRoot.
 */
package com.calvoza.vastfit.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calvoza.vastfit.views.MyButton;

public final class FragmentQrCodeBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public MyButton btnQrCodeBind;

    /**
     * A plain ImageView; the binding sets no image on it, so the code owning the binding must
     * supply one.
     */
    @NonNull
    public ImageView ivBindQrCode;

    @NonNull
    public TextView tvBindHint;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
