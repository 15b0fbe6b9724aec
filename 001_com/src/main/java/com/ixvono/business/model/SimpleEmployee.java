/*
 * Models one employee row of simple_employee and serves as a contact entry through IContactItem.
 * The phone methods build on each other: otherPhone() cuts the stored otherPhone string at its
 * first comma, and callPhone and enableCall both fall back to that first entry when mobile is
 * empty. toEmployee copies the stored fields into a new Employee, renaming several of them and
 * joining the enterprise and department names. The type and notify-date methods return 0 and keep
 * no state.
 */
package com.ixvono.business.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.ixvono.business.db.orm.annotation.Column;
import com.ixvono.business.model.interfaces.IContactItem;

public class SimpleEmployee extends BaseModel implements IContactItem {
    public static final String TABLE_NAME = "simple_employee";
    public static final String SORT_DEFAULT = "999";

    /**
     * Lacks Expose, as do departmentId, departmentName, versionCode and type. A Gson instance
     * built to require Expose leaves all of these out, while they stay mapped to columns.
     */
    @Column(name = "contact_id")
    public String contactId = "";
    @Expose
    @Column(name = "name")
    public String name = "";
    @Expose
    @Column(name = "mobile")
    public String mobile = "";
    @Expose
    @Column(name = "email")
    public String email = "";
    @Expose
    @Column(name = "otherPhone")
    public String otherPhone = "";
    @Expose
    @Column(name = "fixedPhone")
    public String fixedPhone = "";
    @Expose
    @Column(name = "position")
    public String position = "";
    @Column(name = "department_id")
    public String departmentId = "";
    @Column(name = "department_name")
    public String departmentName = "";
    @Expose
    @Column(name = "enterprise_id")
    public String enterpriseId = "";
    @Expose
    @Column(name = "enterprise_name")
    public String enterpriseName = "";
    @Expose
    @Column(name = "sort")
    public String sort = SORT_DEFAULT;
    @Expose
    @Column(name = "other_contact")
    public String other_contact = "";
    @Expose
    @Column(name = "pinyin")
    public String pinyin = "";

    @Expose
    @Column(name = "contact_level")
    public int contactLevel = -1;

    @Column(name = "versionCode")
    public String versionCode = "";
    
    /**
     * Here only the full constructor writes this field; getType and setType below neither read nor
     * write it.
     */
    @Column(name = "type")
    protected int type = -1;

    /**
     * Has no Column annotation, so it is not one of the mapped columns. It can stay null, a case
     * that toEmployee checks for.
     */
    public String departments;

    public SimpleEmployee() {
    }

    public SimpleEmployee(String contactId, String name, String mobile,
			String email, String otherPhone, String fixedPhone,
			String position, String departmentId, String departmentName,
			String enterpriseId, String enterpriseName, String sort,
			String other_contact, String pinyin, int contactLevel,
			String versionCode, String departments,int type) {
		super();
		this.contactId = contactId;
		this.name = name;
		this.mobile = mobile;
		this.email = email;
		this.otherPhone = otherPhone;
		this.fixedPhone = fixedPhone;
		this.position = position;
		this.departmentId = departmentId;
		this.departmentName = departmentName;
		this.enterpriseId = enterpriseId;
		this.enterpriseName = enterpriseName;
		this.sort = sort;
		this.other_contact = other_contact;
		this.pinyin = pinyin;
		this.contactLevel = contactLevel;
		this.versionCode = versionCode;
		this.departments = departments;
		this.type = type;
	}

    public String getOther_contact() {
        return other_contact;
    }

    public void setOther_contact(String other_contact) {
        this.other_contact = other_contact;
    }

    /**
     * Returns 0 for every employee whatever type holds, and setType below discards its argument.
     */
    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void setType(int type) {

    }

    @Override
    public long getNotifyDate() {
        return 0;
    }
    
    @Override
    public void setNotifyDate(long notifyDate) {
    }
    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getOtherPhone() {
        return otherPhone;
    }

    public void setOtherPhone(String otherPhone) {
        this.otherPhone = otherPhone;
    }

    public String getFixedPhone() {
        return fixedPhone;
    }

    public void setFixedPhone(String fixedPhone) {
        this.fixedPhone = fixedPhone;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public int getContactLevel() {
        return contactLevel;
    }

    public void setContactLevel(int contactLevel) {
        this.contactLevel = contactLevel;
    }



    @Override
    public CharSequence name() {
        return name;
    }

    @Override
    public CharSequence phone() {
        return mobile;
    }

    /**
     * Picks mobile when it is not empty, otherwise the first comma-separated entry of otherPhone,
     * otherwise an empty string. For example, mobile "" and otherPhone "123,456" give "123".
     * TextUtils.isEmpty treats a null mobile as empty.
     */
    @Override
    public CharSequence callPhone() {
        return TextUtils.isEmpty(mobile) ? (TextUtils.isEmpty(otherPhone()) ? "" : otherPhone())
                : mobile;
    }

    /**
     * Returns the text before the first comma, or the whole string when there is no comma:
     * "123,456" gives "123" and ",456" gives "". A null otherPhone field throws
     * NullPointerException on contains.
     */
    @Override
    public CharSequence otherPhone() {
        return otherPhone.contains(",") ? otherPhone.substring(0, otherPhone.indexOf(",")) : otherPhone;
    }

    /**
     * True exactly when callPhone would return a non-empty value. With mobile empty and otherPhone
     * ",456", the first entry is empty, so this is false.
     */
    @Override
    public boolean enableCall() {
        return !TextUtils.isEmpty(mobile) || !TextUtils.isEmpty(otherPhone());
    }

    /**
     * Renames fields on the way: mobile becomes regMobile, email becomes emails, otherPhone
     * becomes otherPhones, position becomes positions and fixedPhone becomes tels. otherPhones
     * receives the full string rather than only the first entry, and contactLevel, versionCode and
     * type are not copied.
     */
    public Employee toEmployee() {
        Employee employee = new Employee();
        employee.contactId = contactId;
        employee.name = name;
        employee.regMobile = mobile;
        employee.emails = email;
        employee.otherPhones = otherPhone;
        employee.positions = position;
        employee.departmentId = departmentId;
        employee.departmentName = departmentName;
        employee.enterpriseId = enterpriseId;
        employee.enterpriseName = enterpriseName;
        employee.sort = sort;
        employee.other_contact = other_contact;
        employee.pinyin = pinyin;
        // Joins the names with " - ": enterprise "Head Office" and departments "Sales" give "Head
        // Office - Sales". A null departments leaves just "Head Office", while an empty string
        // still adds the separator.
        employee.departments = enterpriseName + (departments == null ? "" : (" - " + departments));
        employee.tels = fixedPhone;
        return employee;
    }

    public String getDepartments() {
    	return departments;
    }
    public void setDepartments(String departments) {
    	this.departments = departments;
    }
    
	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

}
