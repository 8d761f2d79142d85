/*
 * Binds a camera screen's views as public fields: a CameraX PreviewView, a focus-indicator View,
 * an overlay FrameLayout, seven ImageButtons, LinearLayout groups for the top bar, bottom tools,
 * mode switch and zoom, and TextViews for labels, modes, zoom steps and recording time. getRoot
 * returns the private ConstraintLayout root, which is declared apart from the cameraContainer
 * ConstraintLayout field.
 */
package com.calvoza.vastfit.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentCameraBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    /**
     * cameraContainer has the same type as rootView but is its own field, and nothing here links
     * the two.
     */
    @NonNull
    public ConstraintLayout cameraContainer;

    @NonNull
    public FrameLayout flOverlayContainer;

    @NonNull
    public ImageButton ibBack;

    @NonNull
    public ImageButton ibCapture;

    @NonNull
    public ImageButton ibFlash;

    @NonNull
    public ImageButton ibMirror;

    @NonNull
    public ImageButton ibPhoto;

    @NonNull
    public ImageButton ibScan;

    @NonNull
    public ImageButton ibSwitch;

    @NonNull
    public LinearLayout layoutBottomTools;

    /**
     * layoutCapture is a FrameLayout while every other layout field is a LinearLayout, so code
     * written against LinearLayout cannot take it.
     */
    @NonNull
    public FrameLayout layoutCapture;

    @NonNull
    public LinearLayout layoutFlip;

    @NonNull
    public LinearLayout layoutGallery;

    @NonNull
    public LinearLayout layoutMirror;

    @NonNull
    public LinearLayout layoutModeSwitch;

    @NonNull
    public LinearLayout layoutScan;

    @NonNull
    public LinearLayout layoutTopBar;

    @NonNull
    public LinearLayout layoutZoomGroup;

    @NonNull
    public TextView tvFlipLabel;

    @NonNull
    public TextView tvGalleryLabel;

    @NonNull
    public TextView tvMirrorLabel;

    /**
     * tvModePhoto and tvModeVideo are the two mode labels, and there is no third mode field.
     */
    @NonNull
    public TextView tvModePhoto;

    @NonNull
    public TextView tvModeVideo;

    @NonNull
    public TextView tvRecordingTime;

    @NonNull
    public TextView tvScanLabel;

    @NonNull
    public TextView tvTitle;

    /**
     * Zoom labels are declared in string order, so tvZoom15 comes before tvZoom2.
     */
    @NonNull
    public TextView tvZoom1;

    @NonNull
    public TextView tvZoom15;

    @NonNull
    public TextView tvZoom2;

    @NonNull
    public View vFocusIndicator;

    /**
     * viewFinder is a CameraX PreviewView, the surface that a Preview use case renders into.
     */
    @NonNull
    public PreviewView viewFinder;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
