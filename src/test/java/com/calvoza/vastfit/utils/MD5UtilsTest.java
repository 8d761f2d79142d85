/*
 * Compares MD5Utils.md5 output for three fixed inputs, the empty string among them, with their
 * expected 32-character lower-case hex digests.
 */
package com.calvoza.vastfit.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MD5UtilsTest {

    @Test
    public void md5GivesLowerCaseHexOfKnownInputs() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Utils.md5(""));
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Utils.md5("123456"));
        assertEquals("5f933566e6a228758725650790720349", MD5Utils.md5("password"));
    }
}
