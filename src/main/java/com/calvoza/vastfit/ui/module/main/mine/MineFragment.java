/*
 * Runs the "mine" tab: it shows the user's name and avatar, checks for app updates, and opens
 * MineActivity on a named sub-page for each menu entry. Changing the avatar goes dialog, then
 * permission check, then camera (request 5) or album (request 4) through MainActivity.
 * onActivityResult then sends the picked image to cropping and hands the cropped file path to the
 * presenter's uploadHead. The presenter created in createPresenter reloads user info on each
 * resume, holds the permission subscriptions and is destroyed in onDestroy. mainActivity is set in
 * initViews and nearly every action uses it, so it must not be used before then.
 */
package com.calvoza.vastfit.ui.module.main.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calvoza.vastfit.R;
import com.calvoza.vastfit.dialog.BaseDialog;
import com.calvoza.vastfit.dialog.ConfirmDialog;
import com.calvoza.vastfit.entity.AppVersionInfo;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.account.verify.personinfo.PersonInfoFragment;
import com.calvoza.vastfit.ui.module.main.MainActivity;
import com.calvoza.vastfit.ui.module.main.mine.about.AppAboutFragment;
import com.calvoza.vastfit.ui.module.main.mine.explain.UseExplainFragment;
import com.calvoza.vastfit.ui.module.main.mine.setting.SettingFragment;
import com.calvoza.vastfit.ui.module.main.mine.target.DailyTargetFragment;
import com.calvoza.vastfit.utils.FileUtil;
import com.calvoza.vastfit.utils.UriUtil;
import com.calvoza.vastfit.utils.ImageUtil;
import com.calvoza.vastfit.utils.PermissionsUtil;
import com.calvoza.vastfit.utils.Utils;
import com.calvoza.vastfit.views.CircleImageView;
import com.calvoza.vastfit.views.MyButton;
import com.yalantis.ucrop.UCrop;

import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

import java.io.File;

