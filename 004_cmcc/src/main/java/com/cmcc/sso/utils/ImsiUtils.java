package com.cmcc.sso.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * Finds China Mobile SIMs (MCC 460, MNC 00/02/04/07/08) among the phone's IMSIs.
 */
public class ImsiUtils {
	private static final String[] CMCC_PREFIXES = {"46000", "46002", "46004", "46007", "46008"};

	private final Context mContext;

	public ImsiUtils(Context context) {
		mContext = context;
	}

	/**
	 * -1: no China Mobile SIM; 1 or 2: the only one is in that slot (a single-SIM phone is slot
	 * 1); 0: both slots hold one.
	 */
	public int hasCMCCIMSI() {
		String imsi = DeviceUtil.getSimImsi(mContext);
		if (TextUtils.isEmpty(imsi)) {
			return -1;
		}
		// An IMSI without a comma leaves one entry, so only slot 1 can match.
		String[] imsis = imsi.split(",");
		boolean first = isCmcc(imsis[0]);
		boolean second = imsis.length > 1 && isCmcc(imsis[1]);
		if (first && second) {
			return 0;
		}
		return first ? 1 : second ? 2 : -1;
	}

	private static boolean isCmcc(String imsi) {
		for (String prefix : CMCC_PREFIXES) {
			// Trimmed so that a space after the comma does not stop the match.
			if (imsi.trim().startsWith(prefix)) {
				return true;
			}
		}
		return false;
	}
}
