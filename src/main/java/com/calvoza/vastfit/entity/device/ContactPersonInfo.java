package com.calvoza.vastfit.entity.device;

import java.util.Comparator;

/**
 * A phone contact that can be sent to the watch; an entry with only an initial is a section header.
 * As a Comparator it orders by initial, then by name.
 */
public class ContactPersonInfo implements Comparator<ContactPersonInfo> {

    private String id;
    private String initial;
    private String name;
    private String phone;

    public ContactPersonInfo(String id, String initial, String name, String phone) {
        this.id = id;
        this.initial = initial;
        this.name = name;
        this.phone = phone;
    }

    public ContactPersonInfo(String initial) {
        this.initial = initial;
    }

    public ContactPersonInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public int compare(ContactPersonInfo o1, ContactPersonInfo o2) {
        int result = compareText(o1.getInitial(), o2.getInitial());
        return result != 0 ? result : compareText(o1.getName(), o2.getName());
    }

    private static int compareText(String a, String b) {
        if (a == null) return b == null ? 0 : -1;
        if (b == null) return 1;
        // "#" collects names without a letter and goes last.
        if (a.equals("#") != b.equals("#")) return a.equals("#") ? 1 : -1;
        return a.compareTo(b);
    }
}
