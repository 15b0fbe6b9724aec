/*
 * Holds one row of the Prefix table: a phone model, a system model and a version, together with an
 * int flag stored in need_fix. The Column annotations pair each field with its column name, and
 * the getters and setters only read and write those fields.
 */
package com.ixvono.business.model;

import com.ixvono.business.db.orm.annotation.Column;

public class Prefix {
    public static final String TABLE_NAME = "Prefix";
    public static final String COLUMN_NAME_ID = "_id";

    /**
     * The column is named through COLUMN_NAME_ID. The field starts at -1 until the five-argument
     * constructor or setId assigns a value.
     */
    @Column(name = COLUMN_NAME_ID)
    protected long id = -1;

    /**
     * 机型
     */
    @Column(name = "mobile_model")
    public String mobileModel = "";
    /**
     * 系统型号
     */
    @Column(name = "system_model")
    public String sysModel = "";
    /**
     * 版本
     */
    @Column(name = "version")
    public String version = "";
    /**
     * 号码是否要添加前缀
     */
    @Column(name = "need_fix")
    public int needFix = -1;
    public Prefix(){}
    /**
     * Copies each argument exactly as given, with no checks, so null strings passed here replace
     * the empty-string defaults. With the no-argument constructor, id and needFix instead start at
     * -1.
     */
    public Prefix(long id, String mobileModel, String sysModel, String version, int needFix){
        this.id = id;
        this.mobileModel = mobileModel;
        this.sysModel = sysModel;
        this.version = version;
        this.needFix = needFix;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMobileModel() {
        return mobileModel;
    }

    public void setMobileModel(String mobileModel) {
        this.mobileModel = mobileModel;
    }

    public String getSysModel() {
        return sysModel;
    }

    public void setSysModel(String sysModel) {
        this.sysModel = sysModel;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getNeedFix() {
        return needFix;
    }

    public void setNeedFix(int needFix) {
        this.needFix = needFix;
    }
}
