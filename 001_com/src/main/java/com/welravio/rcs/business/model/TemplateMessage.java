package com.welravio.rcs.business.model;

/**
 * A public account's template message, as MsgContentBuilder.getTemplateResult reads it from the message's XML:
 * the extension's type and version, whether it may be forwarded, the access number, the display mode, the active
 * message (title, summary, thumbnail…) and the template's fields (keywords, pictures, buttons).
 */
public class TemplateMessage {
    /**
     * Any field whose setter is not called stays null, or 0 for the two ints. The class does no
     * checking of what it is given.
     */
    private String extensionType;
    private String extensionVer;
    /**
     * forwardable and displayMode are ints, so the reader must parse the XML text before setting
     * them.
     */
    private int forwardable;
    private String accessNo;
    private int displayMode;
    /**
     * The active message and the template's fields are separate objects, each null until its
     * setter is called.
     */
    private TemplateActMsgOut actMsg;
    private TemplateMsg templateMsg;

    public void setExtensionType(String extensionType) {
        this.extensionType = extensionType;
    }

    public void setExtensionVer(String extensionVer) {
        this.extensionVer = extensionVer;
    }

    public void setForwardable(int forwardable) {
        this.forwardable = forwardable;
    }

    public void setAccessNo(String accessNo) {
        this.accessNo = accessNo;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setActMsg(TemplateActMsgOut actMsg) {
        this.actMsg = actMsg;
    }

    public void setTemplateMsg(TemplateMsg templateMsg) {
        this.templateMsg = templateMsg;
    }

    /**
     * The active message part. Every value, the timestamp included, is kept as the text it was
     * read as, with no parsing here.
     */
    public static class TemplateActMsgOut {
        private String version;
        private String title;
        private String thumbLink;
        private String summary;
        private String timestamp;
        private String mediaType;
        private String text;

        public void setVersion(String version) {
            this.version = version;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setThumbLink(String thumbLink) {
            this.thumbLink = thumbLink;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public void setMediaType(String mediaType) {
            this.mediaType = mediaType;
        }

        public void setText(String text) {
            this.text = text;
        }

    }

    /**
     * The template's slots are fixed: seven keywords, seven body pictures and three buttons. A
     * slot the message does not fill stays null.
     */
    public static class TemplateMsg {
        private String templateid;
        private String title;
        private String logopic;
        private String first;
        private String keyword1;
        private String keyword2;
        private String keyword3;
        private String keyword4;
        private String keyword5;
        private String keyword6;
        private String keyword7;
        /**
         * The body pictures are numbered like the keywords, 1 to 7, with no check that any of them
         * is set.
         */
        private String bodypic1;
        private String bodypic2;
        private String bodypic3;
        private String bodypic4;
        private String bodypic5;
        private String bodypic6;
        private String bodypic7;
        private String remark;
        /**
         * The fields of one button share its number: btnnameN, btntypeN and btnactionN.
         */
        private String btnname1;
        private String btntype1;
        private String btnaction1;
        private String btnname2;
        private String btntype2;
        private String btnaction2;
        private String btnname3;
        private String btntype3;
        private String btnaction3;

        public void setTemplateid(String templateid) {
            this.templateid = templateid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setLogopic(String logopic) {
            this.logopic = logopic;
        }

        public void setFirst(String first) {
            this.first = first;
        }

        public void setKeyword1(String keyword1) {
            this.keyword1 = keyword1;
        }

        public void setKeyword2(String keyword2) {
            this.keyword2 = keyword2;
        }

        public void setKeyword3(String keyword3) {
            this.keyword3 = keyword3;
        }

        public void setKeyword4(String keyword4) {
            this.keyword4 = keyword4;
        }

        public void setKeyword5(String keyword5) {
            this.keyword5 = keyword5;
        }

        public void setKeyword6(String keyword6) {
            this.keyword6 = keyword6;
        }

        public void setKeyword7(String keyword7) {
            this.keyword7 = keyword7;
        }

        public void setBodypic1(String bodypic1) {
            this.bodypic1 = bodypic1;
        }

        public void setBodypic2(String bodypic2) {
            this.bodypic2 = bodypic2;
        }

        public void setBodypic3(String bodypic3) {
            this.bodypic3 = bodypic3;
        }

        public void setBodypic4(String bodypic4) {
            this.bodypic4 = bodypic4;
        }

        public void setBodypic5(String bodypic5) {
            this.bodypic5 = bodypic5;
        }

        public void setBodypic6(String bodypic6) {
            this.bodypic6 = bodypic6;
        }

        public void setBodypic7(String bodypic7) {
            this.bodypic7 = bodypic7;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setBtnname1(String btnname1) {
            this.btnname1 = btnname1;
        }

        public void setBtntype1(String btntype1) {
            this.btntype1 = btntype1;
        }

        public void setBtnaction1(String btnaction1) {
            this.btnaction1 = btnaction1;
        }

        public void setBtnname2(String btnname2) {
            this.btnname2 = btnname2;
        }

        public void setBtntype2(String btntype2) {
            this.btntype2 = btntype2;
        }

        public void setBtnaction2(String btnaction2) {
            this.btnaction2 = btnaction2;
        }

        public void setBtnname3(String btnname3) {
            this.btnname3 = btnname3;
        }

        public void setBtntype3(String btntype3) {
            this.btntype3 = btntype3;
        }

        public void setBtnaction3(String btnaction3) {
            this.btnaction3 = btnaction3;
        }

    }
}
