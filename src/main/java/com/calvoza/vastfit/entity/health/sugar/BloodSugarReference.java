/*
 * Plain holder pairing a reference value with a group, a period and a window of the day, with no
 * logic or validation.
 */
package com.calvoza.vastfit.entity.health.sugar;

/**
 * A blood sugar reference value (table blood_sugar_reference): dataType = group, referenceType = period, startTime/endTime in minutes of the day.
 */
public class BloodSugarReference {

    /**
     * Boxed Long so it can hold null, unlike every other field here.
     */
    private Long id;
    private int dataType;
    private int referenceType;
    /**
     * Minutes since midnight per the class comment, so 07:30 is stored as 450. The setters accept
     * any int, and nothing here checks that the value stays within 0 to 1439.
     */
    private int startTime;
    /**
     * Same scale as startTime. Nothing here checks that it is not earlier than startTime, so a
     * window that crosses midnight can be stored as given.
     */
    private int endTime;
    private int reference;

    public BloodSugarReference(Long id, int dataType, int referenceType, int startTime, int endTime, int reference) {
        this.id = id;
        this.dataType = dataType;
        this.referenceType = referenceType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.reference = reference;
    }

    public BloodSugarReference() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getReferenceType() {
        return referenceType;
    }

    public void setReferenceType(int referenceType) {
        this.referenceType = referenceType;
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

    public int getReference() {
        return reference;
    }

    public void setReference(int reference) {
        this.reference = reference;
    }
}
