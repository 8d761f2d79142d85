/*
 * Holds one dialling-code entry and also acts as its own Comparator, so any instance, even one
 * made with the no-argument constructor, can sort a list of entries. The one-argument constructor
 * builds an entry that carries only an initial and leaves the name and code null.
 */
package com.calvoza.vastfit.entity.user;

import java.util.Comparator;

/**
 * A country or region with its dialling code ("+86") and the initial it is listed under.
 */
public class CountryCode implements Comparator<CountryCode> {

    private String areaName;
    private String areaCode;
    private String initial;

    public CountryCode(String areaName, String areaCode, String initial) {
        this.areaName = areaName;
        this.areaCode = areaCode;
        this.initial = initial;
    }

    public CountryCode(String initial) {
        this.initial = initial;
    }

    public CountryCode() {
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    /** Orders by initial, then by name; "#" goes last. */
    @Override
    public int compare(CountryCode o1, CountryCode o2) {
        // Names only break ties between equal initials, and two null names give 0.
        int result = compareText(o1.getInitial(), o2.getInitial());
        return result != 0 ? result : compareText(o1.getAreaName(), o2.getAreaName());
    }

    /**
     * Nulls sort first, so compareText(null, "A") is -1. "#" sorts after any other non-null text,
     * even though '#' is below 'A' in compareTo, so "#" against "B" gives 1. Everything else uses
     * case-sensitive String.compareTo.
     */
    private static int compareText(String a, String b) {
        if (a == null) return b == null ? 0 : -1;
        if (b == null) return 1;
        if (a.equals("#") != b.equals("#")) return a.equals("#") ? 1 : -1;
        return a.compareTo(b);
    }
}
