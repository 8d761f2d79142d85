/*
 * Lets the user customize a watch dial's background image, text color, time position and the data
 * types shown above and below the time. onAttach reads DialDetails from the arguments. initViews
 * creates the color adapter, and initData fills the option lists and asks the presenter to load
 * the dial. The presenter answers through showDialInfo, openDownload and closeView. Each user
 * choice updates the preview views and is passed to the presenter. Images come from the album
 * (request 4) or camera (request 5), go through cropping, and the cropped path is stored in the
 * presenter before the preview is refreshed.
 */
package com.calvoza.vastfit.ui.module.main.device.editwatch;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvoza.vastfit.R;
import com.calvoza.vastfit.dialog.BaseDialog;
import com.calvoza.vastfit.dialog.PopupWindowDialog;
import com.calvoza.vastfit.entity.device.DialDetails;
import com.calvoza.vastfit.entity.device.DialInfo;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.main.device.DeviceActivity;
import com.calvoza.vastfit.ui.module.main.device.morewatch.watchdownload.WatchDownloadFragment;
import com.calvoza.vastfit.utils.FileUtil;
import com.calvoza.vastfit.utils.UriUtil;
import com.calvoza.vastfit.utils.ImageUtil;
import com.calvoza.vastfit.utils.PermissionsUtil;
import com.calvoza.vastfit.utils.Utils;
import com.calvoza.vastfit.views.LeftRightTextView;
import com.calvoza.vastfit.views.recycler.SpacesItemDecoration;
import com.yalantis.ucrop.UCrop;

