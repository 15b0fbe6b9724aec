package com.zenrimex.rcs.jrsdk;

/**
 * One member of a call (a multi-party call's member list): its number.
 */
public class JRCallMember {

    private String number;

    /**
     * Returns null while number is unset.
     */
    public String getNumber() {
        return number;
    }
}
