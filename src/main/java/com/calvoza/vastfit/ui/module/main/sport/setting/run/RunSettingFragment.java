/*
 * Shows the run permissions page: the power-setting state, entries that open GPS,
 * show-upper-layer, notification and self-start settings, and a row of guide images chosen by
 * device maker. initViews builds the host toolbar and a horizontal RecyclerView with a
 * RunSelfStartAdapter. initData then loads images picked by Build.MANUFACTURER and the system
 * language, or hides that section. The power entry goes to onClick, the rest to onViewClicked;
 * both open system settings or a RunPermissionActivity page named under fragment_name.
 */
package com.calvoza.vastfit.ui.module.main.sport.setting.run;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.dialog.ConfirmDialog;
import com.calvoza.vastfit.ui.base.presenter.BasePresenter;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.main.sport.SportActivity;
import com.calvoza.vastfit.ui.module.main.sport.setting.run.process.RunPermissionActivity;
import com.calvoza.vastfit.ui.module.main.sport.setting.run.process.RunPermissionPowerFragment;
import com.calvoza.vastfit.ui.module.main.sport.setting.run.process.RunPermissionSelfFragment;
import com.calvoza.vastfit.utils.RunPermissionUtil;

import com.orhanobut.logger.Logger;

import java.util.Arrays;
import java.util.Locale;

public class RunSettingFragment extends BaseImmersiveFragment implements View.OnClickListener {


    @BindView(R.id.tv_unlimited_setting)
    TextView tvUnlimitedSetting;
    @BindView(R.id.tv_gps_setting)
    TextView tvGpsSetting;
    @BindView(R.id.rl_self_start)
    RelativeLayout rlSelfStart;
    @BindView(R.id.rv_self_start)
    RecyclerView rvSelfStart;
    /**
     * Each array lists one maker's guide images in display order, in an _EN and a _ZH variant. Two
     * of the eight arrays hold four images; the rest hold five.
     */
    private Integer[] Xiaomi_EN = {R.mipmap.xiaomi1_en, R.mipmap.xiaomi2_en, R.mipmap.xiaomi3_en, R.mipmap.xiaomi4_en, R.mipmap.xiaomi5_en};
    private Integer[] Xiaomi_ZH = {R.mipmap.xiaomi1_zh, R.mipmap.xiaomi2_zh, R.mipmap.xiaomi3_zh, R.mipmap.xiaomi4_zh, R.mipmap.xiaomi5_zh};
    private Integer[] HUAWEI_EN = {R.mipmap.huawei1_en, R.mipmap.huawei2_en, R.mipmap.huawei3_en, R.mipmap.huawei4_en, R.mipmap.huawei5_en};
    private Integer[] HUAWEI_ZH = {R.mipmap.huawei1_zh, R.mipmap.huawei2_zh, R.mipmap.huawei3_zh, R.mipmap.huawei4_zh, R.mipmap.huawei5_zh};
    private Integer[] OPPO_EN = {R.mipmap.oppo1_en, R.mipmap.oppo2_en, R.mipmap.oppo3_en, R.mipmap.oppo4_en};
    private Integer[] OPPO_ZH = {R.mipmap.oppo1_zh, R.mipmap.oppo2_zh, R.mipmap.oppo3_zh, R.mipmap.oppo4_zh};
    private Integer[] VIVO_EN = {R.mipmap.vivo1_en, R.mipmap.vivo2_en, R.mipmap.vivo3_en, R.mipmap.vivo4_en, R.mipmap.vivo5_en};
    private Integer[] VIVO_ZH = {R.mipmap.vivo1_zh, R.mipmap.vivo2_zh, R.mipmap.vivo3_zh, R.mipmap.vivo4_zh, R.mipmap.vivo5_zh};

    /**
     * Created in initViews, and initData calls setList on it, so initViews must run before
     * initData.
     */
    private RunSelfStartAdapter runSelfStartAdapter;
    /**
     * initData matches only indices 0, 2, 3 and 5, using case-sensitive String.equals against
     * Build.MANUFACTURER.
     */
    private String[] MANUFACTURER = {"Xiaomi", "samsung", "HUAWEI", "vivo", "Meizu", "OPPO", "oneplus", "letv", "zte", "F", "coolpad", "lenovo", "htc"};
    /**
     * Cast from the host in initViews; both click handlers use it to start RunPermissionActivity.
     */
    private SportActivity sportActivity;

