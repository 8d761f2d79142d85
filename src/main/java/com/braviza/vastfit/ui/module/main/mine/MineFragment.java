/*
 * Drives the profile tab inside MainActivity: it shows the nickname and avatar from the presenter,
 * checks the app version, opens sub-pages and lets the user replace the avatar. User info is
 * refreshed on first load, on resume and whenever the tab is shown again. Menu taps start
 * MineActivity with a fragment name in the "fragment_name" extra. The avatar flow runs through
 * request codes 4 (gallery) or 5 (camera), then 6 (crop), then an upload through the presenter.
 * Permission requests return disposables that are handed to the presenter's subscription manager.
 */
package com.braviza.vastfit.ui.module.main.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.orhanobut.logger.Logger;
import com.braviza.vastfit.R;
import com.braviza.vastfit.dialog.BaseDialog;
import com.braviza.vastfit.dialog.ConfirmDialog;
import com.braviza.vastfit.dialog.PopupWindowDialog;
import com.braviza.vastfit.entity.AppVersionInfo;
import com.braviza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.braviza.vastfit.ui.module.account.verify.personinfo.PersonInfoFragment;
import com.braviza.vastfit.ui.module.main.MainActivity;
import com.braviza.vastfit.ui.module.main.mine.about.AppAboutFragment;
import com.braviza.vastfit.ui.module.main.mine.explain.UseExplainFragment;
import com.braviza.vastfit.ui.module.main.mine.setting.SettingFragment;
import com.braviza.vastfit.ui.module.main.mine.target.DailyTargetFragment;
import com.braviza.vastfit.utils.ImageUtil;
import com.braviza.vastfit.utils.PermissionsUtil;
import com.braviza.vastfit.utils.Utils;
import com.braviza.vastfit.views.CircleImageView;
import com.braviza.vastfit.views.MyButton;

import io.reactivex.disposables.Disposable;

import java.io.File;

public class MineFragment extends BaseImmersiveFragment<MinePresenter> implements MineContract.IMineView, PopupWindowDialog.OnEditUserHeadListener {

    @BindView(R.id.circle_head)
    CircleImageView circleHead;
    @BindView(R.id.tv_mine_name)
    TextView tvMineName;
    @BindView(R.id.iv_edt_info)
    ImageView ivEdtInfo;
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
     * Assigned in initUI; initData and every callback cast through it, so initUI must run first.
     */
    MainActivity mainActivity;
    /**
     * Set true on the manual check tap and never cleared in this class, so any later version
     * result is also treated as user-requested.
     */
    private boolean isCheckUpdate;//是否手动检测新版本

    @Override
    @NonNull
    public String getFragmentName() {
        return MineFragment.this.getClass().getSimpleName();
    }

