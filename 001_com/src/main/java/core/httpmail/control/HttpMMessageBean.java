/*
 * Holds one mail message as Gson builds it from the JSON arrays that the list controls parse, with
 * nested static classes for a flag set, string-valued header fields, text and HTML body parts, a
 * previous-message record and attachments. Gson matches JSON keys to field names, not to getters
 * or setters, so renaming a field changes which key fills it. A key missing from the JSON leaves
 * ints and longs at 0 and objects at null. The exceptions are from, to and cc, whose initializers
 * run because the class has a no-argument constructor.
 */
package core.httpmail.control;

import java.util.ArrayList;
import java.util.List;

public class HttpMMessageBean {

    /**
     * Separate from the flags field further down, and each has its own getter and setter. A JSON
     * key fills only the field whose name matches it, so "flag" and "flags" land in different
     * places.
     */
    private FlagsBean flag;
    /**
     * Kept as a String, unlike the int flags, so Gson stores whatever number, boolean or text the
     * JSON gives as text, with no conversion.
     */
    private String isHtml;
    private int priority;
    private String sendWay;
    /**
     * Declared as int, so a JSON number outside the int range makes Gson fail the whole parse
     * rather than clip the value.
     */
    private int size;
    /**
     * These four dates are longs held exactly as received, with no unit conversion. A missing key
     * reads as 0, which a caller cannot tell apart from a real zero.
     */
    private long sendDate;
    private long receiveDate;
    private long modifyDate;
    private long taskDate;
    private int mailNum;
    private String mid;
    private String omid;
    private String id;
    /**
     * The raw header text is kept beside the parsed headers object. Nothing here derives one from
     * the other, so each must be set on its own.
     */
    private String headerRaw;
    private Headers headers;
    /**
     * The text and html fields share the TextBean type, and either may be null when its key is
     * absent.
     */
    private TextBean text;
    private TextBean html;
    private int requestReadReceipt;
    private PrevBean prev;
    private String account;
    private int fid;
    private int mailSession;
    private long sendId;
    private int imapId;
    /**
     * For this block of int fields, 0 means either an absent key or a sent 0, and the bean keeps
     * no record of which.
     */
    private int subscriptionFlag;
    private int atRemind;
    private int logoType;
    private int keepDay;
    private int mailFlag;
    private int denyForward;
    private int auditStatus;
    private int securityLevel;
    private int billFlag;
    private int xssFilter;
    private int sendTotalNum;
    private int sendNewNum;
    private String summary;
    private int antivirusStatus;
    private int removeIsSave;
    private int deleteSource;
    private int largeAttach;
    private int cloudAttach;
    /**
     * Declared as ArrayList, so Gson builds an ArrayList. It stays null when the JSON has no
     * attachments key, so callers that iterate it must check for null first.
     */
    private ArrayList<Attachment> attachments;

    /**
     * These start as empty strings, so a message without these keys reads as blank rather than
     * null. An explicit JSON null still overwrites them with null, because Gson sets null on
     * object fields.
     */
    private String from = "";
    private String to = "";
    private String cc = "";
    private int rcptFlag ;
    private int starType;
    /**
     * Unlike from, to and cc, subject has no initializer and stays null when absent.
     */
    private String subject;

    public FlagsBean getFlag() {
        return flag;
    }

    public void setFlag(FlagsBean flag) {
        this.flag = flag;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    /**
     * Fields declared among the accessors, such as this one, color, billType, meetingFlag, flags
     * and label, are read by Gson like any other field. Their position in the class has no effect.
     */
    private String sender;

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }



    public String getIsHtml() {
        return isHtml;
    }

    public void setIsHtml(String isHtml) {
        this.isHtml = isHtml;
    }

    public String getSendWay() {
        return sendWay;
    }

    public void setSendWay(String sendWay) {
        this.sendWay = sendWay;
    }

    public String getOmid() {
        return omid;
    }

