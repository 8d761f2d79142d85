/*
 * Binds the player list and the chosen-player label of the music control layout to the fragment by
 * id, failing at once if either view is missing. unbind nulls both fields.
 */
package com.calvoza.vastfit.ui.module.main.device.otherset.musiccontrol;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;

public class MusicControlFragment_ViewBinding implements Unbinder {
    private MusicControlFragment target;

    @UiThread
    public MusicControlFragment_ViewBinding(MusicControlFragment target, View source) {
        this.target = target;

        target.rvMusicControl = Utils.findRequiredViewAsType(source, R.id.rv_music_control, "field 'rvMusicControl'", RecyclerView.class);
        target.tvMusicAppName = Utils.findRequiredViewAsType(source, R.id.tv_music_app_name, "field 'tvMusicAppName'", TextView.class);
    }

    @Override
    public void unbind() {
        MusicControlFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind throw instead of clearing the fields again.
        this.target = null;

        target.rvMusicControl = null;
        target.tvMusicAppName = null;
    }
}
