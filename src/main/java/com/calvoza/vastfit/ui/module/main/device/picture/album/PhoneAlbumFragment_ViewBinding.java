package com.calvoza.vastfit.ui.module.main.device.picture.album;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;

/**
 * Butter Knife binding for PhoneAlbumFragment. The constructor fills the list, image, action bar
 * and empty-text fields, and sends clicks on the cancel and delete views to onViewClicked. unbind
 * undoes all of this once.
 */
public class PhoneAlbumFragment_ViewBinding implements Unbinder {
    private PhoneAlbumFragment target;

    /**
     * Kept so unbind can detach the cancel and delete listeners; named from each view's resource
     * id value.
     */
    private View view7f0a0d55;
    private View view7f0a0d56;

    @UiThread
    public PhoneAlbumFragment_ViewBinding(final PhoneAlbumFragment target, View source) {
        this.target = target;

        View view;
        target.rvPictureList = Utils.findRequiredViewAsType(source, R.id.rv_picture_list, "field 'rvPictureList'", RecyclerView.class);
        target.ivPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'ivPicture'", ImageView.class);
        target.llPhotoChange = Utils.findRequiredViewAsType(source, R.id.ll_photo_change, "field 'llPhotoChange'", LinearLayout.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        // findRequiredView throws if the layout lacks the view, so the layout must contain both
        // action views.
        view = Utils.findRequiredView(source, R.id.tv_photo_cancel, "method 'onViewClicked'");
        view7f0a0d55 = view;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // handled, so a double tap deletes once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_photo_delete, "method 'onViewClicked'");
        view7f0a0d56 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        PhoneAlbumFragment target = this.target;
        // target is cleared first, so a second unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvPictureList = null;
        target.ivPicture = null;
        target.llPhotoChange = null;
        target.tvNoData = null;

        // Clearing the listeners stops the views from keeping a reference to the fragment.
        view7f0a0d55.setOnClickListener(null);
        view7f0a0d55 = null;
        view7f0a0d56.setOnClickListener(null);
        view7f0a0d56 = null;
    }
}
