package com.calvoza.vastfit.utils;

import android.icu.text.Transliterator;

/**
 * Pinyin of Chinese text, for sorting and searching names; other letters stay as they are.
 */
public class CharacterParserUtils {

    private static Transliterator transliterator;

    private static synchronized Transliterator getTransliterator() {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        return transliterator;
    }

    /**
     * The full pinyin without tones or spaces, e.g. "中国" gives "zhongguo".
     */
    public static String getSpelling(String text) {
        if (text == null) {
            return "";
        }
        return getTransliterator().transliterate(text).replace(" ", "");
    }

    /**
     * The first letter of each syllable, e.g. "中国" gives "zg".
     */
    public static String getInitials(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String syllable : getTransliterator().transliterate(text).split("\\s+")) {
            if (!syllable.isEmpty()) {
                sb.append(syllable.charAt(0));
            }
        }
        return sb.toString();
    }
}
