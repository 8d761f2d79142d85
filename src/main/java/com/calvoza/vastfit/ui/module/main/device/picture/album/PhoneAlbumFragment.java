package com.calvoza.vastfit.ui.module.main.device.picture.album;

import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.main.device.DeviceActivity;
import com.calvoza.vastfit.utils.FileUtil;
import com.calvoza.vastfit.views.recycler.GridSpacingItemDecoration;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * Lists the images saved under the app's photo folder in a three-column grid, newest first, and
 * shows a tapped image full size over the grid. The toolbar's right action enters delete mode,
 * where checkboxes select images and delete removes both the items and their files. Loading is
 * queued as a Handler message, so it runs on the thread that called initData after that call
 * returns. Back closes the full-size image before it leaves the screen.
 */
public class PhoneAlbumFragment extends BaseImmersiveFragment<PhoneAlbumPresenter>
        implements PhoneAlbumContract.IPhoneAlbumView, OnItemClickListener, View.OnClickListener, OnItemChildClickListener {

    @BindView(R.id.rv_picture_list)
    RecyclerView rvPictureList;
    @BindView(R.id.iv_picture)
    ImageView ivPicture;
    @BindView(R.id.ll_photo_change)
    LinearLayout llPhotoChange;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    /**
     * Replaced by the result of FileUtil.loadImagePaths; holds the image paths in display order.
     */
    private List<String> list = new ArrayList<>();

    private ImageHandler imageHandler;
    /**
     * Message code that starts the folder scan in ImageHandler.
     */
    private final int START_SEARCH = 1;
    private PhoneAlbumAdapter albumAdapter;

    @Override
    public PhoneAlbumPresenter createPresenter() {
        return new PhoneAlbumPresenter(this);
    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_phone_album, container, false);
    }

    @Override
    public void initViews() {
        final DeviceActivity deviceActivity = (DeviceActivity) getActivity();
        setToolbarVisible(true);
        if (deviceActivity != null) {
            deviceActivity.setToolbarLeftIcon(R.mipmap.ic_back_black);
            deviceActivity.setToolbarTitle(getString(R.string.str_picture));
            deviceActivity.setToolbarRightTextRes(R.string.select_pic, Color.BLACK, true);
        }

        albumAdapter = new PhoneAlbumAdapter(R.layout.item_album_picture);



        // Three columns, with vertical scrolling always allowed.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        rvPictureList.setLayoutManager(manager);

        // Tapping the full-size image hides it again.
        ivPicture.setOnClickListener(this);
        albumAdapter.setOnItemClickListener(this);
        // Only the checkbox reports child clicks, and these toggle selection; an item click opens
        // the image full size.
        albumAdapter.addChildClickViewIds(R.id.cb_photo);
        albumAdapter.setOnItemChildClickListener(this);

        rvPictureList.setAdapter(albumAdapter);

        int dp_10 = getResources().getDimensionPixelSize(R.dimen.dp_10);
        int dp_20 = getResources().getDimensionPixelSize(R.dimen.dp_20);
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(dp_10, dp_20,dp_20,dp_20,dp_10, 3);
        rvPictureList.addItemDecoration(itemDecoration);

    }

    @Override
    public void initData() {
        // The dialog is dismissed only inside the scan branch of ImageHandler.
        showLoadingDialog(getString(R.string.img_loading));
        imageHandler = new ImageHandler();
        imageHandler.sendEmptyMessage(START_SEARCH);
    }

    @Override
    public void onClick(View v) {
        ivPicture.setVisibility(View.GONE);

    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {

        // Back first closes a visible full-size image; otherwise it leaves the screen. Either way
        // it returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ivPicture.getVisibility() == View.VISIBLE) {
                ivPicture.setVisibility(View.GONE);
            } else {
                onBackPressedSafely();
            }
            return false;
        }
        return super.onKeyEvent(keyCode, event);
    }


    @OnClick({R.id.tv_photo_cancel,R.id.tv_photo_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_photo_cancel:
                // Drops the selection, hides the action bar, leaves delete mode and restores item
                // clicks, so taps open images again.
                albumAdapter.getSelectedPhotos().clear();
                llPhotoChange.setVisibility(View.GONE);
                albumAdapter.setDeleteMode(false);
                albumAdapter.setOnItemClickListener(this);
                albumAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_photo_delete:
                // Every selected path is collected and its item removed, then all the files are
                // deleted in one call.
                List<String> listDeletes = new ArrayList<>();

                Map<Integer, String> mapSelect = albumAdapter.getSelectedPhotos();
                Iterator<Integer> iterator = mapSelect.keySet().iterator();
                while (iterator.hasNext()) {
                    int key = iterator.next();
                    listDeletes.add(mapSelect.get(key));
                    Logger.d("key= " + key + " and value= " + mapSelect.get(key));
                    // Each item is removed by its path rather than its position, so positions that
                    // shift as earlier items go do not change which items are removed.
                    albumAdapter.remove(mapSelect.get(key));
                }
                FileUtil.deleteFiles(listDeletes);
                // Then the screen returns to normal mode, the same way cancel does.
                mapSelect.clear();
                llPhotoChange.setVisibility(View.GONE);
                albumAdapter.setDeleteMode(false);
                albumAdapter.setOnItemClickListener(this);
                albumAdapter.notifyDataSetChanged();
                break;
        }
    }


    @NonNull
    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        albumAdapter.toggleSelect(position);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Items are path strings, shown by parsing them as a Uri into the overlay.
        String s = (String) adapter.getItem(position);
        ivPicture.setVisibility(View.VISIBLE);
        ivPicture.setImageURI(Uri.parse(s));

    }

    @Override
    public void onToolbarRightClick(View view) {
        super.onToolbarRightClick(view);
        // Shows the cancel and delete bar, shows checkboxes and removes the item click listener,
        // so taps in delete mode do not open the full-size image.
        llPhotoChange.setVisibility(View.VISIBLE);
        albumAdapter.setDeleteMode(true);
        albumAdapter.setOnItemClickListener(null);
        albumAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the fragment's reference to the handler.
        imageHandler = null;
    }

    /**
     * Scans the photo folder on the thread it was created on, using the fragment's resources and
     * views.
     */
    public class ImageHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case START_SEARCH:

                    /*本地保存路径  /Download/app名称/Photo */
                    String parentPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                    String appName =  getResources().getString(R.string.app_name);
                    String path = parentPath + "/" + appName + "/Photo";
                    Logger.d("拍照所以照片路径"+path);
                    if (!path.isEmpty()) {
                        // The current list and the folder path are passed in and the result
                        // replaces list; it may be null, which the next steps check.
                        list = FileUtil.loadImagePaths(path, list);
                        //change image list order
                        if(list != null) {
                            // Reversed so the last path comes first; for example [a, b, c] becomes
                            // [c, b, a].
                            Collections.reverse(list);
                        }
                        albumAdapter.setList(list);
                        // The empty message is shown when nothing was found, and it is not hidden
                        // again anywhere in this fragment.
                        if( list == null || list.size() == 0 ){
                            tvNoData.setVisibility(View.VISIBLE);
                        }
                        dismissLoadingDialog();
                    }
                    break;

            }
        }
    }
}
