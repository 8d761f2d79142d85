package com.calvoza.vastfit.protocol;

import android.os.ParcelUuid;
import android.util.SparseArray;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Frame layout of the watch link (both directions).
 *
 * A message goes over the air as packets of at most 20 bytes. Packet i sits at offset i * 20 of
 * the message bytes, so the builders return the packets already laid end to end and BleManager
 * writes them 20 bytes at a time; Application.onBluetoothReadData puts the notified packets back
 * at the same offsets.
 *
 * <pre>
 * packet 0:    [0-1] packet index (0)      [2-3] packet count (follow-up packets, 0 = single)
 *              [4] message type (1 data/command, 4 answer)   [5] serial number   [6] command id
 *              [7-9] payload length        [10-11] CRC-16/CCITT (init 0xFFFF) of the payload
 *              [12-19] payload bytes 0..7
 * packet i>=1: [0-1] packet index (i)      [2-19] the next 18 payload bytes
 * </pre>
 * All numbers are unsigned big-endian. The last packet is as short as its bytes. An answer
 * (type 4) echoes the serial number and command id of the message it answers; its payload is
 * one byte: 1 ok, 2 bad packet format, 3 CRC error, 4 queue full. Every type 1 message is
 * answered.
 */
public class ProtocolUtils {

    public static final int PACKET_SIZE = 20;
    public static final int FIRST_HEADER_SIZE = 12;
    public static final int NEXT_HEADER_SIZE = 2;

    public static final int TYPE_DATA = 1;
    public static final int TYPE_ANSWER = 4;

    /** GATT service of the watch, the characteristic the app writes to and the one it notifies on. */
    public static final UUID SERVICE_UUID = UUID.fromString("6a4e3e10-667b-11e3-949a-0800200c9a66");
    public static final UUID WRITE_UUID = UUID.fromString("6a4e4c80-667b-11e3-949a-0800200c9a66");
    public static final UUID NOTIFY_UUID = UUID.fromString("6a4ecd28-667b-11e3-949a-0800200c9a66");
    public static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** Key of the watch's manufacturer data in its advertising. */
    public static final int MANUFACTURER_ID = 0x0A5C;

    /**
     * Lays one message out as packets (see the layout above).
     */
    public static byte[] buildMessage(int type, int serial, int commandId, byte[] payload) {
        if (payload == null) {
            payload = new byte[0];
        }
        int firstRoom = PACKET_SIZE - FIRST_HEADER_SIZE;
        int nextRoom = PACKET_SIZE - NEXT_HEADER_SIZE;
        int count = payload.length <= firstRoom ? 0 : (payload.length - firstRoom + nextRoom - 1) / nextRoom;
        int size = count == 0 ? FIRST_HEADER_SIZE + payload.length
                : count * PACKET_SIZE + NEXT_HEADER_SIZE + (payload.length - firstRoom - (count - 1) * nextRoom);
        byte[] message = new byte[size];
        putShort(message, 0, 0);
        putShort(message, 2, count);
        message[4] = (byte) type;
        message[5] = (byte) serial;
        message[6] = (byte) commandId;
        message[7] = (byte) (payload.length >> 16);
        putShort(message, 8, payload.length);
        putShort(message, 10, crc16(payload, 0, payload.length));
        int taken = Math.min(firstRoom, payload.length);
        System.arraycopy(payload, 0, message, FIRST_HEADER_SIZE, taken);
        for (int i = 1; i <= count; i++) {
            int offset = i * PACKET_SIZE;
            putShort(message, offset, i);
            int n = Math.min(nextRoom, payload.length - taken);
            System.arraycopy(payload, taken, message, offset + NEXT_HEADER_SIZE, n);
            taken += n;
        }
        return message;
    }

