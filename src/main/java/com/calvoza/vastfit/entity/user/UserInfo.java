/*
 * Mutable profile bean in which every measure is held as a String, so parsing and units are left
 * to callers. Only userId and wearHand are numbers. The no-argument constructor leaves the Strings
 * null and the numbers 0.
 */
package com.calvoza.vastfit.entity.user;

/**
 * The user profile (table user_info, key userId; also the JSON of app-user-info/userInfo).
 * age holds what the birth-year picker sets; targetSteps and stepLength come from the server only.
 */
public class UserInfo {

    /**
     * The key, which stays 0 after the no-argument constructor until setUserId is called.
     */
    private long userId;
    private String gender;
    private String age;
    private String height;
    private String weight;
    /**
     * A plain int with no range check, and the class attaches no meaning to its values.
     */
    private int wearHand;
    private String headPath;
    private String name;
    private String targetSteps;
    private String stepLength;

    /**
     * Sets every field except targetSteps and stepLength, which stay null after this constructor.
     */
    public UserInfo(long userId, String gender, String age, String height, String weight, int wearHand, String headPath, String name) {
        this.userId = userId;
        this.gender = gender;
        this.age = age;
        this.height = height;
        this.weight = weight;
        this.wearHand = wearHand;
        this.headPath = headPath;
        this.name = name;
    }

    public UserInfo() {
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public int getWearHand() {
        return wearHand;
    }

    public void setWearHand(int wearHand) {
        this.wearHand = wearHand;
    }

    public String getHeadPath() {
        return headPath;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTargetSteps() {
        return targetSteps;
    }

    public void setTargetSteps(String targetSteps) {
        this.targetSteps = targetSteps;
    }

    public String getStepLength() {
        return stepLength;
    }

    public void setStepLength(String stepLength) {
        this.stepLength = stepLength;
    }
}
