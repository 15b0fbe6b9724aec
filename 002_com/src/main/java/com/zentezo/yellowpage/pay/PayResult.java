package com.zentezo.yellowpage.pay;

import android.text.TextUtils;

/**
 * The result string that the payment SDK returns, "resultStatus={9000};memo={...};result={...}", split into its
 * parts.
 */
public class PayResult {
	private final String rawResult;
	private String resultStatus;
	private String memo;
	private String result;

	public PayResult(String rawResult) {
		this.rawResult = rawResult;
	}

	/**
	 * Must run before the getters. Until then they all return null.
	 */
	public void parseResult() {
		// Null or empty input leaves all three parts null.
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		// A ";" inside a value splits it. The broken piece then fails the closing "}" check and
		// gives null.
		for (String part : rawResult.split(";")) {
			// "resultStatus" must be tested before "result", because it also starts with "result".
			// Swapping the order would store the status in result.
			if (part.startsWith("resultStatus")) {
				resultStatus = value(part, "resultStatus");
			} else if (part.startsWith("memo")) {
				memo = value(part, "memo");
			} else if (part.startsWith("result")) {
				result = value(part, "result");
			}
		}
	}

	/**
	 * "memo={ok}" gives "ok". A part without the "key={" prefix or the closing "}" gives null.
	 */
	private static String value(String part, String key) {
		String prefix = key + "={";
		return part.startsWith(prefix) && part.endsWith("}")
				? part.substring(prefix.length(), part.length() - 1) : null;
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getMemo() {
		return memo;
	}

	public String getResult() {
		return result;
	}
}
