/*
 * Shows the camera's saved media files as a grid of thumbnails and opens a full-screen pager on
 * the tapped item. initViews wires the grid, its adapter and the click handler. initData, and each
 * later return to visibility, reload the list through loadMedia. A tap hands MediaPreviewFragment
 * the absolute paths of every file in the adapter plus the tapped index, then swaps to it in the
 * activity's fragment container. When onHiddenChanged reports this fragment visible again, it
 * restores the toolbar and rereads the files.
 */
package com.calvoza.vastfit.ui.module.main.camera.album;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ui.base.presenter.BasePresenter;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.main.camera.CameraActivity;
import com.calvoza.vastfit.ui.module.main.camera.CameraConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The photos and videos taken by the camera page, newest first, in a grid. A tap opens the item
 * in MediaPreviewFragment, where the others are a swipe away. There is no presenter.
 */
public class GalleryFragment extends BaseImmersiveFragment {

    /**
     * Number of columns in the grid, so each row holds up to three thumbnails.
     */
    private static final int SPAN_COUNT = 3;

    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.rv_media_grid)
    RecyclerView rvMediaGrid;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private CameraActivity cameraActivity;
    private GalleryMediaAdapter galleryMediaAdapter;

    @NonNull
    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_gallery, container, false);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews() {
        // The cast assumes the host is CameraActivity; the reference is kept for the toolbar calls
        // and for the container id that openPreview uses.
        cameraActivity = (CameraActivity) getActivity();
        galleryMediaAdapter = new GalleryMediaAdapter(R.layout.item_gallery_media_grid);
        rvMediaGrid.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT));
        rvMediaGrid.setAdapter(galleryMediaAdapter);
        galleryMediaAdapter.setOnItemClickListener((adapter, view, position) -> openPreview(position));
    }

    @Override
    public void initData() {
        loadMedia();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Back from the preview: the toolbar and the list come back.
        if (!hidden && cameraActivity != null) {
            cameraActivity.setToolbarVisible(true);
            cameraActivity.setToolbarTitleRes(R.string.str_picture);
            // The list is read again from CameraConstants.listMedia, so the grid matches what is
            // on disk each time the page comes back.
            loadMedia();
        }
    }

    private void loadMedia() {
        List<File> media = CameraConstants.listMedia(requireContext());
        galleryMediaAdapter.setList(media);
        // With no files the empty text replaces the grid; with any file the grid shows and the
        // text is gone.
        tvEmpty.setVisibility(media.isEmpty() ? View.VISIBLE : View.GONE);
        rvMediaGrid.setVisibility(media.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void openPreview(int position) {
        // Paths come from the adapter's own data, so the position indexes the same file in the
        // preview's list; tapping the third cell passes position 2 along with all paths.
        ArrayList<String> paths = new ArrayList<>();
        for (File file : galleryMediaAdapter.getData()) {
            paths.add(file.getAbsolutePath());
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(MediaPreviewFragment.ARG_PATHS, paths);
        bundle.putInt(MediaPreviewFragment.ARG_POSITION, position);
        MediaPreviewFragment previewFragment = new MediaPreviewFragment();
        previewFragment.setArguments(bundle);
        switchFragment(cameraActivity.getFragmentId(), this, previewFragment);
    }

    @OnClick(R.id.ib_back)
    public void onViewClicked(View view) {
        onBackPressedSafely();
    }
}
