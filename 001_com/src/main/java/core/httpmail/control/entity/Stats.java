/*
 * Carries mailbox-wide totals: overall and unread message size, overall and unread message count,
 * and attachment count, as a plain holder whose getters return what the setters stored.
 */
package core.httpmail.control.entity;

/**
 * 用于存储所有邮件的统计信息
 */
public class Stats {

    /**
     * 邮箱所有未读邮件大小
     */
    private long unreadMessageSize;

    /**
     * 邮箱邮件总大小
     */
    private long messageSize;

    /**
     * 邮箱所有未读邮件数量
     */
    private int unreadMessageCount;

    /**
     * 邮箱所有邮件数量
     */
    private int messageCount;

    /**
     * 邮箱所有邮件的附件数量
     */
    private int attachmentNum;

    /**
     * Sizes are long and counts are int; all start at zero, and nothing here checks that unread
     * figures stay within the totals.
     */
    public long getUnreadMessageSize() {
        return unreadMessageSize;
    }

    public void setUnreadMessageSize(long unreadMessageSize) {
        this.unreadMessageSize = unreadMessageSize;
    }

    public long getMessageSize() {
        return messageSize;
    }

    public void setMessageSize(long messageSize) {
        this.messageSize = messageSize;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadCount) {
        this.unreadMessageCount = unreadCount;
    }

    public int getAttachmentNum() {
        return attachmentNum;
    }

    public void setAttachmentNum(int attachmentNum) {
        this.attachmentNum = attachmentNum;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }
}
