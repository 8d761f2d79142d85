package com.calvoza.vastfit.ui.module.main.device.picture.album;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvoza.vastfit.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Grid adapter of image path strings. Each cell loads its image with Glide and falls back to a
 * default drawable on error. In delete mode a checkbox shows each cell's selection, kept as a map
 * from position to path.
 */
public class PhoneAlbumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Set by the fragment, which must refresh the list itself after changing it.
     */
    private boolean isDelete;

    public void setDeleteMode(boolean isDelete){
        this.isDelete=isDelete;
    }

    /**
     * Keys are positions at the time of selection and values are the paths at those positions;
     * getSelectedPhotos returns this same map, so clearing it clears the selection.
     */
    private Map<Integer, String> mapSelect =new HashMap<>();

    public Map<Integer, String> getSelectedPhotos() {
        return mapSelect;
    }


    public PhoneAlbumAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder holder, String data) {
        ImageView imageView = holder.getView(R.id.iv_img);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(getContext())
                .load(data)
                .error(getContext().getResources().getDrawable(R.mipmap.ic_device_default))
                .into(imageView);

        CheckBox checkBox = holder.getView(R.id.cb_photo);
        if(isDelete){
            checkBox.setVisibility(View.VISIBLE);
            // The checked state is read from the map on every bind, so a recycled cell shows its
            // own selection rather than the previous item's.
            checkBox.setChecked(mapSelect.containsKey(holder.getAdapterPosition()));
        }else{
            checkBox.setVisibility(View.GONE);
        }
    }

    public void toggleSelect(int position) {
        // Tapping a position adds it with its path, and tapping it again removes it; for example,
        // two taps on position 2 leave it unselected. The whole list is then redrawn.
        if(mapSelect.containsKey(position)){
            mapSelect.remove(position);
        }else{
            mapSelect.put(position, (String) getData().get(position));
        }

        notifyDataSetChanged();
    }
}
