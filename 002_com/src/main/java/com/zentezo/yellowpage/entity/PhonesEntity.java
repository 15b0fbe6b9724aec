package com.zentezo.yellowpage.entity;

import java.io.Serializable;

/**
 * One phone of a number record. Every field, ranking included, is a String.
 */
public class PhonesEntity implements Serializable {
    private String desc;
    private String phone;
    private String ranking;
    /**
     * Spelled "sourse" throughout, including the accessors. Code reading this field must use that
     * spelling.
     */
    private String sourse;
    private String tag;
    private String type;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public String getSourse() {
        return sourse;
    }

    public void setSourse(String sourse) {
        this.sourse = sourse;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
