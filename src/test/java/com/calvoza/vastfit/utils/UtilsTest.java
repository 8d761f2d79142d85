/*
 * Fixes the input checks, status texts and conversions in Utils, DataConvertUtils and
 * CharacterParserUtils with set examples. The Robolectric runner supplies the string resources
 * that getErrorName returns.
 */
package com.calvoza.vastfit.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilsTest {

    @Test
    public void accountInputRules() {
        assertTrue(Utils.isEmail("user@example.com"));
        assertFalse(Utils.isEmail("user@example"));
        // "abc123" passes and "abc12", one character shorter, fails, so length alone decides this
        // pair; a space rejects an otherwise valid password.
        assertTrue(Utils.isValidPassword("abc123"));
        assertFalse(Utils.isValidPassword("abc12"));
        assertFalse(Utils.isValidPassword("abc 123"));
        assertTrue(Utils.isSixDigitCode("012345"));
        assertFalse(Utils.isSixDigitCode("12345a"));
        // Eleven digits pass, and the same number cut to ten digits fails.
        assertTrue(Utils.isPhoneNumber("13800138000"));
        assertFalse(Utils.isPhoneNumber("1380013800"));
    }

    @Test
    public void onlyTheAppsOwnStatusesHaveAText() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(com.calvoza.vastfit.R.string.network_error), Utils.getErrorName(app, -1));
        assertEquals(app.getString(com.calvoza.vastfit.R.string.download_fail), Utils.getErrorName(app, -2));
        // Other codes, such as 500, give null rather than a text.
        assertNull(Utils.getErrorName(app, 500));
    }

    @Test
    public void bytesForTheWatch() {
        // 10000 is 0x2710, and the expected array puts the low byte 0x10 first, then 0x27, then
        // two zero bytes: four bytes, least significant first.
        assertArrayEquals(new byte[]{0x10, 0x27, 0, 0}, DataConvertUtils.intToBytes(10000));
        // Upper-case digits with no separators; formatHexString gives the same digits separated by
        // single spaces.
        assertEquals("AA5501", DataConvertUtils.bytesToHexString(new byte[]{(byte) 0xAA, 0x55, 0x01}));
        assertEquals("AA 55 01", Utils.formatHexString(new byte[]{(byte) 0xAA, 0x55, 0x01}));
    }

    @Test
    public void pinyinForSortingNames() {
        // Chinese characters give their lower-case pinyin, either in full or as initials, and
        // Latin letters come back lower-cased.
        assertEquals("zhongguo", CharacterParserUtils.getSpelling("中国"));
        assertEquals("zg", CharacterParserUtils.getInitials("中国"));
        assertEquals("chad", CharacterParserUtils.getSpelling("Chad"));
    }
}
