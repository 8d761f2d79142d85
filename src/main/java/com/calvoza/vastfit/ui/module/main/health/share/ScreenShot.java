/*
 * Shares an image from the current activity through the system chooser. shareView and
 * shareScrollBitmap each build a Bitmap with ImageUtil and hand it to shareBitmap. shareBitmap
 * writes the bitmap to a PNG file, wraps that file in a FileProvider content URI and sends it with
 * ACTION_SEND.
 */
package com.calvoza.vastfit.ui.module.main.health.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.utils.ImageUtil;

import java.io.File;

public class ScreenShot {
    public static void shareBitmap(Activity activity, Bitmap bitmap) {
        File file = ImageUtil.saveBitmapToFile(activity, "Share", System.currentTimeMillis() + ".png", bitmap);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The authority string has to match the provider declared for the app, and the file must
        // lie under that provider's configured paths, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(activity, "com.calvoza.vastfit.provider", file);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("image/*");
        // Without this flag the receiving app could not open the content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(shareIntent, activity.getString(R.string.share_selector));
        if (shareIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(chooser);
        }
    }

    public static void shareView(Activity activity, View view) {
        Bitmap bitmap = ImageUtil.captureScreen(activity);
        // A NestedScrollView is captured again in full, so content scrolled out of sight is
        // included; any other view keeps the whole-screen capture.
        if (view instanceof NestedScrollView) {
            bitmap = ImageUtil.captureScrollView((NestedScrollView) view);
        }
        shareBitmap(activity, bitmap);
    }

    public static void shareScrollBitmap(Activity activity, NestedScrollView scrollView, Bitmap screenBitmap) {
        Bitmap bitmap = ImageUtil.mergeBitmap(screenBitmap, scrollView);
        shareBitmap(activity, bitmap);
    }
}
