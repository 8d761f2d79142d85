/*
 * Holds one card together with the latest readings it displays, and identifies the card by
 * fragmentName alone. equals and hashCode both use only that field, so two instances with
 * different readings still count as the same card in lists and hash collections. The three
 * constructors set one or three of the identifying fields, and every reading starts at 0 or null
 * until its setter is called.
 */
package com.calvoza.vastfit.entity.health;

/**
 * A card of the health tab, named by the simple name of the fragment it opens, with the latest values it shows.
 */
public class HealthCardInfo {

    private String fragmentName;
    private int cardName;
    private int cardImg;
    private String testTime;
    private int heartRate;
    private int hrv;
    private int bloodOxygen;
    /**
     * Kept as a String, unlike most readings, so no numeric parsing happens here.
     */
    private String bloodPressure;
    private int bloodSugar;
    private int sleepHour;
    private int sleepMinute;
    /**
     * Also a String; temperatureUnit is stored separately, and nothing here converts between
     * units.
     */
    private String temperature;
    private int temperatureUnit;

    /**
     * Sets the three identifying fields and leaves every reading at 0 or null.
     */
    public HealthCardInfo(String fragmentName, int cardName, int cardImg) {
        this.fragmentName = fragmentName;
        this.cardName = cardName;
        this.cardImg = cardImg;
    }

    /**
     * Enough to build a probe for contains or indexOf, since equality looks only at fragmentName;
     * cardName and cardImg stay 0.
     */
    public HealthCardInfo(String fragmentName) {
        this.fragmentName = fragmentName;
    }

    public HealthCardInfo() {
    }

    public String getFragmentName() {
        return fragmentName;
    }

    /**
     * Changing fragmentName while the object sits in a HashSet or is a HashMap key changes its
     * hash, and lookups for it then fail.
     */
    public void setFragmentName(String fragmentName) {
        this.fragmentName = fragmentName;
    }

    public int getCardName() {
        return cardName;
    }

    public void setCardName(int cardName) {
        this.cardName = cardName;
    }

    public int getCardImg() {
        return cardImg;
    }

    public void setCardImg(int cardImg) {
        this.cardImg = cardImg;
    }

    public String getTestTime() {
        return testTime;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getHrv() {
        return hrv;
    }

    public void setHrv(int hrv) {
        this.hrv = hrv;
    }

    public int getBloodOxygen() {
        return bloodOxygen;
    }

    public void setBloodOxygen(int bloodOxygen) {
        this.bloodOxygen = bloodOxygen;
    }

    public String getBloodPressure() {
        return bloodPressure;
    }

    public void setBloodPressure(String bloodPressure) {
        this.bloodPressure = bloodPressure;
    }

    public int getBloodSugar() {
        return bloodSugar;
    }

    public void setBloodSugar(int bloodSugar) {
        this.bloodSugar = bloodSugar;
    }

    public int getSleepHour() {
        return sleepHour;
    }

    public void setSleepHour(int sleepHour) {
        this.sleepHour = sleepHour;
    }

    public int getSleepMinute() {
        return sleepMinute;
    }

    public void setSleepMinute(int sleepMinute) {
        this.sleepMinute = sleepMinute;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public int getTemperatureUnit() {
        return temperatureUnit;
    }

    public void setTemperatureUnit(int temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }

    /** Cards are the same card when their fragment names match. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HealthCardInfo)) return false;
        HealthCardInfo other = (HealthCardInfo) o;
        // Two cards that both have a null fragmentName are equal; every other field is ignored.
        return fragmentName != null ? fragmentName.equals(other.fragmentName) : other.fragmentName == null;
    }

    @Override
    public int hashCode() {
        // Matches equals by using only fragmentName; a null name hashes to 0.
        return fragmentName != null ? fragmentName.hashCode() : 0;
    }
}
