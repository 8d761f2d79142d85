package com.calvoza.vastfit.utils;

/**
 * Conversions between bytes, numbers and text for the watch protocol and its logs.
 */
public class DataConvertUtils {

    /**
     * Bytes as upper-case hex without separators, e.g. "AA5501".
     */
    public static String bytesToHexString(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * The int as 4 bytes, low byte first.
     */
    public static byte[] intToBytes(int value) {
        return new byte[]{
                (byte) value,
                (byte) (value >> 8),
                (byte) (value >> 16),
                (byte) (value >> 24)
        };
    }

    public static String toRadixString(int value, int radix) {
        return Integer.toString(value, radix);
    }
}
