/*
 * Holds the data for a clickable contact-list entry: a display name, a search flag, a bottom
 * margin and a type. Callers can set the type to one of the CLICK_VIEW_* codes, which run from 100
 * to 106.
 */
package com.galratec.module_contact.bean;

public class ContactClickBean {
    String name = "";
    /**
     * Distinct codes meant for the type field; this class does not check that type holds one of
     * them.
     */
    public final static int CLICK_VIEW_ENTERPRISE = 100;
    public final static int CLICK_VIEW_LOCAL = 101;
    public final static int CLICK_VIEW_LABEL_GROUP = 102;
    public final static int CLICK_VIEW_GROUP_CHAT = 103;
    public final static int CLICK_VIEW_FACE2FACE_CREATE_GROUP = 104;
    public final static int CLICK_VIEW_AT_ALL_MEMBER = 105;
    public final static int CLICK_VIEW_PARTY_MEETING_REMIND = 106;

    boolean isSearch = false;
    /**
     * Stays 0 unless setMarginBootom is called, because neither constructor sets it.
     */
    int marginBootom = 0;
    int type;

    public ContactClickBean(){

    }

    public ContactClickBean(String userName, boolean isSearch, int type){
        this.name = userName;
        this.isSearch = isSearch;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSearch() {
        return isSearch;
    }

    public void setSearch(boolean search) {
        isSearch = search;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMarginBootom() {
        return marginBootom;
    }

    public void setMarginBootom(int marginBootom) {
        this.marginBootom = marginBootom;
    }
}
