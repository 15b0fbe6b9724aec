package com.chinamobile.precall.entity;

import com.chinamobile.precall.common.db.annotation.Id;

/**
 * A personal caller card of the caller-show server (parsed from its JSON, or cached per phone):
 * who calls, with company, department and duty, the photo (Base64) and the card picture's link.
 */
public class CallInfoEntity {

    @Id
    private String phone;
    private int nameCardFlag;
    /**
     * The field is named isNeedUpdate but its setter is setNeedUpdate. JsonUtils matches JSON keys
     * to field names, so the key must be "isNeedUpdate".
     */
    private boolean isNeedUpdate;
    private String templeJSON;
    private String callName;
    private String company;
    private String department;
    private String duty;
    /**
     * This is Base64 text, while ContactUtils.AddContact takes the photo as bytes, so it has to be
     * decoded first.
     */
    private String picture;
    private String cardUrl;
    private int cardId;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getNameCardFlag() {
        return nameCardFlag;
    }

    public boolean isNeedUpdate() {
        return isNeedUpdate;
    }

    public String getTempleJSON() {
        return templeJSON;
    }

    public void setNameCardFlag(int nameCardFlag) {
        this.nameCardFlag = nameCardFlag;
    }

    public void setNeedUpdate(boolean needUpdate) {
        isNeedUpdate = needUpdate;
    }

    public void setTempleJSON(String templeJSON) {
        this.templeJSON = templeJSON;
    }

    public String getCallName() {
        return callName;
    }

    public String getCompany() {
        return company;
    }

    public String getDepartment() {
        return department;
    }

    public String getDuty() {
        return duty;
    }

    public String getPicture() {
        return picture;
    }

    public String getCardUrl() {
        return cardUrl;
    }

    public int getCardId() {
        return cardId;
    }
}
