/*
 * Finds the permission RecyclerView in the inflated layout and stores it in the fragment's field,
 * then clears that field again on unbind.
 */
package com.calvoza.vastfit.ui.module.main.mine.setting.permission;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;

public class PermissionManagerFragment_ViewBinding implements Unbinder {
    private PermissionManagerFragment target;

    @UiThread
    public PermissionManagerFragment_ViewBinding(PermissionManagerFragment target, View source) {
        this.target = target;

        target.rv_permission_manager = Utils.findRequiredViewAsType(source, R.id.rv_permission_manager, "field 'rv_permission_manager'", RecyclerView.class);
    }

    @CallSuper
    public void unbind() {
        // Copies the target to a local before clearing the field, so the fragment's view reference
        // is cleared once and a repeated unbind finds null and does nothing.
        PermissionManagerFragment target = this.target;
        this.target = null;

        if (target != null)
            target.rv_permission_manager = null;
    }
}
