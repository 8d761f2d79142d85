/*
 * Stand-in for the Bluetrum "abpartool" SDK (com.bluetrum.abpartool.ParTool), which no package
 * registry serves. It keeps only the member the app calls, ParTool.a(Bitmap, boolean, boolean,
 * boolean), and really encodes the bitmap into a small dial-image ("PAR") format of its own:
 *
 *   offset 0  'P' 'A' 'R' 0x01            magic and version
 *   offset 4  width  (u16, little endian)
 *   offset 6  height (u16, little endian)
 *   offset 8  flags: bit0 alpha plane present, bit1 run-length coded
 *   offset 9  pixels, row by row: RGB565 (u16 LE), followed by one alpha byte when bit0 is set.
 *             Run-length coded: a count byte n (1..128) then one pixel that repeats n times.
 */
package com.bluetrum.abpartool;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;

public final class ParTool {

    private ParTool() {
    }

    /**
     * Encodes the bitmap. withAlpha keeps an alpha byte per pixel; raw turns the run-length
     * coding off; bigEndian writes the RGB565 words high byte first. Null for a null or empty
     * bitmap.
     */
    public static byte[] a(Bitmap bitmap, boolean withAlpha, boolean raw, boolean bigEndian) {
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        ByteArrayOutputStream out = new ByteArrayOutputStream(9 + pixels.length * 2);
        out.write('P');
        out.write('A');
        out.write('R');
        out.write(1);
        out.write(width & 0xFF);
        out.write((width >> 8) & 0xFF);
        out.write(height & 0xFF);
        out.write((height >> 8) & 0xFF);
        out.write((withAlpha ? 1 : 0) | (raw ? 0 : 2));

        int i = 0;
        while (i < pixels.length) {
            int run = 1;
            if (!raw) {
                while (i + run < pixels.length && run < 128 && same(pixels[i], pixels[i + run], withAlpha)) {
                    run++;
                }
                out.write(run);
            }
            writePixel(out, pixels[i], withAlpha, bigEndian);
            i += run;
        }
        return out.toByteArray();
    }

    private static boolean same(int p1, int p2, boolean withAlpha) {
        return rgb565(p1) == rgb565(p2) && (!withAlpha || Color.alpha(p1) == Color.alpha(p2));
    }

    private static int rgb565(int color) {
        return ((Color.red(color) >> 3) << 11) | ((Color.green(color) >> 2) << 5) | (Color.blue(color) >> 3);
    }

    private static void writePixel(ByteArrayOutputStream out, int color, boolean withAlpha, boolean bigEndian) {
        int value = rgb565(color);
        if (bigEndian) {
            out.write((value >> 8) & 0xFF);
            out.write(value & 0xFF);
        } else {
            out.write(value & 0xFF);
            out.write((value >> 8) & 0xFF);
        }
        if (withAlpha) {
            out.write(Color.alpha(color));
        }
    }
}
