/*
 * Holds a subscriber's balance plus a main and an extra data allowance, each allowance kept as a
 * numeric string with a unit code. It turns each allowance into a display string. SdkManager fills
 * it from a server response. It implements Serializable.
 */
package com.obvalin.onlinehall.sdk;

import android.text.TextUtils;

import com.obvalin.onlinehall.utils.TextUtil;

import java.io.Serializable;

public class BalanceAndFlow implements Serializable {
	private String blanace;
	private String remainFlow;
	private String remainUnit;
	private String extRemainFlow; // 超香辣余量
	private String extRemainUnit; // 超香辣单位

	/**
	 * @return the blanace
	 */
	public String getBlanace() {
		return blanace;
	}

	/**
	 * @param blanace
	 *            the blanace to set
	 */
	public void setBlanace(String blanace) {
		this.blanace = blanace;
	}

	/**
	 * @return the remainFlow
	 */
	public String getRemainFlow() {
		return remainFlow;
	}

	/**
	 * @param remainFlow
	 *            the remainFlow to set
	 */
	public void setRemainFlow(String remainFlow) {
		this.remainFlow = remainFlow;
	}

	/**
	 * @param remainUnit
	 *            the remainUnit to set
	 */
	public void setRemainUnit(String remainUnit) {
		this.remainUnit = remainUnit;
	}

	/**
	 * @return the remainUnit
	 */
	public String getRemainUnit() {
		return remainUnit;
	}

	/**
	 * @return the extRemainFlow
	 */
	public String getExtRemainFlow() {
		return extRemainFlow;
	}

	/**
	 * @param extRemainFlow
	 *            the extRemainFlow to set
	 */
	public void setExtRemainFlow(String extRemainFlow) {
		this.extRemainFlow = extRemainFlow;
	}

	/**
	 * @param extRemainUnit
	 *            the extRemainUnit to set
	 */
	public void setExtRemainUnit(String extRemainUnit) {
		this.extRemainUnit = extRemainUnit;
	}

	/**
	 * @return the extRemainUnit
	 */
	public String getExtRemainUnit() {
		return extRemainUnit;
	}

	/**
	 * Scales remainFlow by its unit code: KB above 1024*1024 becomes G, KB above 1024 becomes M,
	 * and M above 1024 becomes G. A null or empty flow gives "--KB". Example: "2097152" with "03"
	 * is 2097152/1048576 = 2.0, which is passed through TextUtil.formatFloat and suffixed with G.
	 * Exactly "1024" with "03" stays "1024KB" because the tests are strict.
	 */
	public String getRemainUnitFlow() {
		String remainFlowMsg = "";
		if (TextUtils.isEmpty(remainFlow)) {
			remainFlowMsg = "--KB";
		} else {
			if ("03".equals(remainUnit)) { // KB
				// Float.valueOf needs a numeric string here. Scaled branches append the formatted
				// quotient, while unscaled branches append the raw string unchanged.
				Float flowKb = Float.valueOf(remainFlow);
				if (flowKb > (1024.0f * 1024.0f)) { // 大于1G
					remainFlowMsg = TextUtil.formatFloat((flowKb / (1024.0f * 1024.0f)))
							+ "G";
				} else if (flowKb > 1024.0f) { // 大于1MB
					remainFlowMsg = TextUtil.formatFloat((flowKb / 1024.0f)) + "M";
				} else { // KB
					remainFlowMsg = remainFlow + "KB";
				}
			} else if ("04".equals(remainUnit)) { // M
				Float flowMb = Float.valueOf(remainFlow);
				if (flowMb > 1024.0f) { // 大于1G
					remainFlowMsg = TextUtil.formatFloat((flowMb / 1024.0f)) + "G";
				} else { // M
					remainFlowMsg = remainFlow + "M";
				}
			} else if ("05".equals(remainUnit)) { // G
				remainFlowMsg = remainFlow + "G";
			} else {
				// A null or unrecognised unit is shown as M. SdkManager leaves the unit null when
				// no matching resource arrives, so its default "0" displays as "0M".
				remainFlowMsg = remainFlow + "M";
			}
		}
		return remainFlowMsg;
	}

	/**
	 * Uses the same scaling as getRemainUnitFlow, but the "--KB" placeholder is chosen by an empty
	 * extRemainUnit rather than an empty flow. Example: "1536" with "04" gives 1536/1024 = 1.5,
	 * formatted and then suffixed with G.
	 */
	public String getExtRemainUnitFlow() {
		String remainFlowMsg = "";
		if (TextUtils.isEmpty(extRemainUnit)) {
			remainFlowMsg = "--KB";
		} else {
			if ("03".equals(extRemainUnit)) { // KB
                Float flowKb = Float.valueOf(extRemainFlow);
				if (flowKb > (1024.0f * 1024.0f)) { // 大于1G
                    remainFlowMsg = TextUtil.formatFloat((flowKb / (1024.0f * 1024.0f)))
							+ "G";
				} else if (flowKb > 1024.0f) { // 大于1MB
                    remainFlowMsg = TextUtil.formatFloat((flowKb / 1024.0f)) + "M";
				} else { // KB
					remainFlowMsg = extRemainFlow + "KB";
				}
			} else if ("04".equals(extRemainUnit)) { // M
                Float flowMb = Float.valueOf(extRemainFlow);
				if (flowMb > 1024.0f) { // 大于1G
                    remainFlowMsg = TextUtil.formatFloat((flowMb / 1024.0f)) + "G";
				} else { // M
					remainFlowMsg = extRemainFlow + "M";
				}
			} else if ("05".equals(extRemainUnit)) { // G
				remainFlowMsg = extRemainFlow + "G";
			} else {
				remainFlowMsg = extRemainFlow + "M";
			}
		}
		return remainFlowMsg;
	}

	@Override
	public String toString() {
		return "BalanceAndFlow [blanace=" + blanace + ", remainFlow=" + remainFlow
				+ ", remainUnit=" + remainUnit + ", extRemainFlow=" + extRemainFlow
				+ ", extRemainUnit=" + extRemainUnit + "]";
	}
}
