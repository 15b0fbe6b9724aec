/*
 * Passes message-store backup and restore operations straight to the static MtcImMs library,
 * logging most calls with RcsLogF. Sessions and stored objects are plain integer ids. The session
 * methods take an id returned by rcsImMsCreate, with begin/end calls for backup or restore that
 * name a directory. Objects come from rcsImMsObjCreate, carry typed string, integer and byte
 * fields, can hold child objects, and are linked into a session with rcsImMsBackupAppend. Beyond
 * its single lazily created instance the wrapper keeps no state.
 */
package com.welravio.rcs.core.wrapper.impl.zenrimex;

import com.welravio.rcs.core.wrapper.ImApi;
import com.welravio.rcs.util.RcsLogF;
import com.zenrimex.cmcc.app.lemon.MtcByteArray;
import com.zenrimex.cmcc.app.lemon.MtcImMs;

public class ZenrimexMsWrapper implements ImApi {
	private static final String TAG = "ZenrimexMsWrapper";
	private static ZenrimexMsWrapper sZenrimexMsWrapper = null;
    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static ZenrimexMsWrapper getInstance() {
        if (sZenrimexMsWrapper == null) {
        	sZenrimexMsWrapper = new ZenrimexMsWrapper();
        }
        return sZenrimexMsWrapper;
    }
	
	private ZenrimexMsWrapper() {
	}
	@Override
	public int rcsImMsCreate() {
		RcsLogF.d(TAG, "rcsImMsCreate");
		return MtcImMs.Mtc_ImMsCreate();
	}

	@Override
	public int rcsImMsDelete(int dwSessId) {
		int iRet = MtcImMs.Mtc_ImMsDelete(dwSessId);
		RcsLogF.d(TAG, "rcsImMsDelete  dwSessId: " + dwSessId + " ret: " + iRet );
		return iRet;
	}

	@Override
	public int rcsImMsBackupBegin(int dwSessId, String pcDirName) {
		// The directory name and the library's return code are both logged, so a failed begin
		// shows up with the path that was tried.
		int iRet = MtcImMs.Mtc_ImMsBackupBegin(dwSessId, pcDirName);
		RcsLogF.d(TAG, "rcsImMsBackupBegin  dwSessId: " + dwSessId + " pcDirName: " + pcDirName + " ret: " + iRet);
		return iRet;
	}

	@Override
	public int rcsImMsBackupEnd(int dwSessId) {
		int iRet = MtcImMs.Mtc_ImMsBackupEnd(dwSessId);
		RcsLogF.d(TAG, "rcsImMsBackupEnd  dwSessId: " + dwSessId+ " ret: " + iRet);
		return iRet;
	}

	@Override
	public int rcsImMsBackupAppend(int dwSessId, int dwObjId) {
		// Links an object id from rcsImMsObjCreate to the session id from rcsImMsCreate; both ids
		// and the result are logged.
		int iRet = MtcImMs.Mtc_ImMsBackupAppend(dwSessId, dwObjId);
		RcsLogF.d(TAG, "rcsImMsBackupAppend  dwSessId: " + dwSessId + " dwObjId: " + dwObjId+ " ret: " + iRet);
		return iRet;
	}

	@Override
	public int rcsImMsRestoreBegin(int dwSessId, String pcDirName) {
		int iRet = MtcImMs.Mtc_ImMsRestoreBegin(dwSessId, pcDirName);
		RcsLogF.d(TAG, "rcsImMsRestoreBegin  dwSessId: " + dwSessId + " pcDirName: " + pcDirName+ " ret: " + iRet);
		return iRet;
	}

	@Override
	public int rcsImMsRestoreEnd(int dwSessId) {
		int iRet = MtcImMs.Mtc_ImMsRestoreEnd(dwSessId);
		RcsLogF.d(TAG, "rcsImMsRestoreBegin  dwSessId: " + dwSessId + " ret: "+iRet);
		return iRet;
	}

	public int rcsImMsGetObjCount(int dwSessId) {
		int iRet = MtcImMs.Mtc_ImMsGetObjCount(dwSessId);
		RcsLogF.d(TAG, "rcsImMsGetObjCount  dwSessId: " + dwSessId+ " ret: " + iRet);
		return iRet;
	}

	@Override
	public int rcsImMsObjCreate(int iType) {
		int iRet = MtcImMs.Mtc_ImMsObjCreate(iType);
		RcsLogF.d(TAG, "rcsImMsObjCreate  iType: " + iType+ " ret: " + iRet);
		return iRet;
	}

