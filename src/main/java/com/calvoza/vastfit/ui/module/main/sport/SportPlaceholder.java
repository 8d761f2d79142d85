/*
 * Declares an empty final class with no members or behavior.
 */
package com.calvoza.vastfit.ui.module.main.sport;

public final class SportPlaceholder {}
