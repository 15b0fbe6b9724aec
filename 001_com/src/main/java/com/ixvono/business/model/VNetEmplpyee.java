package com.ixvono.business.model;

import com.ixvono.business.db.orm.annotation.Column;

/**
 * A colleague found in an enterprise or V-network address book (table "VNetEmplpyee"), cached by number;
 * cacheType tells which book (EnterpriseCacheModel.TYPE_*).
 */
public class VNetEmplpyee extends BaseModel {

    @Column(name = "enterprise_id")
    private String enterpriseId;

    @Column(name = "enterprise_name")
    private String enterpriseName;

    @Column(name = "department_name")
    private String departmentName;

    @Column(name = "name")
    private String name;

    /**
     * mobile and departmentNamePath are public, so they can be set without their setters.
     */
    @Column(name = "mobile")
    public String mobile;

    @Column(name = "email")
    private String email;

    @Column(name = "position")
    private String position;

    @Column(name = "otherPhone")
    private String otherPhone;

    @Column(name = "user_type")
    private String userType;

    @Column(name = "department_type")
    private String departmentType;

    @Column(name = "longMobile")
    private String longMobile;

    @Column(name = "department_name_path")
    public String departmentNamePath;

    /**
     * vnetCode is stored in the "networkCode" column.
     */
    @Column(name = "networkCode")
    private String vnetCode;

    /**
     * The cache type is stored as text in the "type" column. It is unrelated to getType, which
     * never reads it.
     */
    @Column(name = "type")
    private String cacheType;

    /**
     * Not a column, so it is never stored. It stays -1 until setNotifyDate is called.
     */
    private long notifyDate = -1;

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

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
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

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getOtherPhone() {
        return otherPhone;
    }

    public void setOtherPhone(String otherPhone) {
        this.otherPhone = otherPhone;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getDepartmentType() {
        return departmentType;
    }

    public void setDepartmentType(String departmentType) {
        this.departmentType = departmentType;
    }

    public String getLongMobile() {
        return longMobile;
    }

    public void setLongMobile(String longMobile) {
        this.longMobile = longMobile;
    }

    public String getDepartmentNamePath() {
        return departmentNamePath;
    }

    public void setDepartmentNamePath(String departmentNamePath) {
        this.departmentNamePath = departmentNamePath;
    }

    public String getVnetCode() {
        return vnetCode;
    }

    public void setVnetCode(String vnetCode) {
        this.vnetCode = vnetCode;
    }

    public String getCacheType() {
        return cacheType;
    }

    public void setCacheType(String cacheType) {
        this.cacheType = cacheType;
    }

    @Override
    public long getNotifyDate() {
        return notifyDate;
    }

    @Override
    public void setNotifyDate(long date) {
        notifyDate = date;
    }

    /**
     * Always -1, whatever cacheType holds; the stored "type" value is read through getCacheType.
     */
    @Override
    public int getType() {
        return -1;
    }

    /**
     * Does nothing, so a type set through BaseModel is lost.
     */
    @Override
    public void setType(int type) {
    }

    @Override
    public String toString() {
        // Prints cacheType under the name "type".
        return "VNetEmplpyee{enterpriseId=" + enterpriseId + ", name=" + name + ", mobile=" + mobile + ", type="
                + cacheType + "}";
    }
}
