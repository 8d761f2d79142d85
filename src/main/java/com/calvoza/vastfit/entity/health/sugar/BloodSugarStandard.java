/*
 * Plain holder for one period's time window and its standard range bounds, with no logic or
 * validation.
 */
package com.calvoza.vastfit.entity.health.sugar;

/**
 * The standard range of one period (table blood_sugar_standard): referenceType = period index, times in minutes of the day.
 */
public class BloodSugarStandard {

    /**
     * Boxed Long so it can hold null, unlike every other field here.
     */
    private Long id;
    private int referenceType;
    /**
     * Minutes of the day, so a window from 06:00 to 09:00 is stored as startTime 360 and endTime
     * 540. Values are stored exactly as passed, with no range check.
     */
    private int startTime;
    private int endTime;
    /**
     * Lower bound of the range; together with endReference it forms the band for this period. The
     * setters store both as given and do not check that startReference is not above endReference.
     */
    private int startReference;
    private int endReference;

    public BloodSugarStandard(Long id, int referenceType, int startTime, int endTime, int startReference, int endReference) {
        this.id = id;
        this.referenceType = referenceType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.startReference = startReference;
        this.endReference = endReference;
    }

    public BloodSugarStandard() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public int getStartReference() {
        return startReference;
    }

    public void setStartReference(int startReference) {
        this.startReference = startReference;
    }

    public int getEndReference() {
        return endReference;
    }

    public void setEndReference(int endReference) {
        this.endReference = endReference;
    }
}
