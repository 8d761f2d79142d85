/*
 * Binds each AppPermissionInfo to a row of the permission list, filling in the title, a granted or
 * not-granted label and the explanatory text.
 */
package com.calvoza.vastfit.ui.module.main.mine.setting.permission;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.AppPermissionInfo;

public class PermissionManagerAdapter extends BaseQuickAdapter<AppPermissionInfo, BaseViewHolder> {

	public PermissionManagerAdapter(@LayoutRes int layoutResId) {
		super(layoutResId);
	}

	@Override
	public void convert(BaseViewHolder helper, AppPermissionInfo item) {
		helper.setText(R.id.tv_permission_title, item.getTitle() );
		// The label comes from the item's stored authorize flag, not from a fresh permission
		// check, so it is only as current as the last list rebuild or row update.
		int permissionStateId;
		if (item.isAuthorize()) {
			permissionStateId = R.string.authorized;
		} else {
			permissionStateId = R.string.unauthorized;
		}
		helper.setText(R.id.tv_permission_state, permissionStateId);
		helper.setText(R.id.tv_permission_content, item.getContent());
	}
}
