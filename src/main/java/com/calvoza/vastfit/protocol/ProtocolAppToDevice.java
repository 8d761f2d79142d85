package com.calvoza.vastfit.protocol;

import android.graphics.Bitmap;

import com.calvoza.vastfit.entity.device.AlarmInfo;
import com.calvoza.vastfit.entity.device.ContactPersonInfo;
import com.calvoza.vastfit.entity.device.MedicineInfo;
import com.calvoza.vastfit.entity.device.MessageSwitch;
import com.calvoza.vastfit.entity.device.NoticeContent;
import com.calvoza.vastfit.entity.device.TimePeriod;
import com.calvoza.vastfit.entity.device.WeatherInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

/**
 * Builds the messages the app sends to the watch (frame layout in ProtocolUtils). Each builder
 * returns one whole message, its packets laid end to end; builders of long data return one
 * message per package, sent one after the other as the watch answers.
 */
public class ProtocolAppToDevice {

    public static final int CMD_SENSOR_MEASURE = 7;
    public static final int CMD_SYNC = 9;
    public static final int CMD_FIND_DEVICE = 11;
    public static final int CMD_APP_STATUS = 12;
    public static final int CMD_NOTICE = 13;
    public static final int CMD_MUSIC = 14;
    public static final int CMD_HRV_MEASURE = 35;
    public static final int CMD_DIAL_INFO = 40;
    public static final int CMD_DIAL_DATA = 41;
    public static final int CMD_SWITCH_DIAL = 42;
    public static final int CMD_FACTORY_RESET = 25;
    public static final int CMD_RECORD_STATE = 52;
    public static final int CMD_AI_TEXT = 53;
    public static final int CMD_AI_STATE = 54;
    public static final int CMD_USER_INFO = 102;
    public static final int CMD_WEATHER = 105;
    public static final int CMD_ALARM = 106;
    public static final int CMD_GPS = 107;
    public static final int CMD_TARGET = 111;
    public static final int CMD_SEDENTARY = 114;
    public static final int CMD_NOT_DISTURB = 115;
    public static final int CMD_PHOTOGRAPH = 116;
    public static final int CMD_UNIT = 121;
    public static final int CMD_CALL_NOTICE = 122;
    public static final int CMD_SMS_NOTICE = 123;
    public static final int CMD_MESSAGE_NOTICE = 124;
    public static final int CMD_TIME_FORMAT = 125;
    public static final int CMD_DRINK = 126;
    public static final int CMD_BRIGHT_SCREEN = 127;
    public static final int CMD_COMPLIANCE = 128;
    public static final int CMD_SPORT = 130;
    public static final int CMD_MENSTRUAL = 133;
    public static final int CMD_CONTACTS = 135;
    public static final int CMD_DETECTION = 136;
    public static final int CMD_REMIND = 137;
    public static final int CMD_QR_CODE = 138;
    public static final int CMD_ALTITUDE = 149;
    public static final int CMD_MEDICINE = 150;
    public static final int CMD_FIRMWARE = 202;

    /** Contacts per message of getContactsProtocols. */
    private static final int CONTACTS_PER_MESSAGE = 10;
    /** Text bytes per message of buildAiTextPackets. */
    private static final int AI_TEXT_CHUNK = 180;
    /** Data bytes per dial data message. */
    private static final int DIAL_CHUNK = 360;

    private static int serialNumber;
    private static int pid;

    /** The watch model id (command/sync 2, or the real pid of sync 31). */
    public static void setPid(int watchPid) {
        pid = watchPid;
    }

    private static synchronized int nextSerial() {
        serialNumber = (serialNumber + 1) & 0xFF;
        return serialNumber;
    }

    private static byte[] command(int commandId, byte[] payload) {
        return ProtocolUtils.buildMessage(ProtocolUtils.TYPE_DATA, nextSerial(), commandId, payload);
    }

