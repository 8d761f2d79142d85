/*
 * Shows a two-step image guide for the power setting and a button that opens that setting through
 * RunPermissionUtil. initViews sets the host activity's chrome, builds an empty adapter and marks
 * the button as authorized when the permission is already granted. initData then fills the adapter
 * with the image pair for the device language. The fragment assumes its host is
 * RunPermissionActivity.
 */
package com.calvoza.vastfit.ui.module.main.sport.setting.run.process;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public class RunPermissionPowerFragment extends BaseImmersiveFragment{

	@BindView(R.id.tv_run_permission_title)
	TextView tvRunPermissionTitle;
	@BindView(R.id.rv_run_permission)
	RecyclerView rvRunPermission;
	@BindView(R.id.btn_run_permission_open)
	Button btnRunPermissionOpen;

	private RunPermissionActivity runSettingActivity;
	private RunPermissionAdapter runSelfSettingAdapter;

	/**中华小米国际化*/
	private Integer[] Xiaomi_EN = new Integer[]{
			R.mipmap.xiaomi_power1_en,
			R.mipmap.xiaomi_power2_en};
	/**
	 * Holds the same two steps as the English array, in the same order, because row titles are
	 * numbered by list position and not by image.
	 */
	private Integer[] Xiaomi_ZH = new Integer[]{
			R.mipmap.xiaomi_power1_zh,
			R.mipmap.xiaomi_power2_zh};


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
		Logger.d("手机品牌"+ Build.MANUFACTURER);
		Logger.d("手机语言"+ Locale.getDefault().getLanguage());

		// Only a language code of exactly "zh" selects the Chinese pair, and every other language
		// gets the English pair. The manufacturer is logged but not used. This method relies on
		// runSelfSettingAdapter, which exists only after initViews has run.
		if (Locale.getDefault().getLanguage().equals("zh")) {
			runSelfSettingAdapter.setList(Arrays.asList(Xiaomi_ZH));
		} else {
			runSelfSettingAdapter.setList(Arrays.asList(Xiaomi_EN));
		}

	}

	@Override
	@NonNull
	public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup group) {
		return inflater.inflate(R.layout.fragment_run_permission, group, false);
	}

	@Override
	public void initViews() {
		// The cast throws ClassCastException if an activity other than RunPermissionActivity hosts
		// this fragment.
		runSettingActivity = (RunPermissionActivity) getActivity();
		runSettingActivity.setContentBackgroundColor(getResources().getColor(R.color.color_FFFFFF));
		runSettingActivity.setUnderlineHidden(false);
		if (runSettingActivity!=null){
			runSettingActivity.setToolbarLeftIcon(R.mipmap.ic_back_black);
			runSettingActivity.setToolbarTitleRes(R.string.dialog_permission_power);
		}

		tvRunPermissionTitle.setText(R.string.permission_power_title);
		runSelfSettingAdapter = new RunPermissionAdapter(R.layout.item_run_setting);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
		rvRunPermission.setLayoutManager(layoutManager);
		rvRunPermission.setAdapter(runSelfSettingAdapter);

		boolean isPermissionOpen = RunPermissionUtil.isPowerPermissionGranted(getContext());
		// When the permission is already granted, the button shows the authorized text and its
		// click listener is cleared.
		if (isPermissionOpen){
			btnRunPermissionOpen.setText(R.string.authorized);
			btnRunPermissionOpen.setOnClickListener(null);
		}

	}

	@OnClick({R.id.btn_run_permission_open})
	public void onViewClicked(View view) {
		// The switch acts only on the bound button's id. Any other id does nothing.
		switch (view.getId()) {
			case R.id.btn_run_permission_open:
				RunPermissionUtil.openPowerSetting(getContext());
				break;
		}
	}


}
