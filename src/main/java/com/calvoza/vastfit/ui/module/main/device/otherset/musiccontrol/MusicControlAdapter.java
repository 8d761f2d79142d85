/*
 * Lists player package names as rows with a name, an icon and a selection mark. The name comes
 * from MusicControl.getPlayerName and the icon from the installed app. setSelectPackage redraws
 * every row, so only the matching package shows the ticked image.
 */
package com.calvoza.vastfit.ui.module.main.device.otherset.musiccontrol;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvoza.vastfit.R;

/**
 * One row per player package; the chosen one is ticked.
 */
public class MusicControlAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private String selectPackage;

    public MusicControlAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder holder, String packageName) {
        holder.setText(R.id.tv_music_player_name, MusicControl.getPlayerName(packageName));
        ImageView icon = holder.getView(R.id.iv_music_player_ic);
        // The installed player's own icon, else the default one.
        try {
            // Throws NameNotFoundException when the package is not installed, which falls back to
            // the bundled player icon.
            Drawable drawable = getContext().getPackageManager().getApplicationIcon(packageName);
            icon.setImageDrawable(drawable);
        } catch (PackageManager.NameNotFoundException e) {
            icon.setImageResource(R.mipmap.ic_music_player);
        }
        // A null selectPackage ticks no row, because equals returns false for null.
        holder.setImageResource(R.id.iv_player_select, packageName.equals(selectPackage) ? R.mipmap.ic_select : R.mipmap.ic_unselect);
    }

    public void setSelectPackage(String selectPackage) {
        this.selectPackage = selectPackage;
        notifyDataSetChanged();
    }
}
