/*
 * Describes one mail message: identifiers, subject and body, sender and recipient strings, integer
 * options, dates, attachments, a header map and optional meeting data. Most members are plain
 * accessors. setTo and setCc turn an empty string into null, and the header helpers tolerate a map
 * that was set to null. reverseToLocalMessage rewrites fields in place: it scales sendDate by
 * 1000, then passes subject, summary and address fields through Address helpers. A second call on
 * the same instance scales and converts them again.
 */
package core.httpmail.control.entity;

import core.httpmail.control.HttpAttachment;
import core.util.Address;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComposeMessageInfo {

    protected String id;
    protected String replyTo;
    protected String messageId;

    protected String mid;
    protected String omid;

    /**
     * Subject and content start as empty strings, so their getters return "" rather than null
     * until set; the setters still accept null.
     */
    protected String subject = "";
    protected String content = "";
    protected String contentSummary;

    protected String sender;
    protected String account;
    protected String to;
    protected String cc;
    protected String bcc;
    protected int emailOffSize;
    protected int showOneRcpt;
    protected int isHtml;

    protected long sendDate;
    protected long receiveDate;
    protected long scheduleDate;

    /**
     * Starts at 3; setPriority stores any int without a range check.
     */
    protected int priority = 3;

    /**
     * Starts at 1, while most int fields here start at 0.
     */
    protected int saveSentCopy = 1;

    protected int inlineResources;

    protected int requestReadReceipt;

    protected int normalizeRfc822;
    protected int isCommonUser;

    protected int smailType = 0;

    protected int keepFlag = 0;

    protected int keepDay = 0;

    /**
     * Starts as an empty array rather than null, so looping over getAttachments works before
     * anything is set; setAttachments can still store null.
     */
    protected HttpAttachment[] attachments = new HttpAttachment[0];

    /**
     * Has no accessor in this class, so only subclasses and code in the same package reach it.
     */
    protected List<String> remoteAttachment = new ArrayList<String>();

    /**
     * Created eagerly, but setHeaders can replace it with another map or with null, which is why
     * addHeader, hasHeader and removeHeader check for null.
     */
    protected Map<String, String> headers = new HashMap<String, String>();

    protected String references;

    protected int denyForward = 0;

    /**
     * sendId and realTo are private, unlike the protected fields, so subclasses reach them only
     * through their accessors.
     */
    private int sendId;

    private String realTo;

    public String getRealTo() {
        return realTo;
    }

    public void setRealTo(String realTo) {
        this.realTo = realTo;
    }

    public int getSendId() {
        return sendId;
    }

    public void setSendId(int sendId) {
        this.sendId = sendId;
    }

    /**
     * Null unless setMeetingAttr is called.
     */
    protected MeetingAttr meetingAttr;

    protected int sendWay = 0;

    public String getReferences() {
		return references;
	}

	public void setReferences(String references) {
		this.references = references;
	}

    public String getContentSummary() {
		return contentSummary;
	}

	public void setContentSummary(String contentSummary) {
		this.contentSummary = contentSummary;
	}

	public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    /**
     * Returns the stored map itself, so changes made by the caller show up in this object.
     */
    public Map<String, String> getHeaders() {
		return headers;
	}

	public void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}

	public String getOmid() {
        return omid;
    }

    public void setOmid(String omid) {
        this.omid = omid;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public int getEmailOffSize() {
        return emailOffSize;
    }

    public void setEmailOffSize(int emailOffSize) {
        this.emailOffSize = emailOffSize;
    }

    public long getReceiveDate() {
		return receiveDate;
	}

	public void setReceiveDate(long receiveDate) {
		this.receiveDate = receiveDate;
	}

	public long getSendDate() {
        return sendDate;
    }

    public void setSendDate(long sendDate) {
        this.sendDate = sendDate;
    }

    /**
     * Only the value 1 counts as true; 0, 2 or any other value gives false.
     */
    public boolean bIsCommonUser() {
        return isCommonUser == 1;
    }

    public int getSmailType() {
        return smailType;
    }

    public void setSmailType(int smailType) {
        this.smailType = smailType;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public HttpAttachment[] getAttachments() {
        return attachments;
    }

    public void setAttachments(HttpAttachment[] attachments) {
        this.attachments = attachments;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
        // An empty string becomes null, so getTo never returns ""; the argument must be non-null
        // because equals is called on it.
        if (this.to.equals("")) {
            this.to = null;
        }
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
        // Same empty-to-null rule as setTo, with the same non-null requirement.
        if (this.cc.equals("")) {
            this.cc = null;
        }
    }

    public String getBcc() {
        return bcc;
    }

    /**
     * Unlike setTo and setCc, an empty string is stored as is.
     */
    public void setBcc(String bcc) {
        this.bcc = bcc;
    }

    public int getShowOneRcpt() {
        return showOneRcpt;
    }

    public void setShowOneRcpt(int showOneRcpt) {
        this.showOneRcpt = showOneRcpt;
    }

    public int getIsHtml() {
        return isHtml;
    }

    public void setIsHtml(int isHtml) {
        this.isHtml = isHtml;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getRequestReadReceipt() {
        return requestReadReceipt;
    }

    public void setRequestReadReceipt(int requestReadReceipt) {
        this.requestReadReceipt = requestReadReceipt;
    }

    public int getSaveSentCopy() {
        return saveSentCopy;
    }

    public void setSaveSentCopy(int saveSentCopy) {
        this.saveSentCopy = saveSentCopy;
    }

    public int getInlineResources() {
        return inlineResources;
    }

    public void setInlineResources(int inlineResources) {
        this.inlineResources = inlineResources;
    }

    public long getScheduleDate() {
        return scheduleDate;
    }

    public void setScheduleDate(long scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public int getNormalizeRfc822() {
        return normalizeRfc822;
    }

    public void setNormalizeRfc822(int normalizeRfc822) {
        this.normalizeRfc822 = normalizeRfc822;
    }

    /**
     * Null or "" gives 0; otherwise Integer.parseInt decides, so "42" gives 42 while text such as
     * " 7" with a space throws NumberFormatException.
     */
    public int paseInt(String intStr) {
        return intStr == null || "".equals(intStr) ? 0 : Integer.parseInt(intStr);
    }

    /**
     * Same rule for long values: null or "" gives 0, other text goes through Long.parseLong and
     * may throw NumberFormatException.
     */
    public long paseLong(String longStr) {
        return longStr == null || "".equals(longStr) ? 0 : Long.parseLong(longStr);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReplyTo() {
        return replyTo;
    }

    public void setReplyTo(String replyTo) {
        this.replyTo = replyTo;
    }

    public int getDenyForward() {
        return this.denyForward;
    }

    public int getSendWay() {
        return sendWay;
    }

    public void setSendWay(int sendWay) {
        this.sendWay = sendWay;
    }

    /**
     * 增加一个邮件头映射
     *
     * @param name  名字
     * @param value 值
     */
    public void addHeader(String name, String value) {
        // Re-creates the map if setHeaders(null) cleared it; putting a name that is already
        // present replaces its earlier value.
        if (headers == null) {
            headers = new HashMap<String, String>();
        }
        headers.put(name, value);
    }

    /**
     * 是否包含一个名为name的邮件头映射
     *
     * @param name 名字
     * @return true包含 false不包含
     */
    public boolean hasHeader(String name) {
        // With the default HashMap, names are matched exactly and case-sensitively.
        return headers == null ? false : headers.containsKey(name);
    }

    public void removeHeader(String name) {
        // A null map turns removal into a no-op instead of a NullPointerException.
        if (headers != null) {
            headers.remove(name);
        }
    }

    public void setDenyForward(int denyForward) {
        this.denyForward = denyForward;
    }

    public MeetingAttr getMeetingAttr() {
        return meetingAttr;
    }

    public void setMeetingAttr(MeetingAttr meetingAttr) {
        this.meetingAttr = meetingAttr;
    }

    public void setIsCommonUser(int isCommonUser) {
        this.isCommonUser = isCommonUser;
    }

    public int getKeepFlag() {
        return keepFlag;
    }

    public void setKeepFlag(int keepFlag) {
        this.keepFlag = keepFlag;
    }

    public int getKeepDay() {
        return keepDay;
    }

    public void setKeepDay(int keepDay) {
        this.keepDay = keepDay;
    }

    /**
     * Each call multiplies sendDate by 1000 again, so a stored 5 becomes 5000 after one call and
     * 5000000 after two.
     */
    public void reverseToLocalMessage(){
        try{
            // Done first, so if a later conversion throws, sendDate is already scaled while the
            // remaining fields keep their old values.
            this.setSendDate(sendDate*1000l);
            if(mid!=null && !mid.equalsIgnoreCase("") && !mid.equalsIgnoreCase("null")){
                this.setMid(mid);
            }
            if(this.subject!=null){
                // Subject and contentSummary go through revertHttpString only; the address fields
                // below also go through revertHttpAddressQuato.
                this.subject = Address.revertHttpString(this.subject);
                this.setSubject(this.subject);
            }
            if(this.contentSummary!=null){
                this.contentSummary = Address.revertHttpString(this.contentSummary);
                this.setContentSummary(this.contentSummary);
            }
            if(this.account!=null){
                // revertHttpString runs first and revertHttpAddressQuato works on its result.
                this.account = Address.revertHttpAddressQuato(Address.revertHttpString(this.account));
                this.setAccount(this.account);
            }
            if(this.to!=null){
                this.to = Address.revertHttpAddressQuato(Address.revertHttpString(this.to));
                // Calling setTo here applies its empty-to-null rule to the converted value; setCc
                // below does the same for cc.
                this.setTo(this.to);
            }
            if(this.cc!=null){
                this.cc = Address.revertHttpAddressQuato(Address.revertHttpString(this.cc));
                this.setCc(this.cc);
            }
        }catch (Exception e){
            // Any exception is printed and swallowed, so the caller gets no signal and the object
            // may be left partly converted.
            e.printStackTrace();
        }
    }
}
