package com.welravio.rcs.core.wrapper;

import com.zenrimex.cmcc.app.lemon.MtcByteArray;

/**
 * The engine's message store, as the older client's backup uses it: a session backs up or restores a
 * folder of objects; an object holds typed strings, numbers, data and child objects.
 */
public interface ImApi {
    /**
     * Opens a store session; rcsImMsDelete ends it.
     */
    int rcsImMsCreate();

    int rcsImMsDelete(int dwSessId);

    /**
     * A backup runs Begin with the folder, then Append for each object, then End, all on the same
     * session.
     */
    int rcsImMsBackupBegin(int dwSessId, String pcDirName);

    int rcsImMsBackupEnd(int dwSessId);

    int rcsImMsBackupAppend(int dwSessId, int dwObjId);

    int rcsImMsRestoreBegin(int dwSessId, String pcDirName);

    int rcsImMsRestoreEnd(int dwSessId);

    int rcsImMsObjCreate(int iType);

    int rcsImMsObjGetType(int dwObjId);

    int rcsImMsObjAddChild(int dwObjId, int dwChildId);

    int rcsImMsObjGetChildCount(int dwObjId);

    /**
     * iIndex must stay below rcsImMsObjGetChildCount of the same object.
     */
    int rcsImMsObjEnumChild(int dwObjId, int iIndex);

    int rcsImMsObjAddStr(int dwObjId, int iType, String pcValue);

    int rcsImMsObjAddInt(int dwObjId, int iType, long qwValue);

    int rcsImMsObjAddData(int dwObjId, int iType, byte[] pData);

    String rcsImMsObjGetStr(int dwObjId, int iType);

    long rcsImMsObjGetInt(int dwObjId, int iType);

    /**
     * pData is a holder that the engine fills with the data.
     */
    int rcsImMsObjGetData(int dwObjId, int iType, MtcByteArray pData);

    boolean rcsImMsGetEmptyRestoreInd(int dwSessId);
}
