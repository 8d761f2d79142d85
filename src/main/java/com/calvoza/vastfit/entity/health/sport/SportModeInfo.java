/*
 * Holds one workout's figures and carries them between Android components as a Parcelable.
 * writeToParcel flattens the fields in a fixed order, and the protected Parcel constructor,
 * reached through CREATOR, reads them back in that same order. The nullable id is preceded by a
 * one-byte presence flag, because Parcel has no call that writes a null Long directly.
 */
package com.calvoza.vastfit.entity.health.sport;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One workout (table sport_mode_info); times in seconds, distance in metres, track = path of the track file.
 */
public class SportModeInfo implements Parcelable {

    /**
     * Nullable: writeToParcel sends a 0 byte for null, and otherwise a 1 byte followed by the
     * long.
     */
    private Long id;
    private long userId;
    private long deviceId;
    private int sportType;
    private int startTime;
    private int endTime;
    private int distance;
    private int avgHeartRate;
    private int maxHeartRate;
    private int stepNumber;
    private int calories;
    private int avgPace;
    private int duration;
    /**
     * The only String field; Parcel.writeString and readString carry a null value through as null.
     */
    private String track;

    public SportModeInfo(Long id, long userId, long deviceId, int sportType, int startTime, int endTime, int distance, int avgHeartRate, int maxHeartRate, int stepNumber, int calories, int avgPace, int duration, String track) {
        this.id = id;
        this.userId = userId;
        this.deviceId = deviceId;
        this.sportType = sportType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.distance = distance;
        this.avgHeartRate = avgHeartRate;
        this.maxHeartRate = maxHeartRate;
        this.stepNumber = stepNumber;
        this.calories = calories;
        this.avgPace = avgPace;
        this.duration = duration;
        this.track = track;
    }

    public SportModeInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getAvgHeartRate() {
        return avgHeartRate;
    }

    public void setAvgHeartRate(int avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    public int getMaxHeartRate() {
        return maxHeartRate;
    }

    public void setMaxHeartRate(int maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    public int getStepNumber() {
        return stepNumber;
    }

    public void setStepNumber(int stepNumber) {
        this.stepNumber = stepNumber;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getAvgPace() {
        return avgPace;
    }

    public void setAvgPace(int avgPace) {
        this.avgPace = avgPace;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getTrack() {
        return track;
    }

    public void setTrack(String track) {
        this.track = track;
    }

    /**
     * Must read each field with the same type and in the same order that writeToParcel wrote it. A
     * field added to only one side, or at a different position, makes every later read pick up the
     * wrong bytes.
     */
    protected SportModeInfo(Parcel in) {
        // Reads the presence flag first. A 0 means id was null and no long follows; any other byte
        // means a long follows. For example, id 42 is written as byte 1 then 42L, and is read back
        // as 42.
        id = in.readByte() == 0 ? null : in.readLong();
        userId = in.readLong();
        deviceId = in.readLong();
        sportType = in.readInt();
        startTime = in.readInt();
        endTime = in.readInt();
        distance = in.readInt();
        avgHeartRate = in.readInt();
        maxHeartRate = in.readInt();
        stepNumber = in.readInt();
        calories = in.readInt();
        avgPace = in.readInt();
        duration = in.readInt();
        track = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to allocate typed arrays of them.
     */
    public static final Creator<SportModeInfo> CREATOR = new Creator<SportModeInfo>() {
        @Override
        public SportModeInfo createFromParcel(Parcel in) {
            return new SportModeInfo(in);
        }

        @Override
        public SportModeInfo[] newArray(int size) {
            return new SportModeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag byte goes before the id so the reader knows whether to read a long. Writing
        // nothing for null would shift every following field by one slot.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        // From here on, the order of the writes is the contract with the Parcel constructor, which
        // reads userId, deviceId, then the eleven ints and track in exactly this sequence.
        dest.writeLong(userId);
        dest.writeLong(deviceId);
        dest.writeInt(sportType);
        dest.writeInt(startTime);
        dest.writeInt(endTime);
        dest.writeInt(distance);
        dest.writeInt(avgHeartRate);
        dest.writeInt(maxHeartRate);
        dest.writeInt(stepNumber);
        dest.writeInt(calories);
        dest.writeInt(avgPace);
        dest.writeInt(duration);
        dest.writeString(track);
    }
}
