/*
 * A mail or OA message stored in the MailOA table on top of the Message fields. Each overridden
 * mail accessor reads and writes the field declared in this class. That holds even when the object
 * is used as a Message. msg_id, oa_msg_id and mail_id each carry @Unique. Strings default to ""
 * and sendTime to -1.
 */
package com.welravio.rcs.business.model;

import com.welravio.rcs.business.db.orm.annotation.DbColumn;
import com.welravio.rcs.business.db.orm.annotation.DbTable;
import com.welravio.rcs.business.db.orm.annotation.Unique;

@DbTable(name = MailOA.TABLE_NAME)
public class MailOA extends Message {

    public static final String TABLE_NAME = "MailOA";

    @DbColumn(name = "msg_id")
    @Unique
    protected String msgId = "";
    @DbColumn(name = "oa_msg_id")
    @Unique
    protected String oaMsgId = "";
    @DbColumn(name = "mail_id")
    @Unique
    protected String mailId = "";
    /**
     * mailUrl and accessNo are private, unlike the protected columns, so subclasses reach them
     * only through the accessors.
     */
    @DbColumn(name = "mail_url")
    private String mailUrl = "";
    @DbColumn(name = "access_no")
    private String accessNo = "";
    @DbColumn(name = "from_address")
    protected String fromAddress = "";
    @DbColumn(name = "from_number")
    protected String fromNumber = "";
    @DbColumn(name = "to_address")
    protected String toAddress = "";
    /**
     * mail_count and attached_count are text columns here, while MailOAConversation stores its
     * columns of the same names as INTEGER.
     */
    @DbColumn(name = "mail_count")
    protected String mailCount = "";
    @DbColumn(name = "mail_title")
    protected String mailTitle = "";

    @DbColumn(name = "mail_summary")
    protected String mailSummary = "";
    /**
     * -1 marks a send time that is not set.
     */
    @DbColumn(name = "send_time", type = "INTEGER")
    protected long sendTime = -1L;
    @DbColumn(name = "attached_count")
    protected String attachedCount = "";

    @DbColumn(name = "attached_namestring")
    protected String attachedNameString = "";


    /**
     * The override returns this class's msgId, so calls made through a Message reference see the
     * MailOA value.
     */
    @Override
    public String getMsgId() {
        return msgId;
    }

    @Override
    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    /**
     * oaMsgId has no override annotation and exists only on this class.
     */
    public String getOaMsgId() {
        return oaMsgId;
    }

    public void setOaMsgId(String oaMsgId) {
        this.oaMsgId = oaMsgId;
    }

    @Override
    public String getMailId() {
        return mailId;
    }

    @Override
    public void setMailId(String mailId) {
        this.mailId = mailId;
    }

    @Override
    public String getFromAddress() {
        return fromAddress;
    }

    @Override
    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    @Override
    public String getFromNumber() {
        return fromNumber;
    }

    @Override
    public void setFromNumber(String fromNumber) {
        this.fromNumber = fromNumber;
    }

    @Override
    public String getToAddress() {
        return toAddress;
    }

    @Override
    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    /**
     * Returns the count as text, so callers must parse it before doing arithmetic.
     */
    @Override
    public String getMailCount() {
        return mailCount;
    }

    @Override
    public void setMailCount(String mailCount) {
        this.mailCount = mailCount;
    }

    @Override
    public String getMailTitle() {
        return mailTitle;
    }

    @Override
    public void setMailTitle(String mailTitle) {
        this.mailTitle = mailTitle;
    }

    @Override
    public String getMailSummary() {
        return mailSummary;
    }

    @Override
    public void setMailSummary(String mailSummary) {
        this.mailSummary = mailSummary;
    }

    /**
     * Returns the long send time, which is -1 until a value is set.
     */
    @Override
    public long getSendTime() {
        return sendTime;
    }

    @Override
    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    @Override
    public String getAttachedCount() {
        return attachedCount;
    }

    @Override
    public void setAttachedCount(String attachedCount) {
        this.attachedCount = attachedCount;
    }

    /**
     * Holds attachment names as one string in the attached_namestring column.
     */
    @Override
    public String getAttachedNameString() {
        return attachedNameString;
    }

    @Override
    public void setAttachedNameString(String attachedNameString) {
        this.attachedNameString = attachedNameString;
    }

    @Override
    public String getMailUrl() {
        return mailUrl;
    }

    @Override
    public void setMailUrl(String mailUrl) {
        this.mailUrl = mailUrl;
    }

    @Override
    public String getAccessNo() {
        return accessNo;
    }

    @Override
    public void setAccessNo(String accessNo) {
        this.accessNo = accessNo;
    }

}
