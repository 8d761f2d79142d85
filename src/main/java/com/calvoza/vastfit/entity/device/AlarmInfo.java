/*
 * Holds one watch alarm and converts it for Parcel transport and for the weekday picker.
 * writeToParcel and the Parcel constructor use the same field order, and each nullable Long is
 * preceded by a 0 or 1 flag byte. equals and hashCode look only at hour, minute and weekRepeat, so
 * alarms from different sources match when their time and days agree. getRepeatDays and
 * setRepeatDays turn weekRepeat into a list of single-bit values and back.
 */
package com.calvoza.vastfit.entity.device;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * One alarm of a watch (table alarm_info; also the JSON of the alarm-info API).
 * weekRepeat holds one bit per weekday, bit 0 = the first day.
 */
public class AlarmInfo implements Parcelable {

    private Long id;
    private long deviceId;
    private String name;
    private int type;
    private int weekRepeat;
    private int hour;
    private int minute;
    private int state;
    private long timeStamp;
    private Long remoteId;
    private String alarmDate;

    /**
     * remoteId and alarmDate are not parameters here, so they stay null.
     */
    public AlarmInfo(Long id, long deviceId, String name, int type, int weekRepeat, int hour, int minute, int state, long timeStamp) {
        this.id = id;
        this.deviceId = deviceId;
        this.name = name;
        this.type = type;
        this.weekRepeat = weekRepeat;
        this.hour = hour;
        this.minute = minute;
        this.state = state;
        this.timeStamp = timeStamp;
    }

    public AlarmInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getWeekRepeat() {
        return weekRepeat;
    }

    public void setWeekRepeat(int weekRepeat) {
        this.weekRepeat = weekRepeat;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public Long getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(Long remoteId) {
        this.remoteId = remoteId;
    }

    public String getAlarmDate() {
        return alarmDate;
    }

    public void setAlarmDate(String alarmDate) {
        this.alarmDate = alarmDate;
    }

    protected AlarmInfo(Parcel in) {
        // A flag byte of 0 means the id was null; otherwise the long follows. This read order must
        // match writeToParcel exactly, or every later field is shifted.
        id = in.readByte() == 0 ? null : in.readLong();
        deviceId = in.readLong();
        name = in.readString();
        type = in.readInt();
        weekRepeat = in.readInt();
        hour = in.readInt();
        minute = in.readInt();
        state = in.readInt();
        timeStamp = in.readLong();
        remoteId = in.readByte() == 0 ? null : in.readLong();
        alarmDate = in.readString();
    }

    /**
     * Parcelable needs this static CREATOR to rebuild AlarmInfo objects and arrays from a Parcel.
     */
    public static final Creator<AlarmInfo> CREATOR = new Creator<AlarmInfo>() {
        @Override
        public AlarmInfo createFromParcel(Parcel in) {
            return new AlarmInfo(in);
        }

        @Override
        public AlarmInfo[] newArray(int size) {
            return new AlarmInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeLong cannot carry null, so a flag byte comes first, and the reading constructor
        // checks it.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeLong(deviceId);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeInt(weekRepeat);
        dest.writeInt(hour);
        dest.writeInt(minute);
        dest.writeInt(state);
        dest.writeLong(timeStamp);
        if (remoteId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(remoteId);
        }
        dest.writeString(alarmDate);
    }

    /** The same alarm: same time and same repeat days (ids differ between the watch, the server and the table). */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AlarmInfo)) {
            return false;
        }
        AlarmInfo other = (AlarmInfo) o;
        return hour == other.hour && minute == other.minute && weekRepeat == other.weekRepeat;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal alarms hash alike. Example: 07:30 every
        // day (weekRepeat 127) gives (7*60+30)*256+127 = 115327. A weekRepeat below 256 never
        // overlaps the time part.
        return (hour * 60 + minute) * 256 + weekRepeat;
    }

    /** The weekdays set in weekRepeat, each as its bit (Sunday 1 … Saturday 64), as the week dialog gives them. */
    public List<Integer> getRepeatDays() {
        List<Integer> days = new ArrayList<>();
        // Only bits 0 to 6 are read, and higher bits are ignored. Example: weekRepeat 5 gives [1,
        // 4].
        for (int i = 0; i < 7; i++) {
            if ((weekRepeat & (1 << i)) != 0) {
                days.add(1 << i);
            }
        }
        return days;
    }

    public void setRepeatDays(List<Integer> days) {
        // ORing makes duplicate entries harmless, and a null list clears all days. Example: [1, 4,
        // 4] gives 5.
        int repeat = 0;
        if (days != null) {
            for (Integer day : days) {
                repeat |= day;
            }
        }
        weekRepeat = repeat;
    }
}
