package com.chinamobile.addressbook.bean;

/** One of a user's frequent contacts as the company address book's server lists them. */
public class FrequentByIdContent {

    /**
     * This class has no setters, so each getter returns null until whatever creates the object
     * fills the field.
     */
    private String _id;
    private String user_id;
    private String fre_user_id;
    private String name;
    private String email;
    private String photo;
    private String sex;
    private String type;
    private String headchar;

    public String get_id() {
        return _id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getFre_user_id() {
        return fre_user_id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoto() {
        return photo;
    }

    public String getSex() {
        return sex;
    }

    public String getType() {
        return type;
    }

    public String getHeadchar() {
        return headchar;
    }
}
