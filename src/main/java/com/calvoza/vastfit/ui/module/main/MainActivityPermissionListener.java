/*
 * Permission-request listener with a MainActivity field; none of its three callbacks acts on the
 * request's outcome.
 */
package com.calvoza.vastfit.ui.module.main;

import com.calvoza.vastfit.utils.PermissionsUtil;

class MainActivityPermissionListener implements PermissionsUtil.OnRequestListener{
    MainActivity mainActivity;


    @Override
    public void onGranted() {

    }

    @Override
    public void onDenied() {

    }

    @Override
    public void onNeverAskAgain() {

    }
}
