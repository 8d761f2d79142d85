/*
 * Binds the four views of the watch download layout to the fragment's fields by id and clears them
 * again on unbind. The constructor fails through Utils.findRequiredViewAsType if a view is missing
 * or of another type. unbind may run only once, because target is nulled on the first call and a
 * second call throws.
 */
package com.calvoza.vastfit.ui.module.main.device.morewatch.watchdownload;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;

public class WatchDownloadFragment_ViewBinding implements Unbinder {
    private WatchDownloadFragment target;

    @UiThread
    public WatchDownloadFragment_ViewBinding(WatchDownloadFragment target, View source) {
        this.target = target;

        target.llWatchBg = Utils.findRequiredViewAsType(source, R.id.ll_watch_bg, "field 'llWatchBg'", LinearLayout.class);
        target.ivWatchFace = Utils.findRequiredViewAsType(source, R.id.iv_watch_face, "field 'ivWatchFace'", ImageView.class);
        target.pbDownload = Utils.findRequiredViewAsType(source, R.id.pb_download, "field 'pbDownload'", ProgressBar.class);
        target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
    }

    @Override
    public void unbind() {
        WatchDownloadFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the fragment reference first makes a repeated unbind fail at once instead of
        // clearing the fields twice.
        this.target = null;

        target.llWatchBg = null;
        target.ivWatchFace = null;
        target.pbDownload = null;
        target.tvDownload = null;
    }
}
