package com.calvoza.vastfit.utils.camera;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap helpers for the same-screen preview sent to the watch: rotate, fit into the watch's
 * screen and compress to JPEG within the watch's buffer.
 */
public final class BitmapUtils {

    /** JPEG quality of the first try; compress steps down from here. */
    private static final int START_QUALITY = 90;
    private static final int MIN_QUALITY = 10;
    private static final int QUALITY_STEP = 10;

    private BitmapUtils() {
    }

    /**
     * Rotates clockwise by the given degrees. 0 (or null) returns the bitmap itself.
     */
    public static Bitmap rotate(Bitmap bitmap, Float degrees) {
        if (bitmap == null || degrees == null || degrees % 360f == 0f) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Scales the bitmap so that it fills maxWidth x maxHeight (centre crop), the size of the watch
     * screen. A bitmap already of that size is returned as it is.
     */
    public static Bitmap scale(Bitmap bitmap, Integer maxWidth, Integer maxHeight) {
        if (bitmap == null || maxWidth == null || maxHeight == null || maxWidth <= 0 || maxHeight <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width == maxWidth && height == maxHeight) {
            return bitmap;
        }
        float ratio = Math.max(maxWidth / (float) width, maxHeight / (float) height);
        int scaledWidth = Math.max(maxWidth, Math.round(width * ratio));
        int scaledHeight = Math.max(maxHeight, Math.round(height * ratio));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
        int x = (scaledWidth - maxWidth) / 2;
        int y = (scaledHeight - maxHeight) / 2;
        return Bitmap.createBitmap(scaled, x, y, maxWidth, maxHeight);
    }

    /**
     * JPEG bytes of the bitmap no larger than maxBytes (the watch's image buffer): the quality is
     * lowered step by step until the picture fits. Returns null when even the lowest quality is
     * too large, or when there is no bitmap.
     */
    public static byte[] compress(Bitmap bitmap, Integer maxBytes) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int quality = START_QUALITY; quality >= MIN_QUALITY; quality -= QUALITY_STEP) {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            if (maxBytes == null || maxBytes <= 0 || out.size() <= maxBytes) {
                return out.toByteArray();
            }
        }
        return null;
    }
}
