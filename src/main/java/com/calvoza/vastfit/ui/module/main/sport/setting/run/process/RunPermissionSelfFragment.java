/*
 * Shows a step-by-step image guide for the self-start setting and a button that opens it through
 * RunPermissionUtil. The image set is picked from the device manufacturer and language. initViews
 * configures the host RunPermissionActivity's toolbar and background and attaches an empty
 * adapter, and initData then fills it from the matching array. Only four MANUFACTURER entries
 * select images, and any other device keeps an empty list.
 */
package com.calvoza.vastfit.ui.module.main.sport.setting.run.process;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ui.base.presenter.BasePresenter;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.utils.RunPermissionUtil;

import com.orhanobut.logger.Logger;

import java.util.Arrays;
import java.util.Locale;

/**
 * 跑步自启动权限设置
 */
public class RunPermissionSelfFragment extends BaseImmersiveFragment {

    @BindView(R.id.tv_run_permission_title)
    TextView tvRunPermissionTitle;
    @BindView(R.id.rv_run_permission)
    RecyclerView rvRunPermission;

    private RunPermissionActivity runSettingActivity;
    private RunPermissionAdapter runSettingAdapter;


    /**中华小米国际化*/
    private Integer[] Xiaomi_EN = new Integer[]{
            R.mipmap.xiaomi1_en,
            R.mipmap.xiaomi2_en,
            R.mipmap.xiaomi3_en,
            R.mipmap.xiaomi4_en,
            R.mipmap.xiaomi5_en};
    /**
     * Each _ZH array mirrors its _EN array entry for entry, because row titles are numbered by
     * list position and not by image.
     */
    private Integer[] Xiaomi_ZH = new Integer[]{
            R.mipmap.xiaomi1_zh,
            R.mipmap.xiaomi2_zh,
            R.mipmap.xiaomi3_zh,
            R.mipmap.xiaomi4_zh,
            R.mipmap.xiaomi5_zh};
    /**华为国际化*/
    private Integer[] HUAWEI_EN = new Integer[]{
            R.mipmap.huawei1_en,
            R.mipmap.huawei2_en,
            R.mipmap.huawei3_en,
            R.mipmap.huawei4_en,
            R.mipmap.huawei5_en};
    private Integer[] HUAWEI_ZH = new Integer[]{
            R.mipmap.huawei1_zh,
            R.mipmap.huawei2_zh,
            R.mipmap.huawei3_zh,
            R.mipmap.huawei4_zh,
            R.mipmap.huawei5_zh};
    /**OPPO国际化*/
    private Integer[] OPPO_EN = new Integer[]{
            R.mipmap.oppo1_en,
            R.mipmap.oppo2_en,
            R.mipmap.oppo3_en,
            R.mipmap.oppo4_en};
    /**
     * This pair has four steps, one fewer than the other pairs, so its rows are numbered 1 to 4.
     */
    private Integer[] OPPO_ZH = new Integer[]{
            R.mipmap.oppo1_zh,
            R.mipmap.oppo2_zh,
            R.mipmap.oppo3_zh,
            R.mipmap.oppo4_zh};
    /** VIVO国际化 */
    private Integer[] VIVO_EN = new Integer[]{
            R.mipmap.vivo1_en,
            R.mipmap.vivo2_en,
            R.mipmap.vivo3_en,
            R.mipmap.vivo4_en,
            R.mipmap.vivo5_en};
    private Integer[] VIVO_ZH = new Integer[]{
            R.mipmap.vivo1_zh,
            R.mipmap.vivo2_zh,
            R.mipmap.vivo3_zh,
            R.mipmap.vivo4_zh,
            R.mipmap.vivo5_zh};


