package com.welravio.rcs.core.account.bean;

/**
 * Login flags to keep for the next start (null: leave as kept): whether the single- or dual-SIM login guide is
 * still to be shown, set when the guide's start came while the client was in the background.
 */
public class LoginBean2 {
    /**
     * These are strings rather than booleans, so null can mean "leave the kept flag as it is".
     */
    private String doubleStart;
    private String singleStart;

    public String getDoubleStart() {
        return doubleStart;
    }

    public void setDoubleStart(String doubleStart) {
        this.doubleStart = doubleStart;
    }

    public String getSingleStart() {
        return singleStart;
    }

    public void setSingleStart(String singleStart) {
        this.singleStart = singleStart;
    }
}
