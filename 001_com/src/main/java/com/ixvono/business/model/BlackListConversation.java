/*
 * Holds one conversation record of the BlackListConversation table, binding each annotated field
 * through @Column to a column-name constant so the ORM layer in com.ixvono.business.db.orm can map
 * rows to objects. Every field starts at -1 or an empty string, which marks it as not yet filled.
 * setAddress derives addressFlag from the address, and isMulitAddr later reads that flag.
 * getUnReadCount merges three separate unread counters into one total. A group of fields without
 * @Column holds extra per-object state that the row mapping does not cover.
 */
package com.ixvono.business.model;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.ixvono.business.db.orm.annotation.Column;
import com.ixvono.business.db.orm.annotation.Unique;

public class BlackListConversation extends BaseModel
{
	/**
	 * Table name for this model; the COLUMN_NAME constants below give the column names inside it.
	 */
	public static final String TABLE_NAME 	= "BlackListConversation";
	/**
	 * Shared "unset" markers: -1 also fills the long fields, so a date, timestamp or id of -1
	 * means no value was assigned, and getUnReadCount and isMulitAddr both treat -1 as absent.
	 */
	public static final int DEFAULT_VALUE_INTEGER = -1;
	public static final String DEFAULT_VALUE_STRING = "";
	public static final String COLUMN_NAME_ID                   = "_id";
	public static final String COLUMN_NAME_TYPE                 = "type";
	public static final String COLUMN_NAME_ADDRESS              = "address";
	public static final String COLUMN_NAME_ADDRESS_ID           = "address_id";
	public static final String COLUMN_NAME_CONV_ID              = "conversation_id";
	public static final String COLUMN_NAME_CONT_ID              = "contribution_id";
	public static final String COLUMN_NAME_SEND_ADDRESS         = "send_address";
	public static final String COLUMN_NAME_PERSON               = "person";
	public static final String COLUMN_NAME_DATE                 = "date";
	public static final String COLUMN_NAME_TIMESTAMP            = "timestamp";
	public static final String COLUMN_NAME_NOTIFY_DATE          = "notify_date";
	public static final String COLUMN_NAME_PERSON_PINYIN        = "person_pinyin";
	public static final String COLUMN_NAME_PERSON_LETTER        = "person_letter";
	public static final String COLUMN_NAME_IDENTIFY             = "identify";
	public static final String COLUMN_NAME_ADDRESS_EXT_FLAG     = "addr_ext_flag";
	public static final String COLUMN_NAME_MSG_ID               = "msg_id";
	public static final String COLUMN_NAME_ICON_PATH            = "icon_path";
	public static final String COLUMN_NAME_BODY                 = "body";
	public static final String COLUMN_NAME_UNREAD_COUNT         = "unread_count";
	public static final String COLUMN_NAME_STATUS               = "status";
	public static final String COLUMN_NAME_BOX_TYPE             = "box_type";
	public static final String COLUMN_NAME_UPDATE_TIME          = "update_time";

	/**
	 * Row id; stays -1 until set, so callers can tell an object built in memory from one read back
	 * with an id.
	 */
	@Column(name = COLUMN_NAME_ID)
	protected long id = DEFAULT_VALUE_INTEGER;                    //会话的id

	@Column(name = COLUMN_NAME_TYPE)
	protected int type = DEFAULT_VALUE_INTEGER;                  //会话类型

	@Column(name = COLUMN_NAME_ADDRESS)
	@Unique
	protected String address = DEFAULT_VALUE_STRING;              //会话地址/conversation address

	@Column(name = COLUMN_NAME_ADDRESS_ID)
	protected int addressId = DEFAULT_VALUE_INTEGER;              //地址标识ID

	@Column(name = COLUMN_NAME_CONV_ID)
	protected String conversationId = DEFAULT_VALUE_STRING;       //会话标识ID，conversation id

	@Column(name = COLUMN_NAME_CONT_ID)
	protected String contributionId = DEFAULT_VALUE_STRING;       //对话ID，contribution id

	@Column(name = COLUMN_NAME_SEND_ADDRESS)
	protected String sendAddress = DEFAULT_VALUE_STRING;          //短信号码/send address

	@Column(name = COLUMN_NAME_PERSON)
	protected String person = DEFAULT_VALUE_STRING;               //名称

	@Column(name = COLUMN_NAME_DATE)
	protected long date = DEFAULT_VALUE_INTEGER;                  //时间

	@Column(name = COLUMN_NAME_TIMESTAMP)
	protected long timestamp = DEFAULT_VALUE_INTEGER;

	@Column(name = COLUMN_NAME_NOTIFY_DATE)
	public long notifyDate = DEFAULT_VALUE_INTEGER;               //最新一条消息收到消息的时间

	@Column(name = COLUMN_NAME_PERSON_PINYIN)
	private String pinyin = DEFAULT_VALUE_STRING;                 //name的拼音

