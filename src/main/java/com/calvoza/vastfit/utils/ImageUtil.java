package com.calvoza.vastfit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;

import com.calvoza.vastfit.ui.module.application.Application;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Pictures: picking from the album, the camera, cropping, files of the app's pictures, and bitmap
 * work for dials and screenshots.
 */
public class ImageUtil {

    private static final String AUTHORITY = "com.calvoza.vastfit.provider";

    private static File getPictureDir() {
        Context context = Application.getInstance();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Where the camera writes its photo.
     */
    public static String getCameraImagePath() {
        return new File(getPictureDir(), "camera.jpg").getAbsolutePath();
    }

    public static Uri getCameraImageUri() {
        return FileProvider.getUriForFile(Application.getInstance(), AUTHORITY, new File(getCameraImagePath()));
    }

    /**
     * Where the crop writes its result.
     */
    public static String getCropImagePath() {
        return new File(getPictureDir(), "crop.jpg").getAbsolutePath();
    }

    public static void openAlbum(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openCamera(Activity activity, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getCameraImageUri());
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The crop screen (uCrop), square, writing to getCropImagePath(); the result comes back with
     * requestCode.
     */
    public static void startCrop(Activity activity, Uri source, int requestCode) {
        UCrop.of(source, Uri.fromFile(new File(getCropImagePath())))
                .withAspectRatio(1, 1)
                .start(activity, requestCode);
    }

    /**
     * The crop screen with an aspect ratio (width / height) and a largest result size; the
     * result comes back with UCrop.REQUEST_CROP.
     */
    public static void startCrop(Activity activity, Uri source, int maxWidth, int maxHeight, float aspectRatio) {
        Uri destination = Uri.fromFile(new File(getPictureDir(), "ucrop_" + System.currentTimeMillis() + ".jpg"));
        UCrop.of(source, destination)
                .withAspectRatio(aspectRatio, 1)
                .withMaxResultSize(maxWidth, maxHeight)
                .start(activity);
    }

    /**
     * Lets the gallery see the picture file.
     */
    public static void addToGallery(Context context, String path) {
        if (path != null) {
            MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{"image/jpeg"}, null);
        }
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).isFile();
    }

    public static Bitmap getBitmapFromPath(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * The picture scaled to exactly width x height; null when it can't be read.
     */
    public static Bitmap getScaledBitmap(String path, int width, int height) {
        Bitmap bitmap = getBitmapFromPath(path);
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The picture scaled to width x height with corners rounded by radius (radius = width / 2
     * gives a round dial).
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int width, int height, float radius) {
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF rect = new RectF(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new Rect(0, 0, width, height), paint);
        return output;
    }

    public static Bitmap captureScreen(Activity activity) {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The whole scroll content, not only the visible part.
     */
    public static Bitmap captureScrollView(NestedScrollView scrollView) {
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(android.graphics.Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * The screen picture with the whole scroll content below it.
     */
    public static Bitmap mergeBitmap(Bitmap screenBitmap, NestedScrollView scrollView) {
        Bitmap content = captureScrollView(scrollView);
        int width = Math.max(screenBitmap.getWidth(), content.getWidth());
        Bitmap result = Bitmap.createBitmap(width, screenBitmap.getHeight() + content.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(screenBitmap, 0, 0, null);
        canvas.drawBitmap(content, 0, screenBitmap.getHeight(), null);
        return result;
    }

    /**
     * Writes the bitmap as PNG into the app's folder dirName; the file, or null.
     */
    public static File saveBitmapToFile(Context context, String dirName, String fileName, Bitmap bitmap) {
        File dir = context.getExternalFilesDir(dirName);
        if (dir == null) {
            dir = new File(context.getFilesDir(), dirName);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
