/*
 * Models a parsed OA service message. The outer object holds the service number, display and
 * forwarding settings and extension markers. It also holds one field for each payload kind: an
 * ActMsg, a MailNotify, an AudioFIleInfo and a ConferenceCommand. Every accessor only stores or
 * returns a reference, with no checks. The outer class implements Serializable with a fixed
 * serialVersionUID, while the nested ActMsg and MailNotify are declared as plain classes.
 */
package com.ixvono.business.model;

import java.io.Serializable;

public class OAMessage implements Serializable {
    /**
     * Set explicitly, so Java serialization does not compute it from the class shape. Streams
     * written before a field change still load, with missing fields left at their defaults.
     */
    private static final long serialVersionUID = 1L;

    //服务号码
    private String AccessNo;
    //显示模式，此字段不为0时，把DIV中内容展现在聊天区
    private int DisplayMode;
    /**
     * Primitive int like DisplayMode, so both read 0 when the message never set them.
     */
    private int Forwardable;
    //此字段值为 0 或不存在时，按默认方式展现MmediaDisplay标签中的内容；此字段值为1时，按照消息内容中的MediaType参数的值重新整理展现内容；默认值为0
    private String extensionType;
    //此字段仅当ExtDispType存在时才有效。有效范围0-9.当前扩展的版本，新的消息扩展可能会累加版本。默认值为各自消息样式的值
    private String extensionVer;
    private MailNotify mailNotify;
    /**
     * Written by setAudioFIleInfo and read by getFileInfo, so search for both names when tracing
     * this field.
     */
    private AudioFIleInfo fileInfo;

    private ConferenceCommand conferenceCommand;
    private ActMsg actMsg;

    /**
     * ActMsg declares fields with these same four names. The outer copies and the inner copies are
     * separate and are read through different objects.
     */
    private String version;
    private String url;
    private String servicetype;
    private String displaytimer;

    public int getForwardable() {
        return Forwardable;
    }

    /**
     * The fields start with a capital letter, so the assignment needs no this. The parameter
     * differs only by case and does not shadow the field.
     */
    public void setForwardable(int forwardable) {
        Forwardable = forwardable;
    }

    public String getAccessNo() {
        return AccessNo;
    }

    public void setAccessNo(String accessNo) {
        AccessNo = accessNo;
    }

    public int getDisplayMode() {
        return DisplayMode;
    }

    public void setDisplayMode(int displayMode) {
        DisplayMode = displayMode;
    }


    public ActMsg getActMsg() {
        return actMsg;
    }

    public void setActMsg(ActMsg actMsg) {
        this.actMsg = actMsg;
    }


    public String getExtensionType() {
        return extensionType;
    }

    public void setExtensionType(String extensionType) {
        this.extensionType = extensionType;
    }

    public String getExtensionVer() {
        return extensionVer;
    }

    public void setExtensionVer(String extensionVer) {
        this.extensionVer = extensionVer;
    }


    public MailNotify getMailNotify() {
        return mailNotify;
    }

