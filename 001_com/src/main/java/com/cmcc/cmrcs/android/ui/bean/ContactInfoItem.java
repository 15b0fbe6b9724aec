package com.cmcc.cmrcs.android.ui.bean;

/**
 * One row of a contact's detail page: its title (phone, e-mail, company, ...) and value. Type 1 is
 * an alias row whose value is the related employee's id.
 */
public class ContactInfoItem {
    public String title;
    public String value;
    public int type;

    /**
     * Rows made this way get type 0, so only the three-argument form can make an alias row.
     */
    public ContactInfoItem(String title, String value) {
        this(title, value, 0);
    }

    public ContactInfoItem(String title, String value, int type) {
        this.title = title;
        this.value = value;
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
