/*
 * Reads the text of a QR code from an image file. The file is measured first and then decoded at a
 * power-of-two reduction that brings each side to at most MAX_DECODE_SIZE. Its ARGB pixels are
 * then binarised and searched by zxing's QR reader, and any failure ends as null.
 */
package com.calvoza.vastfit.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

/**
 * 解析图片中的二维码 (zxing)
 */
public final class QRCodeParseUtils {

    private static final int MAX_DECODE_SIZE = 1024;

    private QRCodeParseUtils() {
    }

    /**
     * The text of the QR code in the picture at path, or null when none is found.
     */
    public static String parseQRCode(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Halves the size until both sides fit. A 4000x3000 photo tries 2 (2000x1500), then 4
        // (1000x750), and stops there, so it is decoded at a quarter per side.
        while (options.outWidth / sampleSize > MAX_DECODE_SIZE || options.outHeight / sampleSize > MAX_DECODE_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            // zxing throws when it finds no code or the code fails its checks, and the catch below
            // turns that into null.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
