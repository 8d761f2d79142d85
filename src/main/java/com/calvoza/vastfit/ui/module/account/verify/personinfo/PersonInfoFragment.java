/*
 * Shows and edits the user's profile: nickname, gender, birth year, height, weight, daily step
 * target and avatar. initData asks the presenter to load the profile, and showUserInfo keeps the
 * returned UserInfo and fills the rows. Each row click opens a picker that changes that shared
 * UserInfo in place. Under MineActivity every change is saved at once and height and weight follow
 * the presenter's unit settings; under other hosts values stay in cm and kg and are saved together
 * by the complete button. Avatar changes go through permission checks, then camera or album, then
 * a crop step, before the presenter gets the cropped path.
 */
package com.calvoza.vastfit.ui.module.account.verify.personinfo;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calvoza.vastfit.R;
import com.calvoza.vastfit.dialog.BaseDialog;
import com.calvoza.vastfit.dialog.EditDialog;
import com.calvoza.vastfit.dialog.PopupWindowDialog;
import com.calvoza.vastfit.entity.user.UserInfo;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveActivity;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.account.SplashActivity;
import com.calvoza.vastfit.ui.module.main.MainActivity;
import com.calvoza.vastfit.ui.module.main.mine.MineActivity;
import com.calvoza.vastfit.utils.ImageUtil;
import com.calvoza.vastfit.utils.UriUtil;
import com.calvoza.vastfit.utils.PermissionsUtil;
import com.calvoza.vastfit.utils.Utils;
import com.calvoza.vastfit.views.CircleImageView;
import com.calvoza.vastfit.views.LeftRightTextView;
import com.calvoza.vastfit.views.MyButton;

import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as the presenter's view and as the avatar popup's listener, so the popup's album and camera
 * choices come back to onAlbumSelected and onTakePicture here.
 */