    @NonNull
    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void initData() {
//        手机品牌
        String manufacturer = Build.MANUFACTURER;
        Logger.d("手机品牌" + manufacturer);
        Logger.d("手机语言" + Locale.getDefault().getLanguage());
        String language = Locale.getDefault().getLanguage();
        if (manufacturer.equals(MANUFACTURER[0])) {
            // Only the exact language code zh selects the _ZH images; any other language falls
            // back to _EN.
            if(language.equals("zh")){
                runSelfStartAdapter.setList(Arrays.asList(Xiaomi_ZH));
            }else {
                runSelfStartAdapter.setList(Arrays.asList(Xiaomi_EN));
            }
        } else if (manufacturer.equals(MANUFACTURER[2])) {
            if(language.equals("zh")){
                runSelfStartAdapter.setList(Arrays.asList(HUAWEI_ZH));
            }else {
                runSelfStartAdapter.setList(Arrays.asList(HUAWEI_EN));
            }
        } else if (manufacturer.equals(MANUFACTURER[5])) {
            if(language.equals("zh")){
                runSelfStartAdapter.setList(Arrays.asList(OPPO_ZH));
            }else {
                runSelfStartAdapter.setList(Arrays.asList(OPPO_EN));
            }
        } else if (manufacturer.equals(MANUFACTURER[3])) {
            if(language.equals("zh")){
                runSelfStartAdapter.setList(Arrays.asList(VIVO_ZH));
            }else {
                runSelfStartAdapter.setList(Arrays.asList(VIVO_EN));
            }
        } else {
            // A maker that matches none of the four names leaves the adapter empty and hides the
            // whole self-start section.
            rlSelfStart.setVisibility(View.GONE);
        }
        // Once the power permission is granted, the entry shows authorized and its click listener
        // is removed, so tapping does nothing. Otherwise tapping reaches onClick.
        if (RunPermissionUtil.isPowerPermissionGranted(getContext())) {
            tvUnlimitedSetting.setText(R.string.authorized);
            tvUnlimitedSetting.setOnClickListener(null);
        } else {
            tvUnlimitedSetting.setText(R.string.unauthorized);
            tvUnlimitedSetting.setOnClickListener(this);
        }
        // This check runs after the maker match, so it can hide the section even when images were
        // loaded.
        if (RunPermissionUtil.shouldHideSelfStart(getContext())) {
            rlSelfStart.setVisibility(View.GONE);
        }
    }


    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_run_setting, container, false);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews() {
        sportActivity = (SportActivity) getActivity();
        sportActivity.setCommonViewColor(getResources().getColor(R.color.color_FFFFFF));
        sportActivity.setUnderlineHidden(false);
        // The title is set only while the host is not finishing.
        if (sportActivity != null && !sportActivity.isFinishing()) {
            sportActivity.setToolbarTitleRes(R.string.run_permissions_manager);
        }
        runSelfStartAdapter = new RunSelfStartAdapter(R.layout.item_self_start);
        // Horizontal and not reversed, so the guide images scroll side by side in array order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        rvSelfStart.setLayoutManager(linearLayoutManager);
        rvSelfStart.setAdapter(runSelfStartAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_unlimited_setting) {
            Bundle bundle = new Bundle();
            // When the maker equals MANUFACTURER[0], RunPermissionActivity opens with
            // RunPermissionPowerFragment's name. Any other maker opens the power setting directly.
            if (android.os.Build.MANUFACTURER.equals("Xiaomi")) {
                bundle.putString("fragment_name", RunPermissionPowerFragment.class.getSimpleName());
                sportActivity.startActivityWithBundle(RunPermissionActivity.class, bundle);
            } else {
                RunPermissionUtil.openPowerSetting(getContext());
            }
        }
    }

    @OnClick({R.id.tv_gps_setting, R.id.tv_show_upper_layer_setting, R.id.tv_self_setting, R.id.tv_allowed_inform_setting})
    public void onViewClicked(View view) {
        // The bundle is filled only in the self-setting case; the other cases ignore it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_show_upper_layer_setting:
                RunPermissionUtil.openShowUpperLayerSetting(getContext());
                break;
            case R.id.tv_gps_setting:
                // GPS settings open only from the dialog's confirm callback.
                ConfirmDialog.showGpsAlwaysAllowsDialog(getContext(), new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        RunPermissionUtil.openGpsSetting(RunSettingFragment.this.getContext());
                    }
                });

                break;
            case R.id.tv_self_setting:
                // The page is named by its simple class name under the fragment_name key, the same
                // key onClick uses for the power page.
                bundle.putString("fragment_name", RunPermissionSelfFragment.class.getSimpleName());
                sportActivity.startActivityWithBundle(RunPermissionActivity.class, bundle);
                break;
            case R.id.tv_allowed_inform_setting:
                RunPermissionUtil.openAllowedInformSetting(getContext());
                break;
        }
    }
}