    /**
     * CRC-16/CCITT-FALSE: polynomial 0x1021, initial value 0xFFFF.
     */
    public static int crc16(byte[] data, int offset, int length) {
        int crc = 0xFFFF;
        for (int i = offset; i < offset + length; i++) {
            crc ^= (data[i] & 0xFF) << 8;
            for (int b = 0; b < 8; b++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }

    public static void putShort(byte[] buf, int offset, int value) {
        buf[offset] = (byte) (value >> 8);
        buf[offset + 1] = (byte) value;
    }

    public static void putInt(byte[] buf, int offset, int value) {
        buf[offset] = (byte) (value >> 24);
        buf[offset + 1] = (byte) (value >> 16);
        buf[offset + 2] = (byte) (value >> 8);
        buf[offset + 3] = (byte) value;
    }

    public static int getShort(byte[] buf, int offset) {
        if (buf == null || offset + 1 >= buf.length) {
            return 0;
        }
        return ((buf[offset] & 0xFF) << 8) | (buf[offset + 1] & 0xFF);
    }

    public static int getInt(byte[] buf, int offset) {
        if (buf == null || offset + 3 >= buf.length) {
            return 0;
        }
        return ((buf[offset] & 0xFF) << 24) | ((buf[offset + 1] & 0xFF) << 16)
                | ((buf[offset + 2] & 0xFF) << 8) | (buf[offset + 3] & 0xFF);
    }

    public static int getByte(byte[] buf, int offset) {
        if (buf == null || offset >= buf.length) {
            return 0;
        }
        return buf[offset] & 0xFF;
    }

    /**
     * Whether bit (or every bit of a mask) is set in flags, e.g. the watch's function flags.
     */
    public static boolean hasFlag(int flags, int bit) {
        return (flags & bit) == bit && bit != 0;
    }

    /**
     * Size of one firmware package: the largest power of two up to max that the watch takes. A
     * watch that takes compressed OTA packages (FunctionType.OTA_COMPRESS_CTRL) takes max; others
     * take a quarter of it, but at least 4 KB.
     */
    public static int calcPackageSize(int functionFlags, int max) {
        int size = Integer.highestOneBit(Math.max(max, 1));
        if (!hasFlag(functionFlags, 0x80000)) {
            size = Math.max(size / 4, Math.min(size, 4 * 1024));
        }
        return size;
    }

    /**
     * Celsius to the unit (DataEnum.UnitTempType: 0 Celsius, 1 Fahrenheit).
     */
    public static double convertTemp(double celsius, int unit) {
        if (unit == 1) {
            return celsius * 9 / 5 + 32;
        }
        return celsius;
    }

    /** Whole-degree temperature (e.g. a weather forecast) in the unit. */
    public static int convertTemperature(int celsius, int unit) {
        return (int) Math.round(convertTemp(celsius, unit));
    }

    /** Whole-degree temperature given as text (e.g. a weather forecast) in the unit. */
    public static int convertTemperature(String celsius, int unit) {
        try {
            return convertTemperature((int) Math.round(Double.parseDouble(celsius)), unit);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /** Temperature in the unit with one decimal, e.g. 37.2 C in Fahrenheit gives "99.0". */
    public static String formatTemp(double celsius, int unit) {
        return String.format(Locale.US, "%.1f", convertTemp(celsius, unit));
    }

    /**
     * Metres as kilometres (unit 0) or miles (any other unit) with two decimals.
     */
    public static String formatDistance(double metres, int unit) {
        double value = unit == 0 ? metres / 1000 : metres / 1609.344;
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * A whole number of kilometres as shown in a picker: as it is for unit 0, in miles with one
     * decimal otherwise.
     */
    public static String formatValue(int kilometres, int unit) {
        if (unit == 0) {
            return String.valueOf(kilometres);
        }
        return String.format(Locale.US, "%.1f", kilometres / 1.609344);
    }

    /**
     * Pace in seconds per kilometre as m'ss'', per mile when unit is not 0.
     */
    public static String formatPace(int unit, int secondsPerKm) {
        int seconds = unit == 0 ? secondsPerKm : (int) Math.round(secondsPerKm * 1.609344);
        return seconds / 60 + "'" + String.format(Locale.US, "%02d", seconds % 60) + "''";
    }

    /**
     * Kilocalories as text: whole numbers for unit 0, one decimal otherwise.
     */
    public static String formatWithUnit(double kcal, int unit) {
        if (unit == 0) {
            return String.valueOf(Math.round(kcal));
        }
        return String.format(Locale.US, "%.1f", kcal);
    }

    /**
     * The watch's advertising data: the service uuid, and under MANUFACTURER_ID the bytes
     * [0] device type, [1] brand, [2-5] device id, [6..] product name (ASCII).
     */
    private static byte[] watchData(List<ParcelUuid> serviceUuids, SparseArray<byte[]> manufacturerData) {
        if (serviceUuids == null || manufacturerData == null
                || !serviceUuids.contains(new ParcelUuid(SERVICE_UUID))) {
            return null;
        }
        byte[] data = manufacturerData.get(MANUFACTURER_ID);
        if (data == null || data.length < 6) {
            return null;
        }
        return data;
    }

    public static String parseDeviceName(List<ParcelUuid> serviceUuids, SparseArray<byte[]> manufacturerData) {
        byte[] data = watchData(serviceUuids, manufacturerData);
        if (data == null) {
            return null;
        }
        return new String(data, 6, data.length - 6, java.nio.charset.StandardCharsets.US_ASCII).trim();
    }

    public static int parseDeviceType(List<ParcelUuid> serviceUuids, SparseArray<byte[]> manufacturerData) {
        byte[] data = watchData(serviceUuids, manufacturerData);
        return data == null ? -1 : data[0] & 0xFF;
    }

    public static int parseBrand(List<ParcelUuid> serviceUuids, SparseArray<byte[]> manufacturerData) {
        byte[] data = watchData(serviceUuids, manufacturerData);
        return data == null ? -1 : data[1] & 0xFF;
    }

    /** The device id as eight hex digits, e.g. "0000A1F3". */
    public static String parseDeviceId(List<ParcelUuid> serviceUuids, SparseArray<byte[]> manufacturerData) {
        byte[] data = watchData(serviceUuids, manufacturerData);
        if (data == null) {
            return null;
        }
        return String.format(Locale.US, "%08X", getInt(data, 2));
    }
}
