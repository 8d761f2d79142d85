package com.calvoza.vastfit.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

/**
 * Runtime permissions: checks, the permission groups the screens ask for, and requests whose
 * result comes back through an OnRequestListener.
 */
public class PermissionsUtil {

    public interface OnRequestListener {
        /**
         * Every asked permission is granted.
         */
        void onGranted();

        /**
         * At least one permission was denied; asking again may show the system prompt.
         */
        void onDenied();

        /**
         * At least one permission was denied with "don't ask again": only the app settings can grant it.
         */
        void onNeverAskAgain();
    }

    private static final AtomicInteger REQUEST_KEY = new AtomicInteger();

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermissions(Fragment fragment, String... permissions) {
        return hasPermissions(fragment.requireContext(), permissions);
    }

    public static Disposable requestPermissions(Fragment fragment, OnRequestListener listener, String... permissions) {
        return requestPermissions(fragment.requireActivity(), listener, permissions);
    }

    /**
     * Shows the system prompt for the permissions not yet granted. Disposing the result before the
     * answer drops the answer.
     */
    public static Disposable requestPermissions(FragmentActivity activity, OnRequestListener listener, String... permissions) {
        if (hasPermissions(activity, permissions)) {
            listener.onGranted();
            return Disposables.disposed();
        }
        final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        final Disposable disposable = Disposables.fromAction(() -> launcher[0].unregister());
        launcher[0] = activity.getActivityResultRegistry().register(
                "permissions_" + REQUEST_KEY.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    if (disposable.isDisposed()) {
                        return;
                    }
                    disposable.dispose();
                    deliver(activity, listener, permissions, result);
                });
        launcher[0].launch(permissions);
        return disposable;
    }

    /**
     * A permission missing from the answer (a cancelled prompt) counts as denied.
     */
    private static void deliver(FragmentActivity activity, OnRequestListener listener, String[] permissions,
                                Map<String, Boolean> result) {
        boolean denied = false;
        boolean neverAsk = false;
        for (String permission : permissions) {
            if (!Boolean.TRUE.equals(result.get(permission))) {
                denied = true;
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    neverAsk = true;
                }
            }
        }
        if (!denied) {
            listener.onGranted();
        } else if (neverAsk) {
            listener.onNeverAskAgain();
        } else {
            listener.onDenied();
        }
    }

    /**
     * Reading pictures and files: media images from Android 13 on, external storage before.
     */
    public static String[] getStoragePermissions() {
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * Taking a photo and keeping it: the camera plus storage.
     */
    public static String[] getCameraPermissions() {
        List<String> list = new ArrayList<>();
        list.add(Manifest.permission.CAMERA);
        for (String permission : getStoragePermissions()) {
            list.add(permission);
        }
        return list.toArray(new String[0]);
    }

    /**
     * Finding and connecting the watch: nearby devices from Android 12 on, location before.
     */
    public static String[] getBasicPermissions() {
        if (Build.VERSION.SDK_INT >= 31) {
            return new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
        }
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    }

    /**
     * What an outdoor sport needs: the position.
     */
    public static String[] getRequiredPermissions() {
        return new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    }
}