    @Override
    protected MinePresenter initPresenter() {
        return new MinePresenter(this);
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    protected void initUI() {
        mainActivity = (MainActivity) getActivity();
    }

    @Override
    protected void initData() {
        // Runs once after initUI; the version check here is silent unless a newer version exists.
        getPresenter().getUserInfo(mainActivity.isLogin());
        getPresenter().checkAppVersion(mainActivity);
        //清理缓存
        new Thread(){
            @Override
            public void run() {
                Glide.get(mainActivity).clearDiskCache();
            }
        }.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-fetches each time the fragment resumes, for example after returning from
        // MineActivity.
        getPresenter().getUserInfo(mainActivity.isLogin());
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        if (!isHidden){
            // onResume does not fire when a tab fragment is only shown or hidden, so the refresh
            // is repeated when it becomes visible.
            getPresenter().getUserInfo(mainActivity.isLogin());
        }
    }

    @OnClick({R.id.circle_head, R.id.iv_edt_info, R.id.tv_day_target, R.id.tv_setting, R.id.tv_use_explain, R.id.tv_check_update, R.id.tv_app_about, R.id.mbtn_login_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.circle_head:
                PopupWindowDialog.showTakePictureDialog(getActivity(), circleHead, this);
                break;
            case R.id.iv_edt_info:
                jumpActivity(PersonInfoFragment.class.getSimpleName());
                break;
            case R.id.tv_day_target:
                jumpActivity(DailyTargetFragment.class.getSimpleName());
                break;
            case R.id.tv_setting:
                jumpActivity(SettingFragment.class.getSimpleName());
                break;
            case R.id.tv_use_explain:
                jumpActivity(UseExplainFragment.class.getSimpleName());
                break;
            case R.id.tv_check_update:
                // The flag is set before the request so showAppVersionInfo can toast "no new
                // version" and tell the dialog the check was manual.
                showLoading(R.string.loading);
                isCheckUpdate = true;
                getPresenter().checkAppVersion(mainActivity);
                break;
            case R.id.tv_app_about:
                jumpActivity(AppAboutFragment.class.getSimpleName());
                break;
            case R.id.mbtn_login_out:
                ConfirmDialog.showLoginOutDialog(mainActivity, ()->{
                    mainActivity.readyGoLogin(false);
                });
                break;
        }
    }


    /**
     * The key must match the one MineActivity reads; every name passed from this class has a
     * branch there.
     */
    private void jumpActivity(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("fragment_name", name);
        mainActivity.readyGo(MineActivity.class, bundle);
    }

    @Override
    public void getPersonInfoSuccess(String nickName, String headUrl) {
        // A non-empty nickname calls setLogin(false); an empty one still overwrites the name text.
        if (!TextUtils.isEmpty(nickName)){
            mainActivity.setLogin(false);
        }
        tvMineName.setText(nickName);
        // A null URL leaves the current picture untouched; a failed load falls back to the default
        // head image.
        if (headUrl != null){
            Glide.with(this).load(headUrl).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(getResources().getDrawable(R.mipmap.ic_personal_head))
                    .into(circleHead);
        }
    }

    @Override
    public void showAppVersionInfo(AppVersionInfo info) {
        // A nonzero flag shows the version label and the update dialog; with flag 0 the label is
        // hidden and a toast appears only after a manual check.
        if (info.getFlag() != 0){
            tv_check_version.setVisibility(View.VISIBLE);
            tv_check_version.setText(info.getVersion());
            mainActivity.showAppNewVersionDialog(info, isCheckUpdate);
        }else {
            tv_check_version.setVisibility(View.GONE);
            if (isCheckUpdate){
                showShortToast(R.string.no_new_version);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is closed only after the base class has finished its teardown.
        getPresenter().close();
    }

    @Override
    public void showUploadImageSuccess(String imageUrl) {
        // Skips both memory and disk cache so the new avatar is always fetched fresh and not
        // served from an older cached copy.
        Glide.with(this).load(imageUrl).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(getResources().getDrawable(R.mipmap.ic_personal_head))
                .into(circleHead);
    }

    @Override
    public void onApiRequestFail(int error, boolean hasData) {
        super.onApiRequestFail(error, hasData);
        // The base class handles the error first; the extra toast appears only when hasData is
        // true.
        if (hasData){
            showShortToast(getResources().getString(R.string.versions_401));
        }
    }

    @Override
    public void onPhotoAlbum() {
        // With both storage permissions already held the gallery opens at once under request code
        // 4; otherwise a refusal, either kind, does nothing.
        if (PermissionsUtil.isPermissions(this, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")){
            ImageUtil.openGallery(mainActivity, 4);
        }else {
            Disposable disposable = PermissionsUtil.requestPermissions(this, new PermissionsUtil.OnRequestListener() {
                @Override
                public void onRefuse() {

                }

                @Override
                public void onGranted() {
                    ImageUtil.openGallery(mainActivity, 4);
                }

                @Override
                public void onNoLongerAsk() {

                }
            }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
            // The disposable is held by the presenter's subscription manager together with its
            // other subscriptions.
            getPresenter().getSubscriptionManager().add(disposable);
        }
    }

    @Override
    public void onCamera() {
        // Camera capture needs camera plus both storage permissions; any one missing triggers a
        // request for all three.
        if (PermissionsUtil.isPermissions(this, "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")){
            ImageUtil.openCamera(mainActivity, 5);
        }else {
            Disposable disposable = PermissionsUtil.requestPermissions(this, new PermissionsUtil.OnRequestListener() {
                @Override
                public void onGranted() {
                    ImageUtil.openCamera(mainActivity, 5);
                }

                @Override
                public void onRefuse() {
                    showShortToast(getString(R.string.camera_permissions));
                }

                @Override
                public void onNoLongerAsk() {
                    // A permanent refusal leads to a dialog offering the app's system settings
                    // page.
                    String title = getString(R.string.dialog_open_camera_permissions_title);
                    String message = getString(R.string.dialog_open_camera_permissions_message);
                    int resConfirm = R.string.open_immediately;
                    int resCancel = R.string.cancel;
                    int resToast = R.string.toast_scan_code_need_open_camera_permissions;
                    showNoLongerAskDialog(title,message, resConfirm, resCancel, resToast);
                }
            }, "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
            getPresenter().getSubscriptionManager().add(disposable);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data can be null, so uri may be null; cases 5 and 6 do not read it and use paths stored
        // in ImageUtil instead.
        Uri uri = data != null ? data.getData() : null;
        switch (requestCode){
            // picture chosen from the gallery
            case 4:
                // From API 24 a file: URI cannot be passed to another app, so the gallery URI is
                // resolved to a path and rewrapped as a FileProvider content URI before cropping.
                if (Build.VERSION.SDK_INT >= 24) {
                    String path = ImageUtil.formatUri(mainActivity, uri);
                    // Without a readable path, cropping is skipped and the flow stops here.
                    if (path == null){
                        Logger.e("获取图片的路径为空");
                        return;
                    }
                    File imageFile = new File(path);
                    Uri uriForFile = FileProvider.getUriForFile(
                            this.mainActivity,
                            "com.calvoza.vastfit.provider",
                            imageFile);
                    ImageUtil.cropPhoto(mainActivity, uriForFile, 6);
                } else {
                    ImageUtil.cropPhoto(mainActivity, uri, 6);
                }
                break;
            // photo taken with the camera
            case 5:
                // The camera result is read from the original image path that ImageUtil stores,
                // then cropped under request code 6.
                ImageUtil.addPicToGallery(mainActivity, ImageUtil.getImgPathOri());
                ImageUtil.cropPhoto(mainActivity, ImageUtil.getImgUriOri(), 6);
                break;
            // cropped photo ready for upload
            case 6:
                // The cropped file is added to the gallery, and its path is what gets uploaded;
                // the new avatar arrives later through showUploadImageSuccess.
                ImageUtil.addPicToGallery(mainActivity, ImageUtil.getImgPathCrop());
                String imgPathCrop = ImageUtil.getImgPathCrop();
                getPresenter().uploadHead(imgPathCrop);
                break;
        }
    }

    /*
    * 用户拒绝（不再询问）
    * */
    private void showNoLongerAskDialog(
            String title,
            String message,
            int resConfirm,
            int resCancel,
            int resToast) {
        // The confirm button opens this app's details page in system settings; the cancel button
        // shows resToast.
        BaseDialog.secondLevelConfirmDialog(getContext(),
                title,
                message,
                resConfirm, resCancel,
                (dialog, which) -> {
                    String packageName = Utils.getPackageName(getContext());
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", packageName, null));
                    // Launched with request code 3, which none of the switch cases above handle.
                    startActivityForResult(intent, 3);
                },
                (dialog, which) -> {
                    showShortToast(resToast);
                });
    }

    /**
     * Android 8.0 安装时候判断未知应用来源权限。
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private boolean isHasInstallPermissionWithO(Context context) {
        // A null context counts as no install permission instead of throwing.
        if (context == null) {
            return false;
        }
        return context.getPackageManager().canRequestPackageInstalls();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity(Context context) {
        if (context == null) {
            return;
        }
        //注意这个是8.0新API
        Uri packageURI = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        context.startActivity(intent);
    }
}
