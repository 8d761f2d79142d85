package com.calvoza.vastfit.eventbus;

/**
 * The watch changed a device setting; screens reload theirs.
 */
public class DeviceSettingEvent {
}
