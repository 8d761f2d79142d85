/*
 * Supplies the pages of the preview pager from a list of files. Each page draws its file through
 * Glide, and a video page adds a play button. The adapter plays nothing itself: a tap on the play
 * button hands the page's holder and file to the OnPlayListener, which drives the holder through
 * showPlaying, showTime and showStopped. onBindViewHolder always resets the holder to the stopped
 * state first, so a recycled page never keeps a player from the file it showed before.
 */
package com.calvoza.vastfit.ui.module.main.camera.album;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ui.module.main.camera.CameraConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The pages of MediaPreviewFragment: a photo, or a video's first frame with a play button.
 */
public class MediaPageAdapter extends RecyclerView.Adapter<MediaPageAdapter.PageHolder> {

    /**
     * The adapter's own copy of the list; setFiles replaces its contents instead of keeping the
     * caller's list.
     */
    private final List<File> files = new ArrayList<>();
    private final OnPlayListener onPlayListener;

    public MediaPageAdapter(OnPlayListener onPlayListener) {
        this.onPlayListener = onPlayListener;
    }

    public void setFiles(List<File> list) {
        files.clear();
        files.addAll(list);
        // A full refresh, since the new list may differ in both length and order.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_media_page, parent, false);
        return new PageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        File file = files.get(position);
        boolean video = CameraConstants.isVideo(file);
        holder.showStopped();
        // Set after showStopped, which may have turned the button on, so a recycled photo page
        // never shows it.
        holder.ivPlayOverlay.setVisibility(video ? View.VISIBLE : View.GONE);
        Glide.with(holder.ivMedia).load(file).fitCenter().into(holder.ivMedia);
        // The lambda captures this holder and file; a rebind replaces it with the new pair.
        holder.ivPlayOverlay.setOnClickListener(v -> onPlayListener.onPlay(holder, file));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public interface OnPlayListener {
        void onPlay(PageHolder page, File file);
    }

    public static class PageHolder extends RecyclerView.ViewHolder {
        final ImageView ivMedia;
        final ImageView ivPlayOverlay;
        final LinearLayout layoutVideoTime;
        final PlayerView pvMedia;
        final TextView tvCurrentTime;
        final TextView tvTotalTime;

        PageHolder(@NonNull View itemView) {
            super(itemView);
            ivMedia = itemView.findViewById(R.id.iv_media);
            ivPlayOverlay = itemView.findViewById(R.id.iv_play_overlay);
            layoutVideoTime = itemView.findViewById(R.id.layout_video_time);
            pvMedia = itemView.findViewById(R.id.pv_media);
            tvCurrentTime = itemView.findViewById(R.id.tv_current_time);
            tvTotalTime = itemView.findViewById(R.id.tv_total_time);
        }

        /** The player takes the page: the picture and the play button give way to it. */
        void showPlaying(Player player) {
            pvMedia.setPlayer(player);
            pvMedia.setVisibility(View.VISIBLE);
            layoutVideoTime.setVisibility(View.VISIBLE);
            ivMedia.setVisibility(View.GONE);
            ivPlayOverlay.setVisibility(View.GONE);
        }

        /** Back to the picture; a video page gets its play button again. */
        void showStopped() {
            // Read before setPlayer(null) clears it, so only a page that held the player gets its
            // play button back here.
            boolean playing = pvMedia.getPlayer() != null;
            pvMedia.setPlayer(null);
            pvMedia.setVisibility(View.GONE);
            layoutVideoTime.setVisibility(View.GONE);
            ivMedia.setVisibility(View.VISIBLE);
            if (playing) {
                ivPlayOverlay.setVisibility(View.VISIBLE);
            }
        }

        void showTime(long positionMs, long durationMs) {
            tvCurrentTime.setText(formatTime(positionMs));
            // The duration is C.TIME_UNSET while it is still unknown, and then the total shows as
            // 00:00.
            tvTotalTime.setText(durationMs == C.TIME_UNSET ? formatTime(0) : formatTime(durationMs));
        }

        private static String formatTime(long ms) {
            // Negative input clamps to zero and the seconds are truncated; 75,900 ms gives 75 s,
            // which prints as "01:15". Minutes are not capped at 59, so 3,725,000 ms gives
            // "62:05". Locale.US keeps the digits ASCII.
            long seconds = Math.max(0, ms) / 1000;
            return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        }
    }
}
