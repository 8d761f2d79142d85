/*
 * Turns a text into a QR code bitmap and reads a code back out of an image file, both through
 * zxing. createImage encodes the text into a module matrix and paints it pixel by pixel.
 * analyzeBitmap loads the file through decodeSampled, which shrinks it by powers of two until both
 * sides are at most 1024 pixels, then hands the pixels to zxing's multi-format reader and answers
 * through AnalyzeCallback on the calling thread.
 */
package com.calvoza.vastfit.ui.module.qrcode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Makes a QR code picture from a text, and reads the code in a picture file (zxing).
 */
public final class CodeUtils {

    /**
     * Longest side a picture is decoded at.
     */
    private static final int MAX_DECODE_SIZE = 1024;

    private CodeUtils() {
    }

    /**
     * onAnalyzeSuccess receives the downsampled bitmap that was decoded, not one at the file's
     * full size.
     */
    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap bitmap, String result);

        void onAnalyzeFailed();
    }

    /**
     * Black modules on white, width x height pixels (a size of 0 gives the code's own size).
     * Null for an empty text.
     */
    public static Bitmap createImage(String text, int width, int height) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // One module of white border around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix bitMatrix;
        try {
            // Negative sizes are clamped to 0, so zxing picks the matrix size itself.
            bitMatrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, Math.max(width, 0), Math.max(height, 0), hints);
        } catch (WriterException e) {
            return null;
        }
        int w = bitMatrix.getWidth();
        int h = bitMatrix.getHeight();
        // Row-major pixels: with w = 100, module (x = 3, y = 2) lands at index 2 * 100 + 3 = 203,
        // which matches the stride w given to setPixels.
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Reads any code zxing knows from the picture at path and answers through the callback.
     */
    public static void analyzeBitmap(String path, AnalyzeCallback analyzeCallback) {
        Bitmap bitmap = decodeSampled(path);
        if (bitmap == null) {
            analyzeCallback.onAnalyzeFailed();
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER makes zxing spend more time searching the image, which suits a single still
        // picture.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        try {
            // A picture with no readable code makes zxing throw, and the catch turns that into
            // onAnalyzeFailed.
            Result result = reader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(new RGBLuminanceSource(width, height, pixels))));
            analyzeCallback.onAnalyzeSuccess(bitmap, result.getText());
        } catch (Exception e) {
            analyzeCallback.onAnalyzeFailed();
        }
    }

    private static Bitmap decodeSampled(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into options, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample size until both scaled sides fit. A 4000 x 3000 picture goes from 1
        // to 2 (2000 x 1500) to 4 (1000 x 750), so it is decoded at a quarter of each side.
        while (options.outWidth / sampleSize > MAX_DECODE_SIZE || options.outHeight / sampleSize > MAX_DECODE_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // A file that cannot be decoded gives null here, which analyzeBitmap reports as a failure.
        return BitmapFactory.decodeFile(path, options);
    }
}
