/*
 * Lists the app's permission groups, shows whether each group is granted, and lets the user
 * request a missing group by tapping its row. initViews sets up the adapter and the list. initData
 * then builds one AppPermissionInfo per title and reruns on every resume and on request code 3, so
 * the states are read again. A grant updates only the tapped row, while a permanent denial opens a
 * dialog.
 */
package com.calvoza.vastfit.ui.module.main.mine.setting.permission;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvoza.vastfit.R;
import com.calvoza.vastfit.dialog.BaseDialog;
import com.calvoza.vastfit.entity.AppPermissionInfo;
import com.calvoza.vastfit.ui.base.presenter.BasePresenter;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.main.mine.MineActivity;
import com.calvoza.vastfit.utils.PermissionsUtil;
import com.calvoza.vastfit.views.recycler.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public class PermissionManagerFragment extends BaseImmersiveFragment implements OnItemClickListener {

	private MineActivity mineActivity;

	@BindView(R.id.rv_permission_manager)
	RecyclerView rv_permission_manager;

	private PermissionManagerAdapter permissionManagerAdapter;

	@Override
	@NonNull
	public String getPageName() {
		return getClass().getSimpleName();
	}

	@Override
	public void initData() {
		// Titles, contents and permission groups are matched by index, so the two string arrays
		// and permissionList must keep the same order. The loop runs over titleList, so the other
		// lists need at least as many entries.
		List titleList = Arrays.asList(this.getResources().getStringArray(R.array.PermissionTitle));
		List contentList = Arrays.asList( this.getResources().getStringArray(R.array.PermissionContent));
		List<String[]> permissionList = new ArrayList<>();
		permissionList.add(PermissionsUtil.getBasicPermissions());

		// ACTIVITY_RECOGNITION is a runtime permission only from API 29, so older devices check
		// the location group with the two location permissions alone.
		if (Build.VERSION.SDK_INT >= 29) {
			permissionList.add(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION});
		} else {
			permissionList.add(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
		}
		permissionList.add(new String[]{Manifest.permission.CAMERA});
		permissionList.add(new String[]{Manifest.permission.READ_CALL_LOG});
		permissionList.add(new String[]{Manifest.permission.READ_CONTACTS});
		permissionList.add(new String[]{Manifest.permission.READ_PHONE_STATE});

		List<AppPermissionInfo> appInfoList = new ArrayList<>();

		// Index 0 pairs the first title with the basic permissions, index 1 pairs the second with
		// the location group, and so on up to the phone-state group at index 5.
		for (int i = 0; i < titleList.size(); i++) {
			AppPermissionInfo permissionInfo = new AppPermissionInfo();
			permissionInfo.setTitle((String) titleList.get(i));
			permissionInfo.setContent((String) contentList.get(i));
			String[] permissions = permissionList.get(i);
			permissionInfo.setAuthorize(PermissionsUtil.hasPermissions(this, permissions));
			permissionInfo.setPermission(permissions);
			appInfoList.add(permissionInfo);
		}
		// setList replaces the whole list, so repeated rebuilds do not duplicate rows; the adapter
		// is created in initViews, which must have run first.
		permissionManagerAdapter.setList(appInfoList);
	}

	@NonNull
	@Override
	public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
		return inflater.inflate(R.layout.fragment_permission_manager, container, false);
	}

	@Override
	public BasePresenter createPresenter() {
		// This page has no presenter; it reads permissions directly through PermissionsUtil.
		return null;
	}

	@Override
	public void initViews() {
		mineActivity = (MineActivity) getActivity();
        if (mineActivity != null && !mineActivity.isFinishing())
            mineActivity.setToolbarTitleRes(R.string.permission_manager);

		permissionManagerAdapter = new PermissionManagerAdapter(R.layout.item_permission_manager);
		rv_permission_manager.setLayoutManager(new LinearLayoutManager(getContext()));
		rv_permission_manager.setAdapter(permissionManagerAdapter);
		int paddingLeft = getResources().getDimensionPixelSize(R.dimen.dp_15);
		int marginBottom = getResources().getDimensionPixelSize(R.dimen.dp_20);
		int itemSplitterMargin = getResources().getDimensionPixelSize(R.dimen.dp_15);
		SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(paddingLeft, paddingLeft,
				marginBottom, marginBottom, itemSplitterMargin);
		rv_permission_manager.addItemDecoration(spacesItemDecoration);
		permissionManagerAdapter.setOnItemClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// Only request code 3 rebuilds the list; other codes are ignored.
			case 3:
				initData();
				break;
			default:
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebuilding on every resume checks each group again, so a change made while the page was
		// away shows up on return.
		initData();
	}

	@Override

	public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
		AppPermissionInfo appPermissionInfo = permissionManagerAdapter.getItem(position);
		// Tapping a row that is already granted does nothing.
		if (!appPermissionInfo.isAuthorize())
			PermissionsUtil.requestPermissions(this, new PermissionsUtil.OnRequestListener() {
				@Override
				public void onDenied() {

				}

				@Override
				public void onGranted() {
					// Updates only the tapped row in place, without rebuilding the list: it sets
					// the row's flag and puts the item back at the same position.
					appPermissionInfo.setAuthorize(true);
					permissionManagerAdapter.setData(position, appPermissionInfo);
				}

				@Override
				public void onNeverAskAgain() {
					// When the system will no longer show the prompt, a dialog with the row's
					// title is shown instead.
					BaseDialog.showPermissionDialog(mineActivity, appPermissionInfo.getTitle());
				}
			}, appPermissionInfo.getPermission());
	}
}
