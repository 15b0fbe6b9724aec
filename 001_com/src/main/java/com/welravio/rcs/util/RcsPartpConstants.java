/*
 * Adds two public static, non-final int values, 0 and 2, to the inherited MtcPartpConstants.
 */
package com.welravio.rcs.util;

import com.zenrimex.cmcc.app.lemon.MtcPartpConstants;

public class RcsPartpConstants implements MtcPartpConstants {
	public static int EN_MTC_PARTP_LST_ONE = 0;
	public static int EN_MTC_PARTP_LST_URI_LST = 2;
}