import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public class WatchEditFragment extends BaseImmersiveFragment<WatchEditPresenter> implements WatchEditContract.IWatchEditView, OnItemClickListener, PopupWindowDialog.OnEditUserHeadListener {

    @BindView(R.id.iv_weather_edit_img)
    ImageView iv_weather_edit_img;

    @BindView(R.id.linear_watch_edit_type)
    LinearLayout linear_watch_edit_type;

    @BindView(R.id.rv_text_color)
    RecyclerView rv_text_color;

    @BindView(R.id.lrtv_time_position)
    LeftRightTextView lrtvTimePosition;
    @BindView(R.id.lrtv_time_top)
    LeftRightTextView lrtvTimeTop;
    @BindView(R.id.lrtv_time_bottom)
    LeftRightTextView lrtvTimeBottom;
    @BindView(R.id.tv_watch_edit_time_Top_type)
    TextView tvTimeTopType;

    @BindView(R.id.tv_watch_edit_time_center)
    TextView tvTimeCenter;
    @BindView(R.id.tv_watch_edit_time_bottom_type)
    TextView tvTimeBottomType;
    /**
     * listTimeTop and listTimeBottom line up index by index with listTimeType, so a label's index
     * picks its type code; for example index 3 gives 4.
     */
    private List<String> listTimeLocation, listTimeTop, listTimeBottom;
    private List<Integer> listTimeType;

    private WatchEditAdapter watchEditAdapter;
    /**
     * Swatch colors in ARGB; the first entry is the default when the dial has no text color.
     */
    private Integer[] colors = {
            0xFFFFFFFF, 0xFF00000A, 0xFFF2DD36, 0xFFE02F17, 0xFFE88C8B,
            0xFF639AA9, 0xFF051BF4, 0xFFABE8E6, 0xFF87FA2A
    };

    /**
     * Must be in the arguments under "dial_details", because initData and onHiddenChanged read it
     * without a null check.
     */
    private DialDetails dialDetails;
    private DeviceActivity deviceActivity;

    private void onTimePositionSelected(Dialog dialog, String[] selectValues) {
        dialog.dismiss();
        // Index 0 of listTimeLocation is the top label, so any other selection places the time row
        // at the bottom.
        if (selectValues[0].equals(listTimeLocation.get(0))) {
            //上面
            linear_watch_edit_type.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        } else {
            linear_watch_edit_type.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        }
        lrtvTimePosition.setRightText(selectValues[0]);
        // The presenter receives the label's index: 0 for top, 1 for bottom.
        int currentIndex = listTimeLocation.indexOf(selectValues[0]);
        getPresenter().setTimePosition(currentIndex);
    }

    private void onTimeTopSelected(Dialog dialog, String[] selectValues) {
        dialog.dismiss();
        lrtvTimeTop.setRightText(selectValues[0]);
        // The label is mapped back to a type code through the parallel lists; for example "sleep"
        // at index 4 gives type 8.
        int currentIndex = listTimeTop.indexOf(selectValues[0]);
        int currentType = listTimeType.get(currentIndex);
        setTypeText(tvTimeTopType, currentType);
        getPresenter().setTimeTopType(currentType);
    }

    private void onTimeBottomSelected(Dialog dialog, String[] selectValues) {
        dialog.dismiss();
        lrtvTimeBottom.setRightText(selectValues[0]);
        int currentIndex = listTimeBottom.indexOf(selectValues[0]);
        int currentType = listTimeType.get(currentIndex);
        setTypeText(tvTimeBottomType, currentType);
        getPresenter().setTimeBottomType(currentType);
    }

    private void showConfirmDialog(String title, String message, int notCancelable, int deniedMessage, int cancelReason) {
        // The first callback opens the app's system settings page, and the second only shows
        // cancelReason as a toast.
        BaseDialog.showTwoButtonDialog(getContext(), title, message, notCancelable, deniedMessage, (dialog, which) -> {
            onPermissionSettingsClick(dialog, which);
        }, (dialog, which) -> {
            onCancelPermissionDialog(cancelReason, dialog, which);
        });
    }


    @Override
    public void showDialInfo(DialInfo dialInfo) {
        refreshPreview(dialInfo);
        int currentColor = dialInfo.getTextColor();
        // A color of 0 means the dial has none, so white is used and also written back to the
        // presenter so that saving carries it.
        if (currentColor == 0) {
            currentColor = colors[0];
            getPresenter().setTextColor(currentColor);
        }
        watchEditAdapter.setSelectColor(currentColor);
        int currentPosition = dialInfo.getTimePosition();
        if (currentPosition == 0) {
            //上面
            linear_watch_edit_type.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        } else {
            linear_watch_edit_type.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        }
        // The stored position is used directly as a list index, so it must be 0 or 1.
        lrtvTimePosition.setRightText(listTimeLocation.get(currentPosition));

        int currentType = dialInfo.getTimeTopType();
        // The stored type must be one of 0, 1, 2, 4 or 8; otherwise indexOf returns -1 and get
        // throws.
        int currentIndex = listTimeType.indexOf(currentType);
        lrtvTimeTop.setRightText(listTimeTop.get(currentIndex));
        setTypeText(tvTimeTopType, dialInfo.getTimeTopType());

        currentType = dialInfo.getTimeBottomType();
        currentIndex = listTimeType.indexOf(currentType);
        lrtvTimeBottom.setRightText(listTimeBottom.get(currentIndex));
        setTypeText(tvTimeBottomType, dialInfo.getTimeBottomType());

        // The same color is applied to all three preview texts, as onItemClick also does.
        tvTimeTopType.setTextColor(currentColor);
        tvTimeCenter.setTextColor(currentColor);
        tvTimeBottomType.setTextColor(currentColor);
    }

    @NonNull
    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void initData() {
        // This uses the adapter created in initViews, so initViews has to run first.
        watchEditAdapter.setList(Arrays.asList(colors));

        listTimeLocation = Arrays.asList(getString(R.string.top_txt), getString(R.string.bottom_txt));
        listTimeTop = Arrays.asList(getString(R.string.nothing), getString(R.string.date_txt), getString(R.string.steps), getString(R.string.heart), getString(R.string.sleep));
        listTimeBottom = Arrays.asList(getString(R.string.nothing), getString(R.string.date_txt), getString(R.string.steps), getString(R.string.heart), getString(R.string.sleep));
        // The type codes for the labels above, in the same order.
        listTimeType = Arrays.asList(0, 1, 2, 4, 8);

        // The presenter loads the dial from the id, type and raw data in dialDetails.
        getPresenter().loadDialInfo(dialDetails.getDialId(), dialDetails.getDialType(), dialDetails.getDialData());
    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_watch_edit, container, false);
    }

    @Override
    public void initViews() {
        // The activity must be a DeviceActivity, since other methods use deviceActivity without a
        // null check.
        deviceActivity = (DeviceActivity) getActivity();
        if (deviceActivity != null) {
            deviceActivity.setToolbarRightTextRes(R.string.confirm, Color.BLACK, true);
        }
        watchEditAdapter = new WatchEditAdapter(R.layout.item_watch_text_color);
        rv_text_color.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv_text_color.setAdapter(watchEditAdapter);
        int padding = getResources().getDimensionPixelSize(R.dimen.dp_26);
        // The same 26dp pixel size is passed for three of the decoration's spacing values.
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(0, 0, padding, padding, padding);
        rv_text_color.addItemDecoration(itemDecoration);
        watchEditAdapter.setOnItemClickListener(this);
    }

    @Override
    public void closeView() {
        deviceActivity.finish();
    }

    @Override
    public void onAlbumSelected() {
        String[] permissions = PermissionsUtil.getStoragePermissions();
        // With storage permission already granted, the album opens at once with request code 4,
        // which onActivityResult handles.
        if (PermissionsUtil.hasPermissions(this, permissions)) {
            ImageUtil.openAlbum(deviceActivity, 4);
            return;
        }
        // Denial here does nothing, unlike the camera path, which explains itself to the user.
        Disposable disposable = PermissionsUtil.requestPermissions(this, new PermissionsUtil.OnRequestListener() {
            @Override
            public void onDenied() {

            }

            @Override
            public void onNeverAskAgain() {

            }

            @Override
            public void onGranted() {
                ImageUtil.openAlbum(deviceActivity, 4);
            }
        }, permissions);
        // The request's Disposable is kept in the presenter's subscription manager, so its
        // lifetime follows the presenter.
        getPresenter().getSubscriptionManager().addSubscription(disposable);
    }

    @Override
    public void onToolbarRightClick(View v) {
        // A changed dial is rebuilt into dial data; otherwise only the settings are saved.
        if (getPresenter().isChanged()) {
            getPresenter().buildDialData();
        } else {
            getPresenter().saveDialSettings();
        }
    }

    @Override
    public void onTakePicture() {
        String[] permissions = PermissionsUtil.getCameraPermissions();
        if (PermissionsUtil.hasPermissions(this, permissions)) {
            ImageUtil.openCamera(deviceActivity, 5);
            return;
        }
        // Denial shows a toast. "Never ask again" offers a dialog that leads to the app's
        // settings, since the system will no longer prompt.
        Disposable disposable = PermissionsUtil.requestPermissions(this, new PermissionsUtil.OnRequestListener() {
            @Override
            public void onDenied() {
                showToastMessage(getString(R.string.camera_permissions));
            }

            @Override
            public void onNeverAskAgain() {
                showConfirmDialog(
                        getString(R.string.dialog_open_camera_permissions_title),
                        getString(R.string.dialog_open_camera_permissions_message),
                        R.string.open_immediately,
                        R.string.cancel,
                        R.string.toast_scan_code_need_open_camera_permissions);
            }

            @Override
            public void onGranted() {
                ImageUtil.openCamera(deviceActivity, 5);
            }
        }, permissions);
        getPresenter().getSubscriptionManager().addSubscription(disposable);
    }

    /**
     * Handles request codes 4 (album), 5 (camera), 6 (crop path) and UCrop.REQUEST_CROP. The crop
     * size comes from the dial's width and height, which are read before the switch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri = null;
        if (data != null) {
            uri = data.getData();
        }
        DialInfo dialInfo = getPresenter().getDialInfo();
        int width = dialInfo.getWidth();
        int height = dialInfo.getHeight();
        Throwable error;
        switch (requestCode) {
            case 4: // 从相册选择的图片返回
                // A null uri or unresolvable path logs and returns without starting a crop.
                String path = UriUtil.getPath(getContext(), uri);
                if (path == null) {
                    Logger.e("获取图片的路径为空");
                    return;
                }
                // The file is wrapped in a content URI so the crop activity can read it. The
                // authority must match the FileProvider declared in the manifest.
                Uri contentUri = FileProvider.getUriForFile(deviceActivity, "com.calvoza.vastfit.provider", new File(path));
                ImageUtil.startCrop(deviceActivity, contentUri, width, height, 1.f);
                break;

            case 5: // 从相机拍照的图片返回
                // The camera photo is registered with the gallery before it is cropped.
                ImageUtil.addToGallery(deviceActivity, ImageUtil.getCameraImagePath());
                ImageUtil.startCrop(deviceActivity, ImageUtil.getCameraImageUri(), width, height, 1.f);
                break;

            case 6:
                String imagePath = ImageUtil.getCropImagePath();
                getPresenter().setImagePath(imagePath);
                refreshPreview(dialInfo);
                break;

            // UCrop returns its output URI in data.
            case UCrop.REQUEST_CROP:
                uri = UCrop.getOutput(data);
                if (uri != null) {
                    String realPath = UriUtil.getPath(getContext(), uri);

                    if (realPath == null) {
                        // If the URI has no file path, its content is copied to a file named
                        // "trim_" plus the current milliseconds, so the presenter always gets a
                        // real file path.
                        realPath = FileUtil.copyUriToFile(getContext(), uri, "trim_" + System.currentTimeMillis());
                    }
                    if (realPath != null) {
                        File file = new File(realPath);
                        getPresenter().setImagePath(file.getAbsolutePath());
                        refreshPreview(dialInfo);
                        Logger.d("图片裁剪成功图片路径" + file.getAbsolutePath());
                    } else {
                        Logger.d("无法获取裁剪路径");
                    }
                }
                break;
            case UCrop.RESULT_ERROR:
                error = UCrop.getError(data);
                if (error != null) {
                    Logger.d("裁剪出错路径" + error.getMessage());
                }
                break; // 图片裁剪失败返回
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The arguments are read on attach, so dialDetails is set before initData or
        // onHiddenChanged use it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            dialDetails = bundle.getParcelable("dial_details");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getPresenter().onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // While hidden, the confirm button is cleared from the shared toolbar. When shown again,
        // it is restored and the dial reloads from dialDetails, so the screen reflects the
        // presenter's current data.
        if (hidden) {
            deviceActivity.setToolbarRightText("", Color.BLACK, false);
        } else {
            deviceActivity.setToolbarRightTextRes(R.string.confirm, Color.BLACK, true);
            getPresenter().loadDialInfo(dialDetails.getDialId(), dialDetails.getDialType(), dialDetails.getDialData());
        }
    }

    @OnClick({R.id.tv_select_pic, R.id.tv_restore_default,
            R.id.lrtv_time_position, R.id.lrtv_time_top,
            R.id.lrtv_time_bottom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_select_pic: {
                PopupWindowDialog.showTakePictureDialog(getActivity(), view, this);
            }
            break;

            case R.id.tv_restore_default: {
                getPresenter().restoreDefault();
            }
            break;

            case R.id.lrtv_time_position: {
                // The current label is passed as the picker's initial selection.
                String currentValue = lrtvTimePosition.getRightText();
                BaseDialog.showListWheelPicker(getContext(), listTimeLocation, R.string.time_position, currentValue, (dialog1, selectValues) -> {
                    onTimePositionSelected(dialog1, selectValues);
                });
            }
            break;

            case R.id.lrtv_time_top: {
                String currentValue = lrtvTimeTop.getRightText();
                BaseDialog.showListWheelPicker(getContext(), listTimeTop, R.string.time_top, currentValue, (dialog1, selectValues) -> {
                    onTimeTopSelected(dialog1, selectValues);
                });
            }
            break;

            case R.id.lrtv_time_bottom: {
                String currentValue = lrtvTimeBottom.getRightText();
                BaseDialog.showListWheelPicker(getContext(), listTimeBottom, R.string.time_bottom, currentValue, (dialog1, selectValues) -> {
                    onTimeBottomSelected(dialog1, selectValues);
                });
            }
            break;

        }
    }

    @Override
    public void openDownload(byte[] dialData) {
        // The download screen gets both the edited DialInfo and the original DialDetails, under
        // the keys "dial_info" and "dial_details".
        DialInfo dialInfo = getPresenter().getDialInfo();

        WatchDownloadFragment fragment = new WatchDownloadFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("dial_info", dialInfo);
        bundle.putParcelable("dial_details", dialDetails);
        fragment.setArguments(bundle);
        // The new fragment replaces this one in the activity's fragment container, with this
        // fragment passed as the current one.
        switchFragment(deviceActivity.getFragmentId(), this, fragment);
    }

    @Override
    public WatchEditPresenter createPresenter() {
        return new WatchEditPresenter(this);
    }

    /**
     * Opens this app's system details page through a package: URI. Request code 3 has no case in
     * onActivityResult, so returning from settings triggers nothing here.
     */
    public final void onPermissionSettingsClick(DialogInterface dialog, int which) {
        String packageName = Utils.getAppPackageName(getContext());
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", packageName, null));
        startActivityForResult(intent, 3);
    }

    public final void onCancelPermissionDialog(int stringId, DialogInterface dialog, int which) {
        showToastRes(stringId);
    }

    /**
     * Puts sample text for a type code into the preview; for example 8 gives "00h00m". A code of 0
     * or any unknown code gives empty text.
     */
    public final void setTypeText(TextView textView, int type) {
        String text = "";
        if (type == 1) {
            text = "00/00";
        } else if (type == 2) {
            text = "00Steps";
        } else if (type == 4) {
            text = "00bmp";
        } else if (type == 8) {
            text = "00h00m";
        }
        textView.setText(text);
    }

    public final void refreshPreview(DialInfo dialInfo) {
        String dialPath = dialInfo.getImagePath();
        // A stored custom image takes priority; without one, the server preview from dialDetails
        // is shown instead.
        if (ImageUtil.isFileExists(dialPath)) {
            Bitmap bitmap = ImageUtil.getBitmapFromPath(dialPath);
            if (dialInfo.getShape() == 0) {
                // 按宽度一半的圆角裁剪预览图
                int dialWidth = dialInfo.getWidth();
                // For example, a 240-pixel-wide dial gets a radius of 120; with an equal height,
                // the preview becomes a circle.
                bitmap = ImageUtil.getRoundedCornerBitmap(bitmap, dialWidth, dialInfo.getHeight(), dialWidth / 2);
            }
            iv_weather_edit_img.setImageBitmap(bitmap);
        } else {
            Glide.with(this).load(dialDetails.getPreviewUrl()).into(iv_weather_edit_img);
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // A tapped swatch updates the ring, the three preview texts and the presenter's text color
        // together.
        Integer color = watchEditAdapter.getItem(position);
        watchEditAdapter.setSelectColor(color);
        tvTimeTopType.setTextColor(color);
        tvTimeCenter.setTextColor(color);
        tvTimeBottomType.setTextColor(color);
        getPresenter().setTextColor(color);
    }
}
