package com.calvoza.vastfit.utils;

import android.graphics.Paint;

/**
 * Text measures of a paint.
 */
public class FontUtils {

    /**
     * Height of one line of text, top to bottom.
     */
    public static float getPaintHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.bottom - fm.top;
    }

    /**
     * Distance from the baseline down to the bottom of the line.
     */
    public static float getPaintBottom(Paint paint) {
        return paint.getFontMetrics().bottom;
    }
}