    private static byte[] bytes(int... values) {
        byte[] data = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            data[i] = (byte) values[i];
        }
        return data;
    }

    private static byte[] utf8(String text, int max) {
        byte[] data = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        if (data.length > max) {
            int end = max;
            while (end > 0 && (data[end] & 0xC0) == 0x80) {
                end--;
            }
            byte[] cut = new byte[end];
            System.arraycopy(data, 0, cut, 0, end);
            return cut;
        }
        return data;
    }

    /** The answer to a watch message: code 1 ok, 2 bad format, 3 CRC error, 4 queue full. */
    public static byte[] buildAnswer(int serial, int commandId, int code) {
        return ProtocolUtils.buildMessage(ProtocolUtils.TYPE_ANSWER, serial, commandId, bytes(code));
    }

    /** 12: the app came to the foreground (1) or went to the background (0). */
    public static byte[] getAppStatusData(int foreground) {
        return command(CMD_APP_STATUS, bytes(foreground));
    }

    /** 14: [state][DataEnum.MusicControlType][UTF-8 text], e.g. the track name (7) or volume (10). */
    public static byte[] buildMusicInfo(int state, int type, String text) {
        byte[] content = utf8(text, 255);
        byte[] payload = new byte[2 + content.length];
        payload[0] = (byte) state;
        payload[1] = (byte) type;
        System.arraycopy(content, 0, payload, 2, content.length);
        return command(CMD_MUSIC, payload);
    }

    /** 149: altitude in decimetres (u32). */
    public static byte[] buildAltitudeInfo(double altitude) {
        byte[] payload = new byte[4];
        ProtocolUtils.putInt(payload, 0, (int) Math.round(Math.max(altitude, 0) * 10));
        return command(CMD_ALTITUDE, payload);
    }

    /**
     * 13: [time u32][DataEnum.NoticeType][count] then per item [NoticeAttribute][length][UTF-8].
     */
    public static byte[] buildNotice(int time, int noticeType, List<NoticeContent> contents) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] head = new byte[6];
        ProtocolUtils.putInt(head, 0, time);
        head[4] = (byte) noticeType;
        head[5] = (byte) (contents == null ? 0 : contents.size());
        out.write(head, 0, head.length);
        if (contents != null) {
            for (NoticeContent content : contents) {
                byte[] text = utf8(content.getContent(), 120);
                out.write(content.getType());
                out.write(text.length);
                out.write(text, 0, text.length);
            }
        }
        return command(CMD_NOTICE, out.toByteArray());
    }

    /** 102: [sex][height cm u16][age][weight kg u16][step length cm][wear hand]. */
    public static byte[] buildUserInfo(int sex, int height, int age, int weight, int stepLength, int wearHand) {
        byte[] payload = new byte[8];
        payload[0] = (byte) sex;
        ProtocolUtils.putShort(payload, 1, height);
        payload[3] = (byte) age;
        ProtocolUtils.putShort(payload, 4, weight);
        payload[6] = (byte) stepLength;
        payload[7] = (byte) wearHand;
        return command(CMD_USER_INFO, payload);
    }

    /** 111: [steps u32][distance u32][kcal u32][sleep min u16][sport min u16]. */
    public static byte[] buildTargetSetting(int steps, int distance, int calorie, int sleepMinutes, int sportMinutes) {
        byte[] payload = new byte[16];
        ProtocolUtils.putInt(payload, 0, steps);
        ProtocolUtils.putInt(payload, 4, distance);
        ProtocolUtils.putInt(payload, 8, calorie);
        ProtocolUtils.putShort(payload, 12, sleepMinutes);
        ProtocolUtils.putShort(payload, 14, sportMinutes);
        return command(CMD_TARGET, payload);
    }

    /** 121: [weight unit][distance unit][temperature unit]. */
    public static byte[] buildUnitSetting(int weightUnit, int lengthUnit, int temperatureUnit) {
        return command(CMD_UNIT, bytes(weightUnit, lengthUnit, temperatureUnit));
    }

    /**
     * 114: [on][not disturb at noon][start h][start m][end h][end m][repeat days]; the watch keeps
     * its own reminder interval.
     */
    public static byte[] buildSedentaryRemindCommand(int switchState, int notDisturb, int startHour, int startMinute,
                                                     int endHour, int endMinute, int remindType) {
        return command(CMD_SEDENTARY, bytes(switchState, notDisturb, startHour, startMinute, endHour, endMinute, remindType));
    }

    /** 126: [on][start h][start m][end h][end m][interval]. */
    public static byte[] getDrinkRemindData(int switchState, int startHour, int startMinute, int endHour, int endMinute, int interval) {
        return command(CMD_DRINK, bytes(switchState, startHour, startMinute, endHour, endMinute, interval));
    }

    /** 115: [mode][count] then count periods [start h][start m][end h][end m]. */
    public static byte[] getNotDisturbCommand(int mode, int count, List<TimePeriod> periods) {
        int n = Math.min(count, periods == null ? 0 : periods.size());
        byte[] payload = new byte[2 + n * 4];
        payload[0] = (byte) mode;
        payload[1] = (byte) n;
        for (int i = 0; i < n; i++) {
            TimePeriod period = periods.get(i);
            payload[2 + i * 4] = (byte) period.getStartHour();
            payload[3 + i * 4] = (byte) period.getStartMinute();
            payload[4 + i * 4] = (byte) period.getEndHour();
            payload[5 + i * 4] = (byte) period.getEndMinute();
        }
        return command(CMD_NOT_DISTURB, payload);
    }

    /** 125: [DataEnum.TimeFormat][DataEnum.DateFormat]. */
    public static byte[] getTimeFormatCommand(int timeFormat, int dateFormat) {
        return command(CMD_TIME_FORMAT, bytes(timeFormat, dateFormat));
    }

    /** 128: [step goal reminder on]. */
    public static byte[] getComplianceReminderCommand(int open) {
        return command(CMD_COMPLIANCE, bytes(open));
    }

    /** 136, kind 0: [0][heart detection on][outdoor heart detection on]. */
    public static byte[] getAutomaticHeartTestCommand(int open, int outdoorOpen) {
        return command(CMD_DETECTION, bytes(0, open, outdoorOpen));
    }

    /** 136, kind 1: [1][temperature detection on][interval min]. */
    public static byte[] getTemperatureSettingCommand(int open, int interval) {
        return command(CMD_DETECTION, bytes(1, open, interval));
    }

    /** 137, kind 1: [1][SOS on][length][number, ASCII]. */
    public static byte[] getEmergencyContactCommand(int sosSwitch, String number) {
        byte[] text = utf8(number, 32);
        byte[] payload = new byte[3 + text.length];
        payload[0] = 1;
        payload[1] = (byte) sosSwitch;
        payload[2] = (byte) text.length;
        System.arraycopy(text, 0, payload, 3, text.length);
        return command(CMD_REMIND, payload);
    }

    /** 127: [on][start h][start m][end h][end m]. */
    public static byte[] setBrightScreen(int enabled, int startHour, int startMinute, int endHour, int endMinute) {
        return command(CMD_BRIGHT_SCREEN, bytes(enabled, startHour, startMinute, endHour, endMinute));
    }

    /** 122: [call notice on]. */
    public static byte[] buildCallNotice(int state) {
        return command(CMD_CALL_NOTICE, bytes(state));
    }

    /** 123: [SMS notice on]. */
    public static byte[] buildSmsNotice(int state) {
        return command(CMD_SMS_NOTICE, bytes(state));
    }

    /** 124: [app notices on][per-app bits u32]. */
    public static byte[] buildMessageNotice(int state, MessageSwitch messageSwitch) {
        byte[] payload = new byte[5];
        payload[0] = (byte) state;
        ProtocolUtils.putInt(payload, 1, messageSwitch == null ? 0 : messageSwitch.getValue());
        return command(CMD_MESSAGE_NOTICE, payload);
    }

    /** 106: entries [type][hour][minute][week repeat bits][state]. */
    public static byte[] buildAlarmClockData(List<AlarmInfo> alarms) {
        int n = alarms == null ? 0 : alarms.size();
        byte[] payload = new byte[n * 5];
        for (int i = 0; i < n; i++) {
            AlarmInfo alarm = alarms.get(i);
            payload[i * 5] = (byte) alarm.getType();
            payload[i * 5 + 1] = (byte) alarm.getHour();
            payload[i * 5 + 2] = (byte) alarm.getMinute();
            payload[i * 5 + 3] = (byte) alarm.getWeekRepeat();
            payload[i * 5 + 4] = (byte) alarm.getState();
        }
        return command(CMD_ALARM, payload);
    }

    /** 105: [time u32][days] then per day [DataEnum.WeatherType][max C s8][min C s8]. */
    public static byte[] buildWeatherData(int time, List<WeatherInfo> days) {
        int n = days == null ? 0 : days.size();
        byte[] payload = new byte[5 + n * 3];
        ProtocolUtils.putInt(payload, 0, time);
        payload[4] = (byte) n;
        for (int i = 0; i < n; i++) {
            WeatherInfo day = days.get(i);
            payload[5 + i * 3] = (byte) day.getWeatherCode();
            payload[6 + i * 3] = (byte) day.getMaxTemp();
            payload[7 + i * 3] = (byte) day.getMinTemp();
        }
        return command(CMD_WEATHER, payload);
    }

    /** 107: [latitude x 1e6 s32][longitude x 1e6 s32]. */
    public static byte[] buildGpsData(double latitude, double longitude) {
        byte[] payload = new byte[8];
        ProtocolUtils.putInt(payload, 0, (int) Math.round(latitude * 1e6));
        ProtocolUtils.putInt(payload, 4, (int) Math.round(longitude * 1e6));
        return command(CMD_GPS, payload);
    }

    /** 7: start (1) or stop (0) a measurement: [DataEnum.SensorType][flag]. */
    private static byte[] measure(int sensorType, int flag) {
        return command(CMD_SENSOR_MEASURE, bytes(sensorType, flag));
    }

    public static byte[] buildHeartRateMeasureCommand(int flag) {
        return measure(1, flag);
    }

    public static byte[] bloodPressureMeasure(int flag) {
        return measure(2, flag);
    }

    public static byte[] buildBloodOxygenMeasureCommand(int flag) {
        return measure(3, flag);
    }

    /** Body temperature. */
    public static byte[] buildTemperatureMeasureCommand(int flag) {
        return measure(5, flag);
    }

    /** 7, blood sugar: [6][countdown s][value mmol/L x 100 u16]. */
    public static byte[] getBloodSugarCommand(int countdown, int value) {
        byte[] payload = new byte[4];
        payload[0] = 6;
        payload[1] = (byte) countdown;
        ProtocolUtils.putShort(payload, 2, value);
        return command(CMD_SENSOR_MEASURE, payload);
    }

    /** 35: HRV measurement, [7][flag]. */
    public static byte[] buildHrvMeasureCommand(int flag) {
        return command(CMD_HRV_MEASURE, bytes(7, flag));
    }

    /** 116: open (1) or close (0) the watch's shutter screen. */
    public static byte[] buildPhotographCommand(int state) {
        return command(CMD_PHOTOGRAPH, bytes(state));
    }

    /**
     * 130: [sport type][operation][value u32][value u32]; the sport page sends the elapsed seconds
     * and the distance in metres x 1000 as the two values.
     */
    public static byte[] buildSportCommand(int sportType, int operation, int elapsedSeconds, int distance) {
        byte[] payload = new byte[10];
        payload[0] = (byte) sportType;
        payload[1] = (byte) operation;
        ProtocolUtils.putInt(payload, 2, elapsedSeconds);
        ProtocolUtils.putInt(payload, 6, distance);
        return command(CMD_SPORT, payload);
    }

    /**
     * 133: [operation][start time s u32] then nine one-byte settings in the order given (period
     * and cycle days, reminder times and switches).
     */
    public static byte[] buildMenstrualCycle(int operation, int startTime, int v1, int v2, int v3, int v4, int v5,
                                             int v6, int v7, int v8, int v9) {
        byte[] payload = new byte[14];
        payload[0] = (byte) operation;
        ProtocolUtils.putInt(payload, 1, startTime);
        int[] values = {v1, v2, v3, v4, v5, v6, v7, v8, v9};
        for (int i = 0; i < values.length; i++) {
            payload[5 + i] = (byte) values[i];
        }
        return command(CMD_MENSTRUAL, payload);
    }

    /**
     * 150: [count] then per medicine [status][interval days][start date s u32][4 times, seconds of
     * the day u32 each, 0xFF unset][name length][name UTF-8].
     */
    public static byte[] buildMedicineReminder(List<MedicineInfo> medicines) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(medicines == null ? 0 : medicines.size());
        if (medicines != null) {
            for (MedicineInfo medicine : medicines) {
                byte[] entry = new byte[22];
                entry[0] = (byte) medicine.getStatus();
                entry[1] = (byte) medicine.getIntervalDays();
                ProtocolUtils.putInt(entry, 2, (int) (medicine.getStartDate() / 1000));
                ProtocolUtils.putInt(entry, 6, medicine.getTimeOne());
                ProtocolUtils.putInt(entry, 10, medicine.getTimeTwo());
                ProtocolUtils.putInt(entry, 14, medicine.getTimeThree());
                ProtocolUtils.putInt(entry, 18, medicine.getTimeFour());
                out.write(entry, 0, entry.length);
                byte[] name = utf8(medicine.getName(), 60);
                out.write(name.length);
                out.write(name, 0, name.length);
            }
        }
        return command(CMD_MEDICINE, out.toByteArray());
    }

    /**
     * 135: one message per ten contacts: [first index][count][total] then per contact
     * [name length][name UTF-8][number length][number].
     */
    public static List<byte[]> getContactsProtocols(List<ContactPersonInfo> contacts) {
        List<byte[]> messages = new ArrayList<>();
        int total = contacts == null ? 0 : contacts.size();
        for (int start = 0; start < total || (start == 0 && messages.isEmpty()); start += CONTACTS_PER_MESSAGE) {
            int n = Math.min(CONTACTS_PER_MESSAGE, total - start);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(start);
            out.write(n);
            out.write(total);
            for (int i = start; i < start + n; i++) {
                ContactPersonInfo contact = contacts.get(i);
                byte[] name = utf8(contact.getName(), 40);
                byte[] phone = utf8(contact.getPhone(), 24);
                out.write(name.length);
                out.write(name, 0, name.length);
                out.write(phone.length);
                out.write(phone, 0, phone.length);
            }
            messages.add(command(CMD_CONTACTS, out.toByteArray()));
            if (total == 0) {
                break;
            }
        }
        return messages;
    }

    /** 138: [QR type 1..12][length u16][QR text bytes]. */
    public static byte[] getQrCodeBindProtocol(int type, byte[] content) {
        int length = content == null ? 0 : content.length;
        byte[] payload = new byte[3 + length];
        payload[0] = (byte) type;
        ProtocolUtils.putShort(payload, 1, length);
        if (length > 0) {
            System.arraycopy(content, 0, payload, 3, length);
        }
        return command(CMD_QR_CODE, payload);
    }

    /**
     * 40, then 41s: a dial's settings [format 0 bitmap/1 PAR][time position][top][bottom]
     * [time colour u32][width u16][height u16][data length u32], then its data in
     * buildDialFilePackage messages.
     */
    private static List<byte[]> dialPackages(int format, int timePosition, int topType, int bottomType, int timeColor,
                                             int width, int height, byte[] data) {
        List<byte[]> packages = new ArrayList<>();
        byte[] info = new byte[16];
        info[0] = (byte) format;
        info[1] = (byte) timePosition;
        info[2] = (byte) topType;
        info[3] = (byte) bottomType;
        ProtocolUtils.putInt(info, 4, timeColor);
        ProtocolUtils.putShort(info, 8, width);
        ProtocolUtils.putShort(info, 10, height);
        ProtocolUtils.putInt(info, 12, data.length);
        packages.add(command(CMD_DIAL_INFO, info));
        for (int offset = 0; offset < data.length; offset += DIAL_CHUNK) {
            int n = Math.min(DIAL_CHUNK, data.length - offset);
            byte[] chunk = new byte[n];
            System.arraycopy(data, offset, chunk, 0, n);
            packages.add(buildDialFilePackage(data.length, offset, chunk));
        }
        return packages;
    }

    /** 41: one piece of a dial file: [file length u32][offset u32][bytes]. */
    public static byte[] buildDialFilePackage(int totalLength, int offset, byte[] data) {
        int n = data == null ? 0 : data.length;
        byte[] payload = new byte[8 + n];
        ProtocolUtils.putInt(payload, 0, totalLength);
        ProtocolUtils.putInt(payload, 4, offset);
        if (n > 0) {
            System.arraycopy(data, 0, payload, 8, n);
        }
        return command(CMD_DIAL_DATA, payload);
    }

    /** 42: show the dial stored at the index. */
    public static byte[] buildSwitchDial(int index) {
        return command(CMD_SWITCH_DIAL, bytes(index));
    }

    /** 9: ask the watch for its settings and the records not yet synced (all = every stored record). */
    public static byte[] buildSyncData(boolean all) {
        return command(CMD_SYNC, bytes(all ? 1 : 0));
    }

    /** 11: make the watch ring and vibrate. */
    public static byte[] buildFindDevice() {
        return command(CMD_FIND_DEVICE, bytes(1));
    }

    /** 25: reset the watch to factory settings (it clears its records and settings). */
    public static byte[] buildFactoryReset() {
        return command(CMD_FACTORY_RESET, bytes(1));
    }

    /** A dial already encoded in the watch's PAR format. */
    public static List<byte[]> buildParDialPackages(int timePosition, int topType, int bottomType, int timeColor,
                                                    int width, int height, byte[] parData) {
        return dialPackages(1, timePosition, topType, bottomType, timeColor, width, height,
                parData == null ? new byte[0] : parData);
    }

    /** A dial picture as RGB565 pixels, row by row, gzip-compressed when the watch takes it. */
    public static List<byte[]> buildBitmapDialPackages(int timePosition, int topType, int bottomType, int timeColor,
                                                       int width, int height, Bitmap bitmap, boolean gzip) {
        byte[] pixels = new byte[width * height * 2];
        if (bitmap != null) {
            Bitmap scaled = bitmap.getWidth() == width && bitmap.getHeight() == height
                    ? bitmap : Bitmap.createScaledBitmap(bitmap, width, height, true);
            int[] argb = new int[width * height];
            scaled.getPixels(argb, 0, width, 0, 0, width, height);
            for (int i = 0; i < argb.length; i++) {
                int c = argb[i];
                int rgb565 = ((c >> 8) & 0xF800) | ((c >> 5) & 0x07E0) | ((c >> 3) & 0x001F);
                ProtocolUtils.putShort(pixels, i * 2, rgb565);
            }
        }
        byte[] data = pixels;
        if (gzip) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
                zip.write(pixels);
            } catch (IOException e) {
                return null;
            }
            data = out.toByteArray();
        }
        return dialPackages(0, timePosition, topType, bottomType, timeColor, width, height, data);
    }

    /**
     * 202: the firmware file in packages of packageSize bytes (half that on a slow link, when not
     * precise): [watch pid u16][index u16][count u16][file length u32][bytes], so the watch takes
     * only firmware sent for its model. Null for an empty file.
     */
    public static List<byte[]> packFirmware(byte[] file, boolean precise, int packageSize) {
        if (file == null || file.length == 0 || packageSize <= 0) {
            return null;
        }
        int size = precise ? packageSize : Math.max(packageSize / 2, 1);
        int count = (file.length + size - 1) / size;
        List<byte[]> packages = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int n = Math.min(size, file.length - i * size);
            byte[] payload = new byte[10 + n];
            ProtocolUtils.putShort(payload, 0, pid);
            ProtocolUtils.putShort(payload, 2, i);
            ProtocolUtils.putShort(payload, 4, count);
            ProtocolUtils.putInt(payload, 6, file.length);
            System.arraycopy(file, i * size, payload, 10, n);
            packages.add(command(CMD_FIRMWARE, payload));
        }
        return packages;
    }

    /** 52: the voice recording the watch started is on (1) or finished on the app's side (0). */
    public static byte[] buildRecordState(int state) {
        return command(CMD_RECORD_STATE, bytes(state));
    }

    /** 54: the AI service state shown on the watch (23 ready, 24 failed, 25 connecting). */
    public static byte[] buildAiState(int state) {
        return command(CMD_AI_STATE, bytes(state));
    }

    /**
     * 53: AI assistant text shown on the watch: [kind 0 begin, 1 end, 2 answer, 3 hint][part]
     * [UTF-8 part]; begin and end carry no text. One message per 180 text bytes.
     */
    public static List<byte[]> buildAiTextPackets(int kind, String text) {
        List<byte[]> messages = new ArrayList<>();
        byte[] all = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        int part = 0;
        int offset = 0;
        do {
            int n = Math.min(AI_TEXT_CHUNK, all.length - offset);
            byte[] payload = new byte[2 + n];
            payload[0] = (byte) kind;
            payload[1] = (byte) part++;
            System.arraycopy(all, offset, payload, 2, n);
            messages.add(command(CMD_AI_TEXT, payload));
            offset += n;
        } while (offset < all.length);
        return messages;
    }
}
