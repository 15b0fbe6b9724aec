package com.welravio.rcs.business.model;

/** A contact of the choosing list: the name and the letter its list section is under ("#" for no letter). */
public class ContactModel {

    private String name;
    /**
     * Null until setSortLetters; this class does not supply the "#" default itself.
     */
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
