/*
 * Shows a swipeable pager of media files, passed as path strings in its arguments, and plays
 * videos on demand. initViews hides the activity toolbar and hooks up the adapter and the
 * page-change callback; initData builds the file list and jumps to the start index. One ExoPlayer,
 * built on the first play, is shared by all pages. onPlay moves it into the tapped page's holder
 * and starts a main-thread loop that writes the running time every half second, and stopPlaying
 * undoes both. Playback stops on a page change, at the end of the media, on pause and on view
 * destruction, where the player is also released.
 */
package com.calvoza.vastfit.ui.module.main.camera.album;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ui.base.presenter.BasePresenter;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.main.camera.CameraActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pages of the gallery's photos and videos; a swipe goes to the next one. A video
 * plays in its page's PlayerView when its play button is tapped, with its running time shown.
 */
public class MediaPreviewFragment extends BaseImmersiveFragment implements MediaPageAdapter.OnPlayListener {

    /**
     * Argument keys that GalleryFragment fills when it opens this page.
     */
    public static final String ARG_PATHS = "media_paths";
    public static final String ARG_POSITION = "media_position";
    /**
     * Milliseconds between two updates of the time labels.
     */
    private static final long TIME_INTERVAL = 500;

    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.photo_view_pager)
    ViewPager2 photoViewPager;

    private CameraActivity cameraActivity;
    private MediaPageAdapter mediaPageAdapter;
    private ExoPlayer player;
    /**
     * The holder that currently shows the player, or null; stopPlaying uses it to return that page
     * to its picture.
     */
    private MediaPageAdapter.PageHolder playingPage;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run reschedules itself only while both fields are set, so the loop ends once
            // stopPlaying clears playingPage or the player is gone.
            if (player != null && playingPage != null) {
                playingPage.showTime(player.getCurrentPosition(), player.getDuration());
                handler.postDelayed(this, TIME_INTERVAL);
            }
        }
    };

    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            // Any page change ends playback, so a video never keeps running on a page that was
            // swiped away.
            stopPlaying();
        }
    };

    @NonNull
    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_media_preview, container, false);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews() {
        cameraActivity = (CameraActivity) getActivity();
        if (cameraActivity != null) {
            cameraActivity.setToolbarVisible(false);
        }
        mediaPageAdapter = new MediaPageAdapter(this);
        photoViewPager.setAdapter(mediaPageAdapter);
        // Registered here and unregistered in onDestroyView.
        photoViewPager.registerOnPageChangeCallback(pageChangeCallback);
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        List<File> files = new ArrayList<>();
        int position = 0;
        if (arguments != null) {
            ArrayList<String> paths = arguments.getStringArrayList(ARG_PATHS);
            if (paths != null) {
                for (String path : paths) {
                    files.add(new File(path));
                }
            }
            position = arguments.getInt(ARG_POSITION, 0);
        }
        mediaPageAdapter.setFiles(files);
        // Position 0 is already the first page. An index outside the list, such as 7 with five
        // files, is ignored and the pager stays at the start.
        if (position > 0 && position < files.size()) {
            photoViewPager.setCurrentItem(position, false);
        }
    }

    /**
     * Plays the page's video in its own PlayerView; the one shared player moves there.
     */
    @Override
    public void onPlay(MediaPageAdapter.PageHolder page, File file) {
        // Resets whichever page was playing before the shared player moves to the new one.
        stopPlaying();
        if (player == null) {
            // Built once and then reused; the listener is added only here, so it is never attached
            // twice.
            player = new ExoPlayer.Builder(requireContext()).build();
            player.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int playbackState) {
                    // At the end of the media the page returns to its picture and its play button.
                    if (playbackState == Player.STATE_ENDED) {
                        stopPlaying();
                    }
                }
            });
        }
        playingPage = page;
        page.showPlaying(player);
        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(file)));
        player.prepare();
        player.play();
        // Clears any pending run before posting, so only one update loop is ever queued.
        handler.removeCallbacks(timeRunnable);
        handler.post(timeRunnable);
    }

    private void stopPlaying() {
        handler.removeCallbacks(timeRunnable);
        if (player != null) {
            // stop keeps the player for reuse; it is released only in onDestroyView.
            player.stop();
        }
        if (playingPage != null) {
            playingPage.showStopped();
            playingPage = null;
        }
    }

    @OnClick(R.id.ib_back)
    public void onViewClicked(View view) {
        onBackPressedSafely();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPlaying();
    }

    @Override
    public void onDestroyView() {
        stopPlaying();
        if (photoViewPager != null) {
            photoViewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        if (player != null) {
            // The field is set to null after release, so a later onPlay builds a fresh player.
            player.release();
            player = null;
        }
        super.onDestroyView();
    }
}