	@Override
	public int rcsImMsObjGetType(int dwObjId) {
		// Type lookup, object delete, child count, the field getters and the empty-restore flag
		// are not logged, unlike the create, add and session calls.
		return MtcImMs.Mtc_ImMsObjGetType(dwObjId);
	}

	public int rcsImMsObjDelete(int dwObjId) {
		return MtcImMs.Mtc_ImMsObjDelete(dwObjId);
	}

	@Override
	public int rcsImMsObjAddChild(int dwObjId, int dwChildId) {
		int iRet = MtcImMs.Mtc_ImMsObjAddChild(dwObjId, dwChildId);
		// Logs both ids but not iRet, unlike the session-level calls above.
		RcsLogF.d(TAG, "rcsImMsObjAddChild  dwObjId: " + dwObjId + " dwChildId: " + dwChildId);
		return iRet;
	}

	@Override
	public int rcsImMsObjGetChildCount(int dwObjId) {
		int iRet =  MtcImMs.Mtc_ImMsObjGetChildCount(dwObjId);
		return iRet;
	}

	@Override
	public int rcsImMsObjEnumChild(int dwObjId, int iIndex) {
		// Together with rcsImMsObjGetChildCount this lets a caller read each child id of an object
		// by index.
		int iRet = MtcImMs.Mtc_ImMsObjEnumChild(dwObjId, iIndex);
		RcsLogF.d(TAG, "rcsImMsObjEnumChild  dwObjId: " + dwObjId + " iIndex: " + iIndex);
		return iRet;
	}

	@Override
	public int rcsImMsObjAddStr(int dwObjId, int iType, String pcValue) {
		// pcValue is written to the log in full, whereas rcsImMsObjAddData logs only the object id
		// and field type.
		int iRet = MtcImMs.Mtc_ImMsObjAddStr(dwObjId, iType, pcValue);
		RcsLogF.d(TAG, "rcsImMsObjAddStr  dwObjId: " + dwObjId + " iType: " + iType + " pcValue: " + pcValue);
		return iRet;
	}

	@Override
	public int rcsImMsObjAddInt(int dwObjId, int iType, long qwValue) {
		int iRet = MtcImMs.Mtc_ImMsObjAddInt(dwObjId, iType, qwValue);
		RcsLogF.d(TAG, "rcsImMsObjAddInt  dwObjId: " + dwObjId + " iType: " + iType + " qwValue: " + qwValue);
		return iRet;
	}

	@Override
	public int rcsImMsObjAddData(int dwObjId, int iType, byte[] pData) {
		int iRet = MtcImMs.Mtc_ImMsObjAddData(dwObjId, iType, pData);
		RcsLogF.d(TAG, "rcsImMsObjAddData  dwObjId: " + dwObjId + " iType: " + iType);
		return iRet;
	}

	@Override
	public String rcsImMsObjGetStr(int dwObjId, int iType) {
		return MtcImMs.Mtc_ImMsObjGetStr(dwObjId, iType);
	}

	@Override
	public long rcsImMsObjGetInt(int dwObjId, int iType) {
		return MtcImMs.Mtc_ImMsObjGetInt(dwObjId, iType);
	}

	@Override
	public int rcsImMsObjGetData(int dwObjId, int iType, MtcByteArray pData) {
		// The bytes come back through the caller-supplied MtcByteArray; the int return is the
		// library's result code, not a length.
		return MtcImMs.Mtc_ImMsObjGetData(dwObjId, iType, pData);
	}

	@Override
	public boolean rcsImMsGetEmptyRestoreInd(int dwSessId) {
		return MtcImMs.Mtc_ImMsGetEmptyRestoreInd(dwSessId);
	}
	
	public int rcsImMsSetCookie(int dwSessId, Object pCookie) {
		// Attaches an arbitrary object to the session so that it can be read back later with
		// rcsImMsGetCookie.
		int iRet = MtcImMs.Mtc_ImMsSetCookie(dwSessId, pCookie);
		RcsLogF.d(TAG, "rcsImMsSetCookie  dwSessId: " + dwSessId + " ret: "+iRet);
		return iRet;
	}

	public Object rcsImMsGetCookie(int dwSessId) {
		return MtcImMs.Mtc_ImMsGetCookie(dwSessId);
	}

}
