package com.chinamobile.icloud.im.sync.model;

import java.io.Serializable;

/**
 * One data row of a contact (ContactsContract.Data): its value (number, address, text...), its
 * type, and whether it came from the cloud copy or is an extra row added beside the original.
 */
public class DataKind implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Public fields. The subclasses' named getters (number, address, url, note...) all read and
	 * write this one value.
	 */
	public String value;
	public int type;
	/**
	 * There is no setter; it is set through the public field.
	 */
	public boolean isCloud;
	public boolean isExtraFlag;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isCloud() {
		return isCloud;
	}

	public boolean isExtraFlag() {
		return isExtraFlag;
	}

	public void setExtraFlag(boolean extraFlag) {
		isExtraFlag = extraFlag;
	}
}
