package com.calvoza.vastfit.eventbus;

/**
 * The watch asked for the medicine reminders again.
 */
public class MedIcineEvent {
}
