package com.ixvono.business.model;

import com.ixvono.business.db.orm.annotation.Column;

/**
 * A row of table "CallGroupMember" (greenDao.CallGroupMemberDao).
 */
public class CallGroupMember extends BaseModel {

    public static final String TABLE_NAME = "CallGroupMember";

    /**
     * The id is a long, but addressId and callGroupId are ints; values stored in them must fit an
     * int.
     */
    @Column(name = "_id")
    public long id;
    @Column(name = "type")
    public int type;
    @Column(name = "address")
    public String address;
    @Column(name = "address_id")
    public int addressId;
    @Column(name = "conversation_id")
    public String conversationId;
    @Column(name = "contribution_id")
    public String contributionId;
    @Column(name = "send_address")
    public String sendAddress;
    @Column(name = "person")
    public String person;
    @Column(name = "date")
    public long date;
    @Column(name = "timestamp")
    public long timestamp;
    @Column(name = "notify_date")
    public long notifyDate;
    /**
     * Several fields are named differently from their columns: pinyin maps to person_pinyin,
     * letter to person_letter, lookupUri to lookup_uri, callGroupId to callgroup_id and photoId to
     * photo_id. Searches by column name must use the column form.
     */
    @Column(name = "person_pinyin")
    public String pinyin;
    @Column(name = "person_letter")
    public String letter;
    @Column(name = "identify")
    public String identify;
    @Column(name = "name")
    public String name;
    @Column(name = "number")
    public String number;
    @Column(name = "lookup_uri")
    public String lookupUri;
    @Column(name = "callgroup_id")
    public int callGroupId;
    /**
     * photoId is held as a String, not a number.
     */
    @Column(name = "photo_id")
    public String photoId;
    @Column(name = "status")
    public int status;

    /**
     * The no-arg constructor leaves every number at 0 and every string null.
     */
    public CallGroupMember() {
    }

    /**
     * Arguments follow the field order across twenty values. Many neighbours share a type: the
     * String run of conversationId, contributionId, sendAddress and person; the longs date,
     * timestamp and notifyDate; and pinyin through lookupUri. A misordered call still compiles.
     */
    public CallGroupMember(long id, int type, String address, int addressId, String conversationId, String contributionId, String sendAddress, String person, long date, long timestamp, long notifyDate, String pinyin, String letter, String identify, String name, String number, String lookupUri, int callGroupId, String photoId, int status) {
        this.id = id;
        this.type = type;
        this.address = address;
        this.addressId = addressId;
        this.conversationId = conversationId;
        this.contributionId = contributionId;
        this.sendAddress = sendAddress;
        this.person = person;
        this.date = date;
        this.timestamp = timestamp;
        this.notifyDate = notifyDate;
        this.pinyin = pinyin;
        this.letter = letter;
        this.identify = identify;
        this.name = name;
        this.number = number;
        this.lookupUri = lookupUri;
        this.callGroupId = callGroupId;
        this.photoId = photoId;
        this.status = status;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getContributionId() {
        return contributionId;
    }

    public void setContributionId(String contributionId) {
        this.contributionId = contributionId;
    }

    public String getSendAddress() {
        return sendAddress;
    }

    public void setSendAddress(String sendAddress) {
        this.sendAddress = sendAddress;
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getNotifyDate() {
        return notifyDate;
    }

    public void setNotifyDate(long notifyDate) {
        this.notifyDate = notifyDate;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getLookupUri() {
        return lookupUri;
    }

    public void setLookupUri(String lookupUri) {
        this.lookupUri = lookupUri;
    }

    public int getCallGroupId() {
        return callGroupId;
    }

    public void setCallGroupId(int callGroupId) {
        this.callGroupId = callGroupId;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
