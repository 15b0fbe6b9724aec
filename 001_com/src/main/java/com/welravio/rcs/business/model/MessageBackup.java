/*
 * Maps one row of the Message table to a Java object through the project's annotation-driven ORM:
 * each @DbColumn field names its column, and msgId is marked @Unique. Fields start at "" for text
 * and -1 for numbers, so an instance built in code and never filled holds exactly those values.
 * Read, seen and locked are stored as integers but also exposed as booleans, and the boolean
 * setRead also moves seen. copyTo pushes a chosen subset of fields, including address and type
 * inherited from BaseModel, into another instance.
 */
package com.welravio.rcs.business.model;

import com.welravio.rcs.business.db.orm.annotation.DbColumn;
import com.welravio.rcs.business.db.orm.annotation.DbTable;
import com.welravio.rcs.business.db.orm.annotation.Unique;

/**
 * The table name appears both in this annotation and in TABLE_NAME, so a rename has to change both
 * strings to keep them equal.
 */
@DbTable(name = "Message")
public class MessageBackup extends BaseModel {

    public static final String TABLE_NAME = "Message";

    protected int flag;
    /**
     * The column name differs from the field name, so any query written against the table must use
     * addr_ext_flag, not addressFlag.
     */
    @DbColumn(name = "addr_ext_flag")
    protected int addressFlag = -1;
    @DbColumn(name = "msg_id")
    @Unique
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
     * The read, seen and locked columns hold integers. Their boolean views test for a value
     * greater than zero, so both the -1 default and 0 read as false.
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
     * Sizes are Java longs but are declared as INTEGER columns, like the int fields; -1 is the
     * starting value before any size is set.
     */
    @DbColumn(name = "ext_file_size", type = "INTEGER")
    protected long extFileSize = -1L;
    @DbColumn(name = "ext_down_size", type = "INTEGER")
    protected long extDownSize = -1L;

    @DbColumn(name = "ext_status", type = "INTEGER")
    protected int extStatus = -1;
    @DbColumn(name = "ext_spam", type = "INTEGER")
    protected int extSpam = -1;

    @DbColumn(name = "anim_id", type = "INTEGER")
    protected int animId = -1;
    @DbColumn(name = "error_code", type = "INTEGER")
    protected int errorCode = -1;
    @DbColumn(name = "status", type = "INTEGER")
    protected int status = -1;
    @DbColumn(name = "box_type", type = "INTEGER")
    protected int boxType = -1;

    @DbColumn(name = "title")
    protected String title = "";
    @DbColumn(name = "url")
    protected String url = "";
    @DbColumn(name = "img_path")
    protected String imgPath = "";

    @DbColumn(name = "sub_title")
    protected String subTitle = "";
    @DbColumn(name = "sub_body")
    protected String subBody = "";
    @DbColumn(name = "sub_img_path")
    protected String subImgPath = "";
    @DbColumn(name = "sub_url")
    protected String subUrl = "";
    /**
     * The column is sub_original_link while the field and its accessors say OriginUrl, so SQL and
     * Java names must not be mixed up here.
     */
    @DbColumn(name="sub_original_link")
    protected String subOriginUrl="";
    @DbColumn(name = "sub_source_link")
    protected String subSourceUrl = "";
    @DbColumn(name="sub_main_text")
    protected String subMainText="";

    /**
     * These fields keep snake_case names, and their getters and setters follow them, for example
     * getMedia_uuid.
     */
    @DbColumn(name="sub_media_uuid")
    protected String media_uuid="";
    @DbColumn(name="pa_uuid")
    protected String pa_uuid="";
    @DbColumn(name="author")
    protected String author="";
    /**
     * The field platform_active_status is stored in the sub_active_status column, and
     * platform_forward just below it is stored in sub_forward.
     */
    @DbColumn(name = "sub_active_status", type = "INTEGER")
    protected int platform_active_status = -1;
    @DbColumn(name = "sub_forward", type = "INTEGER")
    protected int platform_forward = -1;

    /**
     * notifyDate is declared public, unlike the other fields, so callers can read and write it
     * without an accessor; it starts at -1.
     */
    @DbColumn(name = "notify_date", type = "INTEGER")
    public long notifyDate = -1;


