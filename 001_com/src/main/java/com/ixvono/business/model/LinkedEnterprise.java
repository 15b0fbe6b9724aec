/*
 * Holds one linked-enterprise record. Gson serializes it through the Expose fields, and the ORM
 * maps it through the Column annotations to the table named by TABLE_NAME. It extends BaseModel
 * but keeps no type or notify date: those overrides return 0 and drop whatever value is set.
 */
package com.ixvono.business.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixvono.business.db.orm.annotation.Column;

public class LinkedEnterprise extends BaseModel {
    @Expose
    @Column(name = "linkedEnterprise")
    public String linkedEnterprise = "";

    @Expose
    @Column(name = "enterpriseId")
    public String enterpriseId = "";

    /**
     * The Java field is name, but SerializedName makes Gson read and write the JSON key
     * enterpriseName, and Column maps it to the enterpriseName column, so renaming the field
     * changes neither.
     */
    @SerializedName("enterpriseName")
    @Expose
    @Column(name = "enterpriseName")
    public String name = "";

    /**
     * The count defaults to 0 and the strings default to "", so an instance from the no-arg
     * constructor holds no nulls until a setter or constructor passes one in.
     */
    @Expose
    @Column(name = "currentCount")
    public int currentCount = 0;

    @Expose
    @Column(name = "enterpriseType")
    public String enterpriseType = "";

    @Expose
    @Column(name = "enterpriseRegion")
    public String enterpriseRegion = "";

    /**
     * TABLE_NAME is the single place the table name is spelled, so other code can refer to the
     * table through this constant.
     */
    public static final String TABLE_NAME = "linked_enterprise";

    /**
     * Gson can use this no-arg constructor when it deserializes, so the field defaults apply to
     * any key missing from the JSON.
     */
    public LinkedEnterprise() {
    }

    public LinkedEnterprise(String linkedEnterprise, String enterpriseId,
                            String name, int currentCount, String enterpriseType, String enterpriseRegion) {
        this.linkedEnterprise = linkedEnterprise;
        this.enterpriseId = enterpriseId;
        this.name = name;
        this.currentCount = currentCount;
        this.enterpriseType = enterpriseType;
        this.enterpriseRegion = enterpriseRegion;
    }

    /**
     * getType always returns 0 whatever was passed to setType, because setType below discards its
     * argument.
     */
    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void setType(int type) {
        // Ignore
    }

    /**
     * getNotifyDate is fixed at 0 for the same reason, since setNotifyDate ignores its value.
     */
    @Override
    public long getNotifyDate() {
        return 0;
    }

    @Override
    public void setNotifyDate(long notifyDate) {
        // Ignore
    }

    public String getLinkedEnterprise() {
        return linkedEnterprise;
    }

    public void setLinkedEnterprise(String linkedEnterprise) {
        this.linkedEnterprise = linkedEnterprise;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }

    public String getEnterpriseType() {
        return enterpriseType;
    }

    public void setEnterpriseType(String enterpriseType) {
        this.enterpriseType = enterpriseType;
    }

    public String getEnterpriseRegion() {
        return enterpriseRegion;
    }

    public void setEnterpriseRegion(String enterpriseRegion) {
        this.enterpriseRegion = enterpriseRegion;
    }
}
