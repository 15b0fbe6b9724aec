/*
 * Gives static Java access to deferred-message and message-history functions by forwarding each
 * call to the same-named method on MtcImDeferJNI and returning its result unchanged. The only
 * conversion is between SWIG wrapper objects and raw long addresses. The ImDefer methods work on a
 * defer id, and some of them also take a message handle obtained by index. The Dmsg methods work
 * on history ids obtained by index, and their getter families are named after the
 * EN_MTC_HIS_MODE_* values this class inherits from MtcImDeferConstants.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcImDefer implements MtcImDeferConstants {

	static public int Mtc_ImDeferRetrieveAll() {

		return MtcImDeferJNI.Mtc_ImDeferRetrieveAll();
	}

	/**
	 * The list, pager and file retrieve calls take the same iMsgLstId and differ only in which
	 * native function they reach; the file variant also forwards the file name unchanged.
	 */
	static public int Mtc_ImDeferRetrieveLst(int iMsgLstId) {

		return MtcImDeferJNI.Mtc_ImDeferRetrieveLst(iMsgLstId);
	}

	static public int Mtc_ImDeferRetrievePager(int iMsgLstId) {

		return MtcImDeferJNI.Mtc_ImDeferRetrievePager(iMsgLstId);
	}

	static public int Mtc_ImDeferRetrieveFile(int iMsgLstId,
			 String pcFileName) {

		return MtcImDeferJNI.Mtc_ImDeferRetrieveFile(iMsgLstId,
      pcFileName);
	}

	/**
	 * @return 0 or error code
	 */
	static public int Mtc_ImDeferRelease(int iDeferId) {

		return MtcImDeferJNI.Mtc_ImDeferRelease(iDeferId);
	}

	/**
	 * Paired with Mtc_ImDeferMsgsGetMsg, this count lets callers walk a defer id's messages by
	 * index.
	 */
	static public int Mtc_ImDeferMsgsGetSize(int iDeferId) {

		return MtcImDeferJNI.Mtc_ImDeferMsgsGetSize(iDeferId);
	}

	static public SWIGTYPE_p_void Mtc_ImDeferMsgsGetMsg(int iDeferId,
			int iIndex) {
		// The native side returns a raw address as a long. A zero address becomes null rather than
		// a wrapper around zero.
		long cPtr = MtcImDeferJNI.Mtc_ImDeferMsgsGetMsg(iDeferId, iIndex);
        return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
	}

	/**
	 * Each per-message getter takes the defer id plus a handle, and Mtc_ImDeferMsgsGetMsg is the
	 * only method in this class that produces one. The getter unwraps the handle back to its raw
	 * address with getCPtr before the native call.
	 */
	static public String Mtc_ImDeferMsgGetContentType(int iDeferId,
			SWIGTYPE_p_void pDMsg) {

		return MtcImDeferJNI.Mtc_ImDeferMsgGetContentType(iDeferId,
				SWIGTYPE_p_void.getCPtr(pDMsg));
	}

	static public int Mtc_ImDeferMsgGetContentLen(int iDeferId,
			SWIGTYPE_p_void pDMsg) {

		return MtcImDeferJNI.Mtc_ImDeferMsgGetContentLen(iDeferId,
				SWIGTYPE_p_void.getCPtr(pDMsg));
	}

	static public String Mtc_ImDeferMsgGetContent(int iDeferId,
			SWIGTYPE_p_void pDMsg) {

		return MtcImDeferJNI.Mtc_ImDeferMsgGetContent(iDeferId,
				SWIGTYPE_p_void.getCPtr(pDMsg));
	}

	/**
	 * The MtcString objects are passed to the native side as Java objects, not unwrapped. With an
	 * int return, they are the only route by which a name and a URI can come back.
	 */
	static public int Mtc_ImDeferMsgGetPartp(int iDeferId,
			SWIGTYPE_p_void pDMsg, MtcString ppcName,
			MtcString ppcUri) {

		return MtcImDeferJNI.Mtc_ImDeferMsgGetPartp(iDeferId,
				SWIGTYPE_p_void.getCPtr(pDMsg), ppcName, ppcUri);
	}

	/**
	 * The message time comes in two forms. This one passes a time struct to the native side by raw
	 * address, while Mtc_ImDeferMsgGetDateTime returns an int directly. The Dmsg families repeat
	 * this pairing of SysTimeStamp and TimeStamp getters.
	 */
	static public int Mtc_ImDeferMsgGetSysDateTime(int iDeferId,
			SWIGTYPE_p_void pDMsg,
			SWIGTYPE_p_ST_MTC_SYS_TIME pstTime) {

		return MtcImDeferJNI.Mtc_ImDeferMsgGetSysDateTime(iDeferId,
				SWIGTYPE_p_void.getCPtr(pDMsg),
				SWIGTYPE_p_ST_MTC_SYS_TIME.getCPtr(pstTime));
	}

	static public int Mtc_ImDeferMsgGetDateTime(int iDeferId,
			SWIGTYPE_p_void pDMsg) {

		return MtcImDeferJNI.Mtc_ImDeferMsgGetDateTime(iDeferId,
				SWIGTYPE_p_void.getCPtr(pDMsg));
	}

	static public boolean Mtc_ImDeferMsgHasRcsSms(int iDeferId,
			SWIGTYPE_p_void pDMsg) {
		return MtcImDeferJNI.Mtc_ImDeferMsgHasRcsSms(iDeferId,
				SWIGTYPE_p_void.getCPtr(pDMsg));
	}

	static public int Mtc_ImDeferMsgGetImdnType(int iDeferId,
			SWIGTYPE_p_void pDMsg) {

		return MtcImDeferJNI.Mtc_ImDeferMsgGetImdnType(iDeferId,
				SWIGTYPE_p_void.getCPtr(pDMsg));
	}

	// File
	static public String Mtc_ImDeferFileGetFileName(int iDeferId) {

		return MtcImDeferJNI.Mtc_ImDeferFileGetFileName(iDeferId);
	}

	static public int Mtc_ImDeferFileGetPartp(int iDeferId,
			MtcString ppcName, MtcString ppcUri) {

		return MtcImDeferJNI
				.Mtc_ImDeferFileGetPartp(iDeferId, ppcName, ppcUri);
	}

	// -----------------------------------------------------------------
	// Data access
	static public int Mtc_DmsgLoadAll() {

		return MtcImDeferJNI.Mtc_DmsgLoadAll();
	}

	static public int Mtc_DmsgRmvAll() {

		return MtcImDeferJNI.Mtc_DmsgRmvAll();
	}

	/**
	 * This reaches a different native entry from Mtc_DmsgRmvAll; the Java side adds nothing to
	 * either.
	 */
	static public int Mtc_DmsgRmvAllL() {

		return MtcImDeferJNI.Mtc_DmsgRmvAllL();
	}

	static public int Mtc_DmsgGetSize() {

		return MtcImDeferJNI.Mtc_DmsgGetSize();
	}

	static public int Mtc_DmsgGetHis(int iIndex) {

		return MtcImDeferJNI.Mtc_DmsgGetHis(iIndex);
	}

	static public int Mtc_DmsgRmvHis(int iHisId) {

		return MtcImDeferJNI.Mtc_DmsgRmvHis(iHisId);
	}

	static public int Mtc_DmsgRmvHisL(int iHisId) {

		return MtcImDeferJNI.Mtc_DmsgRmvHisL(iHisId);
	}

	/**
	 * @return enum EnMtcHisMode
	 */
	static public int Mtc_DmsgHisGetType(int iHisId) {

		// Compare the result with EN_MTC_HIS_MODE_PAGER, GROUP, FILE or CONF to choose which
		// getter family below applies to the record.
		return MtcImDeferJNI.Mtc_DmsgHisGetType(iHisId);
	}

	static public int Mtc_DmsgHisGetSize(int iHisId) {

		return MtcImDeferJNI.Mtc_DmsgHisGetSize(iHisId);
	}

	static public int Mtc_DmsgHisGetExpiry(int iHisId,
			SWIGTYPE_p_ST_MTC_SYS_TIME pstTime) {

		return MtcImDeferJNI.Mtc_DmsgHisGetExpiry(iHisId,
				SWIGTYPE_p_ST_MTC_SYS_TIME.getCPtr(pstTime));
	}

	/**
	 * @return the message subject utf8
	 */
	static public String Mtc_DmsgHisGetSubject(int iHisId) {

		return MtcImDeferJNI.Mtc_DmsgHisGetSubject(iHisId);
	}

	/**
	 * @return message date
	 */
	static public String Mtc_DmsgHisGetDate(int iHisId) {

		return MtcImDeferJNI.Mtc_DmsgHisGetDate(iHisId);
	}

	/**
	 * @return message reference if has
	 */
	static public String Mtc_DmsgHisGetRef(int iHisId) {

		return MtcImDeferJNI.Mtc_DmsgHisGetRef(iHisId);
	}

	/**
	 * @param iHisId [in] history message ID
	 */
	static public int Mtc_DmsgGroupGetSysTimeStamp(int iHisId,
			SWIGTYPE_p_ST_MTC_SYS_TIME pstTime) {

		return MtcImDeferJNI.Mtc_DmsgGroupGetSysTimeStamp(iHisId,
				SWIGTYPE_p_ST_MTC_SYS_TIME.getCPtr(pstTime));
	}

	/**
	 * The Group getters return a record's time stamp, sender, recipient and group id, all keyed by
	 * the same history id.
	 */
	static public int Mtc_DmsgGroupGetTimeStamp(int iHisId) {

		return MtcImDeferJNI.Mtc_DmsgGroupGetTimeStamp(iHisId);
	}

	static public String Mtc_DmsgGroupGetFrom(int iHisId) {

		return MtcImDeferJNI.Mtc_DmsgGroupGetFrom(iHisId);
	}

	static public String Mtc_DmsgGroupGetTo(int iHisId) {

		return MtcImDeferJNI.Mtc_DmsgGroupGetTo(iHisId);
	}

	static public String Mtc_DmsgGroupGetGrpId(int iHisId) {

		return MtcImDeferJNI.Mtc_DmsgGroupGetGrpId(iHisId);
	}

	static public int Mtc_DmsgFileGetSysTimeStamp(int iHisId,
			SWIGTYPE_p_ST_MTC_SYS_TIME pstTime) {

		return MtcImDeferJNI.Mtc_DmsgFileGetSysTimeStamp(iHisId,
				SWIGTYPE_p_ST_MTC_SYS_TIME.getCPtr(pstTime));
	}

	/**
	 * @return My identity utf8
	 */
	static public String Mtc_DmsgFileGetFrom(int iHisId) {

		return MtcImDeferJNI.Mtc_DmsgFileGetFrom(iHisId);
	}

	/**
	 * @return Partner identity utf8
	 */
	static public String Mtc_DmsgFileGetTo(int iHisId) {

		return MtcImDeferJNI.Mtc_DmsgFileGetTo(iHisId);
	}

	static public String Mtc_DmsgFileGetFileName(int iHisId) {

		return MtcImDeferJNI.Mtc_DmsgFileGetFileName(iHisId);
	}

	static public int Mtc_DmsgPagerGetSysTimeStamp(int iHisId,
			SWIGTYPE_p_ST_MTC_SYS_TIME pstTime) {

		return MtcImDeferJNI.Mtc_DmsgPagerGetSysTimeStamp(iHisId,
				SWIGTYPE_p_ST_MTC_SYS_TIME.getCPtr(pstTime));
	}

	static public int Mtc_DmsgPagerGetTimeStamp(int iHisId) {

		return MtcImDeferJNI.Mtc_DmsgPagerGetTimeStamp(iHisId);
	}

	static public String Mtc_DmsgPagerGetFrom(int iHisId) {

		return MtcImDeferJNI.Mtc_DmsgPagerGetFrom(iHisId);
	}

	static public String Mtc_DmsgPagerGetTo(int iHisId) {

		return MtcImDeferJNI.Mtc_DmsgPagerGetTo(iHisId);
	}

	/**
	 * To read a participant list, first get its size, then call Mtc_DmsgPagerGetLstEntry for each
	 * index to fill the display-name and URI objects. Mtc_DmsgPagerGetLstGrp fills a single name
	 * and URI without an index. The Conf family follows the same pattern.
	 */
	static public int Mtc_DmsgPagerGetLstEntrySize(int iHisId) {

		return MtcImDeferJNI.Mtc_DmsgPagerGetLstEntrySize(iHisId);
	}

	static public int Mtc_DmsgPagerGetLstEntry(int iHisId, int iIndex,
			MtcString ppcDispName, MtcString ppcUri) {

		return MtcImDeferJNI.Mtc_DmsgPagerGetLstEntry(iHisId, iIndex,
				ppcDispName, ppcUri);
	}

	static public int Mtc_DmsgPagerGetLstGrp(int iHisId,
			MtcString ppcDispName, MtcString ppcUri) {

		return MtcImDeferJNI.Mtc_DmsgPagerGetLstGrp(iHisId, ppcDispName,
				ppcUri);
	}

	/**
	 * @param iHisId [in] history message id
	 * @return utf8 string
	 */
	static public String Mtc_DmsgPagerGetAuthId(int iHisId) {

		return MtcImDeferJNI.Mtc_DmsgPagerGetAuthId(iHisId);
	}

	/**
	 * A Conf record has separate start and end times, each written through a time struct passed by
	 * raw address.
	 */
	static public int Mtc_DmsgConfGetTimeStart(int iHisId,
			SWIGTYPE_p_ST_MTC_SYS_TIME pstTime) {

		return MtcImDeferJNI.Mtc_DmsgConfGetTimeStart(iHisId,
				SWIGTYPE_p_ST_MTC_SYS_TIME.getCPtr(pstTime));
	}

	static public int Mtc_DmsgConfGetTimeEnd(int iHisId,
			SWIGTYPE_p_ST_MTC_SYS_TIME pstTime) {

		return MtcImDeferJNI.Mtc_DmsgConfGetTimeEnd(iHisId,
				SWIGTYPE_p_ST_MTC_SYS_TIME.getCPtr(pstTime));
	}

	static public String Mtc_DmsgConfGetRecdName(int iHisId) {

		return MtcImDeferJNI.Mtc_DmsgConfGetRecdName(iHisId);
	}

	static public int Mtc_DmsgConfGetLstEntrySize(int iHisId) {

		return MtcImDeferJNI.Mtc_DmsgConfGetLstEntrySize(iHisId);
	}

	static public int Mtc_DmsgConfGetLstEntry(int iHisId, int iIndex,
			MtcString ppcDispName, MtcString ppcUri) {

		return MtcImDeferJNI.Mtc_DmsgConfGetLstEntry(iHisId, iIndex,
				ppcDispName, ppcUri);
	}

	static public int Mtc_DmsgConfGetLstGrp(int iHisId,
			MtcString ppcDispName, MtcString ppcUri) {

		return MtcImDeferJNI.Mtc_DmsgConfGetLstGrp(iHisId, ppcDispName,
				ppcUri);
	}
}
