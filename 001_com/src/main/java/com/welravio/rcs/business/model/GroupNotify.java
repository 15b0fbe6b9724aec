/*
 * Holds one group notification message, mapped to the GroupNotify table. Every string column
 * defaults to "" and every number column to -1. read, seen and locked are stored as ints, and
 * boolean accessors map them to and from flags. GroupNotifyUtils fills msgId, body, status, and
 * through BaseModel also id, address and date, when it reads a row back.
 */
package com.welravio.rcs.business.model;

import com.welravio.rcs.business.db.orm.annotation.DbColumn;
import com.welravio.rcs.business.db.orm.annotation.DbTable;

@DbTable(name = GroupNotify.TABLE_NAME)
public class GroupNotify extends BaseModel{

    public final static String TABLE_NAME = "GroupNotify";

    /**
     * GroupNotifyUtils looks rows up and updates them by this msg_id column.
     */
    @DbColumn(name = "msg_id")
    protected String msgId = "";
    @DbColumn(name = "identify")
    protected String identify = "";

    @DbColumn(name = "thread_id")
    protected String threadId = "";
    @DbColumn(name = "icon_path")
    protected String iconPath = "";
    @DbColumn(name = "body")
    protected String body = "";

    /**
     * -1 means the value was never set. The isX accessors treat both -1 and 0 as false.
     */
    @DbColumn(name = "read", type = "INTEGER")
    protected int read = -1;
    @DbColumn(name = "seen", type = "INTEGER")
    protected int seen = -1;
    @DbColumn(name = "locked", type = "INTEGER")
    protected int locked = -1;

    @DbColumn(name = "ext_url")
    protected String extUrl = "";
    @DbColumn(name = "ext_short_url")
    protected String extShortUrl = "";
    @DbColumn(name = "ext_title")
    protected String extTitle = "";
    @DbColumn(name = "ext_file_name")
    protected String extFileName = "";
    @DbColumn(name = "ext_file_path")
    protected String extFilePath = "";
    @DbColumn(name = "ext_thumb_path")
    protected String extThumbPath = "";
    @DbColumn(name = "ext_size_descript")
    protected String extSizeDescript = "";
    /**
     * The long sizes are stored in INTEGER columns. Their -1 defaults mark a size that is not yet
     * known.
     */
    @DbColumn(name = "ext_file_size", type = "INTEGER")
    protected long extFileSize = -1L;
    @DbColumn(name = "ext_down_size", type = "INTEGER")
    protected long extDownSize = -1L;

    @DbColumn(name = "anim_id", type = "INTEGER")
    protected int animId = -1;
    @DbColumn(name = "error_code", type = "INTEGER")
    protected int errorCode = -1;
    /**
     * GroupNotifyUtils writes this status column on insert and in its status updates.
     */
    @DbColumn(name = "status", type = "INTEGER")
    protected int status = -1;


    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Returns the raw column value, which may be -1, 0 or 1.
     */
    public int getRead() {
        return read;
    }

    /**
     * Only values above zero count as read, so the unset default -1 reads as false.
     */
    public boolean isRead() {
        return read > 0;
    }

    /**
     * Stores only 1 or 0, so once this is called the -1 unset state cannot come back through the
     * setter.
     */
    public void setRead(boolean read) {
        this.read = read ? 1:0;
    }

    public int getSeen() {
        return seen;
    }

    public boolean isSeen() {
        return seen > 0;
    }

    /**
     * Same 1/0 mapping as setRead. isSeen returns true only for values above zero.
     */
    public void setSeen(boolean seen) {
        this.seen = seen ? 1:0;
    }

    public int getLocked() {
        return locked;
    }

    public boolean isLocked() {
        return locked > 0;
    }

    /**
     * Same 1/0 mapping as setRead. isLocked returns true only for values above zero.
     */
    public void setLocked(boolean locked) {
        this.locked = locked ? 1:0;
    }

    public String getExtUrl() {
        return extUrl;
    }

    public void setExtUrl(String extUrl) {
        this.extUrl = extUrl;
    }

    public String getExtShortUrl() {
        return extShortUrl;
    }

    public void setExtShortUrl(String extShortUrl) {
        this.extShortUrl = extShortUrl;
    }

    public String getExtTitle() {
        return extTitle;
    }

    public void setExtTitle(String extTitle) {
        this.extTitle = extTitle;
    }

    public String getExtFileName() {
        return extFileName;
    }

    public void setExtFileName(String extFileName) {
        this.extFileName = extFileName;
    }

    public String getExtFilePath() {
        return extFilePath;
    }

    public void setExtFilePath(String extFilePath) {
        this.extFilePath = extFilePath;
    }

    public String getExtThumbPath() {
        return extThumbPath;
    }

    public void setExtThumbPath(String extThumbPath) {
        this.extThumbPath = extThumbPath;
    }

    public String getExtSizeDescript() {
        return extSizeDescript;
    }

    public void setExtSizeDescript(String extSizeDescript) {
        this.extSizeDescript = extSizeDescript;
    }

    public long getExtFileSize() {
        return extFileSize;
    }

    public void setExtFileSize(long extFileSize) {
        this.extFileSize = extFileSize;
    }

    public long getExtDownSize() {
        return extDownSize;
    }

    public void setExtDownSize(long extDownSize) {
        this.extDownSize = extDownSize;
    }

    public int getAnimId() {
        return animId;
    }

    public void setAnimId(int animId) {
        this.animId = animId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
