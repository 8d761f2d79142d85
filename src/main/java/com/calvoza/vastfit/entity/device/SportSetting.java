/*
 * Holds one int autoPause setting with a constructor, getter and setter; the no-argument
 * constructor leaves it at 0.
 */
package com.calvoza.vastfit.entity.device;

/**
 * Sport settings (table sport_setting, no key).
 */
public class SportSetting {

    private int autoPause;

    public SportSetting(int autoPause) {
        this.autoPause = autoPause;
    }

    public SportSetting() {
    }

    public int getAutoPause() {
        return autoPause;
    }

    public void setAutoPause(int autoPause) {
        this.autoPause = autoPause;
    }
}
