/*
 * Carries one subscribed business record as eleven text fields: type and codes, name, fee, order
 * time, validity and expiry, fee type and one-off order flag. Every setter and the full
 * constructor trim the value and ignore null. A field can therefore be set but never cleared back
 * to null, and a value like " 5 " is stored as "5". No field is parsed or checked for format, so
 * numbers and times stay as the text given.
 */
package cn.com.prirevan.bean.resp;

import java.io.Serializable;

public class BusiInfo implements Serializable {

	private static final long	serialVersionUID	= 1L;

	/**
	 * 业务类型
	 */
	private String				bunessType;

	/**
	 * 业务代码
	 */
	private String				bunessCode;

	/**
	 * SP企业代码
	 */
	private String				spCode;

	/**
	 * 业务代码
	 */
	private String				bizCode;

	/**
	 * 业务名称
	 */
	private String				busiName;

	/**
	 * 业务费用
	 */
	private String				busiFee;

	/**
	 * 订购时间
	 */
	private String				orderTime;

	/**
	 * 有效期
	 */
	private String				validDate;

	/**
	 * 失效时间
	 */
	private String				expireDate;

	/**
	 * 费用类型
	 */
	private String				feeType;

	/**
	 * 一次性订购标志
	 */
	private String				orderType;

	public String getOrderType() {
		return orderType;
	}

	/**
	 * Follows the same trim-and-skip-null rule as every other string setter in this class.
	 */
	public void setOrderType(String orderType) {
		if (null != orderType) {
			this.orderType = orderType.trim();
		}
	}

	public String getBunessType() {
		return bunessType;
	}

	public void setBunessType(String bunessType) {
		if (null != bunessType) {
			this.bunessType = bunessType.trim();
		}
	}

	public String getBunessCode() {
		return bunessCode;
	}

	public void setBunessCode(String bunessCode) {
		if (null != bunessCode) {
			this.bunessCode = bunessCode.trim();
		}
	}

	public String getSpCode() {
		return spCode;
	}

	public void setSpCode(String spCode) {
		if (null != spCode) {
			this.spCode = spCode.trim();
		}
	}

	public String getBizCode() {
		return bizCode;
	}

	public void setBizCode(String bizCode) {
		if (null != bizCode) {
			this.bizCode = bizCode.trim();
		}
	}

	public String getBusiName() {
		return busiName;
	}

	public void setBusiName(String busiName) {
		if (null != busiName) {
			this.busiName = busiName.trim();
		}
	}

	public String getBusiFee() {
		return busiFee;
	}

	public void setBusiFee(String busiFee) {
		if (null != busiFee) {
			this.busiFee = busiFee.trim();
		}
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		if (null != orderTime) {
			this.orderTime = orderTime.trim();
		}
	}

	public String getValidDate() {
		return validDate;
	}

	public void setValidDate(String validDate) {
		if (null != validDate) {
			this.validDate = validDate.trim();
		}
	}

	public String getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(String expireDate) {
		if (null != expireDate) {
			this.expireDate = expireDate.trim();
		}
	}

	public String getFeeType() {
		return feeType;
	}

	public void setFeeType(String feeType) {
		if (null != feeType) {
			this.feeType = feeType.trim();
		}
	}

	/**
	 * All eleven arguments are positional strings in field order, with orderType last. Swapping
	 * neighbours such as bunessCode and bizCode still compiles without any warning. Each non-null
	 * value is trimmed and each null leaves its field null; for example, " 10 " passed as busiFee
	 * stores "10".
	 */
	public BusiInfo(String bunessType, String bunessCode, String spCode, String bizCode, String busiName,
			String busiFee, String orderTime, String validDate, String expireDate, String feeType, String orderType) {
		super();
		if (null != bunessType) {
			this.bunessType = bunessType.trim();
		}
		if (null != bunessCode) {
			this.bunessCode = bunessCode.trim();
		}
		if (null != spCode) {
			this.spCode = spCode.trim();
		}
		if (null != bizCode) {
			this.bizCode = bizCode.trim();
		}
		if (null != busiName) {
			this.busiName = busiName.trim();
		}
		if (null != busiFee) {
			this.busiFee = busiFee.trim();
		}
		if (null != orderTime) {
			this.orderTime = orderTime.trim();
		}
		if (null != validDate) {
			this.validDate = validDate.trim();
		}
		if (null != expireDate) {
			this.expireDate = expireDate.trim();
		}
		if (null != feeType) {
			this.feeType = feeType.trim();
		}
		if (null != orderType) {
			this.orderType = orderType.trim();
		}
	}

	/**
	 * Every field starts null and is filled through the setters.
	 */
	public BusiInfo() {
		super();
	}

	@Override
	public String toString() {
		// Prints all eleven fields in declaration order, and unset ones appear as "null".
		return "BusiInfo [bunessType=" + bunessType + ", bunessCode=" + bunessCode + ", spCode=" + spCode
				+ ", bizCode=" + bizCode + ", busiName=" + busiName + ", busiFee=" + busiFee + ", orderTime="
				+ orderTime + ", validDate=" + validDate + ", expireDate=" + expireDate + ", feeType=" + feeType
				+ ", orderType=" + orderType + "]";
	}

}
