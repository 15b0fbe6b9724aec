package com.zentezo.yellowpage.entity;

import java.util.ArrayList;

import java.util.List;

import java.io.Serializable;

/**
 * Plain number record, serializable as a whole. This only works because PhonesEntity is
 * Serializable too.
 */
public class NumberEntity implements Serializable {
    private String address;
    private String banner;
    /**
     * The getter and setter pass this very array, not a copy. Changing an element through
     * getCatalogIds() changes this entity.
     */
    private String[] catalogIds;
    private String data;
    private String dataFrom;
    /**
     * Distance is text. Ordering by it as a string puts "10" before "9".
     */
    private String distance;
    private String logo;
    private String name;
    private String pageId;
    private String path;
    /**
     * Shared the same way as catalogIds: the list handed to setPhones is the one getPhones
     * returns. A null list stays null.
     */
    private ArrayList<PhonesEntity> phones;
    /**
     * A single telephone kept apart from the phones list. The two are not kept in step here.
     */
    private String telephone;
    private String type;
    private String website;
    private String weibo;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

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

    public String getDataFrom() {
        return dataFrom;
    }

    public void setDataFrom(String dataFrom) {
        this.dataFrom = dataFrom;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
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

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public ArrayList<PhonesEntity> getPhones() {
        return phones;
    }

    public void setPhones(ArrayList<PhonesEntity> phones) {
        this.phones = phones;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getWeibo() {
        return weibo;
    }

    public void setWeibo(String weibo) {
        this.weibo = weibo;
    }
}