public class MineFragment extends BaseImmersiveFragment<MinePresenter> implements MineContract.IMineView, BaseDialog.OnEditUserHeadListener {
    @BindView(R.id.circle_head)
    CircleImageView circleHead;
    @BindView(R.id.iv_edt_info)
    ImageView ivEdtInfo;
    @BindView(R.id.tv_mine_name)
    TextView tvMineName;
    @BindView(R.id.tv_day_target)
    TextView tvDayTarget;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.tv_check_update)
    TextView tvCheckUpdate;

    @BindView(R.id.tv_app_about)
    TextView tvAppAbout;
    @BindView(R.id.mbtn_login_out)
    MyButton mbtnLoginOut;
    @BindView(R.id.tv_check_version)
    TextView tv_check_version;

    /**
     * Null until initViews casts the host activity into it.
     */
    MainActivity mainActivity;
    /**
     * Set true only by the check-update click and never set elsewhere in this class. While false,
     * showVersionInfo does not toast "no new version".
     */
    private boolean isCheckUpdate;// 是否检查版本更新


    /**
     * 请求照相机权限
     *
     * @param permissions 权限列表
     */
    public final void requestCameraPermissions(String[] permissions, DialogInterface dialog, int which) {
        // The dialog and which arguments are not read. The returned Disposable is added to the
        // presenter's subscription manager so the presenter keeps track of it.
        Disposable subscribe = PermissionsUtil.requestPermissions(this, new PermissionsUtil.OnRequestListener() {
            @Override
            public void onDenied() {//权限被拒绝
                showToastMessage(getString(R.string.camera_permissions));
            }

            @Override
            public void onNeverAskAgain() {
                //权限被永久拒绝，跳到设置界面
                showPermissionDialog(MineFragment.this, getString(R.string.dialog_open_camera_permissions_title),
                        getString(R.string.dialog_open_camera_permissions_message),
                        R.string.open_immediately, R.string.cancel, R.string.toast_scan_code_need_open_camera_permissions);
            }

            @Override
            public void onGranted() {
                // Request code 5 is the one case 5 of onActivityResult handles.
                ImageUtil.openCamera(mainActivity, 5);
            }
        }, permissions);

        getPresenter().getSubscriptionManager().addSubscription(subscribe);

    }

    /**
     * 请求访问相册权限
     */
    public final void requestPhotoPermissions(String[] permissions, DialogInterface dialog, int which) {
        // Unlike the camera path, denial and permanent denial do nothing here. Only a grant opens
        // the album, with request code 4.
        Disposable subscribe = PermissionsUtil.requestPermissions(this, new PermissionsUtil.OnRequestListener() {
            @Override
            public void onDenied() {
            }

            @Override
            public void onNeverAskAgain() {
            }

            @Override
            public void onGranted() {
                ImageUtil.openAlbum(mainActivity, 4);
            }
        }, permissions);
        getPresenter().getSubscriptionManager().addSubscription(subscribe);
    }

    /**
     * Static wrapper that only delegates to the given fragment's buildPermissionDialog.
     */
    public static void showPermissionDialog(MineFragment context, String title, String message, int confirmBtnId
            , int cancelBtnId, int permissionId) {
        context.buildPermissionDialog(title, message, confirmBtnId, cancelBtnId, permissionId);
    }


    /**
     * MineActivity reads "fragment_name" to pick the page. A name it does not recognise opens it
     * with an empty container.
     */
    private void launchMineActivity(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("fragment_name", name);
        mainActivity.startActivityWithBundle(MineActivity.class, bundle);
    }


    /**
     * Used as the logout dialog's callback. It calls mainActivity.logout with false.
     */
    private void hideMainBottomBar() {
        mainActivity.logout(false);
    }

    private void buildPermissionDialog(String title, String message, int confirmBtnId, int cancelBtnId, int permissionId) {
        // The confirm button opens the app settings page. The cancel button shows the string
        // resource passed as permissionId as a toast.
        BaseDialog.showTwoButtonDialog(getContext(), title, message, confirmBtnId, cancelBtnId, (dialog, which) -> {
            openAppSettings(dialog, which);
        }, (dialog, which) -> {
            showStringToast(permissionId, dialog, which);
        });

    }

    private void showStringToast(int stringId, DialogInterface dialog, int which) {
        showToastRes(stringId);
    }

    private void openAppSettings(DialogInterface dialog, int which) {
        String packageName = Utils.getAppPackageName(getContext());
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" scheme URI points ACTION_APPLICATION_DETAILS_SETTINGS at this app. Request
        // code 3 has no case in onActivityResult.
        Uri uri = Uri.fromParts("package", packageName, null);
        intent.setData(uri);
        startActivityForResult(intent, 3);
    }

    @Override
    public void updateStatus(int statusCode, boolean checked) {
        super.updateStatus(statusCode, checked);
        if (checked) {
            showToastMessage(getResources().getString(R.string.versions_401));
        }
    }

    @NonNull
    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void initData() {
        // This automatic check runs with isCheckUpdate still false, so "no new version" stays
        // silent. Glide's clearDiskCache must run off the main thread, hence the separate thread.
        getPresenter().checkVersion(mainActivity);
        new Thread() {
            @Override
            public void run() {
                Glide.get(mainActivity).clearDiskCache();
            }
        }.start();
    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void initViews() {
        // The cast requires this fragment to be hosted by MainActivity.
        mainActivity = (MainActivity) getActivity();
    }

    /**
     * 显示新版本信息
     *
     * @param versionInfo 版本信息
     */
    @Override
    public void showVersionInfo(AppVersionInfo versionInfo) {
        // A flag of 0 hides the version label and shows a toast only for a manual check. Any other
        // flag shows the version text and lets MainActivity show the update dialog, passing
        // whether the check was manual.
        int flag = versionInfo.getFlag();
        if (flag == 0) {
            tv_check_version.setVisibility(View.GONE);
            if (isCheckUpdate) {// 是用户手动检查版本更新，则提示最新版本
                showToastRes(R.string.no_new_version);
            }
        } else {
            tv_check_version.setVisibility(View.VISIBLE);
            tv_check_version.setText(versionInfo.getVersion());
            mainActivity.showAppUpdateDialog(versionInfo,isCheckUpdate);
        }

    }

    @Override
    public void onAlbumSelected() {

        // If storage permission is already held, the album opens at once with request code 4.
        // Otherwise an explanation dialog is shown first, and its confirm button starts the
        // request.
        String[] permissions = PermissionsUtil.getStoragePermissions();

        if (PermissionsUtil.hasPermissions(this, permissions)) {
            ImageUtil.openAlbum(mainActivity, 4);
        } else {
            String title = getString(R.string.dialog_location_permission_hint_title);
            String msg = getString(R.string.dialog_photo_permission_hint_message);
            BaseDialog.showSingleButtonDialog(getContext(), title, msg, getString(R.string.confirm), (dialog1, which1) -> requestPhotoPermissions(permissions, dialog1, which1));
        }

    }

    @Override
    public void showHeadImage(String result) {

        // Skipping both the memory and the disk cache makes Glide load the URL again each time, so
        // an avatar replaced at the same URL is not served from cache. Load errors show the
        // default head image.
        Glide.with(this)
                .load(result)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(getResources().getDrawable(R.mipmap.ic_personal_head))
                .into(circleHead);
    }

    @Override
    public void onTakePhoto() {

        String[] permissions = PermissionsUtil.getCameraPermissions();

        if (PermissionsUtil.hasPermissions(this, permissions)) {
            ImageUtil.openCamera(mainActivity, 5);
        } else {
            String title = getString(R.string.dialog_location_permission_hint_title);
            // The camera explanation and the photo explanation are joined with a full-width comma,
            // because the camera flow also covers saving the photo.
            String msg = getString(R.string.dialog_camera_permission_hint_message) + "，" + getString(R.string.dialog_photo_permission_hint_message);
            BaseDialog.showSingleButtonDialog(getContext(), title, msg, getString(R.string.confirm), (dialog1, which1) -> requestCameraPermissions(permissions, dialog1, which1));
        }
    }


    /**
     * Activity returned
     *
     * @param requestCode Request code
     * @param resultCode  Result code
     * @param data        Intent
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stays null when no Intent came back, for example after a cancelled picker.
        Uri resultUri = null;
        if (data != null) {
            resultUri = data.getData();
        }

        switch (requestCode) {
            case 4:
                // Album result (request 4): a file path that cannot be resolved is logged, and the
                // method returns without cropping.
                String oldFilePath = UriUtil.getPath(getContext(), resultUri);
                if (oldFilePath == null) {
                    Logger.e("获取图片的路径为空");
                    return;
                }
                File oldFile = new File(oldFilePath);
                // FileProvider needs this authority to match a provider declared for the app. It
                // throws IllegalArgumentException for a file outside that provider's configured
                // paths.
                Uri albumUri2 = FileProvider.getUriForFile(mainActivity, "com.calvoza.vastfit.provider", oldFile);

                ImageUtil.startCrop(mainActivity, albumUri2, 300, 300, 1f);
                break;
            case 5:
                // Camera result (request 5): the shot is added to the gallery, then cropped from
                // the URI ImageUtil holds for the camera image.
                ImageUtil.addToGallery(mainActivity, ImageUtil.getCameraImagePath());
                ImageUtil.startCrop(mainActivity, ImageUtil.getCameraImageUri(), 300, 300, 1f);
                break;
            case 6:

                // The cropped file is added to the gallery, and the same path is passed to
                // uploadHead.
                ImageUtil.addToGallery(mainActivity, ImageUtil.getCropImagePath());
                String headPath4 = ImageUtil.getCropImagePath();
                getPresenter().uploadHead(headPath4);
                break;
            case 69:
                // Crop result read through UCrop: on RESULT_ERROR the error is logged if present
                // and nothing is uploaded.
                if (resultCode == UCrop.RESULT_ERROR) {//裁剪出错
                    Throwable cropError = UCrop.getError(data);
                    if (cropError != null) {
                        Logger.d("裁剪出错路径" + cropError.getMessage());
                    }
                    break;
                }
                final Uri resultUri3 = UCrop.getOutput(data);
                if (resultUri3 != null) {  //获取到了裁剪之后的path
                    // A content URI may have no direct file path. In that case the content is
                    // copied to a file named "trim_" plus the current time in milliseconds, and
                    // that copy's path is used.
                    String path = UriUtil.getPath(getContext(), resultUri3);
                    if (path == null) {
                        //如果getFilePathFromUri返回null，则拷贝一份再获取其路径
                        path = FileUtil.copyUriToFile(getContext(), resultUri3, "trim_" + System.currentTimeMillis());
                    }
                    if (path != null) {
                        File file = new File(path);
                        ImageUtil.addToGallery(mainActivity, file.getAbsolutePath());
                        getPresenter().uploadHead(file.getAbsolutePath());
                        Logger.d("图片裁剪成功图片路径" + file.getAbsolutePath());

                    } else {
                        Logger.d("无法获取裁剪路径");
                    }
                }
                break;

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Called after super.onDestroy, so the presenter is torn down last.
        getPresenter().onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        //处理头像用户信息
        getPresenter().refreshUserInfo();
    }

    @OnClick({R.id.circle_head, R.id.iv_edt_info, R.id.tv_day_target, R.id.tv_setting, R.id.tv_check_update, R.id.tv_app_about,
            R.id.mbtn_login_out, R.id.tv_use_explain})
    public void onViewClicked(View view) {
        // Each sub-page entry passes its target fragment's simple class name. Check-update shows a
        // loading dialog and sets isCheckUpdate before starting the check, so the result is
        // treated as manual. Logout only acts once the confirm dialog calls hideMainBottomBar.
        switch (view.getId()) {
            case R.id.circle_head://点击头像
                BaseDialog.showTakePictureDialog(getContext(), this);
                break;
            case R.id.iv_edt_info://编辑
                launchMineActivity(PersonInfoFragment.class.getSimpleName());
                break;
            case R.id.tv_day_target://个人目标
                launchMineActivity(DailyTargetFragment.class.getSimpleName());
                break;
            case R.id.tv_setting://设置
                launchMineActivity(SettingFragment.class.getSimpleName());
                break;
            case R.id.tv_use_explain://使用说明
                launchMineActivity(UseExplainFragment.class.getSimpleName());
                break;
            case R.id.tv_check_update://检查更新
                showLoadingDialogRes(R.string.loading);
                isCheckUpdate = true;
                getPresenter().checkVersion(mainActivity);
                break;
            case R.id.tv_app_about://关于应用
                launchMineActivity(AppAboutFragment.class.getSimpleName());
                break;
            case R.id.mbtn_login_out://退出登录
                ConfirmDialog.showLogoutDialog(this.mainActivity, this::hideMainBottomBar);
                break;
        }
    }


    @Override
    public MinePresenter createPresenter() {
        return new MinePresenter(this);
    }


    @Override
    public void showUserInfo(String nickName, String result) {
        // The name is always set. The avatar is loaded only when result is non-null, so a null
        // result leaves the current image in place.
        tvMineName.setText(nickName);

        if (result != null)
            Glide.with(this)
                    .load(result)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(getResources().getDrawable(R.mipmap.ic_personal_head))
                    .into(circleHead);

    }
}
