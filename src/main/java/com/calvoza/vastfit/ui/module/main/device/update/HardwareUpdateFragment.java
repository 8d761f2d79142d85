/*
 * Shows the firmware update screen for the connected device and sends button taps to
 * HardwareUpdatePresenter. During setup it keeps the screen on, shows a spinning check state and
 * prints the current firmware version. initData then asks the presenter to check for an update.
 * The presenter answers through the show methods, which switch between the checking spinner, the
 * result text with its button, the circular progress panel and the failed state. The click handler
 * reads the button's current label to decide what a tap does, so each state method sets the label
 * that the handler later compares against.
 */
package com.calvoza.vastfit.ui.module.main.device.update;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.constant.Constant;
import com.calvoza.vastfit.manager.ActivityManager;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.ui.module.main.device.DeviceActivity;
import com.calvoza.vastfit.utils.PrefUtil;
import com.calvoza.vastfit.views.CircularProgressView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class HardwareUpdateFragment extends BaseImmersiveFragment<HardwareUpdatePresenter> implements HardwareUpdateContract.IHardwareUpdateView{

    @BindView(R.id.iv_animal_loading)
    ImageView ivAnimalLoading;
    @BindView(R.id.tv_device_upgrade_state)
    TextView tvDeviceUpgradeState;
    @BindView(R.id.fl_device_upgrade_loading)
    FrameLayout flDeviceUpgradeLoading;
    @BindView(R.id.progress_circular)
    CircularProgressView progressCircular;
    @BindView(R.id.tv_progress_value)
    TextView tvProgressValue;
    @BindView(R.id.fl_update_loading)
    FrameLayout flUpdateLoading;
    @BindView(R.id.tv_new_version)
    TextView tvNewVersion;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_update_desc)
    TextView tvUpdateDesc;
    @BindView(R.id.btn_update)
    Button btnUpdate;

    String path;
    /**
     * This is the host activity, cast in initViews. It is kept so that onDestroy can clear the
     * keep-screen-on flag and finishActivity can close it.
     */
    private DeviceActivity deviceActivity;

    @Override
    public HardwareUpdatePresenter createPresenter(){
        return new HardwareUpdatePresenter(this);
    }

    @NonNull
    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void initData() {
        // Starts the version check. The result comes back later through the presenter's
        // onVersionChecked or onCheckError.
        getPresenter().checkUpdate();
    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_hardware_update, container, false);

    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void initViews() {
        // The cast assumes DeviceActivity hosts this fragment. Any other host throws
        // ClassCastException here.
        deviceActivity = (DeviceActivity) getActivity();

        Window window = deviceActivity.getWindow();
        //窗口点亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The screen starts in the checking state, and the button stays disabled until the
        // presenter reports a result.
        showLoading();

        String hardwareVersion = DeviceManager.getInstance().getHardwareVersion();
        tvVersion.setText(String.format(getString(R.string.now_version), hardwareVersion));
    }

    @Override
    public void showProgress(double progress) {
        // The ring takes an int, so the value is truncated there, while the label keeps up to two
        // decimals. For example, 37.456 sets the ring to 37 and the label to 37.46%. Locale.CHINA
        // gives a dot as the decimal separator.
        progressCircular.setProgress((int) progress);
        DecimalFormat format = (DecimalFormat) NumberFormat.getInstance(Locale.CHINA);
        format.applyPattern("#.##");
        tvProgressValue.setText(String.format("%s%%", format.format(progress)));
    }

    @Override
    public void showNoUpdate() {
        ivAnimalLoading.clearAnimation();
        flDeviceUpgradeLoading.setVisibility(View.GONE);
        tvNewVersion.setVisibility(View.VISIBLE);
        btnUpdate.setEnabled(true);
        // The check_update label makes the next tap run the check again.
        btnUpdate.setText(R.string.check_update);
        tvNewVersion.setText(R.string.is_new_version);
        tvNewVersion.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.ic_new_version),null,null);
    }

    @Override
    public void finishActivity() {
        // Clears the global flag that startOtaUpgrade sets before its bulk send.
        Constant.IS_START_BIG_SEND=false;
        if (deviceActivity != null) {
            deviceActivity.finish();
        }
    }

    @Override
    public void showNewVersion(String version, String desc) {
        ivAnimalLoading.clearAnimation();
        flDeviceUpgradeLoading.setVisibility(View.GONE);
        tvNewVersion.setVisibility(View.VISIBLE);
        btnUpdate.setEnabled(true);
        // The update label makes the next tap start an upgrade along the path the preference
        // selects.
        btnUpdate.setText(R.string.update);
        tvNewVersion.setText(String.format(getString(R.string.update_version), version));
        tvUpdateDesc.setText(desc);
        tvNewVersion.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.ic_has_new_version),null,null);
    }

    /**
     * Shows the spinner and disables the button, so a tap cannot start a second check while one is
     * running.
     */
    public final void showLoading() {
        tvNewVersion.setVisibility(View.GONE);
        btnUpdate.setText(R.string.check_update);
        flDeviceUpgradeLoading.setVisibility(View.VISIBLE);
        Animation rotate = AnimationUtils.loadAnimation(getContext(), R.anim.update_loading);
        ivAnimalLoading.startAnimation(rotate);
        btnUpdate.setEnabled(false);
    }

    @Override
    public void showCheckError(int code) {
        ivAnimalLoading.clearAnimation();
        flDeviceUpgradeLoading.setVisibility(View.GONE);
        tvNewVersion.setVisibility(View.VISIBLE);
        // The button is hidden in this state, so a failed check offers nothing to tap.
        btnUpdate.setVisibility(View.GONE);
        btnUpdate.setText(R.string.update);
        tvUpdateDesc.setText(getString(R.string.hardware_fail));
        tvNewVersion.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.ic_update_failed),null,null);
    }
    /**
     * Marks an upgrade as running app-wide through ActivityManager. It then switches to the
     * progress panel at 0% and hides the button, so no second tap can start another send.
     */
    @Override
    public void showUpgrading() {
        // 正在升级
        ActivityManager.getInstance().setHardwareUploading(true);
        tvNewVersion.setVisibility(View.GONE);
        flUpdateLoading.setVisibility(View.VISIBLE);
        progressCircular.setProgress(0);
        tvProgressValue.setText(0 + "%");
        btnUpdate.setVisibility(View.GONE);
    }

    @Override
    public void showUpgradeFailed() {
        ActivityManager.getInstance().setHardwareUploading(false);
        // The failing paths in the presenter delete the firmware file before calling this method.
        // prepareFirmwareFile therefore starts a fresh download before the user taps retry.
        getPresenter().prepareFirmwareFile();
        flUpdateLoading.setVisibility(View.GONE);
        tvNewVersion.setVisibility(View.VISIBLE);
        tvNewVersion.setText(R.string.update_failed);
        btnUpdate.setVisibility(View.VISIBLE);
        btnUpdate.setText(R.string.retry);
        // The failure text is drawn in the accent color from R.color.color_FF5E42.
        tvNewVersion.setTextColor(getResources().getColor(R.color.color_FF5E42));
        tvNewVersion.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.ic_update_failed),null,null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // deviceActivity is set only in initViews, hence the null check.
        if(deviceActivity !=null) {
            Window window = deviceActivity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Resets the app-wide upgrading flag and the bulk-send flag even when an upgrade is still
        // running, then lets the presenter release its resources.
        ActivityManager.getInstance().setHardwareUploading(false);
        getPresenter().onDestroy();
        Constant.IS_START_BIG_SEND=false;
    }

    @OnClick(R.id.btn_update)
    public void onViewClicked() {
        // Dispatch goes by the visible label, compared with the localized strings. A state method
        // that sets any other label makes taps do nothing.
        String btnText = btnUpdate.getText().toString();
        if(btnText.equals(getString(R.string.check_update))){
            showLoading();
            getPresenter().checkUpdate();
        }else if(btnText.equals(getString(R.string.update))) {
            // The PREF_KEY_ZK_OTA preference chooses the path. startOtaUpgrade hands the whole
            // file over at once, while startUpgrade sends packed packets, waiting for one
            // acknowledgement before each next packet.
            if(PrefUtil.getBoolean(Application.getInstance().getApplicationContext(), "PREF_KEY_ZK_OTA", false)){
                getPresenter().startOtaUpgrade();
            }else {
                getPresenter().startUpgrade();
            }
        }else if(btnText.equals(getString(R.string.retry))){
            if(PrefUtil.getBoolean(Application.getInstance().getApplicationContext(), "PREF_KEY_ZK_OTA", false)){
                getPresenter().startOtaUpgrade();
            }else {
                getPresenter().startUpgrade();
            }
        }else if(btnText.equals(getString(R.string.stop_update))){

        }
    }

}