    public void setOmid(String omid) {
        this.omid = omid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHeaderRaw() {
        return headerRaw;
    }

    public void setHeaderRaw(String headerRaw) {
        this.headerRaw = headerRaw;
    }

    public Headers getHeaders() {
        return headers;
    }

    public void setHeaders(Headers headers) {
        this.headers = headers;
    }


    public TextBean getText() {
        return text;
    }

    public void setText(TextBean text) {
        this.text = text;
    }

    public TextBean getHtml() {
        return html;
    }

    public void setHtml(TextBean html) {
        this.html = html;
    }

    public int getRequestReadReceipt() {
        return requestReadReceipt;
    }

    public void setRequestReadReceipt(int requestReadReceipt) {
        this.requestReadReceipt = requestReadReceipt;
    }

    public PrevBean getPrev() {
        return prev;
    }

    public void setPrev(PrevBean prev) {
        this.prev = prev;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change this bean.
     */
    public ArrayList<Attachment> getAttachments() {
        return attachments;
    }

    /**
     * Keeps a reference to the caller's list without copying it, so later edits to that list show
     * through getAttachments.
     */
    public void setAttachments(ArrayList<Attachment> attachments) {
        this.attachments = attachments;
    }




    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public int getImapId() {
        return imapId;
    }

    public void setImapId(int imapId) {
        this.imapId = imapId;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public int getMailSession() {
        return mailSession;
    }

    public void setMailSession(int mailSession) {
        this.mailSession = mailSession;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public long getSendDate() {
        return sendDate;
    }

    public void setSendDate(long sendDate) {
        this.sendDate = sendDate;
    }

    public long getReceiveDate() {
        return receiveDate;
    }

    public void setReceiveDate(long receiveDate) {
        this.receiveDate = receiveDate;
    }

    public long getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(long modifyDate) {
        this.modifyDate = modifyDate;
    }

    public long getTaskDate() {
        return taskDate;
    }

    public void setTaskDate(long taskDate) {
        this.taskDate = taskDate;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Backed by the color field declared just below. Without a color key it returns 0.
     */
    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    private int color;

    public int getAntivirusStatus() {
        return antivirusStatus;
    }

    public void setAntivirusStatus(int antivirusStatus) {
        this.antivirusStatus = antivirusStatus;
    }

    public int getMailNum() {
        return mailNum;
    }

    public void setMailNum(int mailNum) {
        this.mailNum = mailNum;
    }

    public int getRcptFlag() {
        return rcptFlag;
    }

    public void setRcptFlag(int rcptFlag) {
        this.rcptFlag = rcptFlag;
    }

    public int getMailFlag() {
        return mailFlag;
    }

    public void setMailFlag(int mailFlag) {
        this.mailFlag = mailFlag;
    }

    /**
     * billType is a separate field from billFlag, and the two are never synchronized.
     */
    public int getBillType() {
        return billType;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    public int getStarType() {
        return starType;
    }

    public void setStarType(int starType) {
        this.starType = starType;
    }

    private int billType;

    public int getLogoType() {
        return logoType;
    }

    public void setLogoType(int logoType) {
        this.logoType = logoType;
    }

    public int getSecurityLevel() {
        return securityLevel;
    }

    public void setSecurityLevel(int securityLevel) {
        this.securityLevel = securityLevel;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    /**
     * Backed by meetingFlag, declared after its accessors, which defaults to 0.
     */
    public int getMeetingFlag() {
        return meetingFlag;
    }

    public void setMeetingFlag(int meetingFlag) {
        this.meetingFlag = meetingFlag;
    }

    private int meetingFlag;

    public int getDenyForward() {
        return denyForward;
    }

    public void setDenyForward(int denyForward) {
        this.denyForward = denyForward;
    }

    public int getXssFilter() {
        return xssFilter;
    }

    public void setXssFilter(int xssFilter) {
        this.xssFilter = xssFilter;
    }

    public int getKeepDay() {
        return keepDay;
    }

    public void setKeepDay(int keepDay) {
        this.keepDay = keepDay;
    }

    public long getSendId() {
        return sendId;
    }

    public void setSendId(long sendId) {
        this.sendId = sendId;
    }

    public int getSendTotalNum() {
        return sendTotalNum;
    }

    public void setSendTotalNum(int sendTotalNum) {
        this.sendTotalNum = sendTotalNum;
    }

    public int getSendNewNum() {
        return sendNewNum;
    }

    public void setSendNewNum(int sendNewNum) {
        this.sendNewNum = sendNewNum;
    }

    public int getBillFlag() {
        return billFlag;
    }

    public void setBillFlag(int billFlag) {
        this.billFlag = billFlag;
    }

    public int getRemoveIsSave() {
        return removeIsSave;
    }

    public void setRemoveIsSave(int removeIsSave) {
        this.removeIsSave = removeIsSave;
    }


    public int getDeleteSource() {
        return deleteSource;
    }

    public void setDeleteSource(int deleteSource) {
        this.deleteSource = deleteSource;
    }

    public int getAtRemind() {
        return atRemind;
    }

    public void setAtRemind(int atRemind) {
        this.atRemind = atRemind;
    }

    public int getLargeAttach() {
        return largeAttach;
    }

    public void setLargeAttach(int largeAttach) {
        this.largeAttach = largeAttach;
    }

    public int getCloudAttach() {
        return cloudAttach;
    }

    public void setCloudAttach(int cloudAttach) {
        this.cloudAttach = cloudAttach;
    }

    public int getSubscriptionFlag() {
        return subscriptionFlag;
    }

    public void setSubscriptionFlag(int subscriptionFlag) {
        this.subscriptionFlag = subscriptionFlag;
    }

    /**
     * Reads the flags field, not the flag field that getFlag returns. Both hold FlagsBean, but
     * each is filled only from its own JSON key.
     */
    public FlagsBean getFlags() {
        return flags;
    }

    public void setFlags(FlagsBean flags) {
        this.flags = flags;
    }

    private FlagsBean flags;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }




    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * Four int flags read from a nested JSON object. Any key missing from that object stays 0.
     */
    public static class FlagsBean {



        private int starFlag;
        private int attached;
        private int successed;


        public int getStarFlag() {
            return starFlag;
        }

        public void setStarFlag(int starFlag) {
            this.starFlag = starFlag;
        }

        public int getAttached() {
            return attached;
        }

        public void setAttached(int attached) {
            this.attached = attached;
        }

        public int getSuccessed() {
            return successed;
        }

        public void setSuccessed(int successed) {
            this.successed = successed;
        }

        public int getRead() {
            return read;
        }

        public void setRead(int read) {
            this.read = read;
        }

        /**
         * Declared after its accessors. Gson fills it from the "read" key like the three fields
         * above.
         */
        private int read;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Every header value here is a String, including names that the outer bean also holds as int,
     * such as keepDay, mailFlag, securityLevel and billFlag. The two copies are independent and
     * never converted into each other. Gson stores a JSON number given for these fields as its
     * text.
     */
    public static class Headers {

        private String to;
        private String cc;
        private String subject;
        private String bakDisk;
        private String saveNote;
        private String taskDate;
        private String keepDay;
        private String mailFlag;
        private String securityLevel;
        private String billFlag;
        private String logoType;
        private String subscriptionFlag;
        private String atRemind;
        private String fraudFlag;

        public String getTo() {
            return to;
        }

        public void setTo(String to) {
            this.to = to;
        }

        public String getFraudFlag() {
            return fraudFlag;
        }

        public void setFraudFlag(String fraudFlag) {
            this.fraudFlag = fraudFlag;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getBillFlag() {
            return billFlag;
        }

        public void setBillFlag(String billFlag) {
            this.billFlag = billFlag;
        }

        public String getSubscriptionFlag() {
            return subscriptionFlag;
        }

        public void setSubscriptionFlag(String subscriptionFlag) {
            this.subscriptionFlag = subscriptionFlag;
        }

        public String getAtRemind() {
            return atRemind;
        }

        public void setAtRemind(String atRemind) {
            this.atRemind = atRemind;
        }

        public String getLogoType() {
            return logoType;
        }

        public void setLogoType(String logoType) {
            this.logoType = logoType;
        }

        public String getSaveNote() {
            return saveNote;
        }

        public void setSaveNote(String saveNote) {
            this.saveNote = saveNote;
        }

        public String getTaskDate() {
            return taskDate;
        }

        public void setTaskDate(String taskDate) {
            this.taskDate = taskDate;
        }

        public String getKeepDay() {
            return keepDay;
        }

        public void setKeepDay(String keepDay) {
            this.keepDay = keepDay;
        }

        public String getMailFlag() {
            return mailFlag;
        }

        public void setMailFlag(String mailFlag) {
            this.mailFlag = mailFlag;
        }

        public String getSecurityLevel() {
            return securityLevel;
        }

        public void setSecurityLevel(String securityLevel) {
            this.securityLevel = securityLevel;
        }

        public String getCc() {
            return cc;
        }

        public void setCc(String cc) {
            this.cc = cc;
        }

        public String getBakDisk() {
            return bakDisk;
        }

        public void setBakDisk(String bakDisk) {
            this.bakDisk = bakDisk;
        }

    }

    /**
     * One body part: a content type, an encoding and int sizes, plus an optional content string.
     * The ints default to 0 and the strings to null, so a part can carry sizes while content is
     * null.
     */
    public static class TextBean {

        private String contentType;
        private int contentLength;
        private String encoding;
        /**
         * The offset and length are kept as given. Nothing here checks them against each other or
         * against content.
         */
        private int contentOffset;
        private int estimateSize;
        private int id;
        private String content;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public int getContentLength() {
            return contentLength;
        }

        public void setContentLength(int contentLength) {
            this.contentLength = contentLength;
        }

        public String getEncoding() {
            return encoding;
        }

        public void setEncoding(String encoding) {
            this.encoding = encoding;
        }

        public int getContentOffset() {
            return contentOffset;
        }

        public void setContentOffset(int contentOffset) {
            this.contentOffset = contentOffset;
        }

        public int getEstimateSize() {
            return estimateSize;
        }

        public void setEstimateSize(int estimateSize) {
            this.estimateSize = estimateSize;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * receiveDate is a String here, unlike the outer bean's long, so it keeps whatever text or
     * number the JSON carries without parsing it.
     */
    public static class PrevBean {

        private String mid;
        private String receiveDate;
        private String account;
        private String subject;

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getReceiveDate() {
            return receiveDate;
        }

        public void setReceiveDate(String receiveDate) {
            this.receiveDate = receiveDate;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }
    }

    /**
     * Every attachment field, including the sizes and the offset, is a String. Callers must parse
     * any number themselves and must handle null for keys that are absent.
     */
    public static class Attachment {


        private String fileId;
        private String fileName;
        /**
         * fileSize and fileRealSize are separate values, and the bean never relates or checks one
         * against the other.
         */
        private String fileSize;
        private String type;
        private String fileOffSet;
        private String url;
        private String encoding;
        private String fileRealSize;
        private String clientType;

        public String getFileSize() {
            return fileSize;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public String getFileRealSize() {
            return fileRealSize;
        }

        public void setFileRealSize(String fileRealSize) {
            this.fileRealSize = fileRealSize;
        }

        public String getFileId() {
            return fileId;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }


        public String getFileOffSet() {
            return fileOffSet;
        }

        public void setFileOffSet(String fileOffSet) {
            this.fileOffSet = fileOffSet;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getEncoding() {
            return encoding;
        }

        public void setEncoding(String encoding) {
            this.encoding = encoding;
        }

        public String getClientType() {
            return clientType;
        }

        public void setClientType(String clientType) {
            this.clientType = clientType;
        }




    }


    /**
     * Gson does not know the element type, so by its default it turns JSON objects into maps and
     * JSON numbers into Doubles. Callers must cast each element accordingly.
     */
    public List<?> getLabel() {
        return label;
    }

    public void setLabel(List<?> label) {
        this.label = label;
    }

    /**
     * "label" is one of the field names that ListMessagesControl puts in its request, and it is
     * left null when the reply has no label key.
     */
    private List<?> label;


}
