/*
 * Holds one entry of an enterprise display template as eight string columns, each mapped by
 * @Column to a column named exactly like its field. It extends BaseModel but keeps no type or
 * notify date of its own: getType and getNotifyDate always return 0, and the matching setters
 * discard their argument. Values arrive through the positional constructor or the setters, and
 * nothing is validated or derived.
 */
package com.ixvono.business.model;

import com.ixvono.business.db.orm.annotation.Column;

/**
 * 企业模板内容
 */

public class DisplayContent extends BaseModel {
    /**
     * The fields are package-private and have no initializer, so every value is null until set,
     * unlike Department's empty-string defaults.
     */
    @Column(name = "enterpriseId")
    String enterpriseId;
    @Column(name = "templateType")
    String templateType;
    @Column(name = "paramName")
    String paramName;
    @Column(name = "paramIndex")
    String paramIndex;
    @Column(name = "showName")
    String showName;
    @Column(name = "showSort")
    String showSort;
    /**
     * The column, the field and both accessors all use the spelling dispaly, so a rename must
     * change all of them together.
     */
    @Column(name = "dispaly")
    String dispaly;
    @Column(name = "dataType")
    String dataType;

    /**
     * All arguments are positional Strings, so swapping two of them, such as showName and
     * showSort, still compiles.
     */
    public DisplayContent(String enterpriseId, String templateType, String paramName, String paramIndex, String showName, String showSort, String dispaly, String dataType) {
        this.enterpriseId = enterpriseId;
        this.templateType = templateType;
        this.paramName = paramName;
        this.paramIndex = paramIndex;
        this.showName = showName;
        this.showSort = showSort;
        this.dispaly = dispaly;
        this.dataType = dataType;
    }

    public DisplayContent() {
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public String getParamIndex() {
        return paramIndex;
    }

    public void setParamIndex(String paramIndex) {
        this.paramIndex = paramIndex;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getShowSort() {
        return showSort;
    }

    public void setShowSort(String showSort) {
        this.showSort = showSort;
    }

    public String getDispaly() {
        return dispaly;
    }

    public void setDispaly(String dispaly) {
        this.dispaly = dispaly;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    @Override
    public int getType() {
        return 0;
    }

    /**
     * Ignores the value; a later getType still returns 0.
     */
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
}
