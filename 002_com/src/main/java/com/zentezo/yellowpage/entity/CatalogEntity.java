package com.zentezo.yellowpage.entity;

import java.io.Serializable;

/**
 * Plain catalog record. Ids are Strings here, while sort is the only numeric field.
 */
public class CatalogEntity implements Serializable {
    private String catalogId;
    private String logo;
    private String name;
    private String pId;
    private String remark;
    /**
     * A primitive int, so a catalog that never had sort set reads as 0, not null.
     */
    private int sort;

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPId() {
        return pId;
    }

    public void setPId(String pId) {
        this.pId = pId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