    /**
     * Entries are compared with Build.MANUFACTURER using case-sensitive equals, so the spelling
     * and case must match exactly. initData reads indices 0, 2, 3 and 5, so reordering entries
     * changes which image set each manufacturer gets.
     */
    private String[] MANUFACTURER = new String [] {
            //小米
            "Xiaomi",
            //三星
            "samsung",
            //华为
            "HUAWEI",
            //VIVO
            "vivo",
            //魅族
            "Meizu",
            //OPPO
            "OPPO",
            //一加
            "oneplus",
            //乐视
            "letv",
            // 中兴
            "zte",
            //锤子
            "F",
            //酷派
            "coolpad",
            //联想
            "lenovo",
            //HTC
            "htc"
    };

    @Override
    @NonNull
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        String manufacturer = android.os.Build.MANUFACTURER;
        Logger.d("手机品牌"+ Build.MANUFACTURER);
        Logger.d("手机语言"+ Locale.getDefault().getLanguage());

        // getLanguage yields only the language code, so any Chinese region variant compares as
        // "zh" and gets the _ZH images. Every other language gets the _EN images.
        String local = Locale.getDefault().getLanguage();
        // The branches test indices 0, 2, 5 and 3 in that order, and because the entries differ at
        // most one matches. For example, a device reporting MANUFACTURER[5] with language "fr"
        // reaches the third branch and gets its four-image _EN array, with rows titled 1 to 4. A
        // device that matches none leaves the adapter empty.
        if (manufacturer.equals(MANUFACTURER[0])){
            if (local.equals("zh")) {
                runSettingAdapter.setList(Arrays.asList(Xiaomi_ZH));
            } else {
                runSettingAdapter.setList(Arrays.asList(Xiaomi_EN));
            }
        }else if (manufacturer.equals(MANUFACTURER[2])){
            if (local.equals("zh")) {
                runSettingAdapter.setList(Arrays.asList(HUAWEI_ZH));
            } else {
                runSettingAdapter.setList(Arrays.asList(HUAWEI_EN));
            }
        }else if (manufacturer.equals(MANUFACTURER[5])){
            if (local.equals("zh")) {
                runSettingAdapter.setList(Arrays.asList(OPPO_ZH));
            } else {
                runSettingAdapter.setList(Arrays.asList(OPPO_EN));
            }
        }else if (manufacturer.equals(MANUFACTURER[3])){
            if (local.equals("zh")) {
                runSettingAdapter.setList(Arrays.asList(VIVO_ZH));
            } else {
                runSettingAdapter.setList(Arrays.asList(VIVO_EN));
            }
        }

    }

    @Override
    @NonNull
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup group) {
        return inflater.inflate(R.layout.fragment_run_permission, group, false);
    }

    @Override
    public void initViews() {
        // The host must be RunPermissionActivity. Its background and underline are set first, then
        // the toolbar back icon and title.
        runSettingActivity = (RunPermissionActivity) getActivity();
        runSettingActivity.setContentBackgroundColor(getResources().getColor(R.color.color_FFFFFF));
        runSettingActivity.setUnderlineHidden(false);
        if (runSettingActivity!=null){
            runSettingActivity.setToolbarLeftIcon(R.mipmap.ic_back_black);
            runSettingActivity.setToolbarTitleRes(R.string.permission_self_title);
        }


        // This fragment shares the fragment_run_permission layout with the power fragment; only
        // the title strings and the image set differ.
        tvRunPermissionTitle.setText(R.string.dialog_permission_self);
        // The adapter starts with no items. initData dereferences this field, so it needs
        // initViews to have run first.
        runSettingAdapter = new RunPermissionAdapter(R.layout.item_run_setting);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvRunPermission.setLayoutManager(layoutManager);
        rvRunPermission.setAdapter(runSettingAdapter);

    }

    @OnClick(R.id.btn_run_permission_open)
    public void onViewClicked(View view) {
        // This fragment binds no button field and never switches the button to an authorized
        // state, so every tap opens the self-start setting.
        if (view.getId() == R.id.btn_run_permission_open) {
            RunPermissionUtil.openSelfStartSetting(getContext());
        }
    }
}
