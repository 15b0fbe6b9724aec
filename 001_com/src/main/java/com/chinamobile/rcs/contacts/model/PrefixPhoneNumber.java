/*
 * Holds a phone number beside a separate prefix and defines identity by the number alone. equals
 * and hashCode both compare the number with plain spaces stripped, so the prefix never affects
 * equality: "123 456" with prefix "+86" equals "123456" with an empty prefix. getNumber returns
 * the stripped form, while the stored value keeps its spaces.
 */
package com.chinamobile.rcs.contacts.model;

import java.io.Serializable;

/**
 * Function:包含前缀的号码
 */
public class PrefixPhoneNumber implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Starts empty rather than null, but the two-argument constructor and setPrefix store whatever
     * they are given.
     */
    private String prefix = ""; // 前缀
    private String number; // 号码

    public PrefixPhoneNumber() {
        super();
    }

    public PrefixPhoneNumber(String prefix, String number) {
        super();
        this.prefix = prefix;
        this.number = number;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((number == null) ? 0 : number.replaceAll(" ", "").hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        PrefixPhoneNumber other = (PrefixPhoneNumber) obj;
        // Two null numbers count as equal and a null never equals a non-null, which agrees with
        // hashCode mapping null to 0.
        if (number == null) {
            if (other.number != null) {
                return false;
            }
        } else if (other.number == null || !number.replaceAll(" ", "").equals(
                other.number.replaceAll(" ", ""))) {
            return false;
        }
        return true;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getNumber() {
        // Needs a number to have been set; the pattern is a single space, so tabs and other
        // whitespace remain.
        return number.replaceAll(" ", "");
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
