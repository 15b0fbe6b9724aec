/*
 * Holds one CallLogEnterpriseContact row. Each field names its column directly in @Column, string
 * fields default to DEFAULT_VALUE_STRING, and numeric ones default to DEFAULT_VALUE_INTEGER. The
 * two constructors fill the fields differently, and the type, title and notifyDate accessors
 * override BaseModel.
 */
package com.ixvono.business.model;

import com.ixvono.business.db.orm.annotation.Column;

public class CallLogEnterpriseContact extends BaseModel {
    public static final String TABLE_NAME = "CallLogEnterpriseContact";

    public static final String DEFAULT_VALUE_STRING = "";

    /**
     * Public, static and not final. The field initializers read it each time an instance is
     * created, so reassigning it changes the defaults of every later instance.
     */
    public static int DEFAULT_VALUE_INTEGER = -1;

    /**
     * The int -1 widens to -1L for this long field, and likewise for notifyDate.
     */
    @Column(name = "_id")
    protected long id = DEFAULT_VALUE_INTEGER;

    @Column(name = "user_number")
    protected String userNumber = DEFAULT_VALUE_STRING;

    @Column(name = "name")
    protected String name = DEFAULT_VALUE_STRING;

    @Column(name = "number")
    protected String number = DEFAULT_VALUE_STRING;

    @Column(name = "type")
    protected int type = DEFAULT_VALUE_INTEGER;

    /**
     * Public, so it can be written directly without setNotifyDate, and getNotifyDate returns
     * whatever was written.
     */
    @Column(name = "notify_date")
    public long notifyDate = DEFAULT_VALUE_INTEGER;

    @Column(name = "company")
    protected String company = DEFAULT_VALUE_STRING;

    @Column(name = "department")
    protected String department = DEFAULT_VALUE_STRING;

    @Column(name = "title")
    protected String title = DEFAULT_VALUE_STRING;

    @Column(name = "enterprise_type")
    protected int enterpriseType = DEFAULT_VALUE_INTEGER;

    public CallLogEnterpriseContact() {
    }

    /**
     * Sets every field, storing type and enterpriseType separately as given.
     */
    public CallLogEnterpriseContact(long id, String userNumber, String name, String number,
            int type, long notifyDate, String company, String department, String title,
            int enterpriseType) {
        super();
        this.id = id;
        this.userNumber = userNumber;
        this.name = name;
        this.number = number;
        this.type = type;
        this.notifyDate = notifyDate;
        this.company = company;
        this.department = department;
        this.title = title;
        this.enterpriseType = enterpriseType;
    }

    /**
     * Routes the type argument into enterpriseType, not into type, so type and notifyDate keep -1.
     * For example, passing type 2 gives getEnterpriseType() 2 and getType() -1.
     */
    public CallLogEnterpriseContact(long id, String userNumber, String name, String number,
            int type, String company, String department, String title, String enterpriseId) {
        super();
        this.id = id;
        this.userNumber = userNumber;
        this.name = name;
        this.number = number;
        this.enterpriseType = type;
        this.company = company;
        this.department = department;
        this.title = title;
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEnterpriseType(int type) {
        this.enterpriseType = type;
    }

    public int getEnterpriseType() {
        return enterpriseType;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public String getUserNumber() {
        return userNumber;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public long getNotifyDate() {
        return notifyDate;
    }

    @Override
    public void setNotifyDate(long notifyDate) {
        this.notifyDate = notifyDate;
    }

    /**
     * Builds one line by concatenation and leaves out notifyDate. The type is wrapped in single
     * quotes, while department and title are not, so defaults render as type='-1', department=,
     * title=.
     */
    @Override
    public String toString() {
        return "CallLogEnterpriseContact{" + "id=" + id + ", userNumber='" + userNumber + '\''
                + ", name='" + name + '\'' + ", number='" + number + '\'' + ", type='" + type + '\''
                + ", company='" + company + '\'' + ", department=" + department + ", title="
                + title + ", enterpriseType=" + enterpriseType + '}';
    }
}
