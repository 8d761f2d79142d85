/*
 * Decodes what the watch sends: header fields of a frame, the payload gathered from one or more
 * packets, and each command's payload turned into numbers, strings or entity lists. Header getters
 * read fixed offsets of the first packet. getPayload joins the payload across follow-up packets,
 * and checkCrc and getAnswerCode work on that joined array. The parse methods take that payload
 * array, not the whole message. The list readers step through it in fixed-size entries and ignore
 * a trailing partial entry. All methods are static and keep no state between calls.
 */
package com.calvoza.vastfit.protocol;

import com.calvoza.vastfit.entity.device.AlarmInfo;
import com.calvoza.vastfit.entity.device.DeviceInfo;
import com.calvoza.vastfit.entity.device.TimePeriod;
import com.calvoza.vastfit.entity.health.heart.HeartRateInfo;
import com.calvoza.vastfit.entity.health.hrv.HRVInfo;
import com.calvoza.vastfit.entity.health.oxygen.BloodOxygenInfo;
import com.calvoza.vastfit.entity.health.pressure.BloodPressureInfo;
import com.calvoza.vastfit.entity.health.sleep.SleepInfo;
import com.calvoza.vastfit.entity.health.sport.SportDetails;
import com.calvoza.vastfit.entity.health.sport.SportModeInfo;
import com.calvoza.vastfit.entity.health.sugar.BloodSugarInfo;
import com.calvoza.vastfit.entity.health.temp.TempInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.calvoza.vastfit.protocol.ProtocolUtils.getByte;
import static com.calvoza.vastfit.protocol.ProtocolUtils.getInt;
import static com.calvoza.vastfit.protocol.ProtocolUtils.getShort;

/**
 * Reads what the watch sends: the frame header (layout in ProtocolUtils) and the payload of each
 * command. Times in payloads are seconds since 1970 (u32); lists are repeated fixed-size entries.
 */
public class ProtocolDeviceToApp {

    // ---- frame ----

    public static int getPacketIndex(byte[] packet) {
        return getShort(packet, 0);
    }

    /** Follow-up packets after the first; 0 when the message is one packet. */
    public static int getPacketCount(byte[] packet) {
        return getShort(packet, 2);
    }

    public static int getMessageType(byte[] packet) {
        return getByte(packet, 4);
    }

    public static int getSerialNumber(byte[] message) {
        return getByte(message, 5);
    }

    public static int getCommandId(byte[] message) {
        return getByte(message, 6);
    }

    public static int getPayloadLength(byte[] message) {
        // Length is 24 bits: byte 7 is the high part above the 16-bit value at offset 8. For
        // example, byte 7 = 0x01 and 0x0203 at offset 8 give 0x010203, which is 66051.
        return (getByte(message, 7) << 16) | getShort(message, 8);
    }

    public static int getCrc(byte[] message) {
        return getShort(message, 10);
    }

    /** The payload of a whole message (one packet, or the packets laid at i * 20). */
    public static byte[] getPayload(byte[] message) {
        // a damaged length field cannot claim more bytes than the message holds
        int length = Math.min(getPayloadLength(message), message.length);
        // Any bytes the packets do not supply stay zero, because the loop below stops once copy
        // finds nothing left to take.
        byte[] payload = new byte[length];
        // The first packet and each follow-up packet have their own header sizes, so the payload
        // room in each differs.
        int firstRoom = ProtocolUtils.PACKET_SIZE - ProtocolUtils.FIRST_HEADER_SIZE;
        int nextRoom = ProtocolUtils.PACKET_SIZE - ProtocolUtils.NEXT_HEADER_SIZE;
        // The first packet's payload starts right after the first header and is capped both by its
        // room and by the whole payload length.
        int taken = copy(message, ProtocolUtils.FIRST_HEADER_SIZE, payload, 0, Math.min(firstRoom, length));
        for (int i = 1; taken < length; i++) {
            // Follow-up packet i begins at i * PACKET_SIZE, and its payload starts after the
            // shorter follow-up header. Each copy takes at most one packet's room or what is still
            // missing.
            int n = copy(message, i * ProtocolUtils.PACKET_SIZE + ProtocolUtils.NEXT_HEADER_SIZE, payload, taken,
                    Math.min(nextRoom, length - taken));
            // A result of zero means the message ended before the claimed length. Without this
            // break, taken would never grow and the loop would not end.
            if (n <= 0) {
                break;
            }
            taken += n;
        }
        return payload;
    }

