/*
 * Holds one conversation search result in public mutable fields, filled by one of two
 * constructors. Fields that a constructor does not set keep Java defaults: 0 for numbers and null
 * for strings.
 */
package com.ixvono.business.model;

/**
 * 会话的业务Model
 */

public class ConvSearch{
    public int type ;
    public int boxType;
    public long date;
    public long top_date;
    public int count;
    public int groupType;
    public long thread_id;
    public String address ;
    public String body ;
    public String logo;
    public String person;
    public String sendAddress ;

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    /**
     * The shorter form leaves groupType 0 and person, logo and sendAddress null.
     */
    public ConvSearch(int type, String address, String body, int boxType, int count, long date) {
        this.type = type;
        this.address = address;
        this.body = body;
        this.boxType = boxType;
        this.count = count;
        this.date = date;
    }

    /**
     * Adds groupType and person to the shorter constructor; top_date, thread_id, logo and
     * sendAddress still stay at their defaults.
     */
    public ConvSearch(int type, String address, String body, int boxType, int count, long date,int groupType,String person){
        this.type = type;
        this.address = address;
        this.body = body;
        this.boxType = boxType;
        this.count = count;
        this.date = date;
        this.groupType = groupType;
        this.person = person;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Neither constructor sets thread_id, so it stays 0 until this setter runs or the field is
     * written directly.
     */
    public void setThread_id(long thread_id) {
        this.thread_id = thread_id;
    }
}
