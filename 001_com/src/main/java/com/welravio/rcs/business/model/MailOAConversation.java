/*
 * Summary row for one mail or OA conversation per address, stored in the MailOAConversation table.
 * address is @NotNull and @Unique, and overrides the BaseModel accessors to use the field declared
 * here. Counters are INTEGER columns that default to -1. Strings default to "".
 */
package com.welravio.rcs.business.model;

import com.welravio.rcs.business.db.orm.annotation.DbColumn;
import com.welravio.rcs.business.db.orm.annotation.DbTable;
import com.welravio.rcs.business.db.orm.annotation.NotNull;
import com.welravio.rcs.business.db.orm.annotation.Unique;

@DbTable(name = MailOAConversation.TABLE_NAME)
public class MailOAConversation  extends BaseModel {

    public static final String TABLE_NAME = "MailOAConversation";

    /**
     * The unique address is the key that keeps one row per conversation.
     */
    @DbColumn(name = "address")
    @NotNull
    @Unique
    protected String address = "";
    @DbColumn(name = "msg_id")
    protected String msgId = "";
    @DbColumn(name = "icon_path")
    protected String iconPath = "";
    /**
     * The Java field is content, but the column is named body.
     */
    @DbColumn(name = "body")
    protected String content = "";
    /**
     * -1 means a count has not been set, which is different from a count of zero.
     */
    @DbColumn(name = "unread_count", type = "INTEGER")
    protected int unReadCount = -1;
    @DbColumn(name = "mail_count", type = "INTEGER")
    protected int mailCount = -1;
    @DbColumn(name = "attached_count", type = "INTEGER")
    protected int attachedCount = -1;

    @DbColumn(name = "status", type = "INTEGER")
    protected int status = -1;
    @DbColumn(name = "box_type", type = "INTEGER")
    protected int boxType = -1;
    /**
     * fromNumber is private, so subclasses reach it only through its accessors.
     */
    @DbColumn(name = "from_number")
    private String fromNumber = "";


    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Overrides BaseModel so the annotated, unique address field is the one read.
     */
    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public void setAddress(String address) {
        this.address = address;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public int getMailCount() {
        return mailCount;
    }

    public void setMailCount(int mailCount) {
        this.mailCount = mailCount;
    }

    public int getAttachedCount() {
        return attachedCount;
    }

    public void setAttachedCount(int attachedCount) {
        this.attachedCount = attachedCount;
    }

    public int getBoxType() {
        return boxType;
    }

    public void setBoxType(int boxType) {
        this.boxType = boxType;
    }

    public String getFromNumber() {
        return fromNumber;
    }

    public void setFromNumber(String fromNumber) {
        this.fromNumber = fromNumber;
    }
}