public class PersonInfoFragment extends BaseImmersiveFragment<PersonInfoPresenter> implements PersonInfoContract.IPersonInfoView, PopupWindowDialog.OnEditUserHeadListener {
    @BindView(R.id.lrtv_name)
    LeftRightTextView lrtvName;
    @BindView(R.id.lrtv_sex)
    LeftRightTextView lrtvSex;
    @BindView(R.id.lrtv_birth_year)
    LeftRightTextView lrtvBirthYear;
    @BindView(R.id.lrtv_height)
    LeftRightTextView lrtvHeight;
    @BindView(R.id.lrtv_weight)
    LeftRightTextView lrtvWeight;
    @BindView(R.id.lrtv_target_steps)
    LeftRightTextView lrtvTargetSteps;
    @BindView(R.id.mbtn_complete)
    MyButton mbtnComplete;
    @BindView(R.id.head_img)
    CircleImageView headImg;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    /**
     * Set in initViews and null before that; its runtime type (SplashActivity, MineActivity or
     * another) decides toolbar setup, back handling, unit conversion and whether edits save
     * immediately.
     */
    private BaseImmersiveActivity mBaseImmersiveActivity;
    /**
     * Null until showUserInfo runs. After that it is the one object that every picker mutates and
     * that saveUserInfo2 receives, so rows and saved data stay in step.
     */
    private UserInfo info;
    private List<String> listSex;

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_person_info, container, false);
    }

    @Override
    public void initData() {
        // The order matters: a gender code is the index into this list, so "0" shows the first
        // label and "1" the second, and the sex picker writes back the index of the label it
        // picked.
        listSex = Arrays.asList(getString(R.string.human), getString(R.string.women));

        // The rows stay empty until showUserInfo fills them; row clicks made before then call this
        // load again instead of opening a picker.
        getPresenter().loadUserInfo2();
    }

    @Override
    public void initViews() {
        // The cast assumes the host extends BaseImmersiveActivity; getActivity can be null when
        // detached, which the check below handles by skipping all toolbar setup.
        mBaseImmersiveActivity = (BaseImmersiveActivity) getActivity();
        if (mBaseImmersiveActivity != null) {
            // The splash host shows the onboarding form, where back is also ignored (see
            // onBackPressedSafely).
            if (mBaseImmersiveActivity instanceof SplashActivity) {
                final SplashActivity splashActivity = (SplashActivity) mBaseImmersiveActivity;
                splashActivity.setToolbarLeftIcon(0);
                splashActivity.setBarBackgroundColor(getResources().getColor(R.color.color_1472FF));
            }
            // The MineActivity host hides the complete button, the step-target row and the tips,
            // because edits there are saved one by one as soon as each picker is confirmed.
            if (mBaseImmersiveActivity instanceof MineActivity) {
                final MineActivity mineActivity = (MineActivity) mBaseImmersiveActivity;
                mineActivity.setUnderlineHidden(true);
                mbtnComplete.setVisibility(View.GONE);
                lrtvTargetSteps.setVisibility(View.GONE);
                tv_tips.setVisibility(View.GONE);
            }

            mBaseImmersiveActivity.setToolbarRightText("", 0, false);
            mBaseImmersiveActivity.setToolbarTitleRes(R.string.person_info);
        }
    }

    @Override
    public void showUserInfo(UserInfo info) {
        // The reference is kept, not copied, so every later picker edit changes the object passed
        // in here.
        this.info = info;
        String nickName = info.getName();
        // An empty name is replaced by the app name and also written into info, so the next save
        // stores that replacement.
        if (TextUtils.isEmpty(nickName)) {
            nickName = getString(R.string.app_name);
            info.setName(nickName);
        }
        lrtvName.setRightText(nickName);
        // getGender must hold "0" or "1". Any other text makes parseInt or the list lookup throw.
        lrtvSex.setRightText(listSex.get(Integer.parseInt(info.getGender())));
        lrtvBirthYear.setRightText(info.getAge());
        // Only the MineActivity host converts units; other hosts show the stored cm and kg values
        // as they are.
        if (mBaseImmersiveActivity instanceof MineActivity) {
            if (getPresenter().getHeightUnit() == 0) {//身高cm
                lrtvHeight.setLeftText(getString(R.string.height));
                lrtvHeight.setRightText(info.getHeight());
            } else {//身高英制 feet\inches
                lrtvHeight.setLeftText(getString(R.string.height_mile));
                // Stored height is cm. For example, 175 cm gives 5.7415 ft, so 5 ft and 0.7415 ×
                // 12 = 8.9 in, which rounds to 9 and shows 5'9''.
                int[] feetAndInches = toFeetAndInches(Float.parseFloat(info.getHeight()));
                // The height click handler later splits this exact text on ' and '' to seed its
                // picker, so the format must stay the same.
                lrtvHeight.setRightText(feetAndInches[0] + "'" + feetAndInches[1] + "''");
            }
            // Weight unit 0 is kg and 1 is lb; any other value falls through to stones.
            if (getPresenter().getWeightUnit() == 0) {//kg
                lrtvWeight.setLeftText(getString(R.string.weight));
                lrtvWeight.setRightText(info.getWeight());
            } else if (getPresenter().getWeightUnit() == 1) {//lb
                lrtvWeight.setLeftText(getString(R.string.weight_pound));
                // Stored weight is always kg. For example, 70 kg is shown as 154 lb (rounded).
                int pounds = kgToPounds(Float.parseFloat(info.getWeight()));
                lrtvWeight.setRightText("" + pounds);
            } else {//st
                lrtvWeight.setLeftText(getString(R.string.weight_stone));
                // For example, 70 kg is shown as 11 st (rounded).
                int stones = kgToStones(Float.parseFloat(info.getWeight()));
                lrtvWeight.setRightText("" + stones);
            }
        } else {
            lrtvHeight.setRightText(info.getHeight());
            lrtvWeight.setRightText(info.getWeight());
        }
        lrtvTargetSteps.setRightText(info.getTargetSteps());
        // Skipping the memory cache makes the view reload, so a new image at the same path is not
        // hidden by an older cached bitmap. The default head drawable shows when loading fails or
        // the path is empty.
        Glide.with(this).load(info.getHeadPath()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(getResources().getDrawable(R.mipmap.ic_personal_head)).into(headImg);
    }

    @Override
    public void onBackPressedSafely() {
        // With the splash host, back does nothing, so the form can only be left through the
        // complete button.
        if (mBaseImmersiveActivity instanceof SplashActivity) {
            return;
        }
        super.onBackPressedSafely();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is routed to onBackPressedSafely, and the method then returns false; every
            // other key goes to the base class.
            case KeyEvent.KEYCODE_BACK:
                onBackPressedSafely();
                return false;
        }
        return super.onKeyEvent(keyCode, event);
    }

    @Override
    public PersonInfoPresenter createPresenter() {
        return new PersonInfoPresenter(this);
    }

    @Override
    public void onAlbumSelected() {
        // Request code 4 marks the album result for onActivityResult.
        String[] permissions = PermissionsUtil.getStoragePermissions();
        if (PermissionsUtil.hasPermissions(this, permissions)) {
            ImageUtil.openAlbum(mBaseImmersiveActivity, 4);
        } else {
            // The disposable is handed to the presenter's subscription manager so the pending
            // request is tied to the presenter's lifecycle. Denial does nothing here, unlike the
            // camera path.
            Disposable disposable = PermissionsUtil.requestPermissions(this, new PermissionsUtil.OnRequestListener() {
                @Override
                public void onGranted() {
                    ImageUtil.openAlbum(mBaseImmersiveActivity, 4);
                }

                @Override
                public void onDenied() {

                }

                @Override
                public void onNeverAskAgain() {

                }
            }, permissions);
            getPresenter().getSubscriptionManager().addSubscription(disposable);
        }
    }

    @Override
    public void onTakePicture() {
        String[] permissions = PermissionsUtil.getCameraPermissions();
        if (PermissionsUtil.hasPermissions(this, permissions)) {
            // Request code 5 marks the camera result for onActivityResult.
            ImageUtil.openCamera(mBaseImmersiveActivity, 5);
        } else {
            Disposable disposable = PermissionsUtil.requestPermissions(this, new PermissionsUtil.OnRequestListener() {
                @Override
                public void onGranted() {
                    ImageUtil.openCamera(mBaseImmersiveActivity, 5);
                }

                @Override
                public void onDenied() {
                    // A plain denial only shows a toast; the request can be made again on the next
                    // tap.
                    showToastMessage(getString(R.string.camera_permissions));
                }

                @Override
                public void onNeverAskAgain() {
                    // Once the system will no longer ask, the dialog offers to open this app's
                    // settings page instead.
                    showOpenPermissionDialog(getString(R.string.dialog_open_camera_permissions_title),
                            getString(R.string.dialog_open_camera_permissions_message), R.string.open_immediately,
                            R.string.cancel, R.string.toast_scan_code_need_open_camera_permissions);
                }
            }, permissions);
            getPresenter().getSubscriptionManager().addSubscription(disposable);
        }
    }

    /*更新头像显示*/
    @Override
    public void showMessage(String message) {
        // Glide's clearDiskCache must run off the main thread, hence the separate thread. It is
        // not awaited, so it runs at the same time as the load below.
        new Thread() {
            @Override
            public void run() {
                Glide.get(mBaseImmersiveActivity).clearDiskCache();
            }
        }.start();
        // The string is loaded as the new avatar's path, with the same cache and error settings as
        // showUserInfo.
        Glide.with(this).load(message).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(getResources().getDrawable(R.mipmap.ic_personal_head)).into(headImg);
    }

    @Override
    public void showSaveSuccess() {
        // Only the splash host moves on to MainActivity after a save; under MineActivity the page
        // stays open.
        if(mBaseImmersiveActivity instanceof SplashActivity){
            mBaseImmersiveActivity.startActivityAndFinish(MainActivity.class);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stays null when no Intent is returned; only the album branch reads it.
        Uri sourceUri = null;
        if (data != null) {
            sourceUri = data.getData();
        }

        // Avatar flow: album (4) and camera (5) both start a crop with request code 6, and only
        // the crop result (6) reaches the presenter.
        switch (requestCode) {
            case 6://裁剪
                ImageUtil.addToGallery(mBaseImmersiveActivity, ImageUtil.getCropImagePath());
                final String path = ImageUtil.getCropImagePath();

                getPresenter().updateHeadPath(path);
                break;
            case 5://拍照
                // The photo is added to the gallery first, then cropped from the camera's own Uri
                // rather than from the returned Intent.
                ImageUtil.addToGallery(mBaseImmersiveActivity, ImageUtil.getCameraImagePath());
                ImageUtil.startCrop(mBaseImmersiveActivity, ImageUtil.getCameraImageUri(), 6);
                break;
            case 4://相册
                // A Uri that cannot be turned into a file path is only logged, and the crop is not
                // started.
                String albumImagePath = UriUtil.getPath(getContext(), sourceUri);
                if (albumImagePath == null) {
                    Logger.d("获取图片的路径为空");
                    return;
                }

                // FileProvider.getUriForFile throws IllegalArgumentException unless this authority
                // is configured with a path that covers the file.
                Uri imageUri = FileProvider.getUriForFile(mBaseImmersiveActivity, "com.calvoza.vastfit.provider", new File(albumImagePath));
                ImageUtil.startCrop(mBaseImmersiveActivity, imageUri, 6);
                break;
        }
    }

    @Override
    public void onToolbarLeftClick(View view) {
        super.onToolbarLeftClick(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its own resources once the fragment is destroyed.
        getPresenter().onDestroy();
    }

    @NonNull
    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @OnClick({R.id.head_img, R.id.lrtv_name, R.id.lrtv_sex, R.id.lrtv_birth_year, R.id.lrtv_height,
            R.id.lrtv_weight, R.id.lrtv_target_steps, R.id.mbtn_complete})
    public void onViewClicked(View view) {
        // The avatar works without loaded data. Every other row needs info, so with info still
        // null a click only starts the load again and is otherwise ignored.
        if (view.getId() != R.id.head_img) {
            if (info == null) {
                getPresenter().loadUserInfo2();
                return;
            }
        }
        switch (view.getId()) {
            case R.id.head_img:
                // The popup reports the user's choice back through onAlbumSelected or
                // onTakePicture.
                PopupWindowDialog.showTakePictureDialog(getActivity(), headImg, this);
                break;
            case R.id.lrtv_name: {//昵称
                // Under hosts other than MineActivity the new name only updates the row and info;
                // it is saved together with the rest when complete is pressed.
                EditDialog.showNickNameDialog(mBaseImmersiveActivity, info.getName(), new EditDialog.OnEditDialogListener() {
                    @Override
                    public void onConfirm(Dialog dialog, String nickName) {
                        lrtvName.setRightText(nickName);
                        info.setName(nickName);
                        if (mBaseImmersiveActivity instanceof MineActivity) {
                            getPresenter().saveUserInfo2(info);
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            }
            case R.id.lrtv_sex: {//性别
                // The picker starts on the label for the current gender code, and the confirmed
                // label is stored back as its index, e.g. the second label becomes "1".
                BaseDialog.showListWheelPicker(mBaseImmersiveActivity, listSex, R.string.sex, listSex.get(Integer.parseInt(info.getGender())), (dialog, values) -> {
                    lrtvSex.setRightText(values[0]);
                    info.setGender(String.valueOf(listSex.indexOf(values[0])));
                    if (mBaseImmersiveActivity instanceof MineActivity) {
                        getPresenter().saveUserInfo2(info);
                    }
                    dialog.dismiss();
                });
                break;
            }
            case R.id.lrtv_birth_year://出生年
                // The year choices run from 1970 up to the current calendar year.
                int nowYear = Calendar.getInstance().get(Calendar.YEAR);
                BaseDialog.showSingleWheelPicker(mBaseImmersiveActivity, R.string.birth_year, R.string.year,
                        1, info.getAge(), 1970, nowYear, (dialog, values) -> {
                            lrtvBirthYear.setRightText(values[0]);
                            info.setAge(values[0]);
                            if (mBaseImmersiveActivity instanceof MineActivity) {
                                getPresenter().saveUserInfo2(info);
                            }
                            dialog.dismiss();
                        });
                break;
            case R.id.lrtv_height://身高
                if (mBaseImmersiveActivity instanceof MineActivity) {
                    // Metric picking is bounded to 60–250 cm, and the picked value is stored as it
                    // is.
                    if (getPresenter().getHeightUnit() == 0) {//身高cm
                        lrtvHeight.setLeftText(getString(R.string.height));
                        BaseDialog.showSingleWheelPicker(mBaseImmersiveActivity, R.string.title_height,
                                R.string.height_unit, 1, info.getHeight(), 60, 250, (dialog, values) -> {
                                    lrtvHeight.setRightText(values[0]);
                                    info.setHeight(values[0]);
                                    if (mBaseImmersiveActivity instanceof MineActivity) {
                                        getPresenter().saveUserInfo2(info);
                                    }
                                    dialog.dismiss();
                                });
                    } else {//身高英制 feet\inches
                        lrtvHeight.setLeftText(getString(R.string.height_mile));
                        // Parses the row text written by showUserInfo: "5'9''" split on ' gives
                        // ["5", "9"] (trailing empty strings are dropped), and "9" split on ''
                        // stays "9", giving feet 5 and inches 9.
                        String h = lrtvHeight.getRightText();
                        String[] currentHeight = h.split("'");
                        String[] tem = currentHeight[1].split("''");
                        String feet = currentHeight[0];
                        String inch = tem[0];

                        BaseDialog.showDurationPicker(mBaseImmersiveActivity, R.string.title_height, 0,
                                feet, inch, (dialog, values) -> {
                                    // For example, 5 ft 9 in gives 152.4 + 22.86 = 175.26 cm,
                                    // stored as 175.
                                    int height = feetInchesToCm(Integer.parseInt(values[0]), Integer.parseInt(values[1]));
                                    info.setHeight(height + "");
                                    if (mBaseImmersiveActivity instanceof MineActivity) {
                                        getPresenter().saveUserInfo2(info);
                                    }
                                    dialog.dismiss();
                                });
                    }

                } else {
                    // Other hosts always pick and store plain cm in the 60–250 range.
                    BaseDialog.showSingleWheelPicker(mBaseImmersiveActivity, R.string.title_height,
                            R.string.height_unit, 1, info.getHeight(), 60, 250, (dialog, values) -> {
                                lrtvHeight.setRightText(values[0]);
                                info.setHeight(values[0]);
                                if (mBaseImmersiveActivity instanceof MineActivity) {
                                    getPresenter().saveUserInfo2(info);
                                }
                                dialog.dismiss();
                            });
                }
                break;
            case R.id.lrtv_weight://体重
                if (mBaseImmersiveActivity instanceof MineActivity) {
                    if (getPresenter().getWeightUnit() == 0) {//kg
                        // The picker starts from the row text, which showUserInfo has already
                        // converted to the active unit.
                        String w = lrtvWeight.getRightText();
                        BaseDialog.showSingleWheelPicker(mBaseImmersiveActivity, R.string.title_weight,
                                R.string.weight_unit, 1, w, 20, 300, (dialog, values) -> {
                                    lrtvWeight.setRightText(values[0]);
                                    info.setWeight(values[0]);
                                    if (mBaseImmersiveActivity instanceof MineActivity) {
                                        getPresenter().saveUserInfo2(info);
                                    }
                                    dialog.dismiss();
                                });
                    } else if (getPresenter().getWeightUnit() == 1) {//lb
                        String w = lrtvWeight.getRightText();
                        BaseDialog.showSingleWheelPicker(mBaseImmersiveActivity, R.string.title_weight,
                                R.string.unit_pound, 1, w, 55, 450, (dialog, values) -> {
                                    lrtvWeight.setRightText(values[0]);
                                    // For example, picking 154 lb gives 154 × 0.4535924 = 69.85,
                                    // stored as 70 kg.
                                    info.setWeight("" + poundsToKg(Float.parseFloat(values[0])));
                                    if (mBaseImmersiveActivity instanceof MineActivity) {
                                        getPresenter().saveUserInfo2(info);
                                    }
                                    dialog.dismiss();
                                });
                    } else {//st
                        String w = lrtvWeight.getRightText();
                        BaseDialog.showSingleWheelPicker(mBaseImmersiveActivity, R.string.title_weight,
                                R.string.unit_stones, 1, w, 4, 32, (dialog, values) -> {
                                    lrtvWeight.setRightText(values[0]);
                                    // Picked stones are stored as whole kg, e.g. 10 st gives 64.
                                    info.setWeight("" + stonesToKg(Float.parseFloat(values[0])));
                                    if (mBaseImmersiveActivity instanceof MineActivity) {
                                        getPresenter().saveUserInfo2(info);
                                    }
                                    dialog.dismiss();
                                });
                    }

                } else {
                    // Other hosts always pick and store plain kg in the 20–300 range.
                    BaseDialog.showSingleWheelPicker(mBaseImmersiveActivity, R.string.title_weight,
                            R.string.weight_unit, 1, info.getWeight(), 20, 300, (dialog, values) -> {
                                lrtvWeight.setRightText(values[0]);
                                info.setWeight(values[0]);
                                if (mBaseImmersiveActivity instanceof MineActivity) {
                                    getPresenter().saveUserInfo2(info);
                                }
                                dialog.dismiss();
                            });
                }
                break;
            case R.id.lrtv_target_steps://目标步数
                // Step targets are bounded to 2000–50000.
                BaseDialog.showSingleWheelPicker(mBaseImmersiveActivity, R.string.title_target_steps,
                        R.string.steps_unit, 1000, info.getTargetSteps(), 2000, 50000, (dialog, values) -> {
                            lrtvTargetSteps.setRightText(values[0]);
                            info.setTargetSteps(values[0]);
                            if (mBaseImmersiveActivity instanceof MineActivity) {
                                getPresenter().saveUserInfo2(info);
                            }
                            dialog.dismiss();
                        });
                break;
            case R.id.mbtn_complete:
                // Saves every field at once; this button is hidden under MineActivity, where each
                // edit is saved on its own.
                getPresenter().saveUserInfo2(info);
                break;
        }
    }

    /**
     * Rounds, e.g. 150 lb gives 68.03, which becomes 68 kg. Rounding both ways shows a picked
     * value again as picked, and saving it again keeps the same kg.
     */
    private int poundsToKg(float pounds) {
        return Math.round(pounds * 0.4535924f);
    }

    /**
     * Rounds, e.g. 10 st gives 63.5, which becomes 64 kg.
     */
    private int stonesToKg(float stones) {
        return Math.round(stones * 6.350293f);
    }

    /**
     * Rounds, e.g. 68 kg gives 149.9, which becomes 150 lb.
     */
    private int kgToPounds(float kg) {
        return Math.round(kg * 2.2046225f);
    }

    /**
     * Rounds, e.g. 64 kg gives 10.08, which becomes 10 st.
     */
    private int kgToStones(float kg) {
        // The factor is a double, so Math.round returns a long, which is cast back to int.
        return (int) Math.round(kg * 0.157473044418);
    }

    private float toFeet(float cm) {
        // Multiplies by 1 / 30.48, e.g. 30.48 cm gives 1.0 ft.
        return cm * 0.0328084f;
    }

    private float inchesToCm(float inches) {
        return inches * 2.54f;
    }

    /**
     * 将英尺转换为厘米
     *
     * @param feet 英尺
     * @return 厘米
     */
    private float feetToCm(float feet) {
        return feet * 30.48f;
    }

    /**
     * Returns {feet, inches}, with inches rounded to the nearest whole number.
     */
    private int[] toFeetAndInches(float cm) {
        int[] hs = new int[2];

        float feetParam = toFeet(cm);
        int feetInt = (int) feetParam;
        float inchesParam = (feetParam - feetInt) * 12.0f;

        hs[0] = feetInt;
        // Adding 0.5 before truncation rounds half up; the result is never negative for a positive
        // height.
        hs[1] = (int) (inchesParam + 0.5f);
        // Rounding can reach 12 inches, which is carried into feet: 182.6 cm gives 5.9908 ft, then
        // 11.89 in rounds to 12, and the result becomes 6'0''.
        if (hs[1] == 12) {
            hs[0]++;
            hs[1] = 0;
        }
        return hs;
    }

    /**
     * 将feet inches 转换为cm
     */
    private int feetInchesToCm(float feet, float inches) {
        // The sum is truncated, not rounded, so 5'9'' (175.26) gives 175.
        return (int) (feetToCm(feet) + inchesToCm(inches));
    }

    /**
     * 询问系统权限通用弹框
     */
    private void showOpenPermissionDialog(String tipTitle, String tipMessage, @StringRes int sureRes,
                                          @StringRes final int cancelRes, @StringRes final int toastRes) {
        // The confirm button opens the app's system settings page, and the cancel button shows the
        // toast given by toastRes.
        BaseDialog.showTwoButtonDialog(getContext(), tipTitle, tipMessage, sureRes, cancelRes, (dialog, which) -> openAppSettings(dialog, which),
                (dialog, which) -> onPermissionDialogCancel(toastRes, dialog, which));
    }

    /**
     * 打开本App在系统中的设置界面
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        String packageName = Utils.getAppPackageName(getContext());
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", packageName, null));
        // Request code 3 has no case in onActivityResult, so coming back from settings triggers
        // nothing here; the next camera tap checks permissions again.
        startActivityForResult(intent, 3);
    }

    /**
     * 点击了取消
     */
    private void onPermissionDialogCancel(int resId, DialogInterface dialog, int which) {
        // The dialog and which arguments are unused; only the toast resource matters here.
        showToastRes(resId);
    }
}