    /**
     * The template fields are all strings defaulting to ""; none of them is copied by copyTo.
     */
    @DbColumn(name = "template_top_color")
    protected String template_top_color = "";
    @DbColumn(name = "template_title")
    protected String template_title = "";
    @DbColumn(name = "template_first_text")
    protected String template_first_text = "";
    @DbColumn(name = "template_first_color")
    protected String template_first_color = "";

    @DbColumn(name = "template_last_text")
    protected String template_last_text = "";
    @DbColumn(name = "template_last_color")
    protected String template_last_color = "";
    @DbColumn(name = "template_url")
    protected String template_url = "";
    @DbColumn(name = "template_name")
    protected String template_name = "";
    @DbColumn(name = "template_value_text")
    protected String template_value_text = "";
    @DbColumn(name = "template_value_color")
    protected String template_value_color = "";

    @DbColumn(name = "xml_content")
    protected String xml_content = "";


    public String getSubMainText() {
        return subMainText;
    }

    public void setSubMainText(String subMainText) {
        this.subMainText = subMainText;
    }



    public String getXml_content() {
        return xml_content;
    }

    public void setXml_content(String xml_content) {
        this.xml_content = xml_content;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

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
     * getRead returns the raw stored integer, so it yields -1 for a message whose read state was
     * never set, where isRead would only say false.
     */
    public int getRead() {
        return read;
    }

    /**
     * For example, read = -1 or 0 gives false, while a value of 2 stored through setRead(int)
     * gives true, since only the sign is checked.
     */
    public boolean isRead() {
        return read > 0 ? true : false;
    }

    /**
     * Marking a message read also marks it seen, but marking it unread leaves seen alone. For
     * example, read=1, seen=1 followed by setRead(false) gives read=0, seen=1, so the message
     * stays seen.
     */
    public void setRead(boolean read) {
        if (read) {
            this.read = 1;
            this.seen = 1;
        } else {
            this.read = 0;
        }
    }

    public int getSeen() {
        return seen;
    }

    public boolean isSeen() {
        return seen > 0 ? true : false;
    }

    /**
     * setSeen never touches read, so setRead(true) followed by setSeen(false) leaves isRead true
     * and isSeen false at the same time.
     */
    public void setSeen(boolean seen) {
        this.seen = seen ? 1 : 0;
    }

    public int getLocked() {
        return locked;
    }

    public boolean isLocked() {
        return locked > 0 ? true : false;
    }

    /**
     * The boolean setters always write 0 or 1, so after one of them runs the -1 default is gone.
     */
    public void setLocked(boolean locked) {
        this.locked = locked ? 1 : 0;
    }


    /**
     * The int overloads store the value as given with no range check and, unlike setRead(boolean),
     * never change seen. Java picks this overload for an int argument such as setRead(1) and the
     * boolean one for setRead(true).
     */
    public void setRead(int read) {
        this.read = read;
    }

    public void setSeen(int seen) {
        this.seen = seen;
    }

    /**
     * Passing -1 here puts locked back to its starting value.
     */
    public void setLocked(int locked) {
        this.locked = locked;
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

    /**
     * The default of -1 is returned unchanged until a size is set.
     */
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

    public int getBoxType() {
        return boxType;
    }

    public void setBoxType(int boxType) {
        this.boxType = boxType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getSubBody() {
        return subBody;
    }

    public void setSubBody(String subBody) {
        this.subBody = subBody;
    }

    public String getSubImgPath() {
        return subImgPath;
    }

    public void setSubImgPath(String subImgPath) {
        this.subImgPath = subImgPath;
    }

    public String getSubUrl() {
        return subUrl;
    }

    public void setSubUrl(String subUrl) {
        this.subUrl = subUrl;
    }

    /**
     * The value comes from the addr_ext_flag column and defaults to -1.
     */
    public int getAddressFlag() {
        return addressFlag;
    }

    public void setAddressFlag(int addressFlag) {
        this.addressFlag = addressFlag;
    }

    public int getExtStatus() {
        return extStatus;
    }

    public void setExtStatus(int extStatus) {
        this.extStatus = extStatus;
    }

    public int getExtSpam() {
        return extSpam;
    }

    public void setExtSpam(int extSpam) {
        this.extSpam = extSpam;
    }

    public String getSubOriginUrl() {
        return subOriginUrl;
    }

    public void setSubOriginUrl(String subOriginUrl) {
        this.subOriginUrl = subOriginUrl;
    }

    public String getSubSourceUrl() {
        return subSourceUrl;
    }

    public void setSubSourceUrl(String subSourceUrl) {
        this.subSourceUrl = subSourceUrl;
    }

    public String getMedia_uuid() {
        return media_uuid;
    }

    public void setMedia_uuid(String media_uuid) {
        this.media_uuid = media_uuid;
    }

    public String getPa_uuid() {
        return pa_uuid;
    }

    public void setPa_uuid(String pa_uuid) {
        this.pa_uuid = pa_uuid;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getPlatform_active_status() {
        return platform_active_status;
    }

    public void setPlatform_active_status(int platform_active_status) {
        this.platform_active_status = platform_active_status;
    }

    public int getPlatform_forward() {
        return platform_forward;
    }

    public void setPlatform_forward(int platform_forward) {
        this.platform_forward = platform_forward;
    }

    public String getTemplate_top_color() {
        return template_top_color;
    }

    public void setTemplate_top_color(String template_top_color) {
        this.template_top_color = template_top_color;
    }

    public String getTemplate_title() {
        return template_title;
    }

    public void setTemplate_title(String template_title) {
        this.template_title = template_title;
    }

    public String getTemplate_first_text() {
        return template_first_text;
    }

    public void setTemplate_first_text(String template_first_text) {
        this.template_first_text = template_first_text;
    }

    public String getTemplate_first_color() {
        return template_first_color;
    }

    public void setTemplate_first_color(String template_first_color) {
        this.template_first_color = template_first_color;
    }

    public String getTemplate_last_text() {
        return template_last_text;
    }

    public void setTemplate_last_text(String template_last_text) {
        this.template_last_text = template_last_text;
    }

    public String getTemplate_last_color() {
        return template_last_color;
    }

    public void setTemplate_last_color(String template_last_color) {
        this.template_last_color = template_last_color;
    }

    public String getTemplate_url() {
        return template_url;
    }

    public void setTemplate_url(String template_url) {
        this.template_url = template_url;
    }

    public String getTemplate_name() {
        return template_name;
    }

    public void setTemplate_name(String template_name) {
        this.template_name = template_name;
    }

    public String getTemplate_value_text() {
        return template_value_text;
    }

    public void setTemplate_value_text(String template_value_text) {
        this.template_value_text = template_value_text;
    }

    public String getTemplate_value_color() {
        return template_value_color;
    }

    public void setTemplate_value_color(String template_value_color) {
        this.template_value_color = template_value_color;
    }

    /**
     * Overwrites the named fields of dest with this object's values, one setter call per field;
     * every other field of dest, including msgId, threadId, read, seen, status and the template
     * fields, keeps whatever it held. A null dest throws NullPointerException at the first call,
     * before anything is written. Strings are shared by reference, which is harmless since String
     * is immutable.
     */
    public void copyTo(MessageBackup dest) {

        // address and type are not declared in this class; they are read from the inherited
        // BaseModel fields and written back through its setters.
        dest.setAddress(this.address);
        dest.setBody(this.body);
        dest.setExtFilePath(this.extFilePath);
        dest.setExtFileName(this.extFileName);
        // The size is copied, but the downloaded size in extDownSize is not, so dest keeps its own
        // download progress.
        dest.setExtFileSize(this.extFileSize);
        dest.setExtThumbPath(this.extThumbPath);
        dest.setBoxType(this.boxType);
        dest.setType(this.type);
        dest.setSubBody(this.subBody);
        dest.setSubTitle(this.subTitle);
        dest.setSubImgPath(this.subImgPath);
        dest.setSubUrl(this.subUrl);
        dest.setSubOriginUrl(this.subOriginUrl);
        dest.setSubSourceUrl(this.subSourceUrl);
        dest.setMedia_uuid(this.media_uuid);
        dest.setPa_uuid(this.pa_uuid);
        dest.setAuthor(this.author);
        // Both platform values are plain ints, so dest receives -1 if this object never had them
        // set.
        dest.setPlatform_active_status(this.platform_active_status);
        dest.setPlatform_forward(this.platform_forward);
        // xml_content is the last field copied; extUrl, title, url and imgPath are not part of the
        // copy.
        dest.setXml_content(this.xml_content);
    }
}
