/*
 * History record modes for comparing with Mtc_DmsgHisGetType's result; UNKNOW at 4 follows the
 * four named modes.
 */
package com.zenrimex.cmcc.app.lemon;

public interface MtcImDeferConstants {
	static final int EN_MTC_HIS_MODE_PAGER = 0;
	static final int EN_MTC_HIS_MODE_GROUP = 1;
	static final int EN_MTC_HIS_MODE_FILE = 2;
	static final int EN_MTC_HIS_MODE_CONF = 3;
	static final int EN_MTC_HIS_MODE_UNKNOW = 4;
}