	@Column(name = COLUMN_NAME_PERSON_LETTER)
	private String letter = DEFAULT_VALUE_STRING;                 //name的用于联系人字母索引排序

	@Column(name = COLUMN_NAME_IDENTIFY)
	protected String identify = DEFAULT_VALUE_STRING;             //地址的唯一标识

	/**
	 * Normally written by setAddress as 1 or 0; it stays -1 only when neither setAddress nor
	 * setAddressFlag has run, for example after the no-arg constructor.
	 */
	@Column(name = COLUMN_NAME_ADDRESS_EXT_FLAG)
	protected int addressFlag = DEFAULT_VALUE_INTEGER;            //是否为多号会话

	@Column(name = COLUMN_NAME_MSG_ID)
	protected String msgId = DEFAULT_VALUE_STRING;                //消息Id

	@Column(name = COLUMN_NAME_ICON_PATH)
	protected String iconPath = DEFAULT_VALUE_STRING;             //图标路径

	@Column(name = COLUMN_NAME_BODY)
	protected String body = DEFAULT_VALUE_STRING;                 //内容

	/**
	 * Public, so direct reads return the raw stored value, which may be -1, while getUnReadCount
	 * returns the merged, non-negative total.
	 */
	@Column(name = COLUMN_NAME_UNREAD_COUNT)
	public int unReadCount = DEFAULT_VALUE_INTEGER;               //未读消息数

	@Column(name = COLUMN_NAME_STATUS)
	protected int status = DEFAULT_VALUE_INTEGER;                 //状态

	@Column(name = COLUMN_NAME_BOX_TYPE)
	protected  int boxType = DEFAULT_VALUE_INTEGER;              //发送盒or接收盒

	/**
	 * These five columns use inline name literals rather than COLUMN_NAME constants, so a search
	 * for the constants will not find them.
	 */
	@Column(name = "read")
	protected  int read = DEFAULT_VALUE_INTEGER;                  //是否已读

	@Column(name = "snippet_cs")
	protected  int charSet = DEFAULT_VALUE_INTEGER;               //字符集

	@Column(name = "hiddle")
	protected  int hiddle = DEFAULT_VALUE_INTEGER;                //是否隐藏

	@Column(name = "thread_id")
	protected  String threadId = DEFAULT_VALUE_STRING;            //短信threadId

	@Column(name = "thread_id_ext")
	protected  String threadIdExt = DEFAULT_VALUE_STRING;         //彩信threadId

	@Column(name = COLUMN_NAME_UPDATE_TIME)
	protected long updateTime = DEFAULT_VALUE_INTEGER;            //更新时间
	
	protected long topDate = DEFAULT_VALUE_INTEGER;               //置顶时间
	protected long slientDate = DEFAULT_VALUE_INTEGER;            //静音时间
	public int unReadCountExt = DEFAULT_VALUE_INTEGER;            //短信未读消息数
	public int unReadCountMMS = DEFAULT_VALUE_INTEGER;            //彩信未读消息数
	protected boolean supportBurn = false;                        //是否支持阅后即焚
	protected int groupType = DEFAULT_VALUE_INTEGER;              //群类型
	
	/**
	 * Leaves every field at its default, including addressFlag at -1, because setAddress is not
	 * called.
	 */
	public BlackListConversation(){
		
	}
	
	/**
	 * Copies every column-bound value as given, including addressFlag, which is taken from the
	 * argument rather than derived from address; the unannotated fields such as topDate and
	 * groupType keep their defaults.
	 */
	public BlackListConversation(long id, int type, String address, int addressId, String conversationId, String contributionId,
			String sendAddress, String person, long date, long timestamp, long notifyDate, String pinyin, String letter,
			String identify, int addressFlag, String msgId, String iconPath, String body, int unReadCount,
			int status, int boxType, int read, int charSet, int hiddle, String threadId, String threadIdExt, long updateTime) {
		this.id = id;
		this.type = type;
		this.address = address;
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
		this.addressFlag = addressFlag;
		this.msgId = msgId;
		this.iconPath = iconPath;
		this.body = body;
		this.unReadCount = unReadCount;
		this.status = status;
		this.boxType = boxType;
		this.read = read;
		this.charSet = charSet;
		this.hiddle = hiddle;
		this.threadId = threadId;
		this.threadIdExt = threadIdExt;
		this.updateTime = updateTime;
	}
	

	/**
	 * Goes through setAddress, so addressFlag is derived from the address instead of staying -1.
	 */
	public BlackListConversation(String address) {
		this.setAddress(address);
	}
	
	public long getSlientDate() {
		return slientDate;
	}

	public void setSlientDate(long slientDate) {
		this.slientDate = slientDate;
	}

	public long getTopDate() {
		return topDate;
	}

	public void setTopDate(long topDate) {
		this.topDate = topDate;
	}

	public String getThreadIdExt() {
		return threadIdExt;
	}