    public void setMailNotify(MailNotify mailNotify) {
        this.mailNotify = mailNotify;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getServicetype() {
        return servicetype;
    }

    public void setServicetype(String servicetype) {
        this.servicetype = servicetype;
    }

    public String getDisplaytimer() {
        return displaytimer;
    }

    public void setDisplaytimer(String displaytimer) {
        this.displaytimer = displaytimer;
    }

    /**
     * Holds the content of an activity message. Its capitalized fields and the lowercase version
     * field below are separate: getVersion and setVersion use Version, while setSmallVerSion and
     * getSmallVersion use version.
     */
    public static class ActMsg {

        private String Version;
        private String OAMsgID;
        private String OrgOAMsgID;

        private String Title;
        /**
         * Primitive int, so a status that was never set reads 0.
         */
        private int MsgStatus;


        private String MediaType;
        private String Text;

        private String ThumbLink;
        private String Summary;
        private String Timestamp;

        public String getVersion() {
            return Version;
        }

        public void setVersion(String version) {
            this.Version = version;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            this.Title = title;
        }

        public String getThumbLink() {
            return ThumbLink;
        }

        public void setThumbLink(String thumbLink) {
            this.ThumbLink = thumbLink;
        }

        public String getSummary() {
            return Summary;
        }

        public void setSummary(String summary) {
            this.Summary = summary;
        }

        public String getTimestamp() {
            return Timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.Timestamp = timestamp;
        }

        public String getMediaType() {
            return MediaType;
        }

        public void setMediaType(String mediaType) {
            this.MediaType = mediaType;
        }

        public String getText() {
            return Text;
        }

        public void setText(String text) {
            this.Text = text;
        }


        /**
         * These four fields repeat the names of the outer OAMessage fields but belong to each
         * ActMsg. The version field can sit next to Version because Java names are case-sensitive.
         */
        private String version;
        private String url;
        private String servicetype;
        private String displaytimer;

        /**
         * Writes the lowercase version field, not Version, so getVersion does not return this
         * value.
         */
        public void setSmallVerSion(String s) {
            this.version = s;
        }

        public String getSmallVersion() {
            return version;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getServicetype() {
            return servicetype;
        }

        public void setServicetype(String servicetype) {
            this.servicetype = servicetype;
        }

        public String getDisplaytimer() {
            return displaytimer;
        }

        public void setDisplaytimer(String displaytimer) {
            this.displaytimer = displaytimer;
        }

        public String getOAMsgID() {
            return OAMsgID;
        }

        public void setOAMsgID(String oAMsgID) {
            this.OAMsgID = oAMsgID;
        }

        public String getOrgOAMsgID() {
            return OrgOAMsgID;
        }

        public void setOrgOAMsgID(String orgOAMsgID) {
            this.OrgOAMsgID = orgOAMsgID;
        }

        public int getMsgStatus() {
            return MsgStatus;
        }

        public void setMsgStatus(int msgStatus) {
            this.MsgStatus = msgStatus;
        }

    }


    /**
     * Holds mail notification details. Counts such as mailCount and attachedCount are kept as
     * strings, so callers must parse them before arithmetic and handle text that is not numeric.
     */
    public static class MailNotify {
        private String mailCount; //邮件数目

        public String getMailCount() {
            return mailCount;
        }

        public void setMailCount(String mailCount) {
            this.mailCount = mailCount;
        }

        private String fromAddress;

        private String fromNumber;

        private String mid;

        private String toAddress;

        private String mailURL;

        private String attachedCount;

        /**
         * A single string for all attachment names. The class never splits it, so the separator
         * format is left to the code that fills and reads it.
         */
        private String fileNames;


        public String getFromAddress() {
            return fromAddress;
        }

        public void setFromAddress(String fromAddress) {
            this.fromAddress = fromAddress;
        }

        public String getFromNumber() {
            return fromNumber;
        }

        public void setFromNumber(String fromNumber) {
            this.fromNumber = fromNumber;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getToAddress() {
            return toAddress;
        }

        public void setToAddress(String toAddress) {
            this.toAddress = toAddress;
        }

        public String getMailURL() {
            return mailURL;
        }

        public void setMailURL(String mailURL) {
            this.mailURL = mailURL;
        }

        public String getAttachedCount() {
            return attachedCount;
        }

        public void setAttachedCount(String attachedCount) {
            this.attachedCount = attachedCount;
        }

        public String getFileNames() {
            return fileNames;
        }

        public void setFileNames(String fileNames) {
            this.fileNames = fileNames;
        }

    }


    public AudioFIleInfo getFileInfo() {
        return fileInfo;
    }

    /**
     * The only way to set fileInfo, since no constructor takes it. A new OAMessage returns null
     * from getFileInfo until this method is called.
     */
    public void setAudioFIleInfo(AudioFIleInfo fIleInfo) {
        this.fileInfo = fIleInfo;
    }

    public ConferenceCommand getConferenceCommand() {
        return conferenceCommand;
    }

    /**
     * Like the other payload setters, it keeps the reference passed in, so later changes to that
     * ConferenceCommand show through getConferenceCommand.
     */
    public void setConferenceCommand(ConferenceCommand conferenceCommand) {
        this.conferenceCommand = conferenceCommand;
    }
}