    /** Whether the payload matches the CRC in the header. */
    public static boolean checkCrc(byte[] message) {
        byte[] payload = getPayload(message);
        // The CRC covers only the joined payload, not the header. So it is compared against the
        // payload as getPayload rebuilt it, including any zero tail.
        return ProtocolUtils.crc16(payload, 0, payload.length) == getCrc(message);
    }

    public static int getAnswerCode(byte[] message) {
        // The answer code is payload byte 0, so the payload is joined first rather than read at a
        // fixed message offset.
        return getByte(getPayload(message), 0);
    }

    private static int copy(byte[] from, int fromOffset, byte[] to, int toOffset, int length) {
        // Clamps the request to what remains in the source from fromOffset. An offset at or past
        // the end yields 0 and copies nothing.
        int n = Math.min(length, from.length - fromOffset);
        if (n <= 0) {
            return 0;
        }
        System.arraycopy(from, fromOffset, to, toOffset, n);
        return n;
    }

    // ---- commands ----

    /**
     * 2: [pid][main][sub][build][patch][sport type count n][(n + 7) / 8 bytes: type t on when bit
     * (t - 1) % 8 of byte (t - 1) / 8 is set].
     */
    public static DeviceInfo parseDeviceInfo(byte[] data) {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setPid(getByte(data, 0));
        deviceInfo.setMainVersion(getByte(data, 1));
        deviceInfo.setSubVersion(getByte(data, 2));
        deviceInfo.setBuildVersion(getByte(data, 3));
        deviceInfo.setPatchVersion(getByte(data, 4));
        StringBuilder sportType = new StringBuilder();
        // Types are walked from n down to 1, so the string's first character is type n and its
        // last is type 1. For example, n = 3 with byte 6 = 0b101 gives "101". Type 10 would read
        // bit 1 of byte 7.
        for (int type = getByte(data, 5); type >= 1; type--) {
            sportType.append((getByte(data, 6 + (type - 1) / 8) >> ((type - 1) % 8) & 1) == 1 ? '1' : '0');
        }
        deviceInfo.setSportType(sportType.toString());
        return deviceInfo;
    }

    /** 3: [percent]. */
    public static int parseBattery(byte[] data) {
        return getByte(data, 0);
    }