	public void setThreadIdExt(String threadIdExt) {
		this.threadIdExt = threadIdExt;
	}

	public String getThreadId() {
		return threadId;
	}

	public void setThreadId(String threadId) {
		this.threadId = threadId;
	}

	public int getHiddle() {
		return hiddle;
	}

	public void setHiddle(int hiddle) {
		this.hiddle = hiddle;
	}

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

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getAddress() {
		return address;
	}

	/**
	 * Keeps addressFlag consistent with the address: 1 when NumberUtils.isGroup(address) returns
	 * true, otherwise 0. A later setAddressFlag call can override this.
	 */
	public void setAddress(String address) {
		this.address = address;
		this.addressFlag = NumberUtils.isGroup(address) ? 1 : 0;
	}

	/**
	 * Adds only the positive counters, so the -1 "unset" default and zero contribute nothing.
	 * Example: unReadCount 3, unReadCountExt -1, unReadCountMMS 2 gives 3 + 2 = 5. When all three
	 * are unset the result is 0, never negative.
	 */
	public int getUnReadCount() {
		int count = 0;
        if(this.unReadCount > 0) {
            count +=unReadCount;
        }
        if(this.unReadCountExt > 0) {
            count +=unReadCountExt;
        }
        if(this.unReadCountMMS > 0) {
            count +=unReadCountMMS;
        }
		return count;
	}

	/**
	 * Sets only the base counter; the Ext and MMS counters are set separately, and all three are
	 * summed on read.
	 */
	public void setUnReadCount(int unReadCount) {
		this.unReadCount = unReadCount;
	}

    public void setUnReadCountExt(int unReadCount) {
        this.unReadCountExt = unReadCount;
    }

    public void setUnReadCountMMS(int unReadCount) {
        this.unReadCountMMS = unReadCount;
    }


	public int getBoxType() {
		return boxType;
	}

	public void setBoxType(int boxType) {
		this.boxType = boxType;
	}

	public int getCharSet() {
		return charSet;
	}

	public void setCharSet(int charSet) {
		this.charSet = charSet;
	}

	public int getRead() {
		return read;
	}

	public void setRead(int read) {
		this.read = read;
	}

	/**
	 * True only for a positive addressFlag, so both 0 and the unset -1 count as a single-address
	 * conversation.
	 */
	public boolean isMulitAddr() {
		boolean isMulitAddr = addressFlag > 0;
		return isMulitAddr;
	}

	public boolean isSupportBurn() {
		return supportBurn;
	}

	public void setSupportBurn(boolean supportBurn) {
		this.supportBurn = supportBurn;
	}

	public int getGroupType() {
		return groupType;
	}

	public void setGroupType(int groupType) {
		this.groupType = groupType;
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

	public int getAddressFlag() {
		return addressFlag;
	}

	/**
	 * Writes the flag directly with no check against the address, so it can disagree with what
	 * setAddress would derive.
	 */
	public void setAddressFlag(int addressFlag) {
		this.addressFlag = addressFlag;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	@Override
	public String toString() {
		final StringBuffer sb = new StringBuffer("BlackListConversation{");
		sb.append("id=").append(id);
		sb.append(", type=").append(type);
		sb.append(", address='").append(address).append('\'');
		sb.append(", addressId=").append(addressId);
		sb.append(", conversationId='").append(conversationId).append('\'');
		sb.append(", contributionId='").append(contributionId).append('\'');
		sb.append(", sendAddress='").append(sendAddress).append('\'');
		sb.append(", person='").append(person).append('\'');
		sb.append(", date=").append(date);
		sb.append(", timestamp=").append(timestamp);
		sb.append(", notifyDate=").append(notifyDate);
		sb.append(", pinyin='").append(pinyin).append('\'');
		sb.append(", letter='").append(letter).append('\'');
		sb.append(", identify='").append(identify).append('\'');
		sb.append(", addressFlag=").append(addressFlag);
		sb.append(", msgId='").append(msgId).append('\'');
		sb.append(", iconPath='").append(iconPath).append('\'');
		sb.append(", body='").append(body).append('\'');
		sb.append(", unReadCount=").append(unReadCount);
		sb.append(", status=").append(status);
		sb.append(", boxType=").append(boxType);
		sb.append(", read=").append(read);
		sb.append(", charSet=").append(charSet);
		sb.append(", hiddle=").append(hiddle);
		sb.append(", threadId='").append(threadId).append('\'');
		sb.append(", threadIdExt='").append(threadIdExt).append('\'');
		sb.append(", updateTime=").append(updateTime);
		sb.append(", topDate=").append(topDate);
		sb.append(", slientDate=").append(slientDate);
		sb.append(", unReadCountExt=").append(unReadCountExt);
		sb.append(", unReadCountMMS=").append(unReadCountMMS);
		sb.append(", supportBurn=").append(supportBurn);
		sb.append(", groupType=").append(groupType);
		sb.append('}');
		return sb.toString();
	}
}
