package com.ixvono.business.model;

import com.google.gson.annotations.Expose;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.business.db.orm.annotation.Column;

import java.util.List;

/**
 * A member of an enterprise address book: a row of table "Employee" and an item of the ERP's contact lists.
 * emails, positions, otherPhones hold the lists email, position, otherPhone joined by ",".
 */
public class Employee extends BaseModel implements Cloneable {

    @Column(name = COLUMN_NAME_ID)
    protected long id = -1;

    @Expose
    @Column(name = "e_user_id")
    public String euserId;

    @Expose
    @Column(name = "name")
    public String name;

    @Expose
    @Column(name = "contact_id")
    public String contactId;

    @Expose
    @Column(name = "departments")
    public String departments;

    @Expose
    @Column(name = "department_id")
    public String departmentId;

    @Expose
    @Column(name = "department_name")
    public String departmentName;

    @Expose
    @Column(name = "reg_mobile")
    public String regMobile;

    @Expose
    @Column(name = "positions")
    public String positions;

    @Expose
    @Column(name = "enterprise_id")
    public String enterpriseId;

    @Expose
    @Column(name = "enterprise_name")
    public String enterpriseName;

    @Expose
    @Column(name = "pinyin")
    public String pinyin;

    @Expose
    @Column(name = "contact_user_id")
    public String contactUserId;

    @Expose
    @Column(name = "emails")
    public String emails;

    @Expose
    @Column(name = "tels")
    public String tels;

    @Expose
    @Column(name = "address")
    public String address;

    @Expose
    @Column(name = "birthday")
    public String birthday;

    @Expose
    @Column(name = "faxs")
    public String faxs;

    @Expose
    @Column(name = "remark")
    public String remark;

    @Expose
    @Column(name = "same_group")
    public String sameGroup;

    @Expose
    @Column(name = "v_number")
    public String vNumber;

    @Expose
    @Column(name = "sort")
    public String sort;

    @Expose
    @Column(name = "area_code")
    public String areaCode;

    @Expose
    @Column(name = "otherPhones")
    public String otherPhones;

    @Expose
    @Column(name = "groupCornets")
    public String groupCornets;

    @Expose
    @Column(name = "contact_level")
    public int contactLevel = -1;

    public String mobile;
    public String fixedPhone;
    public String other_contact;
    public String codeMobile;
    public String versionCode;
    public String sex;
    public String alias;
    public List<String> email;
    public List<String> position;
    public List<String> otherPhone;
    /** The older client's forms of the numbers: the "mobiles" column, and the mobiles, phones and faxes one by one. */
    public String mobiles;
    public List<String> mobileList;
    public List<String> tel;
    public List<String> fax;
    /** The member's registered number, kept while regMobile holds one of the other numbers the row shows. */
    public String rowRegMobile;
    public List<List<String>> departmentRenderNames;
    /** Which of departmentRenderNames lists show under the name (a member of several departments is listed once for each). */
    public int showDepartPosition;
    private String memberGroupId;
    private int memberLevel;
    private long notifyDate = -1;

    public Employee() {
    }

    /** A copy of the member, field by field (the lists are shared). */
    public Employee(Employee other) {
        this.id = other.id;
        this.euserId = other.euserId;
        this.name = other.name;
        this.contactId = other.contactId;
        this.departments = other.departments;
        this.departmentId = other.departmentId;
        this.departmentName = other.departmentName;
        this.regMobile = other.regMobile;
        this.positions = other.positions;
        this.enterpriseId = other.enterpriseId;
        this.enterpriseName = other.enterpriseName;
        this.pinyin = other.pinyin;
        this.contactUserId = other.contactUserId;
        this.emails = other.emails;
        this.tels = other.tels;
        this.address = other.address;
        this.birthday = other.birthday;
        this.faxs = other.faxs;
        this.remark = other.remark;
        this.sameGroup = other.sameGroup;
        this.vNumber = other.vNumber;
        this.sort = other.sort;
        this.areaCode = other.areaCode;
        this.otherPhones = other.otherPhones;
        this.groupCornets = other.groupCornets;
        this.contactLevel = other.contactLevel;
        this.mobile = other.mobile;
        this.fixedPhone = other.fixedPhone;
        this.other_contact = other.other_contact;
        this.codeMobile = other.codeMobile;
        this.versionCode = other.versionCode;
        this.sex = other.sex;
        this.alias = other.alias;
        this.email = other.email;
        this.position = other.position;
        this.otherPhone = other.otherPhone;
        this.mobiles = other.mobiles;
        this.mobileList = other.mobileList;
        this.tel = other.tel;
        this.fax = other.fax;
        this.rowRegMobile = other.rowRegMobile;
        this.departmentRenderNames = other.departmentRenderNames;
        this.showDepartPosition = other.showDepartPosition;
        this.memberGroupId = other.memberGroupId;
        this.memberLevel = other.memberLevel;
        this.notifyDate = other.notifyDate;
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

    public String getRegMobile() {
        return regMobile;
    }

    public void setRegMobile(String regMobile) {
        this.regMobile = regMobile;
    }

    public void setCodeMobile(String codeMobile) {
        this.codeMobile = codeMobile;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setContactLevel(int contactLevel) {
        this.contactLevel = contactLevel;
    }

    public void setContactUserId(String contactUserId) {
        this.contactUserId = contactUserId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getDepartments() {
        return departments;
    }

    public void setDepartments(String departments) {
        this.departments = departments;
    }

    public void setDepartmentRenderNames(List<List<String>> departmentRenderNames) {
        this.departmentRenderNames = departmentRenderNames;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setEmail(List<String> email) {
        this.email = email;
    }

    public void setEmails(String emails) {
        this.emails = emails;
    }

    public void setPositions(String positions) {
        this.positions = positions;
    }

    public void setPosition(List<String> position) {
        this.position = position;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setOtherPhones(String otherPhones) {
        this.otherPhones = otherPhones;
    }

    public void setTels(String tels) {
        this.tels = tels;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getMemberGroupId() {
        return memberGroupId;
    }

    public void setMemberGroupId(String memberGroupId) {
        this.memberGroupId = memberGroupId;
    }

    public int getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(int memberLevel) {
        this.memberLevel = memberLevel;
    }

    /** The member as a contact to select: name, number, enterprise, position and mail. */
    public BaseContact toBaseContact() {
        BaseContact contact = new BaseContact();
        contact.setName(name);
        contact.setNumber(regMobile);
        contact.setContactId(contactId);
        contact.seteUserId(euserId);
        contact.setEnterpriseName(enterpriseName);
        contact.setAreaCode(areaCode);
        contact.setPosition(positions);
        contact.setEmail(emails);
        return contact;
    }

    /** The member as a contact to write to: name, number and id. */
    public SimpleContact toSimpleContact() {
        SimpleContact contact = new SimpleContact();
        contact.setName(name);
        contact.setNumber(regMobile);
        contact.setContactId(contactId);
        return contact;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public long getNotifyDate() {
        return notifyDate;
    }

    @Override
    public void setNotifyDate(long date) {
        notifyDate = date;
    }

    @Override
    public int getType() {
        return -1;
    }

    @Override
    public void setType(int type) {
    }

    @Override
    public String toString() {
        return "Employee{name=" + name + ", regMobile=" + regMobile + ", contactId=" + contactId + ", enterpriseId="
                + enterpriseId + "}";
    }
}
