package com.zentezo.yellowpage.entity;

import java.io.Serializable;

/**
 * Plain service record. Its type is a String, unlike the int type of SvcsEntity.
 */
public class ServiceEntity implements Serializable {
    /**
     * The accessors hand out this very array, not a copy. Edits through getCatalogIds() change the
     * entity.
     */
    private String[] catalogIds;
    private String data;
    private String desc;
    private String id;
    private String logo;
    private String name;
    private String path;
    private String showType;
    /**
     * A primitive int, so a service whose sort was never set reads as 0.
     */
    private int sort;
    /**
     * Nullable text, separate from name. Nothing here falls back from one to the other.
     */
    private String subName;
    private String type;

    public String[] getCatalogIds() {
        return catalogIds;
    }

    public void setCatalogIds(String[] catalogIds) {
        this.catalogIds = catalogIds;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
