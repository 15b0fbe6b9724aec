/*
 * Models a Conversation table row plus state kept only on the object: the pin and silence dates,
 * the extra unread counters, burn support, subtitle, star, group type and select carry no
 * DbColumn. setAddress derives the group flag from the address, and getUnReadCount folds three
 * counters into one total, so callers set the counters separately but read back a single sum.
 */
package com.welravio.rcs.business.model;

import com.welravio.rcs.business.db.orm.annotation.DbColumn;
import com.welravio.rcs.business.db.orm.annotation.NotNull;
import com.welravio.rcs.business.db.orm.annotation.DbTable;
import com.welravio.rcs.business.db.orm.annotation.Unique;
import com.welravio.rcs.util.NumberUtils;

@DbTable(name = Conversation.TABLE_NAME)
public class Conversation extends BaseModel {

	public static final String TABLE_NAME = "Conversation";
	@DbColumn(name = "address")
	@NotNull
	@Unique
	protected String address = "";
	@DbColumn(name = "addr_ext_flag")
	protected int addressFlag = -1;
	@DbColumn(name = "msg_id")
	protected String msgId = "";
	@DbColumn(name = "icon_path")
	protected String iconPath = "";
	@DbColumn(name = "body")
	protected String body = "";
	@DbColumn(name = "unread_count", type = "INTEGER")
	public int unReadCount = -1;
	@DbColumn(name = "status", type = "INTEGER")
	protected int status = -1;
	@DbColumn(name = "box_type", type = "INTEGER")
	protected int boxType = -1;
	@DbColumn(name = "read", type = "INTEGER")
	protected int read = -1;
	@DbColumn(name = "snippet_cs", type = "INTEGER")
	protected int charSet = -1;
	@DbColumn(name = "hiddle", type = "INTEGER")
	protected int hiddle = -1;
	@DbColumn(name = "thread_id")
	protected String threadId = "";
	@DbColumn(name = "thread_id_ext")
	protected String threadIdExt = "";
	/**
	 * These fields have no DbColumn mapping, unlike those above; each starts at -1, false, empty
	 * or 0.
	 */
	protected long topDate = -1l;
	protected long slientDate = -1l;
	public int unReadCountExt = -1;
	public int unReadCountMMS = -1;
	protected boolean supportBurn = false;
	private String subTitle = "";
	private long starred = 0;
	private int groupType = -1;
	/** Chosen in the list's choose mode (memory only). */
	private boolean select = false;

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
	
	public long getStarred() {
		return starred;
	}

	public void setStarred(long starred) {
		this.starred = starred;
	}

	public int getGroupType() {
		return groupType;
	}

	public void setGroupType(int groupType) {
		this.groupType = groupType;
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

	public Conversation() {
		super();
	}

	/**
	 * Goes through setAddress rather than the field so addressFlag is derived at construction; the
	 * no-arg constructor keeps address empty and the flag at -1.
	 */
	public Conversation(String address) {
		super();
		this.setAddress(address);
	}

	@Override
	public String getAddress() {
		return address;
	}

	@Override
	public void setAddress(String address) {
		this.address = address;
		this.addressFlag = NumberUtils.isGroup(address) ? 1 : 0;
	}

	/**
	 * Adds only the counters above zero, so the -1 defaults count as none: with unReadCount 3,
	 * unReadCountExt -1 and unReadCountMMS 2 the result is 5.
	 */
	public int getUnReadCount() {
		int unread = 0;
		if (unReadCount > 0)
			unread += unReadCount;
		if (unReadCountExt > 0)
			unread += unReadCountExt;
		if (unReadCountMMS > 0) {
			unread += unReadCountMMS;
		}
		return unread;
	}

	/**
	 * Sets only the base counter, so getUnReadCount can return more than the value passed here
	 * when either of the other two counters is positive.
	 */
	public void setUnReadCount(int unReadCount) {
		this.unReadCount = unReadCount;
	}

	public void setUnReadCountExt(int unReadCountExt) {
		this.unReadCountExt = unReadCountExt;
	}
	
	public void setUnReadCountMMS(int unReadCountMMS) {
		this.unReadCountMMS = unReadCountMMS;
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
	 * True only once setAddress has set the flag to 1; the initial -1 and the non-group 0 both
	 * give false.
	 */
	public boolean isMulitAddr() {
		return addressFlag > 0;
	}

	public boolean isSupportBurn() {
		return supportBurn;
	}

	public void setSupportBurn(boolean supportBurn) {
		this.supportBurn = supportBurn;
	}

	
	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	/**
	 * Puts the extra SMS and MMS counters and the burn flag before BaseModel's text; the base
	 * unReadCount is not printed here.
	 */
	@Override
	public String toString() {
		return "[unReadSMS=" + unReadCountExt + ",unReadMMS=" + unReadCountMMS
				+ ",burn=" + supportBurn + "]" + super.toString();
	}
}