    /** 4, 5: entries [time u32][steps u16]; the time becomes "yyyy-MM-dd HH:mm". */
    public static List<SportDetails> parseSportData(byte[] data) {
        List<SportDetails> list = new ArrayList<>();
        // SimpleDateFormat formats in the JVM's default time zone, so the same seconds value can
        // print as different clock times on different devices.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        for (int i = 0; i + 6 <= data.length; i += 6) {
            SportDetails details = new SportDetails();
            // The seconds are multiplied as a long because milliseconds quickly pass the int
            // range. For example, 86400 s becomes 86400000 ms.
            details.setTime(format.format(new Date(getInt(data, i) * 1000L)));
            details.setStepNumber(getShort(data, i + 4));
            list.add(details);
        }
        return list;
    }

    /** 6: entries [start u32][sleep type] (DataEnum.SleepType). */
    public static List<SleepInfo> parseSleepData(byte[] data) {
        List<SleepInfo> list = new ArrayList<>();
        // Stride 5 is a 4-byte time plus one byte of sleep type. A payload of 12 bytes yields two
        // entries and drops the last 2 bytes.
        for (int i = 0; i + 5 <= data.length; i += 5) {
            SleepInfo info = new SleepInfo();
            info.setStartTime(getInt(data, i));
            info.setSleepType(getByte(data, i + 4));
            list.add(info);
        }
        return list;
    }

    /** 7, 8, 17: entries [time u32][bpm]. */
    public static List<HeartRateInfo> parseHeartRateData(byte[] data) {
        List<HeartRateInfo> list = new ArrayList<>();
        // Stride 5 is a 4-byte time plus one bpm byte. The same layout serves commands 7, 8 and
        // 17.
        for (int i = 0; i + 5 <= data.length; i += 5) {
            HeartRateInfo info = new HeartRateInfo();
            info.setTime(getInt(data, i));
            info.setHeartRate(getByte(data, i + 4));
            list.add(info);
        }
        return list;
    }

    /** 18: entries [time u32][systolic][diastolic]. */
    public static List<BloodPressureInfo> parseBloodPressureData(byte[] data) {
        List<BloodPressureInfo> list = new ArrayList<>();
        // Stride 6 is a 4-byte time plus the systolic and diastolic bytes.
        for (int i = 0; i + 6 <= data.length; i += 6) {
            BloodPressureInfo info = new BloodPressureInfo();
            info.setTime(getInt(data, i));
            info.setSbp(getByte(data, i + 4));
            info.setDbp(getByte(data, i + 5));
            list.add(info);
        }
        return list;
    }

    /** 20: entries [time u32][percent]. */
    public static List<BloodOxygenInfo> parseBloodOxygenData(byte[] data) {
        List<BloodOxygenInfo> list = new ArrayList<>();
        for (int i = 0; i + 5 <= data.length; i += 5) {
            BloodOxygenInfo info = new BloodOxygenInfo();
            info.setTime(getInt(data, i));
            info.setBloodOxygen(getByte(data, i + 4));
            list.add(info);
        }
        return list;
    }

    /** 27: entries [time u32][mmol/L x 100 u16]. */
    public static List<BloodSugarInfo> parseBloodSugarData(byte[] data) {
        List<BloodSugarInfo> list = new ArrayList<>();
        // Stride 6 is a 4-byte time plus a 16-bit value kept as sent, still scaled by 100. For
        // example, 550 stands for 5.50 mmol/L.
        for (int i = 0; i + 6 <= data.length; i += 6) {
            BloodSugarInfo info = new BloodSugarInfo();
            info.setTime(getInt(data, i));
            info.setValue(getShort(data, i + 4));
            list.add(info);
        }
        return list;
    }

    /** 35: entries [time u32][ms]. */
    public static List<HRVInfo> parseHrvData(byte[] data) {
        List<HRVInfo> list = new ArrayList<>();
        for (int i = 0; i + 5 <= data.length; i += 5) {
            HRVInfo info = new HRVInfo();
            info.setTime(getInt(data, i));
            info.setHrv(getByte(data, i + 4));
            list.add(info);
        }
        return list;
    }

    /**
     * 24, 26: entries [time u32][body C x 100 u16], plus [skin C x 100 u16] when the watch
     * measures skin temperature (FunctionType.TEMP_SKIN).
     */
    public static List<TempInfo> parseTemperatureData(byte[] data, boolean hasSkinTemp) {
        List<TempInfo> list = new ArrayList<>();
        // The flag must match what the watch sends, or every entry after the first is read at the
        // wrong offset. For example, a 24-byte payload is three 8-byte entries or four 6-byte
        // entries.
        int size = hasSkinTemp ? 8 : 6;
        for (int i = 0; i + size <= data.length; i += size) {
            TempInfo info = new TempInfo();
            info.setTime(getInt(data, i));
            info.setBodyTemp(getShort(data, i + 4));
            if (hasSkinTemp) {
                info.setSkinTemp(getShort(data, i + 6));
            }
            list.add(info);
        }
        return list;
    }

    /**
     * 10: entries of 29 bytes: [sport type][start u32][end u32][distance m u32][avg bpm][max bpm]
     * [steps u32][kcal u16][avg pace s/km u16][duration s u32][reserved u16]. Null when there is
     * no whole entry.
     */
    public static List<SportModeInfo> parseSportModes(byte[] data) {
        // Returns null, not an empty list, for a null payload or one shorter than a single entry.
        // Callers must tell these apart from a list.
        if (data == null || data.length < 29) {
            return null;
        }
        List<SportModeInfo> list = new ArrayList<>();
        // Each entry's two reserved bytes, at offsets 27 and 28, are skipped and not read.
        for (int i = 0; i + 29 <= data.length; i += 29) {
            SportModeInfo info = new SportModeInfo();
            info.setSportType(getByte(data, i));
            info.setStartTime(getInt(data, i + 1));
            info.setEndTime(getInt(data, i + 5));
            info.setDistance(getInt(data, i + 9));
            info.setAvgHeartRate(getByte(data, i + 13));
            info.setMaxHeartRate(getByte(data, i + 14));
            info.setStepNumber(getInt(data, i + 15));
            info.setCalories(getShort(data, i + 19) * 1000);  // stored x1000, as the readers divide by 1000
            info.setAvgPace(getShort(data, i + 21));
            info.setDuration(getInt(data, i + 23));
            list.add(info);
        }
        return list;
    }

    /** 9: records [type][length][bytes], each parsed like the command of the same id. */
    public static Map<Integer, byte[]> parseSyncData(byte[] data) {
        Map<Integer, byte[]> map = new LinkedHashMap<>();
        int i = 0;
        // A record needs at least its type and length bytes. A single leftover byte ends the scan.
        while (i + 2 <= data.length) {
            int type = getByte(data, i);
            int length = getByte(data, i + 1);
            // A record whose stated length runs past the data ends the scan. Records already read
            // are kept.
            if (i + 2 + length > data.length) {
                break;
            }
            byte[] record = new byte[length];
            System.arraycopy(data, i + 2, record, 0, length);
            // LinkedHashMap keeps records in arrival order. A repeated type replaces the earlier
            // bytes but keeps the earlier position. For example, [3][1][0x50] yields {3 = [0x50]}.
            map.put(type, record);
            i += 2 + length;
        }
        return map;
    }

    /** 11: [1 ring, 0 stop]. */
    public static int parseRingState(byte[] data) {
        return getByte(data, 0);
    }

    /** 14: [DataEnum.MusicControlType]. */
    public static int parseKeyCode(byte[] data) {
        return getByte(data, 0);
    }

    /** 15: [DataEnum.CallControlType]. */
    public static int parseCallControl(byte[] data) {
        return getByte(data, 0);
    }

    /** 21: [DataEnum.SensorType][value]. */
    public static int parseSensorType(byte[] data) {
        return getByte(data, 0);
    }

    public static int parseSensorValue(byte[] data) {
        return getByte(data, 1);
    }

    /** 22: DataEnum.FunctionType bits, u32. */
    public static int parseFunctionControl(byte[] data) {
        return getInt(data, 0);
    }

    /** 23: six address bytes, as "AA:BB:CC:DD:EE:FF". */
    public static String parseAudioMac(byte[] data) {
        StringBuilder mac = new StringBuilder();
        // A payload shorter than six bytes gives a shorter string, with no padding.
        for (int i = 0; i < 6 && i < data.length; i++) {
            if (i > 0) {
                mac.append(':');
            }
            // Masking turns the signed byte into 0 to 255, so a byte of -1 prints as "FF".
            mac.append(String.format(Locale.US, "%02X", data[i] & 0xFF));
        }
        return mac.toString();
    }

    /** 51: [DataEnum.EquipmentModel]. */
    public static int parseProductType(byte[] data) {
        return getByte(data, 0);
    }

    /** 52: [1 recording started, 0 stopped]. */
    public static int parseRecordState(byte[] data) {
        return getByte(data, 0);
    }

    /** 106: entries [type][hour][minute][week repeat bits][state]. */
    public static List<AlarmInfo> parseAlarms(byte[] data) {
        List<AlarmInfo> list = new ArrayList<>();
        for (int i = 0; i + 5 <= data.length; i += 5) {
            AlarmInfo alarmInfo = new AlarmInfo();
            alarmInfo.setType(getByte(data, i));
            alarmInfo.setHour(getByte(data, i + 1));
            alarmInfo.setMinute(getByte(data, i + 2));
            alarmInfo.setWeekRepeat(getByte(data, i + 3));
            alarmInfo.setState(getByte(data, i + 4));
            list.add(alarmInfo);
        }
        return list;
    }

    /** 104: [auto sync on]. */
    public static int parseAutoSync(byte[] data) {
        return getByte(data, 0);
    }

    /**
     * 114: [on][not disturb at noon][start h][start m][end h][end m][repeat days][interval min],
     * the app's 114 command followed by the watch's interval.
     */
    public static int parseSedentaryStart(byte[] data) {
        return getByte(data, 0);
    }

    public static int parseSedentaryDuration(byte[] data) {
        // The watch's interval sits at byte 7, after the on flag, noon flag, four period bytes and
        // the repeat-days byte.
        return getByte(data, 7);
    }

    public static int parseSedentaryMode(byte[] data) {
        return getByte(data, 1);
    }

    public static TimePeriod parseSedentaryPeriod(byte[] data) {
        // The period is read from bytes 2 to 5, past the on and noon flags.
        return readPeriod(data, 2);
    }

    /** 115: [mode][count] then count periods [start h][start m][end h][end m]. */
    public static int parseHealthRemindMode(byte[] data) {
        return getByte(data, 0);
    }

    public static List<TimePeriod> parseHealthRemindPeriods(byte[] data) {
        List<TimePeriod> list = new ArrayList<>();
        int count = getByte(data, 1);
        // Period i starts at offset 2 + 4i, and the loop stops when a whole period no longer fits.
        // For example, count = 2 reads offsets 2 and 6 and needs 10 bytes. With only 8 bytes, it
        // returns one period.
        for (int i = 0; i < count && 2 + i * 4 + 4 <= data.length; i++) {
            list.add(readPeriod(data, 2 + i * 4));
        }
        return list;
    }

    /** 116: [DataEnum photograph state]. */
    public static int parsePhotographState(byte[] data) {
        return getByte(data, 0);
    }

    /** 127: [on][start h][start m][end h][end m]. */
    public static int parseLiftWristState(byte[] data) {
        return getByte(data, 0);
    }

    public static TimePeriod parseLiftWristPeriod(byte[] data) {
        return readPeriod(data, 1);
    }

    /** 130: [DataEnum.SportState]. */
    public static int parseSportState(byte[] data) {
        return getByte(data, 0);
    }

    /** 121: [weight unit][distance unit][temperature unit]. */
    public static int parseWeightUnit(byte[] data) {
        return getByte(data, 0);
    }

    public static int parseDistanceUnit(byte[] data) {
        return getByte(data, 1);
    }

    public static int parseTemperatureUnit(byte[] data) {
        return getByte(data, 2);
    }

    /** 122: [call notice on]. */
    public static boolean parseCallNotice(byte[] data) {
        // Only a byte of exactly 1 counts as on; 0, 2 or any other value gives false.
        return getByte(data, 0) == 1;
    }

    /** 123: [SMS notice on]. */
    public static boolean parseMessageNotice(byte[] data) {
        return getByte(data, 0) == 1;
    }

    /** 124: [app notices on][per-app bits u32]. */
    public static boolean parseAppNoticeEnabled(byte[] data) {
        return getByte(data, 0) == 1;
    }

    public static int parseAppNoticeFlags(byte[] data) {
        // The 32-bit per-app mask starts at byte 1, right after the on flag.
        return getInt(data, 1);
    }

    /** 125: [DataEnum.TimeFormat]. */
    public static int parseTimeFormat(byte[] data) {
        return getByte(data, 0);
    }

    /** 126: [on][start h][start m][end h][end m][interval]. */
    public static boolean parseDrinkRemindEnabled(byte[] data) {
        return getByte(data, 0) == 1;
    }

    public static TimePeriod parseDrinkRemindPeriod(byte[] data) {
        // The period is read from bytes 1 to 4. The interval byte at offset 5 is not read here.
        return readPeriod(data, 1);
    }

    /** 128: [step goal reminder on]. */
    public static int parseStepTarget(byte[] data) {
        return getByte(data, 0);
    }

    /** 136: [0 = heart detection][on][outdoor on]. */
    public static int parseHeartDetection(byte[] data) {
        // Byte 0 only marks the sub-command as heart detection, so it is skipped and the on flag
        // comes from byte 1.
        return getByte(data, 1);
    }

    public static int parseOutdoorHeartDetection(byte[] data) {
        return getByte(data, 2);
    }

    /** 137: [0 = heart-rate reminder][on][highest bpm]. */
    public static int parseHeartRateRemind(byte[] data) {
        return getByte(data, 1);
    }

    public static int parseHeartRateMax(byte[] data) {
        // The highest bpm is byte 2, after the sub-command marker and the on flag.
        return getByte(data, 2);
    }

    /** 29: [link speed]. */
    public static int parseSpeed(byte[] data) {
        return getByte(data, 0);
    }

    /** 31: [real pid u16]. */
    public static int parsePid(byte[] data) {
        return getShort(data, 0);
    }

    private static TimePeriod readPeriod(byte[] data, int offset) {
        // Four consecutive bytes from offset are read in the order start hour, start minute, end
        // hour, end minute, and passed to the constructor in that order.
        return new TimePeriod(getByte(data, offset), getByte(data, offset + 1), getByte(data, offset + 2), getByte(data, offset + 3));
    }
}
