package com.chinamobile.email.adapter;

/**
 * An address mailed with lately: the name shown, the address and when (milliseconds).
 */
public class RecentemailAddressBean {
    /**
     * The pop-up shows name and address as given, so a null shows as the text "null".
     */
    private String name;
    private String address;
    private long time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
