package com.ixvono.business.model;

import com.ixvono.business.db.orm.annotation.Column;

/**
 * A row of table "oaList" (greenDao.OAListDao).
 */
public class OAList extends BaseModel {

    public static final String TABLE_NAME = "oaList";

    /**
     * These columns share name and type with ConvFlag: _id through timestamp, notify_date,
     * person_pinyin, person_letter, identify and address. version, logo, name and intro belong to
     * OAList alone.
     */
    @Column(name = "_id")
    public long id;
    @Column(name = "type")
    public int type;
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
    @Column(name = "person_pinyin")
    public String pinyin;
    @Column(name = "person_letter")
    public String letter;
    @Column(name = "identify")
    public String identify;
    /**
     * The version is text, so comparing two versions as strings puts "10" before "9".
     */
    @Column(name = "version")
    public String version;
    @Column(name = "address")
    public String address;
    @Column(name = "logo")
    public String logo;
    @Column(name = "name")
    public String name;
    /**
     * name and intro are separate from person, and both are null until set.
     */
    @Column(name = "intro")
    public String intro;

    public OAList() {
    }

    /**
     * The argument order follows the fields, so notifyDate comes right after timestamp and before
     * pinyin. ConvFlag's constructor puts notifyDate after topDate, so a call copied between the
     * two shifts longs and Strings into the wrong columns.
     */
    public OAList(long id, int type, int addressId, String conversationId, String contributionId, String sendAddress, String person, long date, long timestamp, long notifyDate, String pinyin, String letter, String identify, String version, String address, String logo, String name, String intro) {
        this.id = id;
        this.type = type;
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
        this.version = version;
        this.address = address;
        this.logo = logo;
        this.name = name;
        this.intro = intro;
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

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
