package com.calvoza.vastfit.eventbus;

/**
 * The alarm list was replaced; the alarm screen reloads it.
 */
public class AlarmInfoEvent {
}
