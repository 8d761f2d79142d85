/*
 * Calls PermissionsUtil.requestPermissions on a Robolectric FragmentActivity and records which of
 * the listener's three callbacks fires. If the permission is already held, the request answers at
 * once; otherwise it raises a prompt, which the answer helper resolves by feeding a result back
 * through onRequestPermissionsResult. The rationale flag set on the package manager decides
 * whether a denial is reported as denied or as never-ask-again.
 */
package com.calvoza.vastfit.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionsUtilTest {

    private FragmentActivity activity;
    /**
     * Callback names in the order they fired; each test asserts on the whole list.
     */
    private final List<String> answers = new ArrayList<>();
    private final PermissionsUtil.OnRequestListener listener = new PermissionsUtil.OnRequestListener() {
        @Override
        public void onGranted() {
            answers.add("granted");
        }

        @Override
        public void onDenied() {
            answers.add("denied");
        }

        @Override
        public void onNeverAskAgain() {
            answers.add("never");
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Answers the latest prompt with the same grant value for every permission it asked for,
     * reusing the request code and permissions the shadow recorded, so it must follow a request
     * that actually raised a prompt.
     */
    private void answer(int grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, grant);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    @Test
    public void eachAnswerReachesItsCallback() {
        PermissionsUtil.requestPermissions(activity, listener, Manifest.permission.CAMERA);
        answer(PackageManager.PERMISSION_GRANTED);

        // one prompt per activity at a time: a new screen for each request
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        PermissionsUtil.requestPermissions(activity, listener, Manifest.permission.CAMERA);
        // With the rationale flag true, this denial is reported as "denied".
        answer(PackageManager.PERMISSION_DENIED);

        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        PermissionsUtil.requestPermissions(activity, listener, Manifest.permission.CAMERA);
        // With the flag false, the same denial is reported as "never".
        answer(PackageManager.PERMISSION_DENIED);

        assertEquals(List.of("granted", "denied", "never"), answers);
    }

    @Test
    public void heldPermissionsAnswerAtOnceAndADisposedRequestStaysQuiet() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(PermissionsUtil.hasPermissions(activity, Manifest.permission.CAMERA));
        // CAMERA is already granted, so "granted" is recorded with no prompt to answer.
        PermissionsUtil.requestPermissions(activity, listener, Manifest.permission.CAMERA);
        assertEquals(List.of("granted"), answers);

        Disposable disposable = PermissionsUtil.requestPermissions(activity, listener, Manifest.permission.READ_CONTACTS);
        disposable.dispose();
        // The READ_CONTACTS prompt was still raised and receives this answer, but after dispose no
        // callback fires, so the list keeps its single entry.
        answer(PackageManager.PERMISSION_GRANTED);
        assertEquals(List.of("granted"), answers);
    }
}
