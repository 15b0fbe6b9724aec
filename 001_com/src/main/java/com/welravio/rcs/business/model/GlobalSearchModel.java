/*
 * Holds one row of the global search result list. The int in searchType says whether the row is an
 * item or a section title, and of which kind. Item rows fill the remaining public fields: a
 * contact, group, platform entry or message details. Title rows often set only searchType. Callers
 * read and write the fields directly, and getters and setters exist for only a few of them.
 */
package com.welravio.rcs.business.model;

import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.ixvono.business.model.GroupInfo;

public class GlobalSearchModel {
    public int searchType;
     public String logo;
     public String person;
     public SimpleContact sc;



    /**
     * Item kinds use 0 to 4, 10 and 11, and title kinds use 5 to 9 and 12, so every constant in
     * this class is distinct and a single int can tell them apart.
     */
    public static final int TYPE_ITEM_CONTACT = 0;
    public static final int TYPE_ITEM_MSG = 1;
    public static final int TYPE_ITEM_GROUP = 2;
    public static final int TYPE_ITEM_ENTP = 3;
    public static final int TYPE_ITEM_PUBLIC = 4;
    public static final int TYPE_ITEM_HISTORY = 10;


    public static final int TYPE_ITEM_CALLLOG = 11;


    public static final int TYPE_TITLE_CONTACT = 5;
    public static final int TYPE_TITLE_MSG = 6;
    public static final int TYPE_TITLE_GROUP = 7;
    public static final int TYPE_TITLE_ENTP = 8;
    public static final int TYPE_TITLE_PUBLIC = 9;


    public static final int TYPE_TITLE_CALLLOG = 12;


    public String address;
    public String body;
    public String thread_id;
    public String ext01;
    public String ext02;
    public String ext03;
    public int count = 0;
    public int type;
    public boolean more = false;
    public boolean showDivider = true;
    public int  boxType;
    public long  date;




    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }



    public GroupInfo gi;
    public PlatformInfo pi;



    /**
     * Fills the message-style fields only. logo, person, sc, thread_id, the ext fields, gi and pi
     * stay null, more stays false and showDivider stays true.
     */
    public GlobalSearchModel(int searchType, int type, String address, String body,int boxType,int count,long date) {
        this.searchType = searchType;
        this.type = type;
        this.address = address;
        this.body = body;
        this.boxType = boxType;
        this.count = count;
        this.date = date;
    }


    /**
     * Leaves count, type, boxType and date at 0 and every reference field null.
     */
    public GlobalSearchModel(int searchType) {
        this.searchType = searchType;
    }


    public String getThread_id() {
        return thread_id;
    }

    public void setThread_id(String thread_id) {
        this.thread_id = thread_id;
    }


}
