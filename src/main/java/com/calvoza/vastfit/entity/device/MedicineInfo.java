/*
 * Holds one medicine reminder and passes it between Android components through Parcelable, with
 * the Parcel constructor and writeToParcel handling the eleven fields in one fixed order. Only id
 * is nullable, and it travels behind a presence byte. equals and hashCode ignore id and the
 * schedule fields and look only at deviceId and name. Two records with different ids or times
 * therefore count as equal when they share the watch and the name, which affects HashSet, HashMap
 * keys and List.contains.
 */
package com.calvoza.vastfit.entity.device;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Medicine reminder of a device (table medicine_info). timeOne..timeFour are seconds of the day, 0xFF when unused.
 */
public class MedicineInfo implements Parcelable {

    /**
     * Boxed so it can be null; writeToParcel then writes only a 0 byte for it.
     */
    private Long id;
    private long deviceId;
    private String name;
    private String remark;
    private int intervalDays;
    /**
     * A long, written with writeLong and read with readLong; the parcel layout depends on it
     * staying a long.
     */
    private long startDate;
    private int status;
    private int timeOne;
    private int timeTwo;
    private int timeThree;
    private int timeFour;

    /**
     * Parameters map one to one onto the same-named fields; the four time arguments are adjacent
     * ints, so a swap compiles silently.
     */
    public MedicineInfo(Long id, long deviceId, String name, String remark, int intervalDays, long startDate, int status, int timeOne, int timeTwo, int timeThree, int timeFour) {
        this.id = id;
        this.deviceId = deviceId;
        this.name = name;
        this.remark = remark;
        this.intervalDays = intervalDays;
        this.startDate = startDate;
        this.status = status;
        this.timeOne = timeOne;
        this.timeTwo = timeTwo;
        this.timeThree = timeThree;
        this.timeFour = timeFour;
    }

    public MedicineInfo() {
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getIntervalDays() {
        return intervalDays;
    }

    public void setIntervalDays(int intervalDays) {
        this.intervalDays = intervalDays;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTimeOne() {
        return timeOne;
    }

    public void setTimeOne(int timeOne) {
        this.timeOne = timeOne;
    }

    public int getTimeTwo() {
        return timeTwo;
    }

    public void setTimeTwo(int timeTwo) {
        this.timeTwo = timeTwo;
    }

    public int getTimeThree() {
        return timeThree;
    }

    public void setTimeThree(int timeThree) {
        this.timeThree = timeThree;
    }

    public int getTimeFour() {
        return timeFour;
    }

    public void setTimeFour(int timeFour) {
        this.timeFour = timeFour;
    }

    protected MedicineInfo(Parcel in) {
        // Flag byte 0 means a null id; otherwise the next long is the id, so byte 1 followed by
        // long 12 gives id 12.
        id = in.readByte() == 0 ? null : in.readLong();
        // deviceId is primitive, so it is always present and read with no flag.
        deviceId = in.readLong();
        name = in.readString();
        remark = in.readString();
        intervalDays = in.readInt();
        startDate = in.readLong();
        status = in.readInt();
        timeOne = in.readInt();
        timeTwo = in.readInt();
        timeThree = in.readInt();
        timeFour = in.readInt();
    }

    /**
     * Android finds this field by the name CREATOR to unparcel instances and arrays.
     */
    public static final Creator<MedicineInfo> CREATOR = new Creator<MedicineInfo>() {
        @Override
        public MedicineInfo createFromParcel(Parcel in) {
            return new MedicineInfo(in);
        }

        @Override
        public MedicineInfo[] newArray(int size) {
            return new MedicineInfo[size];
        }
    };

    /** The same medicine of the same watch (the add page refuses a second one). */
    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null, so equals(null) returns false.
        if (!(o instanceof MedicineInfo)) {
            return false;
        }
        MedicineInfo other = (MedicineInfo) o;
        // Objects.equals treats two null names as equal, so two unnamed medicines on the same
        // watch match each other.
        return deviceId == other.deviceId && java.util.Objects.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal objects get equal hashes; Objects.hash
        // boxes deviceId and accepts a null name.
        return java.util.Objects.hash(deviceId, name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the flag read in the Parcel constructor.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        // Written without a flag byte because a primitive long cannot be null.
        dest.writeLong(deviceId);
        dest.writeString(name);
        dest.writeString(remark);
        dest.writeInt(intervalDays);
        dest.writeLong(startDate);
        dest.writeInt(status);
        dest.writeInt(timeOne);
        dest.writeInt(timeTwo);
        dest.writeInt(timeThree);
        dest.writeInt(timeFour);
    }
}
