package com.welravio.rcs.business.model;

/**
 * One call-log entry of the older client's call records: the system call-log row (id, duration, date,
 * type, number) with the contact's display name, the call kind (-1 for a plain call), the SIM it went
 * through, the enterprise card shown for the number and the hang-up card that followed the call.
 */
public class CallRecordModel {
	public int id;
	public String duration;
	public String date;
	public int type;
	public String phonenum;
	public String displayName;
	public boolean showDivider;
	/**
	 * Starts at -1 in both constructors, as the field initializer runs before either constructor
	 * body.
	 */
	public int callType = -1;
	public String subId;
	public String enterpriseName;
	/**
	 * Also -1 by default. The seven-argument constructor sets neither this nor the SIM, enterprise
	 * or hang-up fields, which stay null.
	 */
	public int enterpriseType = -1;
	public String enterpriseLink;
	public String enterprisePath;
	public String hungUpUrl;
	public String hungUpType;
	public String hungUpTime;
	/** Whether the number's mark comes from the yellow pages. */
	public boolean isHuangYe;

	public CallRecordModel() {
	}

	/**
	 * Sets only the system call-log columns, the display name and the divider flag.
	 */
	public CallRecordModel(int id, String duration, String date, int type, String phonenum, String displayName,
			boolean showDivider) {
		this.id = id;
		this.duration = duration;
		this.date = date;
		this.type = type;
		this.phonenum = phonenum;
		this.displayName = displayName;
		this.showDivider = showDivider;
	}

	public int getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public String getDate() {
		return date;
	}

	public String getPhonenum() {
		return phonenum;
	}

	public String getDisplayName() {
		return displayName;
	}

	public int getEnterpriseType() {
		return enterpriseType;
	}

	/**
	 * Sets the public field isHuangYe; the field can also be written directly.
	 */
	public void setHuangYe(boolean huangYe) {
		isHuangYe = huangYe;
	}

	public String getSubId() {
		return subId;
	}

	public String getHungUpUrl() {
		return hungUpUrl;
	}

	public String getHungUpType() {
		return hungUpType;
	}

	public String getHungUpTime() {
		return hungUpTime;
	}
}
